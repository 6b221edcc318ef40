/*
 * Holds static references to seven language buttons and a numeric language-code scheme. init
 * stores the buttons and hides each one whose localized raw file is absent, then updateButtons
 * disables the button of the active language. Two helpers map a code to a file suffix or a
 * two-letter code. init must run before updateButtons, which uses the stored buttons. English has
 * no suffix and its button is never hidden, so English stands for the base file.
 */
package com.soltevel.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class LangButton {
    public static Button bEng;
    public static Button bHin;
    public static Button bTel;
    public static Button bTam;
    public static Button bBen;
    public static Button bMara;
    public static Button bKan;

    /**
     * Codes 1..7 follow the order of init's button parameters; they are not final, so reassigning
     * one changes every comparison in this class.
     */
    public static int LB_ENGLISH = 1;
    public static int LB_HINDI = 2;
    public static int LB_TELUGU = 3;
    public static int LB_TAMIL = 4;
    public static int LB_BENGALI = 5;
    public static int LB_MARATHI = 6;
    public static int LB_KANNADA = 7;

    /* Check if the rawfile is available and hide the button if not; hide the bar if none is available */
    public static void init(Context context, String filename, LinearLayout bar, Button b1, Button b2, Button b3, Button b4, Button b5, Button b6, Button b7) {
        // Becomes true once any non-English file exists; English is not checked, so with only the
        // base file the whole bar is hidden.
        boolean enabled = false;
        bEng = b1;
        bHin = b2;
        bTel = b3;
        bTam = b4;
        bBen = b5;
        bMara = b6;
        bKan = b7;

        // Clears any disabled state that updateButtons set earlier on these buttons.
        bEng.setEnabled(true);
        bHin.setEnabled(true);
        bTel.setEnabled(true);
        bTam.setEnabled(true);
        bBen.setEnabled(true);
        bMara.setEnabled(true);
        bKan.setEnabled(true);

        // Example: filename quiz1 checks raw file quiz1_ta; if it is missing, the Tamil button is
        // removed from the layout (GONE) rather than greyed out.
        if (Utils.isRawFileAvailable(context, filename + "_ta")) enabled = true;
        else bTam.setVisibility(View.GONE);
        if (Utils.isRawFileAvailable(context, filename + "_te")) enabled = true;
        else bTel.setVisibility(View.GONE);
        if (Utils.isRawFileAvailable(context, filename + "_hi")) enabled = true;
        else bHin.setVisibility(View.GONE);
        if (Utils.isRawFileAvailable(context, filename + "_bn")) enabled = true;
        else bBen.setVisibility(View.GONE);
        if (Utils.isRawFileAvailable(context, filename + "_mr")) enabled = true;
        else bMara.setVisibility(View.GONE);
        if (Utils.isRawFileAvailable(context, filename + "_kn")) enabled = true;
        else bKan.setVisibility(View.GONE);

        if (!enabled) bar.setVisibility(View.GONE);

    }

    /* Update the button states based on current language selected */
    public static void updateButtons(int langCode) {
        // All buttons are enabled first and then one is disabled, so exactly one is greyed out for
        // a listed code and none for any other code.
        bEng.setEnabled(true);
        bHin.setEnabled(true);
        bTel.setEnabled(true);
        bTam.setEnabled(true);
        bBen.setEnabled(true);
        bMara.setEnabled(true);
        bKan.setEnabled(true);

        if (langCode == LB_ENGLISH) bEng.setEnabled(false);
        else if (langCode == LB_HINDI) bHin.setEnabled(false);
        else if (langCode == LB_TELUGU) bTel.setEnabled(false);
        else if (langCode == LB_TAMIL) bTam.setEnabled(false);
        else if (langCode == LB_BENGALI) bBen.setEnabled(false);
        else if (langCode == LB_MARATHI) bMara.setEnabled(false);
        else if (langCode == LB_KANNADA) bKan.setEnabled(false);
    }

    /* Helper functions */
    public static String getAppendCode(int lang) {
        // English and unknown codes both yield the empty suffix, meaning the base file name.
        if(lang == LB_HINDI) return "_hi";
        else if(lang == LB_TELUGU) return "_te";
        else if(lang == LB_TAMIL) return "_ta";
        else if(lang == LB_BENGALI) return "_bn";
        else if(lang == LB_MARATHI) return "_mr";
        else if(lang == LB_KANNADA) return "_kn";
        return "";
    }
    public static String getTwoDigitCode(int lang) {
        if(lang == LB_HINDI) return "hi";
        else if(lang == LB_TELUGU) return "te";
        else if(lang == LB_TAMIL) return "ta";
        else if(lang == LB_BENGALI) return "bn";
        else if(lang == LB_MARATHI) return "mr";
        else if(lang == LB_KANNADA) return "kn";
        // Any code not listed, including English, falls back to en.
        return "en";
    }
}
