/*
 * An Android activity that shows a paged study text named by a resource id in the launching
 * intent. parsePages splits the loaded content into per-page arrays holding a heading, up to five
 * HTML paragraphs and up to five raw-resource image names, with pages numbered from 1. onCreate
 * parses the content, binds the views, starts text-to-speech and ads, then shows page 1. The
 * previous and next buttons and the seek bar change currentPage and call showPage, which fills the
 * screen and reads the main text aloud when speech is on. shownPage records what is actually on
 * screen, so a page change refused for lack of network can roll currentPage back.
 */
package com.soltevel.vastu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import util.AdHelper;
import util.AppUtils;

public class StudyPage extends Activity {

	public String TAG = "StudyPage";
	
	/**
	 * Every per-page array below has maxPages + 1 slots so that page numbers from parsePages can
	 * index them directly, starting at 1.
	 */
	public int maxPages = 1000; 	 // Maximum no. of study pages
	private String resourceId;
	private String title;
	private int pageCount;
	/**
	 * currentPage is the page that navigation asked for. shownPage is the last page that showPage
	 * accepted and drew.
	 */
	private int currentPage;
	private int shownPage = 1;
	/**
	 * True only while the user drags the seek bar, so setProgress calls from updateProgress do not
	 * trigger navigation.
	 */
	private boolean isSeeking = false;

	private LinearLayout adLayout; 
	
	/**
	 * Steps 0 to 4 of the font-size cycle run by the font button: four 2px increases, then one 8px
	 * decrease.
	 */
	private int fontSizeStep = 1;
	private int tapState = 0;
	private boolean speechEnabled = false;

	/**
	 * Slot 0 collects any lines that appear before the first heading. Slots that stay null mean
	 * the page has no such item.
	 */
	private String[] mainTexts = new String[maxPages + 1]; 
	private String[] paragraph2Texts = new String[maxPages + 1];
	private String[] paragraph3Texts = new String[maxPages + 1];
	private String[] paragraph4Texts = new String[maxPages + 1];
	private String[] paragraph5Texts = new String[maxPages + 1];
	private String[] headings = new String[maxPages + 1];
		
	private String[] image1Files = new String[maxPages + 1];
	private String[] image2Files = new String[maxPages + 1];
	private String[] image3Files = new String[maxPages + 1];
	private String[] image4Files = new String[maxPages + 1];
	private String[] image5Files = new String[maxPages + 1];
	
	private Button previousButton;
	private Button nextButton;
	private ImageButton fontSizeButton;
	
	private TextView headingView;
	private TextView paragraph1View;
	private TextView paragraph2View;
	private TextView paragraph3View;
	private TextView paragraph4View;
	private TextView paragraph5View;
	private TextView pageCountView;
	private TextView examTitleView;

	private ScrollView pageScroll;
	RelativeLayout imageHolder1;
	RelativeLayout imageHolder2;
	RelativeLayout imageHolder3;
	RelativeLayout imageHolder4;
	RelativeLayout imageHolder5;
	
	ImageView image1;
	ImageView image2;
	ImageView image3;
	ImageView image4;
	ImageView image5;
	
	private ImageButton speechButton;
	private SeekBar pageSeekBar;
	
	public int screenWidth =0;
	public int screenHeight =0; 
	
	TextToSpeech speech;
	
	AdRequest adRequest;
	AdView adView=null;

	/**
	 * Each of the five paragraph views gets its page text rendered as HTML through toSpanned. A
	 * null or empty entry clears the view, so text from the previous page never lingers.
	 */
	private void showParagraphs(int page) {
 
		if (mainTexts[page] != null && mainTexts[page] != "") {
			paragraph1View.setText(toSpanned(mainTexts[page]));
		} else {
			paragraph1View.setText("");
		}

		if (paragraph2Texts[page] != null && paragraph2Texts[page] != "") {
			paragraph2View.setText(toSpanned(paragraph2Texts[page]));
		} else {
			paragraph2View.setText("");
		}

		if (paragraph3Texts[page] != null && paragraph3Texts[page] != "") {
			paragraph3View.setText(toSpanned(paragraph3Texts[page]));
		} else {
			paragraph3View.setText("");
		}

		if (paragraph4Texts[page] != null && paragraph4Texts[page] != "") {
			paragraph4View.setText(toSpanned(paragraph4Texts[page]));
		} else {
			paragraph4View.setText("");
		}

		if (paragraph5Texts[page] != null && paragraph5Texts[page] != "") {
			paragraph5View.setText(toSpanned(paragraph5Texts[page]));
		} else {
			paragraph5View.setText("");
		}

	}

