/*
 * Shows a menu of up to twenty tappable rows, each with a logo, a title and a description, filled
 * from parallel arrays passed in the launching Intent. onCreate binds the fixed row views by
 * index, fills the first TITLE-length rows and hides the rest. It also wires each row to open
 * EList with a Subject or Study extra, chosen by that row's MODE value. The lifecycle methods
 * forward pause, resume and destroy to the ad view when one is set, and onResume hides the ad
 * strip for PRO users.
 */
package com.soltevel.launch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltevel.config.EList;
import com.soltevel.config.R;
import com.soltevel.utils.Utils;

public class CSet extends Activity
{

	public static final String LOG_TAG = "CSet";
	/**
	 * Number of row slots that the button_list layout supplies; every per-row view array in
	 * onCreate is this long, so at most this many items can be shown.
	 */
	public static final int MAX_LIST = 20;

	AdView adView = null;
	private LinearLayout  lAdv;
	AdRequest adRequest;
	/**
	 * Per-row values read from the MODE extra; only EXAMLIST and STUDYLIST start another screen on
	 * tap, so a SETLIST row, or any other value, does nothing when tapped.
	 */
	public static final int MODE_SETLIST = 1;
	public static final int MODE_EXAMLIST = 2;
	public static final int MODE_STUDYLIST = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		LinearLayout ll[] = new LinearLayout[MAX_LIST];
		TextView t[] = new TextView[MAX_LIST];
		TextView td[] = new TextView[MAX_LIST];
		ImageView imgLogo[] = new ImageView[MAX_LIST];

		setContentView(R.layout.button_list);

		// Index i holds the views whose ids end in i+1, so ll[0] is lSet1; the item arrays from
		// the Intent use the same index.
		ll[0] = (LinearLayout)findViewById(R.id.lSet1);
		ll[1] = (LinearLayout)findViewById(R.id.lSet2);
		ll[2] = (LinearLayout)findViewById(R.id.lSet3);
		ll[3] = (LinearLayout)findViewById(R.id.lSet4);
		ll[4] = (LinearLayout)findViewById(R.id.lSet5);
		ll[5] = (LinearLayout)findViewById(R.id.lSet6);
		ll[6] = (LinearLayout)findViewById(R.id.lSet7);
		ll[7] = (LinearLayout)findViewById(R.id.lSet8);
		ll[8] = (LinearLayout)findViewById(R.id.lSet9);
		ll[9] = (LinearLayout)findViewById(R.id.lSet10);
		ll[10] = (LinearLayout)findViewById(R.id.lSet11);
		ll[11] = (LinearLayout)findViewById(R.id.lSet12);
		ll[12] = (LinearLayout)findViewById(R.id.lSet13);
		ll[13] = (LinearLayout)findViewById(R.id.lSet14);
		ll[14] = (LinearLayout)findViewById(R.id.lSet15);
		ll[15] = (LinearLayout)findViewById(R.id.lSet16);
		ll[16] = (LinearLayout)findViewById(R.id.lSet17);
		ll[17] = (LinearLayout)findViewById(R.id.lSet18);
		ll[18] = (LinearLayout)findViewById(R.id.lSet19);
		ll[19] = (LinearLayout)findViewById(R.id.lSet20);
		
