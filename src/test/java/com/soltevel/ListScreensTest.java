/*
 * Exercises the list screens through what they show and what their taps start, read from
 * Robolectric's record of started activities. It covers the CSet grid filled by BLauncherConfig,
 * the EList that a study item opens, a row built by ESingle, an empty reports list, the video list
 * and the language-code lookup.
 */
package com.soltevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.soltevel.config.BLauncherConfig;
import com.soltevel.config.EList;
import com.soltevel.config.R;
import com.soltevel.launch.BLauncher;
import com.soltevel.launch.CSet;
import com.soltevel.launch.ESingle;
import com.soltevel.utils.LanguageSupport;
import com.soltevel.utils.ListVideos;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ListScreensTest extends AppRun {

	@Test
	public void setListShowsItsItemsAndOpensAStudyList() {
		BLauncher launcher = startApp();
		// Parallel arrays give the background, titles, descriptions, images, a mode per item and
		// an extra string per item. The third item, a study list, is the one tapped below.
		BLauncherConfig.launchSetListIntent(launcher, R.drawable.bg_green, new String[] {"Quiz", "Videos", "Notes"},
				new String[] {"10 tests", "44 videos", "3 books"}, new int[] {R.drawable.img1, R.drawable.img2, R.drawable.img3},
				new int[] {CSet.MODE_EXAMLIST, CSet.MODE_SETLIST, CSet.MODE_STUDYLIST}, new String[] {"Q", "V", "Study notes"});
		CSet set = next(launcher, CSet.class);
		assertEquals("Notes", text(set, R.id.tSetItem3));
		assertEquals("3 books", text(set, R.id.tSetDesc3));
		assertEquals(View.VISIBLE, set.findViewById(R.id.lSet3).getVisibility());
		// With three items, row 4 keeps its space as INVISIBLE, while rows 5 to 20 are GONE.
		assertEquals(View.INVISIBLE, set.findViewById(R.id.lSet4).getVisibility());
		assertEquals(View.GONE, set.findViewById(R.id.lSet5).getVisibility());
		assertEquals(View.GONE, set.findViewById(R.id.lSet20).getVisibility());

		set.findViewById(R.id.lSet3).performClick();
		EList list = next(set, EList.class);
		// The tapped item's extra string reaches EList under the key "Study" and also becomes the
		// screen's title.
		assertEquals("Study notes", list.getIntent().getStringExtra("Study"));
		assertEquals("Study notes", text(list, R.id.Title));

		// Builds a single row straight from the adapter, with one book in LIST_MODE_BOOKS, and
		// checks that its tick mark is visible.
		View row = new ESingle(list, new String[] {"Vastu Concepts"}, new String[] {"ebook_x1_basics"}, new String[] {"20 Pages"},
				new Integer[] {R.drawable.img1}, EList.LIST_MODE_BOOKS).getView(0, null, list.findViewById(R.id.listPiece));
		assertEquals(View.VISIBLE, row.findViewById(R.id.bTick).getVisibility());
	}

	@Test
	public void emptyReportsListOneRowThatOpensNothing() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EList.class).putExtra("Reports", "all");
		EList reports = Robolectric.buildActivity(EList.class, intent).setup().get();
		ListView list = reports.findViewById(R.id.listPiece);
		// Even with no saved tests the list holds one placeholder row.
		assertEquals(1, list.getCount());
		assertEquals("No test found", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tTitle)).getText().toString());
		// Tapping the placeholder must start no activity.
		list.performItemClick(null, 0, 0);
		assertNull(shadowOf(reports).getNextStartedActivity());
	}

	@Test
	public void videoListOpensTheTappedVideo() {
		ListVideos videos = Robolectric.buildActivity(ListVideos.class).setup().get();
		ListView list = videos.findViewById(R.id.list);
		// The list holds 44 rows.
		assertEquals(44, list.getCount());
		// Tapping position 5 must view the watch URL built from AppLink_VID[5].
		list.performItemClick(null, 5, 5);
		Intent view = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://www.youtube.com/watch?v=" + ListVideos.AppLink_VID[5], view.getDataString());
	}

	@Test
	public void punjabiNamesTheRawFileThatOffersIt() {
		// The spinner's selected item is the language name, and getLangCode maps it to the code
		// "pa".
		Spinner spinner = new Spinner(RuntimeEnvironment.getApplication());
		spinner.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_spinner_item,
				new String[] {LanguageSupport.LANG_PUNJABI}));
		assertEquals("pa", LanguageSupport.getLangCode(spinner));
	}
}
