package com.google.android.play.corecommon;

/**
 * Resources that are used by this library.
 */
public final class R {
  private R() {}

  /** Contains style information. */
  public static final class style {
    public static int Theme_PlayCore_Transparent = 2131689741;

    private style() {}
  }
}
