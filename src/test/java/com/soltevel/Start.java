/*
 * Asserts nothing; its output is meant to be read. Rows are taken as the children of the first
 * row's parent. Each visible row must hold its title at child 1 and its description at child 2, or
 * the casts fail or the wrong texts print.
 */
package com.soltevel;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevel.config.R;
import com.soltevel.launch.BLauncher;

import org.junit.Test;

// The app's start (README): launches ASplash, waits out the splash, and prints what BLauncher shows
public class Start extends AppRun {

	@Test
	public void start() {
		BLauncher launcher = startApp();
		System.out.println(launcher.getTitle());
		TextView marquee = launcher.findViewById(R.id.tMarqueeText);
		System.out.println(marquee.getText());
		LinearLayout list = (LinearLayout) launcher.findViewById(R.id.lSet1).getParent();
		for (int i = 0; i < list.getChildCount(); i++) {
			LinearLayout item = (LinearLayout) list.getChildAt(i);
			if (item.getVisibility() == LinearLayout.VISIBLE)
				System.out.println(((TextView) item.getChildAt(1)).getText() + " - " + ((TextView) item.getChildAt(2)).getText());
		}
	}
}
