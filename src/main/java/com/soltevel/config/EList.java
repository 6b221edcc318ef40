/*
 * Shows a list screen of quizzes, books, videos or saved quiz reports and launches the picked
 * entry. onCreate chooses the mode from the first present extra and fills four parallel lists;
 * onResume sets the title, adds a placeholder row to an empty report list and rebuilds the ESingle
 * adapter; a row click goes to startRespectiveLaunch. Banner ads are loaded, paused and resumed
 * with the activity only for non-PRO users.
 */
package com.soltevel.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltevel.launch.ESingle;
import com.soltevel.utils.CustomDialog;
import com.soltevel.utils.StudyPage;
import com.soltevel.utils.Utils;

import java.util.ArrayList;

public class EList extends Activity {
	public static String LOG_TAG = "EList";
	ListView list;
	String titleReceived = "";
	int thisMode = LIST_MODE_QUIZ;
	/**
	 * Reset to 0 in every onCreate; being static, the value is shared by all instances.
	 */
	public static Integer countList = 0;
	
	public static int LIST_MODE_BUNDLE = 1;
	public static int LIST_MODE_QUIZ   = 2;
	public static int LIST_MODE_BOOKS  = 3;
	public static int LIST_MODE_VIDEOS  = 4;
	public static int LIST_MODE_REPORTS  = 5;
	public static int LIST_MODE_STUDY  = 6;

