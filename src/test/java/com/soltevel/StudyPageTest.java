/*
 * Drives StudyPage on the launcher's second book. It checks the first page, paging by swipe and
 * seek bar with stops at both ends, a page without a heading, the network check for free users,
 * speech, the exit dialog's coin award and a book with no text. A swipe from right to left moves
 * forward, from left to right back.
 */
package com.soltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltevel.config.R;
import com.soltevel.launch.BLauncher;
import com.soltevel.pro.Coins;
import com.soltevel.utils.StudyPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

public class StudyPageTest extends AppRun {

	// the second book of the launcher, "Office Vastu", in two pages
	static StudyPage openOfficeVastu() {
		BLauncher launcher = startApp();
		launcher.findViewById(R.id.lSet2).performClick();
		return next(launcher, StudyPage.class);
	}

	static void swipe(StudyPage page, float fromX, float toX) {
		View view = page.findViewById(R.id.sPage);
		long t = SystemClock.uptimeMillis();
		// Down, move and up at one height, 50 ms apart, form one horizontal drag; from 400 to 100
		// the move passes through 250.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 500, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 500, 0));
	}

	@Test
	public void tappedBookOpensAtItsFirstPage() {
		StudyPage page = openOfficeVastu();
		assertEquals("Office Vastu", text(page, R.id.examTitle));
		// Pages count from 1.
		assertEquals("Page.1/2", text(page, R.id.pageCount));
		assertEquals("Office Vastu", text(page, R.id.heading));
		assertEquals("Office Vastu, page 1.", text(page, R.id.para));
		assertShownBelowActionBar(page, page.findViewById(R.id.sPage));

		TextView para = page.findViewById(R.id.para);
		float size = para.getTextSize();
		page.findViewById(R.id.fontsize).performClick();
		// Each tap on the font button adds 2 pixels to the paragraph size.
		assertEquals(size + 2, para.getTextSize(), 0.01);
	}

	@Test
	public void swipeAndSeekBarMovePagesAndStopAtTheEnds() {
		StudyPage page = openOfficeVastu();
		swipe(page, 400, 100);
		assertEquals("Page.2/2", text(page, R.id.pageCount));
		assertEquals("Office Vastu (2)", text(page, R.id.heading));
		assertEquals("Office Vastu, page 2.", text(page, R.id.para));
		// A forward swipe on the last page stays on page 2, and a back swipe on page 1 stays on
		// page 1.
		swipe(page, 400, 100);
		assertEquals("Page.2/2", text(page, R.id.pageCount));
		swipe(page, 100, 400);
		assertEquals("Page.1/2", text(page, R.id.pageCount));
		swipe(page, 100, 400);
		assertEquals("Page.1/2", text(page, R.id.pageCount));

		SeekBar seekBar = page.findViewById(R.id.sSeekBar);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
		// Tracking is started first so the progress changes count as a drag. Progress 100 must
		// land on page 2 and 0 on page 1.
		listener.onStartTrackingTouch(seekBar);
		seekBar.setProgress(100);
		assertEquals("Page.2/2", text(page, R.id.pageCount));
		seekBar.setProgress(0);
		assertEquals("Page.1/2", text(page, R.id.pageCount));
		listener.onStopTrackingTouch(seekBar);
	}

	@Test
	public void pageWithoutHeadingShowsNoHeading() {
		StudyPage page = openOfficeVastu();
		// Pages are given as "** HEAD=" and "** PARA=" lines, and an empty HEAD value must show as
		// a blank heading. The two swipes come before the check.
		page.parsePages("** HEAD=\n** PARA=A page without a heading.\n");
		swipe(page, 400, 100);
		swipe(page, 100, 400);
		assertEquals("A page without a heading.", text(page, R.id.para));
		assertEquals("", text(page, R.id.heading));
	}

	@Test
	public void freeUserWithoutNetworkIsAskedForInternet() {
		StudyPage page = openOfficeVastu();
		// The network is cut after the page opens, so only the move to page 2 meets the check. The
		// dialog appears and the page stays at 1 until Wi-Fi returns.
		setNetwork(false);
		swipe(page, 400, 100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet required", shadowOf(dialog).getTitle().toString());
		assertEquals("Page.1/2", text(page, R.id.pageCount));
		setNetwork(true);
		swipe(page, 400, 100);
		assertEquals("Page.2/2", text(page, R.id.pageCount));
	}

	@Test
	public void speechReadsThePage() {
		StudyPage page = openOfficeVastu();
		// The English (India) voice must be reported available before init, or the speech button
		// hides, as the next test shows.
		ShadowTextToSpeech.addLanguageAvailability(new Locale("en", "IN"));
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The test calls the engine's init callback itself with success.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(View.VISIBLE, page.findViewById(R.id.bSpeech).getVisibility());
		page.findViewById(R.id.bSpeech).performClick();
		assertEquals("Office Vastu, page 1.", tts.getLastSpokenText());
	}

	@Test
	public void speechButtonHidesWithoutTheLanguage() {
		StudyPage page = openOfficeVastu();
		shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(View.GONE, page.findViewById(R.id.bSpeech).getVisibility());
	}

	// instrumented, so that StudyPage's clock is Robolectric's
	@Test
	@Config(instrumentedPackages = "com.soltevel.utils")
	public void yesExitClosesThePageAndAwardsCoins() {
		StudyPage page = openOfficeVastu();
		// Two minutes pass on the looper clock, which StudyPage reads through the instrumentation,
		// and the award takes the coins from 200 to 202.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		page.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button answers yes to exit; idling lets the resulting work run before the
		// checks.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
		assertEquals(202, (int) Coins.Coins_2);
	}

	@Test
	public void bookWithoutTextEndsInPagesNotFound() {
		// With "ebook_none" as the resource id, the screen is expected to toast "Pages not found"
		// and finish itself.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyPage.class)
				.putExtra("ResourceID", "ebook_none").putExtra("Title", "None");
		StudyPage page = Robolectric.buildActivity(StudyPage.class, intent).setup().get();
		assertEquals("Pages not found", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
	}
}