	/**
	 * Converts a page number to a seek-bar percentage. Page 1 or lower gives 0 and the last page
	 * or higher gives 100; otherwise, for example, page 5 of 20 gives 5*100/20 = 25. The seek bar
	 * listener ignores the resulting callback because isSeeking is false.
	 */
	private void updateProgress(int seekPage) {

		int progress = 0;

		if (seekPage <= 1) {
			progress = 0;
		} else if (seekPage >= pageCount) {
			progress = 100;
		} else {
			progress = (seekPage * 100) / pageCount;
		}

		pageSeekBar.setProgress(progress);
	}

	private void onImageMissing() {
		// No action taken for a missing image
	}

	/**
	 * Reads only the main paragraph, converted from HTML to plain text. QUEUE_FLUSH drops whatever
	 * was still being spoken, so changing page cuts off the old page. A page with no main text
	 * speaks an empty string, which just stops the speech.
	 */
	private void speakCurrentPage() {
		String speechText;
		if (speechEnabled && speech != null) {
			speechText = "";

			if (mainTexts[currentPage] != null) {
				speechText += toSpanned(mainTexts[currentPage]).toString();
			}
		
			speak(speechText, TextToSpeech.QUEUE_FLUSH);
		}
	}

	/**
	 * API 24 and above use the two-argument fromHtml with legacy mode. Older devices fall back to
	 * the deprecated one-argument form, which is why the warning is suppressed.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.N_MR1)
	public static Spanned toSpanned(String htmlstring) {
		Spanned spanStr;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			spanStr = Html.fromHtml(htmlstring, Html.FROM_HTML_MODE_LEGACY);
		} else {
			spanStr = Html.fromHtml(htmlstring);
		}
		return spanStr;
	}

	/**
	 * For slot ImageNo (1 to 5), the method first empties that slot's holder. With no file and no
	 * resource name, it puts back a 1x1 blank image so the holder collapses. Otherwise it decodes
	 * a bitmap from a file path when one is given, or else from a raw resource found by name,
	 * scales it and re-adds the view. A missing resource or an undecodable image leaves the holder
	 * empty.
	 */
	private void showImage(int ImageNo, String imageFile, String imageResource) {
		if (ImageNo == 1) {
			// The reused ImageView must leave its holder before addView puts it back, because a
			// view can have only one parent.
			if (imageHolder1.getChildCount() > 0) {
				imageHolder1.removeAllViewsInLayout();
			}

			if (imageFile == null && imageResource == null) {
				image1.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
				image1.setImageBitmap(null);
				imageHolder1.addView(image1);
				return;
			}
		}

		if (ImageNo == 2) {
			if (imageHolder2.getChildCount() > 0) {
				imageHolder2.removeAllViewsInLayout();
			}

			if (imageFile == null && imageResource == null) {
				image2.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
				image2.setImageBitmap(null);
				imageHolder2.addView(image2);
				return;
			}
		}

		if (ImageNo == 3) {
			if (imageHolder3.getChildCount() > 0) {
				imageHolder3.removeAllViewsInLayout();
			}

			if (imageFile == null && imageResource == null) {
				image3.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
				image3.setImageBitmap(null);
				imageHolder3.addView(image3);
				return;
			}
		}
		
		if (ImageNo == 4) {
			if (imageHolder4.getChildCount() > 0) {
				imageHolder4.removeAllViewsInLayout();
			}

			if (imageFile == null && imageResource == null) {
				image4.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
				image4.setImageBitmap(null);
				imageHolder4.addView(image4);
				return;
			}
		}
		
		if (ImageNo == 5) {
			if (imageHolder5.getChildCount() > 0) {
				imageHolder5.removeAllViewsInLayout();
			}

			if (imageFile == null && imageResource == null) {
				image5.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
				image5.setImageBitmap(null);
				imageHolder5.addView(image5);
				return;
			}
		}
		

		// The size bounds come from the screen size read in onCreate: width between 80% and 96% of
		// the screen, height at most 85%.
		int minWidth = (80 * screenWidth) / 100;
		int maxWidth = (96 * screenWidth) / 100;
		int maxHeight = (85 * screenHeight) / 100;
		int width, height;
		Bitmap bitmap = null;

		if (imageFile != null) {
			File imgFile = new File(imageFile);
			if (imgFile.exists()) {
				bitmap = BitmapFactory.decodeFile(imageFile);
			}
		} else {
			// getIdentifier returns 0 when the package has no raw resource with this name.
			int resourceId = getResources().getIdentifier(imageResource, "raw", getPackageName());
			if (resourceId != 0) {
				InputStream imageStream = getResources().openRawResource(resourceId);
				bitmap = BitmapFactory.decodeStream(imageStream);
				try {
					imageStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				onImageMissing();
				return;
			}
		}

		
		if (bitmap == null) {
			Log.w(TAG, "setImage: Image null, not found !");
			onImageMissing();
			return;
		}
		width = bitmap.getWidth();
		height = bitmap.getHeight();

		// Scaling keeps the aspect ratio, up to integer rounding. On a 1000x2000 screen the bounds
		// are 800 to 960 wide and 1700 high. A 400x300 bitmap becomes 800x600. A 500x2000 bitmap
		// first becomes 800x3200, then the height cap makes it 425x1700. The height cap is applied
		// last, so it can leave the width below minWidth.
		if (width < minWidth) {
			height = height * minWidth / width;
			width = minWidth;
		}

		if (width > maxWidth) {
			height = height * maxWidth / width;
			width = maxWidth;
		}

		if (height > maxHeight) {
			width = width * maxHeight / height;
			height = maxHeight;
		}

		if (ImageNo == 1) {
			image1.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			image1.setImageBitmap(bitmap);
			imageHolder1.addView(image1);
		}

		if (ImageNo == 2) {
			image2.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			image2.setImageBitmap(bitmap);
			imageHolder2.addView(image2);
		}

		if (ImageNo == 3) {
			image3.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			image3.setImageBitmap(bitmap);
			imageHolder3.addView(image3);
		}

		if (ImageNo == 4) {
			image4.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			image4.setImageBitmap(bitmap);
			imageHolder4.addView(image4);
		}

		if (ImageNo == 5) {
			image5.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
			image5.setImageBitmap(bitmap);
			imageHolder5.addView(image5);
		}
	}

	/**
	 * The dialog cannot be dismissed by tapping outside it. "Yes" shows an interstitial and then
	 * calls Activity's own onBackPressed through super, which closes the page without re-entering
	 * this class's override that opens this dialog.
	 */
	public void showExitDialog() {
	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Abort");

		builder.setMessage("Exit this study-page ?")
				.setCancelable(false)
				.setPositiveButton("Yes, Exit", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								AdHelper.showInterstitial(StudyPage.this, true);
								StudyPage.super.onBackPressed();
							}
						}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

		builder.show();
	}

