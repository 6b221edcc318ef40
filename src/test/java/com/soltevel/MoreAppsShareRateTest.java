/*
 * Covers the launcher's outward links: the list of other apps by category, plus the share and rate
 * dialogs. openOurApps sets the SIM country before starting the app, because the categories depend
 * on it, then opens ListApps from the launcher. categories and apps read the spinner and list back
 * as strings. openDialog and answerYes press the dialog buttons and return whatever intent the
 * launcher started, if any.
 */
package com.soltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.soltevel.config.R;
import com.soltevel.launch.BLauncher;
import com.soltevel.utils.ListApps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreAppsShareRateTest extends AppRun {

	static ListApps openOurApps(String simCountry) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Set before startApp, so the country is already in place when ListApps builds its
		// categories.
		shadowOf(tm).setSimCountryIso(simCountry);
		BLauncher launcher = startApp();
		launcher.findViewById(R.id.lOurApps).performClick();
		ListApps listApps = next(launcher, ListApps.class);
		// Runs the work posted while the list loads, so the caller reads filled views.
		shadowOf(Looper.getMainLooper()).idle();
		return listApps;
	}

	static List<String> categories(ListApps listApps) {
		Spinner spinner = listApps.findViewById(R.id.sCategory);
		List<String> items = new ArrayList<>();
		for (int i = 0; i < spinner.getCount(); i++) items.add(spinner.getItemAtPosition(i).toString());
		return items;
	}

	static List<String> apps(ListApps listApps) {
		ListView list = listApps.findViewById(R.id.list);
		List<String> items = new ArrayList<>();
		// Each row is built from the adapter rather than read from the list view, so rows off
		// screen are read too.
		for (int i = 0; i < list.getCount(); i++)
			items.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txt)).getText().toString());
		return items;
	}

	/**
	 * The six categories offered for any country; some countries get more after these.
	 */
	static final List<String> DEFAULT_CATEGORIES = Arrays.asList(ListApps.CAT_EBOOK, ListApps.CAT_WORLD_GK, ListApps.CAT_BIOLOGY,
			ListApps.CAT_SCIENCE, ListApps.CAT_ENGG, ListApps.CAT_SCHOOL);

	@Test
	public void ourAppsListsTheAppsOfACategoryAndOpensTheirStorePage() {
		ListApps listApps = openOurApps("");
		assertEquals(DEFAULT_CATEGORIES, categories(listApps));
		// The first category starts selected, so its titles fill the list.
		assertEquals(Arrays.asList(ListApps.AppTitle_EBOOK), apps(listApps));

		((Spinner) listApps.findViewById(R.id.sCategory)).setSelection(DEFAULT_CATEGORIES.indexOf(ListApps.CAT_ENGG));
		// The selection change is handled on the main looper, so it must run before the list is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(ListApps.AppTitle_ENGG), apps(listApps));
		ListView list = listApps.findViewById(R.id.list);
		// Position 2 of the engineering list must open the store URI built from AppLink_ENGG[2].
		list.performItemClick(null, 2, 2);
		Intent store = shadowOf(listApps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + ListApps.AppLink_ENGG[2], store.getDataString());
	}

	@Test
	public void categoriesFollowTheSimCountry() {
		// For "in" the six defaults come first and three more follow. "de", like the empty ISO in
		// the first test, gets only the defaults.
		List<String> india = categories(openOurApps("in"));
		assertEquals(DEFAULT_CATEGORIES, india.subList(0, 6));
		assertEquals(Arrays.asList(ListApps.CAT_INDIA_GK, ListApps.CAT_INDIA_EXAMS, ListApps.CAT_INDIA_NCERT), india.subList(6, 9));
		assertEquals(DEFAULT_CATEGORIES, categories(openOurApps("de")));
	}

	static Dialog openDialog(BLauncher launcher, int button) {
		launcher.findViewById(button).performClick();
		// The latest dialog is the one the click just opened.
		return ShadowDialog.getLatestDialog();
	}

	// the dialog of the launcher's button, answered by its first button: what that starts
	static Intent answerYes(int button, String label) {
		BLauncher launcher = startApp();
		Dialog dialog = openDialog(launcher, button);
		// btn1 is the accepting button, and its label differs by dialog: "Yes" for share, "Rate 5
		// stars" for rate.
		Button yes = dialog.findViewById(R.id.btn1);
		assertEquals(label, yes.getText().toString());
		yes.performClick();
		// The dialog must close on the answer, before the started intent is checked.
		assertFalse(dialog.isShowing());
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void shareSendsTheAppLink() {
		Intent chooser = answerYes(R.id.lShare, "Yes");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Share wraps an ACTION_SEND intent in a chooser, and the sent text must contain the app's
		// store link.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.soltevel.vastu"));
	}

	@Test
	public void rateOpensTheStorePageOfTheApp() {
		Intent store = answerYes(R.id.lEncourage, "Rate 5 stars");
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.soltevel.vastu", store.getDataString());
	}

	@Test
	public void notNowAndLaterOnlyClose() {
		BLauncher launcher = startApp();
		// One launcher serves both dialogs. btn2 must close each one and start nothing, so the
		// null check stays valid on the second pass.
		for (int button : new int[] {R.id.lShare, R.id.lEncourage}) {
			Dialog dialog = openDialog(launcher, button);
			dialog.findViewById(R.id.btn2).performClick();
			assertFalse(dialog.isShowing());
			assertNull(shadowOf(launcher).getNextStartedActivity());
		}
	}
}