		imgLogo[0] = (ImageView)findViewById(R.id.imgSetLogo1);
		imgLogo[1] = (ImageView)findViewById(R.id.imgSetLogo2);
		imgLogo[2] = (ImageView)findViewById(R.id.imgSetLogo3);
		imgLogo[3] = (ImageView)findViewById(R.id.imgSetLogo4);
		imgLogo[4] = (ImageView)findViewById(R.id.imgSetLogo5);
		imgLogo[5] = (ImageView)findViewById(R.id.imgSetLogo6);
		imgLogo[6] = (ImageView)findViewById(R.id.imgSetLogo7);
		imgLogo[7] = (ImageView)findViewById(R.id.imgSetLogo8);
		imgLogo[8] = (ImageView)findViewById(R.id.imgSetLogo9);
		imgLogo[9] = (ImageView)findViewById(R.id.imgSetLogo10);
		imgLogo[10] = (ImageView)findViewById(R.id.imgSetLogo11);
		imgLogo[11] = (ImageView)findViewById(R.id.imgSetLogo12);
		imgLogo[12] = (ImageView)findViewById(R.id.imgSetLogo13);
		imgLogo[13] = (ImageView)findViewById(R.id.imgSetLogo14);
		imgLogo[14] = (ImageView)findViewById(R.id.imgSetLogo15);
		imgLogo[15] = (ImageView)findViewById(R.id.imgSetLogo16);
		imgLogo[16] = (ImageView)findViewById(R.id.imgSetLogo17);
		imgLogo[17] = (ImageView)findViewById(R.id.imgSetLogo18);
		imgLogo[18] = (ImageView)findViewById(R.id.imgSetLogo19);
		imgLogo[19] = (ImageView)findViewById(R.id.imgSetLogo20);
		
		t[0] = (TextView)findViewById(R.id.tSetItem1);
		t[1] = (TextView)findViewById(R.id.tSetItem2);
		t[2] = (TextView)findViewById(R.id.tSetItem3);
		t[3] = (TextView)findViewById(R.id.tSetItem4);
		t[4] = (TextView)findViewById(R.id.tSetItem5);
		t[5] = (TextView)findViewById(R.id.tSetItem6);
		t[6] = (TextView)findViewById(R.id.tSetItem7);
		t[7] = (TextView)findViewById(R.id.tSetItem8);
		t[8] = (TextView)findViewById(R.id.tSetItem9);
		t[9] = (TextView)findViewById(R.id.tSetItem10);
		t[10] = (TextView)findViewById(R.id.tSetItem11);
		t[11] = (TextView)findViewById(R.id.tSetItem12);
		t[12] = (TextView)findViewById(R.id.tSetItem13);
		t[13] = (TextView)findViewById(R.id.tSetItem14);
		t[14] = (TextView)findViewById(R.id.tSetItem15);
		t[15] = (TextView)findViewById(R.id.tSetItem16);
		t[16] = (TextView)findViewById(R.id.tSetItem17);
		t[17] = (TextView)findViewById(R.id.tSetItem18);
		t[18] = (TextView)findViewById(R.id.tSetItem19);
		t[19] = (TextView)findViewById(R.id.tSetItem20);
		
		td[0] = (TextView)findViewById(R.id.tSetDesc1);
		td[1] = (TextView)findViewById(R.id.tSetDesc2);
		td[2] = (TextView)findViewById(R.id.tSetDesc3);
		td[3] = (TextView)findViewById(R.id.tSetDesc4);
		td[4] = (TextView)findViewById(R.id.tSetDesc5);
		td[5] = (TextView)findViewById(R.id.tSetDesc6);
		td[6] = (TextView)findViewById(R.id.tSetDesc7);
		td[7] = (TextView)findViewById(R.id.tSetDesc8);
		td[8] = (TextView)findViewById(R.id.tSetDesc9);
		td[9] = (TextView)findViewById(R.id.tSetDesc10);
		td[10] = (TextView)findViewById(R.id.tSetDesc11);
		td[11] = (TextView)findViewById(R.id.tSetDesc12);
		td[12] = (TextView)findViewById(R.id.tSetDesc13);
		td[13] = (TextView)findViewById(R.id.tSetDesc14);
		td[14] = (TextView)findViewById(R.id.tSetDesc15);
		td[15] = (TextView)findViewById(R.id.tSetDesc16);
		td[16] = (TextView)findViewById(R.id.tSetDesc17);
		td[17] = (TextView)findViewById(R.id.tSetDesc18);
		td[18] = (TextView)findViewById(R.id.tSetDesc19);
		td[19] = (TextView)findViewById(R.id.tSetDesc20);
		
		Intent intent = getIntent();
		