	/**
	 * API 21 and above take extra params and utterance-id arguments, both passed as null here.
	 * Callers stop speech by passing empty text with QUEUE_FLUSH.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void speak(String text, int flush) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			speech.speak(text, flush, null, null);
		} else {
			speech.speak(text, flush, null);
		}

	}

	public void showTitle() {
		examTitleView.setText(title);
	}

	public void showPage(int page) {

		// Asking for the page just past the last one only shows a toast; nothing on screen or in
		// shownPage changes.
		if (page == pageCount + 1) {
			Toast.makeText(this, "Last page reached !", Toast.LENGTH_SHORT).show();
			return;
		}

		// No pages, or any other page beyond the end, is ignored silently.
		if (pageCount <= 0 || page > pageCount) {
			return;
		}

		// When ads are on, each page change needs network access. Without it, a dialog appears and
		// currentPage is reset to shownPage, so the buttons and the seek bar keep counting from
		// the page actually visible.
		if (Options.adsRemoved) {
			// this is ok - no ads required
		}
		else if (!AppUtils.isNetworkAvailable(getApplicationContext())) {
			AppUtils.showNoNetworkDialog(this, 1);
			currentPage = shownPage; // stay on the page shown
			return;
		} else {
			AdHelper.showInterstitial(this, false);
		}

		pageScroll.smoothScrollTo(0, 0);
		// shownPage changes only after the page has passed the checks above.
		shownPage = page;

		pageCountView.setText("Page." + page + "/" +  pageCount);

		if (headings[page] != null && headings[page] != "") {
			headingView.setText(headings[page]);
		} else {
			headingView.setText("");
		}
	
		showParagraphs(page);
		
		// Images are always looked up by raw-resource name, so the file-path branch of showImage
		// is not used here.
		showImage(1, null, image1Files[page]);
		showImage(2, null, image2Files[page]);
		showImage(3, null, image3Files[page]);
		showImage(4, null, image4Files[page]);
		showImage(5, null, image5Files[page]);
		
		speakCurrentPage();
	}

	/**
	 * Back goes through the confirmation dialog instead of closing the page at once.
	 */
	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		// Without intent extras the method returns before any layout or state is set up.
		if (extras == null) {
			return;
		}

