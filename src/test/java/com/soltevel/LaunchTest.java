/*
 * Checks the launcher's start: the fourteen books it lists from QPConfig, how it handles a shorter
 * list passed in by intent, and that a saved exam session raises one dialog. Each test starts from
 * the static state that AppRun resets and drives real activities under Robolectric.
 */
package com.soltevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.soltevel.config.QPConfig;
import com.soltevel.config.R;
import com.soltevel.launch.ASplash;
import com.soltevel.launch.BLauncher;
import com.soltevel.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class LaunchTest extends AppRun {

	@Test
	public void splashLeadsToTheFourteenBooks() {
		BLauncher launcher = startApp();
		int[] items = {R.id.tSetItem1, R.id.tSetItem2, R.id.tSetItem3, R.id.tSetItem4, R.id.tSetItem5, R.id.tSetItem6, R.id.tSetItem7,
				R.id.tSetItem8, R.id.tSetItem9, R.id.tSetItem10, R.id.tSetItem11, R.id.tSetItem12, R.id.tSetItem13, R.id.tSetItem14};
		int[] descs = {R.id.tSetDesc1, R.id.tSetDesc2, R.id.tSetDesc3, R.id.tSetDesc4, R.id.tSetDesc5, R.id.tSetDesc6, R.id.tSetDesc7,
				R.id.tSetDesc8, R.id.tSetDesc9, R.id.tSetDesc10, R.id.tSetDesc11, R.id.tSetDesc12, R.id.tSetDesc13, R.id.tSetDesc14};
		// Each of rows 1 to 14 must show the title and description at the same index of QPConfig.
		// Visibility is read from the item's parent view, which holds both texts.
		for (int i = 0; i < 14; i++) {
			assertEquals(QPConfig.QB_BOOK_TITLE[i], text(launcher, items[i]));
			assertEquals(QPConfig.QB_BOOK_DESC[i], text(launcher, descs[i]));
			assertEquals(View.VISIBLE, ((View) launcher.findViewById(items[i]).getParent()).getVisibility());
		}
		// Rows past the fourteenth are hidden, checked at the first unused row, 15, and at the
		// last one, 20.
		assertEquals(View.GONE, launcher.findViewById(R.id.lSet15).getVisibility());
		assertEquals(View.GONE, launcher.findViewById(R.id.lSet20).getVisibility());
		// The PRO entry shows because resetStatics clears every PRO flag before each test.
		assertEquals(View.VISIBLE, launcher.findViewById(R.id.lPro).getVisibility());
		assertShownBelowActionBar(launcher, launcher.findViewById(R.id.tMarqueeText));
		assertShownBelowActionBar(launcher, launcher.findViewById(R.id.lSet1));
	}

	@Test
	public void launcherShowsFewerThanTwentyItemsItIsGiven() {
		// Five parallel arrays with one entry per row. Two entries fill only rows 1 and 2.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BLauncher.class)
				.putExtra("TITLE", new String[] {"Quiz", "Notes"}).putExtra("DESC", new String[] {"10 tests", "3 books"})
				.putExtra("LOGO", new int[] {R.drawable.img1, R.drawable.img2}).putExtra("MODE", new int[] {0, 0})
				.putExtra("EXTRA1", new String[] {"Q", "N"});
		BLauncher launcher = Robolectric.buildActivity(BLauncher.class, intent).setup().get();
		assertEquals("Notes", text(launcher, R.id.tSetItem2));
		// When the arrays end after two entries, the third row is GONE, not merely left empty.
		assertEquals(View.GONE, launcher.findViewById(R.id.lSet3).getVisibility());
	}

	@Test
	public void savedSessionIsAskedAboutOnceAcrossResumes() {
		// Writing the RESUMEEXAM file before the splash starts makes the launcher find a saved
		// session.
		Utils.savePrivateFile(RuntimeEnvironment.getApplication(), "RESUMEEXAM", "Q\nfile\nexam\n4\n5\n6\ndb\nmac\n");
		ASplash splash = Robolectric.buildActivity(ASplash.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Pause and resume run onResume a second time, and a count of 1 shows that the prompt is
		// not raised again.
		Robolectric.buildActivity(BLauncher.class, shadowOf(splash).getNextStartedActivity()).setup().pause().resume();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
