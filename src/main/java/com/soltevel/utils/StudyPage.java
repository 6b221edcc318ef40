/*
 * Shows a multi-page study text read from a raw text resource. onCreate reads the resource named
 * by the "ResourceID" extra, parsePages splits it into per-page arrays, and updatePage fills the
 * heading, five paragraph views and five image holders for one page. The page index pageCurrent is
 * shared by the swipe handlers, the seek bar and speech, while pageShown remembers the last page
 * actually drawn so that a refused page change can fall back to it. For non-PRO users, ads are
 * loaded, each page change needs a network connection, and leaving through the exit dialog rewards
 * coins for time spent. Optional text-to-speech reads the main paragraph of each page.
 */
package com.soltevel.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltevel.config.R;
import com.soltevel.pro.Coins;
import com.soltevel.pro.LocalAds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class StudyPage extends Activity {
	public String LOG_TAG = "StudyPage";
	/**
	 * Upper bound on page numbers. Every per-page array has MAX_ALLOWED_Q + 1 slots, so pages
	 * 1..1000 fit and slot 0 can hold lines that appear before the first heading. A 1001st heading
	 * would index past the end and throw ArrayIndexOutOfBoundsException in parsePages.
	 */
	public int MAX_ALLOWED_Q = 1000;
	private String ReceivedName, Title;
	private TextView tTitle, tCategory, tPara, tPara2, tPara3, tPara4, tPara5, tPageCount;
	private ScrollView sView;
	private SeekBar seekBar;
	/**
	 * True only while the user's finger is on the seek bar, so the setProgress calls made by
	 * setSeekBar are not treated as page requests in onProgressChanged.
	 */
	private boolean userChanging = false;
	/**
	 * fontSize is a step counter from 0 to 4, cycled by the font button and starting at 1.
	 * imageSize cycles through 0, 1, 2 on taps of the first image holder.
	 */
	private int pageTotal, pageCurrent, fontSize = 1, imageSize = 0;
	/**
	 * Last page actually drawn by updatePage; when a page change is refused for lack of network,
	 * pageCurrent is reset to this value.
	 */
	private int pageShown = 1;
	private ImageButton bSpeech, bFontSize;
	/**
	 * bSpeechEnabled starts false, so nothing is spoken until the speech button is tapped.
	 */
	private boolean bSpeechEnabled = false, bSpeechNeeded = true;
	/**
	 * Parsed page content, each array indexed by page number; entries stay null for pages lacking
	 * that field.
	 */
	private String para[] = new String[MAX_ALLOWED_Q + 1];
	private String para2[] = new String[MAX_ALLOWED_Q + 1];
	private String para3[] = new String[MAX_ALLOWED_Q + 1];
	private String para4[] = new String[MAX_ALLOWED_Q + 1];
	private String para5[] = new String[MAX_ALLOWED_Q + 1];
	private String heading[] = new String[MAX_ALLOWED_Q + 1];
	/**
	 * The mediapath arrays hold raw resource names whose last four characters were removed by
	 * parsePages.
	 */
	private String mediapath[] = new String[MAX_ALLOWED_Q + 1];
	private String mediapath2[] = new String[MAX_ALLOWED_Q + 1];
	private String mediapath3[] = new String[MAX_ALLOWED_Q + 1];
	private String mediapath4[] = new String[MAX_ALLOWED_Q + 1];
	private String mediapath5[] = new String[MAX_ALLOWED_Q + 1];
	TextToSpeech ttobj;
	private LinearLayout lAdv;
	/**
	 * Screen size in pixels, filled in onCreate and used by setImage to bound image width and
	 * height.
	 */
	public int displayWidth = 0, displayHeight = 0;
	@SuppressWarnings("unused")
	private Spinner sLang;
	ImageView imageQ, imageQ2, imageQ3, imageQ4, imageQ5;
	RelativeLayout imgHolder, imgHolder2, imgHolder3, imgHolder4, imgHolder5;
	AdView adView = null;
	AdRequest adRequest;
	long adTime=0, adInterstitialShownTime=0;
	public boolean internetConnected = false;
	boolean otherLanguageRender = false;
	/**
	 * Wall-clock milliseconds when the page became ready; the exit dialog turns the elapsed time
	 * into coins.
	 */
	Long startTime = 0l;

	/*
	 * *****************************************************************************
	 * public void onCreate(Bundle savedInstanceState) - Parse content and set up the page *
	 * *****************************************************************************
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without extras the activity returns before any layout is set and without calling finish.
        if (extras == null) return ;

		// Necessary null checks
		ReceivedName = extras.getString("ResourceID");
		if (ReceivedName != null) {
			Title = extras.getString("Title");																// Get title. Same as in topics list
			// pageTotal stays 0 when ResourceID is missing, which sends control to the not-found
			// branch below.
			pageTotal = parsePages(Utils.readTxtFromResource(getApplicationContext(), ReceivedName)); 
		}
		// Title is null-checked here, before isEmpty in the next branch, so that call cannot
		// throw.
		if (pageTotal == 0 || Title == null) {
			Toast.makeText(getApplicationContext(), "Pages not found", Toast.LENGTH_SHORT).show();
			Log.w(LOG_TAG, "onCreate: Parsing failed, no materials found - Exit " + pageTotal);
			finish();
		} else if (Title.isEmpty()) {
			Toast.makeText(getApplicationContext(), "Content seems to be invalid !", Toast.LENGTH_SHORT).show();
			Log.w(LOG_TAG, "onCreate: Parsing failed, no title found - Exit");
			finish();
		} else {
			setContentView(R.layout.study_page);
			bFontSize = (ImageButton) findViewById(R.id.fontsize);
			seekBar = (SeekBar) findViewById(R.id.sSeekBar);
			tTitle = (TextView) findViewById(R.id.examTitle);
			tCategory = (TextView) findViewById(R.id.heading);
			tPara = (TextView) findViewById(R.id.para);
			tPara2 = (TextView) findViewById(R.id.para2);
			tPara3 = (TextView) findViewById(R.id.para3);
			tPara4 = (TextView) findViewById(R.id.para4);
			tPara5 = (TextView) findViewById(R.id.para5);
			tPageCount = (TextView) findViewById(R.id.pageCount);
			sView = (ScrollView) findViewById(R.id.sPage);
			imgHolder = (RelativeLayout) findViewById(R.id.image_view_holder);
			imgHolder2 = (RelativeLayout) findViewById(R.id.image_view_holder2);
			imgHolder3 = (RelativeLayout) findViewById(R.id.image_view_holder3);
			imgHolder4 = (RelativeLayout) findViewById(R.id.image_view_holder4);
			imgHolder5 = (RelativeLayout) findViewById(R.id.image_view_holder5);
			imageQ = new ImageView(this);
			imageQ2 = new ImageView(this);
			imageQ3 = new ImageView(this);
			imageQ4 = new ImageView(this);
			imageQ5 = new ImageView(this);
			bSpeech = (ImageButton) findViewById(R.id.bSpeech);
			// Hidden until the speech engine reports whether the language is usable.
			bSpeech.setVisibility(View.INVISIBLE);

			//Determine if TTS speech supported
			ttobj=new TextToSpeech(getApplicationContext(),new TextToSpeech.OnInitListener() 
			{
				@Override
				public void onInit(int status){
					// On ERROR the button simply stays invisible. Otherwise it is shown only when
					// setLanguage returns LANG_AVAILABLE or a higher code, and set to GONE for the
					// negative missing-data or unsupported codes.
					if(status != TextToSpeech.ERROR) {
						try {
							int result = ttobj.setLanguage(new Locale("en", "IN"));
							bSpeech.setVisibility(result >= TextToSpeech.LANG_AVAILABLE ? View.VISIBLE : View.GONE);
						} catch(IllegalArgumentException e) {
							bSpeech.setVisibility(View.GONE);
						}
					}
				}
			});

			lAdv = (LinearLayout) findViewById(R.id.ll_advertising);  
			// Non-PRO: load the banner, record its load time in seconds, and set up LocalAds in
			// study mode. PRO: hide the ad bar and pin the seek bar row to the bottom of the
			// parent so no gap is left.
			if (!Utils.isPRO(this)) {
				adView = (AdView) findViewById(R.id.adView);
				adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				adTime=System.currentTimeMillis()/1000;
//				Set up interstitial ad
				LocalAds.initAd(this, LocalAds.MODE_STUDY);
				LocalAds.loadAd(this);
			} else { 
				lAdv.setVisibility(View.GONE);
				LinearLayout llSeekBar = (LinearLayout) findViewById(R.id.llSeekBar);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llSeekBar.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				llSeekBar.setLayoutParams(params);
			}

			// Metrics must be read before the first updatePage, because setImage scales every
			// image against displayWidth and displayHeight.
			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			displayWidth = displaymetrics.widthPixels;
			displayHeight = displaymetrics.heightPixels;

			// pageCurrent is set before updatePage(1) because speakPage reads it, and the
			// no-network path resets it to pageShown, which is also 1 at this point.
			pageCurrent = 1;																				// Set page
			updateExamPage();																				// Set title
			updatePage(1);																					// Load first page
			setSeekBar(1);
			
			
		    imgHolder.setOnClickListener(new View.OnClickListener() { 
		 	     @Override
		 	     public void onClick(View v) { 
		 	    	 // Cycles 0, 1, 2, 0 and redraws the first image of the current page.
		 	    	 if(imageSize == 0) imageSize = 1; else if(imageSize == 1) imageSize = 2; else if(imageSize == 2) imageSize = 0;
		 	    	 if(mediapath[pageCurrent] != null) setImage(1, null, mediapath[pageCurrent]);
		 	     }
		 	});
			bFontSize.setOnClickListener(new View.OnClickListener() { 
		 	     @Override
		 	     public void onClick(View v) {
		 	    	 // Each tap grows the text by 2 px on steps 0..3; on step 4 it shrinks the
		 	    	 // text by 8 px and resets to step 0. Starting at step 1 with 30 px, taps give
		 	    	 // 32, 34, 36, then 28, then 30 again. The size is read from the first
		 	    	 // paragraph and applied in raw pixels to all five.
		 	    	 float textsize = tPara.getTextSize();
		 	    	 if(fontSize == 0 || fontSize == 1 || fontSize == 2 || fontSize == 3) {
		 	    		 textsize = textsize + 2;
		 	    		 fontSize++;
		 	    	 } else if(fontSize == 4) {
		 	    		 textsize = textsize - 8;
		 	    		 fontSize = 0;
		 	    	 }
	 	    		tPara.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		 	    	tPara2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		 	    	tPara3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		 	    	tPara4.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		 	    	tPara5.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
		 	     }
		 	});			
			// A left swipe moves forward and a right swipe moves back, each clamped to
			// 1..pageTotal. The seek bar is set after updatePage, so it shows pageCurrent even
			// when updatePage restored it to pageShown.
			sView.setOnTouchListener(new OnSwipeTouchListener(this) {
			    public void onSwipeLeft() {
		    		Log.v(LOG_TAG, "Right swipe detected");
		            if (pageCurrent >= pageTotal) return;
		            pageCurrent++;
		        	updatePage(pageCurrent);																// Update page and label
		        	setSeekBar(pageCurrent);
		            super.onSwipeLeft();
			    }
			    public void onSwipeRight() {
		    		Log.v(LOG_TAG, "Left swipe detected");
		            if (pageCurrent <= 1) return;
		            pageCurrent--;
		        	updatePage(pageCurrent);																// Update page and label
		        	setSeekBar(pageCurrent);
		            super.onSwipeRight();
			    }
				public void onDoubleClick() {
					super.onDoubleClick();
				}
			});
			
			bSpeech.setOnClickListener(new View.OnClickListener() {
	    		public void onClick(View v){
	    			// Turning speech off flushes the queue with an empty string, which cuts off
	    			// speech in progress. Turning it on reads the current page at once.
	    			if (bSpeechEnabled) {
	    				bSpeechEnabled = false;
	    				bSpeech.setImageResource(R.drawable.butt_voice_stop);
	    				speakThis("", TextToSpeech.QUEUE_FLUSH);
	    			} else {
	    				bSpeechEnabled = true;
	    				bSpeech.setImageResource(R.drawable.butt_voice);
	    				speakPage();
	    			}
	    		}
		    });
		    
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				    // Ignores progress changes not made during a touch drag. Progress maps to a
				    // page by pageTotal * progress / 100 with integer division, floored at 1. With
				    // 12 pages, 50 gives page 6, 5 gives 0 and so page 1, and 100 gives page 12.
				    if (!userChanging) return;
				    int pageNow = 1;
				    if(progress > 0) pageNow = ((pageTotal * progress) / 100);
				    if(pageNow < 1) pageNow = 1;	
				    pageCurrent = pageNow;
				    updatePage(pageCurrent);
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					userChanging = true;
				}
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					userChanging = false;
				}
			});
			
			startTime = System.currentTimeMillis();							// Initiate timer
			ImageView iSwipeIndicator = (ImageView) findViewById(R.id.iSwipeIndicator);
				// Plays the swipe hint once: a single image with forever false stops after its
				// first run.
				animate(iSwipeIndicator, new int[] { R.drawable.logo_swipe }, 0, false);
		} 
	}
	
	@Override
	public void onBackPressed() {
		// Back does not leave directly; the confirmation dialog does, through super.onBackPressed.
		showAbortMessage();
	}
	
	/* *****************************************************************************
	 * public void showAbortMessage() - Show popup message for exit *
	 * ***************************************************************************** 
	 */
	public void showAbortMessage() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Abort");
		alert.setMessage("Exit this study-page ?").setCancelable(false)
				.setPositiveButton("Yes, Exit", new DialogInterface.OnClickListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onClick(DialogInterface dialog, int id) {
						LocalAds.showAd(StudyPage.this, true);
//						Reward coins for the time spent on the page
						if (!Utils.isPRO(getApplicationContext())) {
							// Elapsed milliseconds divided by 50000 give one coin per full 50
							// seconds, capped at 15. For example, 130000 ms yields 2 coins, and 20
							// minutes yields 24, which is cut to 15. Under 50 seconds gives 0, and
							// nothing is added.
							Integer tExtra = Integer.valueOf(String.valueOf((Long.valueOf(System.currentTimeMillis()) - startTime) / 50000l));
							if (tExtra > 0) {
								if (tExtra > 15) tExtra = 15;
								Coins.addCoins(getApplicationContext(), tExtra);
								Toast.makeText(getApplicationContext(), tExtra.toString()  + " coins added", Toast.LENGTH_SHORT).show();
							}
						}
						// Calls the Activity's own back handling, bypassing this class's override,
						// which would open the dialog again.
						StudyPage.super.onBackPressed();
						return;
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	
	public void onPause(){
	      // Stopping speech here keeps it from continuing while the page is hidden.
	      if(ttobj !=null){
	         ttobj.stop();
	      }
	      if(adView!=null) adView.pause();
	    super.onPause();
	}
	
	
	public void onResume(){
	    super.onResume();
	        if(adView!=null) adView.resume();
	    }

	
	/**
	 * Releases the ad view and the speech engine; both are null when onCreate left early.
	 */
	public void onDestroy(){
		if(adView!=null) adView.destroy();
        if(ttobj !=null){
           ttobj.shutdown();
        }

        super.onDestroy();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Handle the Home key
	    if (keyCode == KeyEvent.KEYCODE_HOME)
	    {
	    	// Only logged; the event is passed on unchanged.
	    	Log.v(LOG_TAG, "onKeyDown; Home button pressed during exam");
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/*
	 * *****************************************************************************
	 * public void updateExamPage() - Set page title *
	 * *****************************************************************************
	 */
	public void updateExamPage() {
		tTitle.setText(Title);
	}
	
 	/*
	 * *****************************************************************************
	 * public void updatePage() - Load page *
	 * *****************************************************************************
	 */
	public void updatePage(int iPagenumber) {
		// A request for one past the end only shows a toast. Any other number above pageTotal, or
		// any page when pageTotal is 0, is ignored silently.
		if(iPagenumber == pageTotal + 1) {
			Toast.makeText(this, "Last page reached !", Toast.LENGTH_SHORT).show();
			return;
		}
		if(pageTotal > 0 && iPagenumber <= pageTotal) {

			// Non-PRO users need a network connection to turn pages. Without one, a message is
			// shown and pageCurrent falls back to the page still on screen, so swipes and the seek
			// bar stay in step with what is displayed. On an accepted change, LocalAds.showAd is
			// called first.
			if (!Utils.isPRO(this)) { 
				if (!Utils.isNetwork(getApplicationContext())) {
					Utils.showMsgInternet(this, 1); 
					pageCurrent = pageShown;												// Stay on the page shown
					return;
				}
				LocalAds.showAd(this, false);
			}
			// Scrolls to the top so each new page starts at its heading.
			sView.smoothScrollTo(0, 0);
			pageShown = iPagenumber;
			tPageCount.setText("Page." + iPagenumber + "/"+ pageTotal);
			String HolderString = heading[iPagenumber];
			if(HolderString != null && HolderString != ""){ tCategory.setText(HolderString); }
			else tCategory.setText("");
			setParaContents(iPagenumber);
			// Every slot is refreshed, so an image from the previous page is removed when this
			// page has none in that slot.
			setImage(1, null, mediapath[iPagenumber]);
			setImage(2, null, mediapath2[iPagenumber]);
			setImage(3, null, mediapath3[iPagenumber]);
			setImage(4, null, mediapath4[iPagenumber]);
			setImage(5, null, mediapath5[iPagenumber]);
			// Reads the new page aloud only when speech is switched on.
			speakPage();
		}
	}
	
	/* ******************************************************************
	 * private void speakPage() - Read out the main paragraph of the current page
	 * ******************************************************************
	 */
	private void speakPage() {
		if (!bSpeechEnabled  || ttobj == null) return;
		// Only the main paragraph is spoken. Its HTML is rendered and turned into plain text
		// first, so tags such as <br> are not read out. A null paragraph flushes the queue to
		// silence the previous page.
		if (para[pageCurrent]!= null) speakThis(Html.fromHtml(para[pageCurrent], 0).toString(), TextToSpeech.QUEUE_FLUSH);
		else speakThis("", TextToSpeech.QUEUE_FLUSH);
	}
	
	/* ******************************************************************
	 * private void setParaContents() - Fill the paragraph views of a page
	 * ******************************************************************
	 */
	private void setParaContents(int iPagenumber) {
		// Each of the five views is either set or cleared, so text from the previous page never
		// lingers.
		String HolderString = para[iPagenumber];
		if(HolderString != null && HolderString != "") tPara.setText(StudyPage.getNormalString(HolderString));
		else tPara.setText("");
		
		String HolderString2 = para2[iPagenumber];
		if(HolderString2 != null && HolderString2 != ""){ tPara2.setText(StudyPage.getNormalString(HolderString2)); }	
		else tPara2.setText("");
		
		String HolderString3 = para3[iPagenumber];
		if(HolderString3 != null && HolderString3 != ""){ tPara3.setText(StudyPage.getNormalString(HolderString3)); }
		else tPara3.setText("");
		
		String HolderString4 = para4[iPagenumber];
		if(HolderString4 != null && HolderString4 != ""){ tPara4.setText(StudyPage.getNormalString(HolderString4)); }
		else tPara4.setText("");

		String HolderString5 = para5[iPagenumber];
		if(HolderString5 != null && HolderString5 != ""){ tPara5.setText(StudyPage.getNormalString(HolderString5)); }
		else tPara5.setText("");
	}
	
	/* ******************************************************************
	 * private void setSeekBar(int iPagenumber) - Move seek bar to the page position
	 * ******************************************************************
	 */
	private void setSeekBar(int iPagenumber) {
		// Inverse of the seek bar listener: page 1 maps to 0, the last page to 100, and other
		// pages to page * 100 / pageTotal, so page 6 of 12 gives 50.
		int iPercentile = 0;
		if(iPagenumber <= 1) iPercentile = 0;
		else if(iPagenumber >= pageTotal) iPercentile = 100;
		else iPercentile = (iPagenumber * 100) / pageTotal;
		seekBar.setProgress(iPercentile);
	}	
	
	/* ******************************************************************
	 * private void setImage() - Show an image in one of the five image holders
	 * ******************************************************************
	 */
	@SuppressWarnings("deprecation")
	private void setImage(int iPagenumber, String filesystemPath, String resourcePath) {
		// iPagenumber here selects image slot 1..5, not a page.
		Bitmap bitmap = null;
		switch(iPagenumber){
		case 1: 
			// The holder is emptied first because the same ImageView is added again below, and a
			// view that already has a parent cannot be added. With no path, an empty 1x1 view is
			// kept as a placeholder.
			if(imgHolder.getChildCount() > 0) imgHolder.removeAllViewsInLayout();
			if(filesystemPath == null && resourcePath == null){
				imageQ.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
				imageQ.setImageBitmap(null);
				imgHolder.addView(imageQ);
				return;
			} break;
		case 2: 
			if(imgHolder2.getChildCount() > 0) imgHolder2.removeAllViewsInLayout();
			if(filesystemPath == null && resourcePath == null){
				imageQ2.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
				imageQ2.setImageBitmap(null);
				imgHolder2.addView(imageQ2);
				return;
			} break;
		case 3: 
			if(imgHolder3.getChildCount() > 0) imgHolder3.removeAllViewsInLayout();
			if(filesystemPath == null && resourcePath == null){
				imageQ3.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
				imageQ3.setImageBitmap(null);
				imgHolder3.addView(imageQ3);
				return;
			} break;
		case 4: 
			if(imgHolder4.getChildCount() > 0) imgHolder4.removeAllViewsInLayout();
			if(filesystemPath == null && resourcePath == null){
				imageQ4.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
				imageQ4.setImageBitmap(null);
				imgHolder4.addView(imageQ4);	
				return;
			} break;
		case 5: 
			if(imgHolder5.getChildCount() > 0) imgHolder5.removeAllViewsInLayout();
			if(filesystemPath == null && resourcePath == null){
				imageQ5.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
				imageQ5.setImageBitmap(null);
				imgHolder5.addView(imageQ5);	
				return;
			} break;
		}
		
		// Bounds are percentages of the screen: at least 80% of its width, at most 96% of its
		// width and at most 85% of its height, keeping the aspect ratio with integer math.
		int iImgwidth = (displayWidth * 80) / 100;  // Min width divisor
		int iDivisor = (displayWidth * 96) / 100;			 // Max width divisor
		int iDivisor_vert = (displayHeight * 85) / 100;			 // Max height divisor
		int iWidth = 0, iHeight = 0;
		
		// A filesystem path takes precedence. Otherwise resourcePath is looked up by name among
		// the raw resources, and an unknown name calls showBrokenImage and leaves the slot empty.
		if(filesystemPath != null) {
			File imgFile = new File(filesystemPath);
			if (imgFile.exists()) bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
		}	else {
			int resourceID = getResources().getIdentifier(resourcePath, "raw", getPackageName());
			if(resourceID != 0) {
				InputStream imgStream = getResources().openRawResource(resourceID);
				bitmap = BitmapFactory.decodeStream(imgStream);
				try { imgStream.close(); } catch (IOException e) { e.printStackTrace(); }
			}
			else {
				showBrokenImage();
				return;
			}
		}
		
		if(bitmap == null) {
			Log.w(LOG_TAG, "setImage: Image null, not found !");
			showBrokenImage();
			return;
		}
		iWidth = bitmap.getWidth();
		iHeight = bitmap.getHeight();
		
		// On a 1080x1920 screen, a 400x300 bitmap is widened to 864x648 and passes the other two
		// checks. A 500x2000 bitmap becomes 864x3456, and the height cap then gives 408x1632, so
		// the final width can end below the 80% minimum.
		if (iImgwidth > iWidth) { 										// Too small-set bound
			iHeight = (iImgwidth * iHeight) / iWidth;
			iWidth = iImgwidth;
		}
		if (iWidth > iDivisor) { 										// Too large- scale down to width
			iHeight = (iDivisor * iHeight) / iWidth;
			iWidth = iDivisor;
		}
		if (iHeight > iDivisor_vert) {									// Too tall- scale down to height
			iWidth = (iDivisor_vert * iWidth) / iHeight;
			iHeight = iDivisor_vert;
		}

		// Adds the sized view back into the holder that was emptied above.
		switch(iPagenumber){
		case 1: 
			imageQ.setLayoutParams(new RelativeLayout.LayoutParams(iWidth, iHeight));
			imageQ.setImageBitmap(bitmap);
			imgHolder.addView(imageQ);
		break;
		case 2: 
			imageQ2.setLayoutParams(new RelativeLayout.LayoutParams(iWidth, iHeight));
			imageQ2.setImageBitmap(bitmap);
			imgHolder2.addView(imageQ2);
		break;
		case 3: 
			imageQ3.setLayoutParams(new RelativeLayout.LayoutParams(iWidth, iHeight));
			imageQ3.setImageBitmap(bitmap);
			imgHolder3.addView(imageQ3);
		break;
		case 4: 
			imageQ4.setLayoutParams(new RelativeLayout.LayoutParams(iWidth, iHeight));
			imageQ4.setImageBitmap(bitmap);
			imgHolder4.addView(imageQ4);
		break;
		case 5: 
			imageQ5.setLayoutParams(new RelativeLayout.LayoutParams(iWidth, iHeight));
			imageQ5.setImageBitmap(bitmap);
			imgHolder5.addView(imageQ5);
		break;
		}
	}
	
	/**
	 * Called when an image cannot be found or decoded; it changes nothing, so the holder stays
	 * empty.
	 */
	private void showBrokenImage() {
	}

	/**
	 * Get pages within PLAIN TEXT. Each "** HEAD=" line starts a new page
	 * @return Page count or 0 if no cards found
	 */
	public int parsePages(String runtext1) {
		if (runtext1 == null) {
			Log.w(LOG_TAG, "parsePages: Empty runtext1 passed");
			return 0;
		}
		// Each line is classified by its prefix. "** HEAD=" starts a new page, and tagged IMG and
		// PARA lines fill that page's slots. Untagged lines are appended with <br> to the latest
		// paragraph slot that already has more than 5 characters, checked from PARA5 down, or else
		// to the main paragraph. Lines before the first heading land in slot 0, which is never
		// displayed.
		String info[] = runtext1.split("\n");																// Split content into lines
		int i = 0, iPagenumber = 0;
		String sObtained = "";
		for (i = 0; i < info.length; i++) {	
			if (info[i].regionMatches(0, "** HEAD=", 0, 8)) {															// String found
				iPagenumber = iPagenumber + 1;
				heading[iPagenumber] = info[i].substring(8).trim();
			}
			else if (info[i].regionMatches(0, "** IMG2=", 0, 8)) {
				mediapath2[iPagenumber] = sObtained = info[i].substring(8).trim();
				// Cuts the last four characters, so "chart.png" becomes "chart", matching the raw
				// resource name looked up by setImage. Values of five characters or fewer are kept
				// as they are.
				if (sObtained.length() > 5) mediapath2[iPagenumber] = mediapath2[iPagenumber].substring(0, sObtained.length() - 4); 	
			} else if (info[i].regionMatches(0, "** IMG3=", 0, 8)) {
				mediapath3[iPagenumber] = sObtained = info[i].substring(8).trim();
				if (sObtained.length() > 5) mediapath3[iPagenumber] = mediapath3[iPagenumber].substring(0, sObtained.length() - 4); 	
			} else if (info[i].regionMatches(0, "** IMG4=", 0, 8)) {
				mediapath4[iPagenumber] = sObtained = info[i].substring(8).trim();
				if (sObtained.length() > 5) mediapath4[iPagenumber] = mediapath4[iPagenumber].substring(0, sObtained.length() - 4); 	
			} else if (info[i].regionMatches(0, "** IMG5=", 0, 8)) {
				mediapath5[iPagenumber] = sObtained = info[i].substring(8).trim();
				if (sObtained.length() > 5) mediapath5[iPagenumber] = mediapath5[iPagenumber].substring(0, sObtained.length() - 4); 	
			} else if (info[i].regionMatches(0, "** IMG=", 0, 7)) {
				mediapath[iPagenumber] = sObtained = info[i].substring(7).trim();
				if (sObtained.length() > 5) mediapath[iPagenumber] = mediapath[iPagenumber].substring(0, sObtained.length() - 4); 	
			} else if (info[i].regionMatches(0, "** PARA2=", 0, 9)) {
				sObtained = info[i].substring(9).trim();																			// String found
				// Tagged paragraphs of 3 characters or fewer after trimming are dropped, and the
				// slot keeps its previous value.
				if (sObtained.length() > 3) para2[iPagenumber] = info[i].substring(9).trim();
			} else if (info[i].regionMatches(0, "** PARA3=", 0, 9)) {
				sObtained = info[i].substring(9).trim();																			// String found
				if (sObtained.length() > 3) para3[iPagenumber] = info[i].substring(9).trim();
			} else if (info[i].regionMatches(0, "** PARA4=", 0, 9)) {
				sObtained = info[i].substring(9).trim();																			// String found
				if (sObtained.length() > 3) para4[iPagenumber] = info[i].substring(9).trim();
			} else if (info[i].regionMatches(0, "** PARA5=", 0, 9)) {
				sObtained = info[i].substring(9).trim();																			// String found
				if (sObtained.length() > 3) para5[iPagenumber] = info[i].substring(9).trim();
			} else if (info[i].regionMatches(0, "** PARA=", 0, 8)) {
				sObtained = info[i].substring(8).trim();																			// String found
				if (sObtained.length() > 3) para[iPagenumber] = info[i].substring(8).trim();
			} else {
				// For "** PARA2=Some text" followed by the line "more", para2 becomes "Some
				// text<br>more". A PARA2 of 4 or 5 characters is stored but draws no continuation
				// lines; those go to the main paragraph instead.
				if(para5[iPagenumber] != null && para5[iPagenumber].length() > 5) {							// Para5 filled
					para5[iPagenumber] = para5[iPagenumber] + "<br>" + info[i];
				} else if(para4[iPagenumber] != null && para4[iPagenumber].length() > 5) {					// Para4 filled
					para4[iPagenumber] = para4[iPagenumber] + "<br>" + info[i];
				} else if(para3[iPagenumber] != null && para3[iPagenumber].length() > 5) {					// Para3 filled
					para3[iPagenumber] = para3[iPagenumber] + "<br>" + info[i];
				} else if(para2[iPagenumber] != null && para2[iPagenumber].length() > 5) {					// Para2 filled
					para2[iPagenumber] = para2[iPagenumber] + "<br>" + info[i];
				} else {																					// Main para	
					// The first untagged line starts the main paragraph without a leading <br>.
					para[iPagenumber] = (para[iPagenumber] == null ? "" : para[iPagenumber] + "<br>") + info[i];
				}
			}
		}
		// The last heading's number is the page count; with no heading it is 0, and onCreate
		// closes the page.
		return iPagenumber;
	}
	
	/* ******************************************************************
	 * private String readLocalFile() - Read content from local internal store
	 * ******************************************************************
	 */
	private String readLocalFile(String localfileName) {
		// Returns an empty string both when the file is absent and when reading fails; each line
		// read is returned with a trailing newline.
		if ((getBaseContext().getFileStreamPath(localfileName)).exists() == false) { return ""; }
		try {
			FileInputStream fin = openFileInput(localfileName);
			InputStreamReader isr = new InputStreamReader(fin);
			BufferedReader bufferReader = new BufferedReader(isr);
			StringBuffer urldata = new StringBuffer();
			String inputString = "";
			while ((inputString = bufferReader.readLine()) != null) {
				urldata.append(inputString + "\n");
			}
			bufferReader.close();
			isr.close();
			fin.close();
			return urldata.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}
	
	public static Spanned getNormalString(String input) {
		// Flag 0 is the legacy HTML mode, so the <br> tags joined in by parsePages become line
		// breaks.
		return Html.fromHtml(input, 0);
	}
	
	public void speakThis(String message, int queue) {
	      // Uses the four-argument speak form with no parameters bundle and no utterance id.
	      ttobj.speak(message, queue, null, null);
	}
	
	private void animate(final ImageView imageView, final int images[], final int imageIndex,final boolean forever) {
	    // The view is set invisible, so the hint stays hidden once the fade has finished.
	    imageView.setVisibility(ImageView.INVISIBLE);
	    imageView.setImageResource(images[imageIndex]);
	    // Fades in over 500 ms, then from 700 ms fades out over 500 ms, about 1.2 s per image.
	    Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
	    fadeInAnimation.setInterpolator(new DecelerateInterpolator());
	    fadeInAnimation.setDuration(500);
	    Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
	    fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
	    fadeOutAnimation.setStartOffset(700);
	    fadeOutAnimation.setDuration(500);
	    AnimationSet animation = new AnimationSet(false);
	    animation.addAnimation(fadeInAnimation);
	    animation.addAnimation(fadeOutAnimation);
	    animation.setRepeatCount(1);
	    imageView.setAnimation(animation);
	    animation.setAnimationListener(new Animation.AnimationListener() {
	        public void onAnimationEnd(Animation animation) {
	            // Advances to the next image when the animation ends; after the last image it
	            // restarts from index 0 only when forever is true.
	            if (images.length - 1 > imageIndex) {
	                animate(imageView, images, imageIndex + 1,forever); //Calls itself until it gets to the end of the array
	            }
	            else {
	                if (forever == true){
	                    animate(imageView, images, 0,forever);  //Calls itself to start the animation all over again in a loop if forever = true
	                }
	            }
	        }
	        public void onAnimationRepeat(Animation animation) {
	        }
	        public void onAnimationStart(Animation animation) {
	        }
	    });
	}
}