		// Content is loaded by resource id and parsed into the per-page arrays. pageCount is the
		// number of heading lines found. title is only read here, so it stays null when no
		// resource id was given.
		resourceId = extras.getString("ResourceID");
		if (resourceId != null) {
			title = extras.getString("Title");
			pageCount = parsePages(AppUtils.loadContent(getApplicationContext(), resourceId));
				
		}
			

		// No pages or no title closes the activity before any layout is inflated.
		if (pageCount == 0 || title == null) {		
			Toast.makeText(getApplicationContext(),"Pages not found", Toast.LENGTH_SHORT).show();
			Log.w(TAG, "onCreate: Parsing failed, no materials found - Exit " +pageCount);
			finish();			
			return;
		}
		
		if (title.isEmpty()) {		
			Toast.makeText(getApplicationContext(),"Content seems to be invalid !", Toast.LENGTH_SHORT).show();
			Log.w(TAG, "onCreate: Parsing failed, no title found - Exit");
			finish();			
			return;
		}
		
		setContentView(R.layout.study_page);
		
		previousButton = (Button) findViewById(R.id.previous);
		nextButton = (Button) findViewById(R.id.next);
		fontSizeButton = (ImageButton) findViewById(R.id.fontsize);
		pageSeekBar = (SeekBar) findViewById(R.id.sSeekBar);
		
		examTitleView = (TextView) findViewById(R.id.examTitle);
		headingView = (TextView) findViewById(R.id.heading);
		paragraph1View = (TextView) findViewById(R.id.para);
		paragraph2View = (TextView) findViewById(R.id.para2);
		paragraph3View = (TextView) findViewById(R.id.para3);
		paragraph4View = (TextView) findViewById(R.id.para4);
		paragraph5View = (TextView) findViewById(R.id.para5);
		pageCountView = (TextView) findViewById(R.id.pageCount);
		
		pageScroll = (ScrollView) findViewById(R.id.sPage);
		imageHolder1 = (RelativeLayout) findViewById(R.id.image_view_holder);		
		imageHolder2 = (RelativeLayout) findViewById(R.id.image_view_holder2);	
		imageHolder3 = (RelativeLayout) findViewById(R.id.image_view_holder3);	
		imageHolder4 = (RelativeLayout) findViewById(R.id.image_view_holder4);	
		imageHolder5 = (RelativeLayout) findViewById(R.id.image_view_holder5);	
		
		// These ImageViews are built in code, not taken from the layout; showImage moves them in
		// and out of the holders above.
		image1 =new ImageView(this);
		image2 =new ImageView(this);
		image3 =new ImageView(this);
		image4 =new ImageView(this);
		image5 =new ImageView(this);
		
		speechButton = (ImageButton) findViewById(R.id.bSpeech);
		// The speech button stays invisible until the engine reports that UK English is available.
		// If setting the language fails, the button is removed from the layout; if the engine
		// itself fails to start, it stays invisible.
		speechButton.setVisibility(View.INVISIBLE);
		