		// BACKGROUND carries a drawable resource id as a decimal string; when it is absent the
		// layout's own background is kept, and a non-numeric value makes parseInt throw.
		String temp = intent.getStringExtra("BACKGROUND");
		if ( temp != null )
		{
			int backCol = Integer.parseInt(temp);
			RelativeLayout rl = (RelativeLayout)findViewById(R.id.rMainLayout);
			Drawable dr = ResourcesCompat.getDrawable(this.getResources(), backCol, null);
			rl.setBackground(dr);
		}

		// These arrays are parallel: entry i of LOGO, TITLE, DESC, MODE and EXTRA1 all describe
		// row i, so each must be at least as long as TITLE, and TITLE must hold at most MAX_LIST
		// entries to fit the slots.
		final int[] logo = intent.getIntArrayExtra("LOGO");
		final String[] title = intent.getStringArrayExtra("TITLE");
		String[] desc = intent.getStringArrayExtra("DESC");
		final int[] mode = intent.getIntArrayExtra("MODE");
		final String[] extra1 = intent.getStringArrayExtra("EXTRA1");
		
		lAdv = (LinearLayout)findViewById(R.id.ll_advertising);
		// The ad strip starts hidden; onResume only hides it again or resumes an existing ad view.
		lAdv.setVisibility(View.GONE);
		
		// Hides the unused slots, keeping the first unused one as INVISIBLE (still taking space)
		// when the item count is odd: with 5 titles ll[5] becomes INVISIBLE and ll[6] to ll[19]
		// GONE, with 4 titles ll[4] to ll[19] are all GONE, and with 20 titles the loop does not
		// run.
		int i = title.length;
		for (; i < MAX_LIST; i++)
		{
			if ( i == title.length )
			{
				if ( i % 2 == 1 )
					ll[i].setVisibility(View.INVISIBLE);
				else
					ll[i].setVisibility(View.GONE);
			}
			else
				ll[i].setVisibility(View.GONE);
		}
		for (i = 0; i < title.length; i++)
		{
			Log.v(LOG_TAG,"title = "+title[i]);
			Log.v(LOG_TAG,"desc = "+desc[i]);
			t[i].setText(title[i]);
			td[i].setText(desc[i]);
			imgLogo[i].setBackgroundResource(logo[i]);
		
			// Copies of the loop index and of this row's EXTRA1 value are captured, since the
			// listener runs later and needs the row it was created for.
			final int pos = i;
			final String s = extra1[pos];
			ll[pos].setOnClickListener(new View.OnClickListener () 
			{
				public void onClick(View v) 
				{
					Log.i(LOG_TAG,"onClick "+pos);
					// The row's EXTRA1 value goes to EList under the key Subject for an exam list
					// or Study for a study list.
					if (mode[pos] == MODE_EXAMLIST)
					{
						Intent newActivity = new Intent(CSet.this, EList.class);
						newActivity.putExtra("Subject", s);
						startActivity(newActivity);
					}
					else if (mode[pos] == MODE_STUDYLIST)
					{
						Intent newActivity = new Intent(CSet.this, EList.class);
						newActivity.putExtra("Study", s);
						startActivity(newActivity);
					}
				}
			});
		}
		
		// Applies the same hiding rule once more: for an odd count such as 7, ll[7] is made
		// INVISIBLE and the scan resumes at 8; for a count of 20 the loop starts at MAX_LIST and
		// touches nothing.
		i = title.length;
		if (i % 2 == 1)
		{
			ll[i].setVisibility(View.INVISIBLE);
			i++;
		}
		for (; i < MAX_LIST; i++)
		{
			ll[i].setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDestroy() 
	{
		// adView may be null, so each lifecycle hook checks it before forwarding; here the ad is
		// released before super.onDestroy runs.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}


	@Override
	public void onPause() 
	{
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
			// PRO status is checked again on each resume; for PRO users the ad strip is hidden and
			// the ad view is not resumed.
			if (Utils.isPRO(this.getApplicationContext()))
			{
				lAdv.setVisibility(View.GONE);
			}
			else
			{
				if (adView != null) {
					adView.resume();
				}
			}
	}
}