	/**
	 * Parallel lists: index i of each gives one row's title, file name, count text and image.
	 */
	ArrayList<String> aTestTitle = new ArrayList<String>();
	ArrayList<String> aFileName = new ArrayList<String>();
	ArrayList<String> aCount = new ArrayList<String>();
	ArrayList<Integer> aImg = new ArrayList<Integer>();
	AdView adView   = null;
	AdRequest adRequest;
	LinearLayout lAdv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.e_list);
        countList = 0;

        lAdv = (LinearLayout)findViewById(R.id.ll_advertising);
        if(!Utils.isPRO(getApplicationContext())){
            adView = (AdView)findViewById(R.id.adView);
			adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}else {
			lAdv.setVisibility(View.GONE);
		}

        Bundle extras = getIntent().getExtras();
		// Without extras the mode stays quiz, the title stays empty and no list is built.
		if(extras == null) 
			return;
		
		String Subject = extras.getString("Subject");
		String Study  = extras.getString("Study");
		String Video  = extras.getString("Video");
		String Reports  = extras.getString("Reports");
		// Checked in this order, so the first non-null key among Subject, Study, Video and Reports
		// wins; for example, with both Subject and Video set the screen is in quiz mode.
		if(Subject != null)
		{
			titleReceived += Subject;
			thisMode = LIST_MODE_QUIZ;
		}
		else
		if(Study != null)
		{
			titleReceived += Study;
			thisMode = LIST_MODE_BOOKS;
		}
		else
		if(Video != null)
		{
			titleReceived += Video;
			thisMode = LIST_MODE_VIDEOS;
		}
		else
		if(Reports != null)
		{
			
			// Reports mode ignores the extra's value and uses a fixed title.
			titleReceived += "Quiz Reports";
			thisMode = LIST_MODE_REPORTS;
		}			
		configureListArrays();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// adView is only assigned for non-PRO users, so it may be null here and in onPause.
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(Utils.isPRO(getApplicationContext()))
			lAdv.setVisibility(LinearLayout.GONE);
		else if (adView != null) {
			adView.resume();
		}
		// Line breaks in the received title are shown as spaces.
		TextView Title = (TextView)findViewById(R.id.Title);
		Title.setText(titleReceived.replace("\n"," "));
		if(thisMode == LIST_MODE_REPORTS)
		{
			// Added only when the list is empty, so repeated resumes do not add the placeholder
			// twice.
			if(aTestTitle.size() == 0)
			{
				aTestTitle.add("No test found");
				aFileName.add("");
				aCount.add("NA");
				aImg.add(R.drawable.logo_not_available);
			}
		}
		// Runs on every resume, so the adapter is rebuilt from the current lists each time the
		// screen returns.
		renderListAdapter();
	}
	void configureListArrays()
	{
	}
	/**
	 * count limits how many entries of title and fileName are read, so both arrays need at least
	 * count elements; aCount here is the parameter array, while this.aCount is the row list.
	 */
	void configureArraysForSubject(String key,int count,String title[],String fileName[],String aCount[],int img)
	{
		if(thisMode != LIST_MODE_REPORTS)
		{
			// Outside reports mode only the subject whose key matches the received title is added;
			// reports mode scans every subject and filters each test instead.
			if(!Utils.stringCompare(titleReceived, key))
			{
				Log.w(LOG_TAG, "No match found between "+titleReceived+" & "+key);
				return;
			}
		}
		for(int i=0;i<count;i++)
		{
			// Slots with no title or file are skipped, so unfilled tails of fixed-size arrays add
			// no rows.
			if(title[i] == null || fileName[i] == null)
				continue;
			// In reports mode only tests with a saved report are listed

			if (thisMode == LIST_MODE_REPORTS) {
				if(reportFileAvailable(fileName[i])) {
					aTestTitle.add(title[i]);
					aFileName.add(fileName[i]);
					this.aCount.add(aCount[i]);
					this.aImg.add(img);
					Log.v(LOG_TAG, "REPORTS: Test = " + title[i] + " File=" + fileName[i] + "  ");
				}
			} else
			{
				aTestTitle.add(title[i]);
				aFileName.add(fileName[i]);
				// Video rows get an empty count and a fixed icon instead of the subject image.
				if (thisMode == LIST_MODE_VIDEOS) {
					this.aCount.add("");
					this.aImg.add(R.drawable.icon_youtube);
				}
				else
				{
					this.aCount.add(aCount[i]);
					this.aImg.add(img);
				}
				Log.v(LOG_TAG, "Test = " + title[i] + " File=" + fileName[i] + "  ");
			}
		}
	}
	void renderListAdapter()
	{
		String[] sCount = aCount.toArray(new String[aCount.size()]);
		String[] sTest = aTestTitle.toArray(new String[aTestTitle.size()]);
		String[] sFileName = aFileName.toArray(new String[aFileName.size()]);
		Integer[] simg = aImg.toArray(new Integer[aImg.size()]);


		ESingle adapter = new ESingle(EList.this, sTest, sFileName,sCount,simg,thisMode);
		list=(ListView)findViewById(R.id.listPiece);
		list.setAdapter(adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
        	   @Override
        	   public void onItemClick(AdapterView<?> parent, View view, int position,
        	     long id) 
        	   {

				   startRespectiveLaunch(position);
        	   }
		});			
	}
	void startRespectiveLaunch(int position)
	{
		// The snapshot arrays share indexes with the list rows, so position picks the matching
		// title and file.
		String[] sTest = aTestTitle.toArray(new String[aTestTitle.size()]);
		String[] sFileName = aFileName.toArray(new String[aFileName.size()]);
		// Non-PRO users need a network connection (dialog 1) and cannot open titles containing
		// "-Pro" (dialog 2); PRO users skip both checks.
		if(!Utils.isPRO(getApplicationContext())) {
			if (!Utils.isNetwork(this)) {
				CustomDialog.showDialog(this, 1);
				return;
			}
			if (sTest[position] != null && sTest[position].contains("-Pro")) {
				CustomDialog.showDialog(this, 2);
				return;
			}
		}

		if(thisMode == LIST_MODE_BOOKS) {
			Intent intent = new Intent(EList.this, StudyPage.class);
			intent.putExtra("ResourceID", sFileName[position]);
	        intent.putExtra("Title",sTest[position]);
	        startActivity(intent);		
		}
		else
		if(thisMode == LIST_MODE_QUIZ || thisMode == LIST_MODE_REPORTS)
		{
			// With a saved report the test-or-review dialog is shown, otherwise the
			// practice-or-real one; both get the file name and that name plus "ans", e.g. quiz1
			// and quiz1ans.
			if(reportFileAvailable(sFileName[position]))
				CustomDialog.showDialog_Test_OR_Review(this,sFileName[position],sFileName[position]+"ans",sTest[position]);
			else
			{
				// Row 0 is checked because the placeholder is only ever the single row of an
				// otherwise empty report list.
				if (thisMode == LIST_MODE_REPORTS && sTest[0].contains("No test"))
				{
					// Placeholder entry of an empty report list; nothing to open
				}
				else {
					Log.v(LOG_TAG, "Practice/Real with S1=" + sFileName[position] + " S3=" + sTest[position]);
					CustomDialog.showDialog_Practice_Real(this, sFileName[position], sFileName[position] + "ans", sTest[position]);
				}
			}
		}
	}
	/**
	 * Looks for the private file named "R" + name + "ans", e.g. quiz1 gives Rquiz1ans, and counts
	 * it as present only when its text is longer than 2 characters; a null read counts as absent.
	 */
	private boolean reportFileAvailable(String anAnsFile)
	{
		String report = "R"+anAnsFile+"ans";
		String sResult = Utils.readPrivateFile(this,report);
		if(sResult != null && sResult.length() > 2)
		{
			return true;
		}
		return false;
	}
}