		speech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int code) {
							if (code != TextToSpeech.ERROR) {
								try {
									int result = speech.setLanguage(Locale.UK);
									speechButton.setVisibility(result >= TextToSpeech.LANG_AVAILABLE ? View.VISIBLE : View.GONE);
								} catch (IllegalArgumentException e) {
									speechButton.setVisibility(View.GONE);
								}
							}
					}
				});
		
		adLayout = (LinearLayout) findViewById(R.id.ll_advertising); 
		// With ads, the banner loads and the interstitial is prepared. Without ads, the ad strip
		// is hidden and the bottom button row is pinned to the parent's bottom to take its place.
		if (!Options.adsRemoved) {
			adView = (AdView) findViewById(R.id.adView);
			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			AdHelper.prepareAds(this);
			AdHelper.loadInterstitial(this);
		} else {
			adLayout.setVisibility(View.GONE);
			
			LinearLayout lastButtons = (LinearLayout) findViewById(R.id.ll_lastbuttons);
			
			RelativeLayout.LayoutParams lLayout = (RelativeLayout.LayoutParams) lastButtons.getLayoutParams();
		    lLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		    lastButtons.setLayoutParams(lLayout);
		    
		}
		
		// The screen size must be known before the first showPage, because showImage scales
		// against it.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		currentPage = 1;
		showTitle();
		showPage(currentPage); 
		updateProgress(currentPage);
		
		// A tap on the first image cycles tapState through 0, 1 and 2 and redraws that image for
		// the current page.
		imageHolder1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tapState == 0)
					tapState = 1;
				else if (tapState == 1) 
					tapState = 2;
				else if (tapState == 2) 
					tapState = 0;
				
				// Reload & refresh.
				if (image1Files[currentPage] != null) {
					showImage(1, null, image1Files[currentPage]);
				}
			}
		});
		
		fontSizeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// getTextSize returns pixels, so the new size is set in pixels as well. Starting
				// at 30px with step 1, taps give 32, 34, 36, then 28 (the reset to step 0), then
				// 30 and so on, cycling between 28 and 36.
				float fontSize = paragraph1View.getTextSize();
				if (fontSizeStep == 0 || fontSizeStep == 1 || fontSizeStep == 2 || fontSizeStep == 3) {
					fontSize = (float) (fontSize + 2.0);
					fontSizeStep++;
				} else if (fontSizeStep == 4) {
					fontSize = (float) (fontSize - 8.0);
					fontSizeStep = 0;
				}

				paragraph1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				paragraph2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				paragraph3View.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				paragraph4View.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				paragraph5View.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

			}
		});

		// Previous stops at page 1. updateProgress moves the slider to match the new page.
		previousButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (currentPage <= 1)
					return;
				currentPage = currentPage - 1;
				showPage(currentPage);
				updateProgress(currentPage);
			}
		});

		// Next stops at pageCount, so the button never reaches the "last page" toast in showPage.
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (currentPage >= pageCount)
					return;
				currentPage = currentPage + 1;
				showPage(currentPage);
				updateProgress(currentPage);
			}
		});

		// Toggles reading aloud and swaps the button art. Turning it off flushes the queue with
		// empty text to stop the current speech. Turning it on reads the current page right away.
		speechButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (speechEnabled) {
					speechEnabled = false;
					speechButton.setBackgroundResource(R.drawable.logo_speech_disabled);
					speak("", TextToSpeech.QUEUE_FLUSH);
				} else {
					speechEnabled = true;
					speechButton.setBackgroundResource(R.drawable.logo_speech);
					speakCurrentPage();
				}
			}
		});

		// Acts only during a user drag. The page is progress * pageCount / 100, at least 1; for
		// example, progress 37 of 20 pages gives page 7, and progress 100 gives the last page. The
		// thumb is not snapped back to the page position.
		pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onProgressChanged(SeekBar seekBar, int pageProgress, boolean fromUser) {

				if (!isSeeking)
					return;

				int toPage = 1;
				if (pageProgress > 0) {
					toPage = pageProgress * pageCount / 100;
				}

				if (toPage < 1) {
					toPage = 1;
				}

				currentPage = toPage;
				showPage(currentPage);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isSeeking = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				isSeeking = false;
			}
		});




	}

	/**
	 * Releases the banner and shuts down the speech engine before the activity goes away.
	 */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}

		if (speech != null) {
			speech.shutdown();
		}

		super.onDestroy();
	}
	/**
	 * The Home key is only logged; every key is still passed on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			Log.v(TAG, "onKeyDown; Home button pressed during exam");
		}
		return super.onKeyDown(keyCode,event);
	}


	/**
	 * Speech stops on pause and is not restarted on resume; the banner is paused and resumed with
	 * the activity.
	 */
	@Override
	public void onPause() {
		if (speech != null) {
			speech.stop();
		}
		if (adView != null) {
			adView.pause();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}

	}

	/**
	 * Reads a line-based format. Each "** HEAD=" line starts a new page, counting up from 0, so
	 * the first page is 1. Tagged lines set that page's image names and paragraphs. Untagged lines
	 * are appended with <br> to the highest-numbered paragraph (5 down to 2) that already has more
	 * than 5 characters, or else to the main text. Returns the number of heading lines, or 0 for
	 * null input.
	 */
	public int parsePages(String text) {

		if (text == null) {
			Log.w(TAG,"parsePages: Empty runtext1 passed");
			return 0;
		}
		
		// Splitting on "\n" leaves any "\r" at the end of a line. trim removes it from tagged
		// values but not from continuation lines.
		String[] lines = text.split("\n");
		int pageNo = 0;

		for (int i = 0; i < lines.length; i++) {

			// A new page starts with ** HEAD=
			if (lines[i].regionMatches(0, "** HEAD=", 0, 8)) {
				pageNo++;
				headings[pageNo] = lines[i].substring(8).trim();

			} else if (lines[i].regionMatches(0, "** IMG2=", 0, 8)) {
				image2Files[pageNo] = lines[i].substring(8).trim();
				// Values longer than 5 characters lose their last 4, so "house.png" becomes the
				// raw-resource name "house". Names of 5 characters or fewer are kept whole.
				int llen =  image2Files[pageNo].length();
				if (llen > 5) {
					image2Files[pageNo] = image2Files[pageNo].substring(0,llen-4);
				}

			} else if (lines[i].regionMatches(0, "** IMG3=", 0, 8)) {
				image3Files[pageNo] = lines[i].substring(8).trim();
				int llen =  image3Files[pageNo].length();
				if (llen > 5) {
					image3Files[pageNo] = image3Files[pageNo].substring(0,llen-4);
				}

			} else if (lines[i].regionMatches(0, "** IMG4=", 0, 8)) {
				image4Files[pageNo] = lines[i].substring(8).trim();
				int llen =  image4Files[pageNo].length();
				if (llen > 5) {
					image4Files[pageNo] = image4Files[pageNo].substring(0,llen-4);
				}

			} else if (lines[i].regionMatches(0, "** IMG5=", 0, 8)) {
				image5Files[pageNo] = lines[i].substring(8).trim();
				int llen =  image5Files[pageNo].length();
				if (llen > 5) {
					image5Files[pageNo] = image5Files[pageNo].substring(0,llen-4);
				}

			} else if (lines[i].regionMatches(0, "** IMG=", 0, 7)) {
				image1Files[pageNo] = lines[i].substring(7).trim();
				int llen =  image1Files[pageNo].length();
				if (llen > 5) {
					image1Files[pageNo] = image1Files[pageNo].substring(0,llen-4);
				}

			} else if (lines[i].regionMatches(0, "** PARA2=", 0, 9)) {
				// A paragraph value of 3 characters or fewer after trimming is ignored, and the
				// slot stays null.
				if (lines[i].substring(9).trim().length() > 3) {
					paragraph2Texts[pageNo] = lines[i].substring(9).trim();
				}

			} else if (lines[i].regionMatches(0, "** PARA3=", 0, 9)) {
				if (lines[i].substring(9).trim().length() > 3) {
					paragraph3Texts[pageNo] = lines[i].substring(9).trim();
				}

			} else if (lines[i].regionMatches(0, "** PARA4=", 0, 9)) {
				if (lines[i].substring(9).trim().length() > 3) {
					paragraph4Texts[pageNo] = lines[i].substring(9).trim();
				}

			} else if (lines[i].regionMatches(0, "** PARA5=", 0, 9)) {
				if (lines[i].substring(9).trim().length() > 3) {
					paragraph5Texts[pageNo] = lines[i].substring(9).trim();
				}

			} else if (lines[i].regionMatches(0, "** PARA=", 0, 8)) {
				if (lines[i].substring(8).trim().length() > 3) {
					mainTexts[pageNo] = lines[i].substring(8).trim();
				}

			} else if (paragraph5Texts[pageNo] != null	&& paragraph5Texts[pageNo].length() > 5) {
				paragraph5Texts[pageNo] += "<br>" + lines[i];
			} else if (paragraph4Texts[pageNo] != null	&& paragraph4Texts[pageNo].length() > 5) {
				paragraph4Texts[pageNo] += "<br>" + lines[i];
			} else if (paragraph3Texts[pageNo] != null	&& paragraph3Texts[pageNo].length() > 5) {
				paragraph3Texts[pageNo] += "<br>" + lines[i];
			} else if (paragraph2Texts[pageNo] != null	&& paragraph2Texts[pageNo].length() > 5) {
				paragraph2Texts[pageNo] += "<br>" + lines[i];
			} else {
				// The first continuation line becomes the whole main text, and later ones are
				// joined with <br>. Lines before any heading land in slot 0, which is never shown.
				mainTexts[pageNo] = (mainTexts[pageNo] == null ? "" : mainTexts[pageNo] + "<br>") + lines[i];
			}

		}

		return pageNo;

	}

}
