/*
 * Shows up to ten quiz or study rows for one subject, chosen by the "Subject" or "Study" intent
 * extra, with ticks, scores and delete controls for quizzes that have saved answers. onCreate
 * binds the views, wires each row to openExam and each trash button to confirmDelete, stores the
 * subject in subName and calls resetViews. resetViews hides the per-row controls and calls
 * showExams, which runs populateExams for four ExamData subjects. A subject matching subName fills
 * the shared parallel arrays exTitle, resFile, ansFile and exSubs plus examCount, which
 * setExamRow, openExam and confirmDelete then read by zero-based index.
 */
package com.soltevel.vastu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import common.ExamData;
import common.Utils;

public class ExamList extends Activity {

	
	public String TAG = "ExamList";
	AdView adView = null;
	
	/**
	 * Zero-based index into the parallel arrays of the row last opened; openExam sets it before
	 * its access checks.
	 */
	int selectedIndex = 0;
	private TextView examTitle1, examTitle2, examTitle3,examTitle4,examTitle5,examTitle6,examTitle7, examTitle8, examTitle9, examTitle10;
	private ImageView examIcon1, examIcon2, examIcon3,examIcon4,examIcon5,examIcon6,examIcon7,examIcon8,examIcon9,examIcon10;
	

	private ImageView tickIcon1, tickIcon2, tickIcon3,tickIcon4,tickIcon5,tickIcon6,tickIcon7,tickIcon8,tickIcon9,tickIcon10; 
	
	/**
	 * These three arrays have 11 slots and are indexed 1 to 10 so the index equals the row number;
	 * slot 0 is never assigned, and row n maps to index n-1 in exTitle and the other parallel
	 * arrays.
	 */
	private ImageButton[] reviewButt = new ImageButton[11];
	private ImageButton[] deleteButt = new ImageButton[11];
	private TextView[] marksText = new TextView[11];
	private LinearLayout examRow1,examRow2,examRow3,examRow4,examRow5,examRow6,examRow7,examRow8,examRow9,examRow10;
	private TextView studentName;

	/**
	 * Starts empty and gets the intent's subject appended in onCreate; it is compared with each
	 * ExamData subject name and shown in studentName on resume.
	 */
	String subName = "";
	/**
	 * Number of rows for the matched subject; it stays 0 when no subject matches, and then
	 * showExams hides all ten rows.
	 */
	int examCount = 0;
	
	/**
	 * Parallel arrays filled by populateExams at indices 0 to rows-1, where ansFile[i] is always
	 * resFile[i] plus "ans".
	 */
	String exTitle[] = new String[15];
	String resFile[] = new String[15];
	String ansFile[] = new String[15];
	String exSubs[] = new String[15];
	private LinearLayout adLayout;
	AdRequest adRequest;
	
	/**
	 * Set when the intent carried "Study" rather than "Subject"; setExamRow then leaves the
	 * subject text off each title.
	 */
	boolean studyMode = false;
	
	/**
	 * Returns the whole content of an app-private file with each line ending in "\n", or null when
	 * the file is missing or a read fails. Checking existence first lets a missing file return
	 * null without reaching openFileInput.
	 */
	private String readLocalFile(String localFile) {
		BufferedReader input = null;
		StringBuffer sb = null;
		if (!getBaseContext().getFileStreamPath(localFile).exists())
			return null;
		try {
			input = new BufferedReader(new InputStreamReader(openFileInput(localFile)));
			String line = "";
			sb = new StringBuffer();
			 // readLine strips line endings, so they are added back to let populateExams split the
			 // text on "\n".
			 while ((line = input.readLine()) !=  null)
				sb.append(line + "\n");
		} catch (IOException ex) {
			Log.w(TAG,"readLocalFile: IO exception for "+localFile);
			ex.printStackTrace();
			return null;
		} finally {
			// The reader is closed even after a failed read; a failure while closing is only
			// printed.
			try {
				if (input != null)
					input.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/**
	 * Picks the tick-column background: "right" when a file named tFile exists in app storage,
	 * "circle_pro" for a pro-only quiz while ads are not removed, otherwise "bluedot". setExamRow
	 * passes ansFile, not the "R"-prefixed file that populateExams reads for the score.
	 */
	private void setTickIcon(boolean proOnly,String tFile,ImageView icon) {
		boolean isTaken = (getBaseContext().getFileStreamPath(tFile).exists());
		if (isTaken) 
			icon.setBackgroundResource(R.drawable.right);
		else
			if (proOnly && !Options.adsRemoved)
				icon.setBackgroundResource(R.drawable.circle_pro);
			else
				icon.setBackgroundResource(R.drawable.bluedot);
	} 
	
    /**
     * Cancelable dialog whose Ok button only closes it; openExam returns right after showing it,
     * so no quiz starts.
     */
    private void showInternetDialog() {

    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setTitle("Internet connection required for FREE version");
    	String msg = "PRO version works without internet connection. You may upgrade from main page";
    	builder.setMessage(msg)
    	       .setCancelable(true)
    	       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	           }
	       });
    	builder.show();
    }
    
    /**
     * Hides the marks, review and delete controls on all ten rows before rebuilding, so a row
     * whose result file was deleted loses them; populateExams shows them again only for rows that
     * still have an "R" answer file. Runs from onCreate, onResume and after a deletion.
     */
    void resetViews() {
    	for(int i = 1; i<= 10; i++) {
    		marksText[i].setVisibility(View.GONE);
    		deleteButt[i].setVisibility(View.GONE);
    		reviewButt[i].setVisibility(View.GONE);
    	}
    	showExams(subName);
    }
    
     void setupReviewListeners() {
		//Review button logic
    	reviewButt[1].setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
			}});
    }
	 /**
	  * Trash button n calls confirmDelete(n-1) because confirmDelete indexes the zero-based
	  * ansFile array; for example deleteButt[3] deletes the files for ansFile[2], the third row.
	  */
	 void setupDeleteListeners() {
			//Delete button logic

	    	deleteButt[1].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			    	confirmDelete(0);
			    	} 
			   });
	    	
	    	deleteButt[2].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			    	confirmDelete(1);
			    	} 		    	
			   });

	    	deleteButt[3].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			    	confirmDelete(2);
			    	} 		    	
			   });

	    	deleteButt[4].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			    	confirmDelete(3);
			    	} 		    	
			   });
	    	
	    	deleteButt[5].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			    	confirmDelete(4);
			    	} 		    	
			   });
	    	
	    	deleteButt[6].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			    	confirmDelete(5);
			    	} 		    	
			   });
	    	
	    	deleteButt[7].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			    	confirmDelete(6);
			    	} 		    	
			   });
	    	
	    	deleteButt[8].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			    	confirmDelete(7);
			    	} 		    	
			   });

	    	deleteButt[9].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			    	confirmDelete(8);
			    	} 		    	
			   });

	    	deleteButt[10].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			    	confirmDelete(9);
			    	} 		    	
			   });
	    } 
	 /**
	  * Acts only when Utils.textMatches accepts subName against tempName; if several subjects
	  * matched, the later call would overwrite the arrays. rows must not exceed 10, since
	  * marksText[i+1] has no slot past 10. For each quiz it builds the answer file name and reads
	  * its "R"-prefixed copy; a present file makes that row's marks, review and delete controls
	  * visible.
	  */
	 void populateExams(String tempName, int rows, String[] titleName, String[] resFileName,String[] subText, int eImage) {
		if (Utils.textMatches(subName,tempName)) {// Only the subject given by the intent
			examCount = rows;
			for (int i=0;i< examCount;i++ ) {
				exTitle[i] = titleName[i];
				resFile[i] = resFileName[i];
				exSubs[i] = subText[i];
				ansFile[i] = resFile[i] + "ans";
				String sAns = readLocalFile("R"+ansFile[i]);
				if (sAns != null)
				{ 
					marksText [i+1].setVisibility(View.VISIBLE);
					reviewButt [i+1].setVisibility(View.VISIBLE);
					deleteButt [i+1].setVisibility(View.VISIBLE);
					// The score comes from the second and third lines. For example, lines "a",
					// "7", "10", "b" give 7*100/10 = 70, shown as "70%" in integer arithmetic.
					// With three lines or fewer, the controls show but the marks text keeps its
					// previous value. The second and third lines must parse as integers and the
					// third must not be zero.
					String[] ansData = sAns.split("\n");
					if (ansData.length > 3) {
						//Calculate Marks
						int tot = Integer.valueOf(ansData[1]);
						int ttl = Integer.valueOf(ansData[2]);
						int per = tot*100/ttl;
						marksText[i+1].setText(String.valueOf(per) + "%");
					}
				}
			}
			//set other content for columns
			examIcon1.setImageResource(eImage);
			// All ten icons get the subject image, including rows beyond examCount that are hidden
			// later.
			examIcon2.setImageResource(eImage);examIcon3.setImageResource(eImage);examIcon4.setImageResource(eImage);examIcon5.setImageResource(eImage);
			examIcon6.setImageResource(eImage); examIcon7.setImageResource(eImage);examIcon8.setImageResource(eImage);examIcon9.setImageResource(eImage);
			examIcon10.setImageResource(eImage);
		}
	}
	 
	/**
	 * The four populateExams calls each compare their subject with subName and share subjectTexts
	 * and the same logo. setExamRow then fills the rows, and rows numbered above examCount are
	 * hidden. For example, examCount 3 leaves rows 1 to 3 and makes rows 4 to 10 INVISIBLE, which
	 * keeps their layout space, unlike GONE.
	 */
	void showExams(String tempName) {
		//Populate arrays for each subject
		populateExams(ExamData.subject1,ExamData.subject1Count,ExamData.subject1Titles,ExamData.subject1Files,ExamData.subjectTexts,R.drawable.logo_study);
		populateExams(ExamData.subject2,ExamData.subject2Count,ExamData.subject2Titles,ExamData.subject2Files,ExamData.subjectTexts,R.drawable.logo_study);	 
		populateExams(ExamData.subject3,ExamData.subject3Count,ExamData.subject3Titles,ExamData.subject3Files,ExamData.subjectTexts,R.drawable.logo_study);	 
		populateExams(ExamData.subject4,ExamData.subject4Count,ExamData.subject4Titles,ExamData.subject4Files,ExamData.subjectTexts,R.drawable.logo_study);			
		
		setExamRow(1,examTitle1,tickIcon1);
		setExamRow(2,examTitle2,tickIcon2);
		setExamRow(3,examTitle3,tickIcon3);
		setExamRow(4,examTitle4,tickIcon4);
		setExamRow(5,examTitle5,tickIcon5);
		setExamRow(6,examTitle6,tickIcon6);
		setExamRow(7,examTitle7,tickIcon7);
		setExamRow(8,examTitle8,tickIcon8);
		setExamRow(9,examTitle9,tickIcon9);
		setExamRow(10,examTitle10,tickIcon10);
		
		//Hide extra rows
		if (examCount < 10) examRow10.setVisibility(View.INVISIBLE);
		if (examCount < 9) examRow9.setVisibility(View.INVISIBLE);
		if (examCount < 8) examRow8.setVisibility(View.INVISIBLE);
		if (examCount < 7) examRow7.setVisibility(View.INVISIBLE);
		if (examCount < 6) examRow6.setVisibility(View.INVISIBLE);
		if (examCount < 5) examRow5.setVisibility(View.INVISIBLE);
		if (examCount < 4) examRow4.setVisibility(View.INVISIBLE);
		if (examCount < 3) examRow3.setVisibility(View.INVISIBLE);
		if (examCount < 2) examRow2.setVisibility(View.INVISIBLE);
		if (examCount < 1) examRow1.setVisibility(View.INVISIBLE);
	}

	/**
	 * eRow is one-based. Rows numbered above examCount return without touching their views. The
	 * "-Pro" marker decides the tick icon.
	 */
	void setExamRow(int eRow, TextView titleText, ImageView tickIcon) {
		if (eRow < 1) return;
		if (examCount <= eRow - 1) return;
		boolean pro = exTitle[eRow-1].contains("-Pro");
		setTickIcon(pro,ansFile[eRow-1],tickIcon);
		String str = exTitle[eRow-1];
		//remove extra from end 
		if (exTitle[eRow-1].contains("-Pro") || exTitle[eRow-1].contains("-Fre"))
			str = str.substring(0,str.length()-4);
		if (studyMode)
			titleText.setText(str);
		else
			titleText.setText(str + " (" + exSubs[eRow-1] + ")");
	}
	
	/**
	 * Upgrade starts Billing and finishes this activity, so going back does not return to this
	 * list; "Not now" only closes the dialog.
	 */
	void showPremiumDialog() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ExamList.this);
		alertDialogBuilder.setTitle("Premium upgrade required !");
		alertDialogBuilder
		.setMessage("Premium software is required to start this quiz.")
		.setPositiveButton("Upgrade",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// if this button is clicked, close current activity
				// Go to premium page
				Intent premIntent = new Intent(ExamList.this, Billing.class);
				startActivity(premIntent);
				finish();
			}
		  })
		.setNegativeButton("Not now",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		if (alertDialog != null)
			alertDialog.show();
	} 
		/**
		 * A quiz opens at once when ads are removed or the title has "-Fre". Otherwise an offline
		 * device gets the internet dialog. An online device gets the premium dialog for "-Pro"
		 * titles, and other titles open.
		 */
		void openExam(int index) {
			selectedIndex = index;
			
			if (Options.adsRemoved  || exTitle[selectedIndex].contains("-Fre"))
				;//We can go without premium checks
			else {
				if (!Utils.isOnline(getApplicationContext())) {
					showInternetDialog();
					return;
				}
				else				
				{
					if (exTitle[selectedIndex].contains("-Pro")) {
						showPremiumDialog();
						return;
					}			
				}
			}
			
				// StudyPage receives the resource id and the full title, with its "-Pro" or "-Fre"
				// suffix still attached.
				Intent intent = new Intent(this, StudyPage.class);
				intent.putExtra("ResourceID",resFile[selectedIndex]);
				intent.putExtra("Title",exTitle[selectedIndex]);
            	startActivity(intent);
		}

	/**
	 * Holds the row index while the confirm dialog is open, because the Yes listener runs later
	 * and reads it then. Being static, it is shared by every instance of this activity.
	 */
	public static int deleteIndex;
    public void confirmDelete(int index) {
		deleteIndex = index;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Deletion of your answers/reports ?");
        
        String msg = "Please confirm that you want to delete your answers and reports for this quiz";
        builder.setMessage(msg)
               .setCancelable(false)
               .setNegativeButton("No, Ignore", new DialogInterface.OnClickListener() {
       		   public void onClick(DialogInterface dialog, int id) {
       		   }})
       		   
               .setPositiveButton("Yes, Delete", new DialogInterface.OnClickListener() {
	           // Deletes both the plain and the "R"-prefixed answer files from getFilesDir, the
	           // directory that openFileInput and getFileStreamPath use. The delete results are
	           // ignored, and resetViews then rebuilds the rows so the tick, score and buttons
	           // disappear.
	           public void onClick(DialogInterface dialog, int id) {
	        	   Log.v(TAG,"Going to delete "+ansFile[deleteIndex]);
	        	   File dir = getFilesDir();
	        	   File file = new File(dir, ansFile[deleteIndex] );
	        	   file.delete();
	        	   file = new File(dir, "R"+ansFile[deleteIndex] );
	        	   file.delete();
	        	   resetViews();
	           }
	       });
        AlertDialog alert = builder.create();
        alert.show();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_list);
		//Rows
		examRow1 = (LinearLayout)findViewById(R.id.lExam1);
		examRow2 = (LinearLayout)findViewById(R.id.lExam2);
		examRow3 = (LinearLayout)findViewById(R.id.lExam3);
		examRow4 = (LinearLayout)findViewById(R.id.lExam4);
		examRow5 = (LinearLayout)findViewById(R.id.lExam5);
		examRow6 = (LinearLayout)findViewById(R.id.lExam6);
		examRow7 = (LinearLayout)findViewById(R.id.lExam7);
		examRow8 = (LinearLayout)findViewById(R.id.lExam8);
		examRow9 = (LinearLayout)findViewById(R.id.lExam9);
		examRow10 = (LinearLayout)findViewById(R.id.lExam10);

		//Icons
		examIcon1 = (ImageView)findViewById(R.id.bExam1);
		examIcon2 = (ImageView)findViewById(R.id.bExam2);
		examIcon3 = (ImageView)findViewById(R.id.bExam3);
		examIcon4 = (ImageView)findViewById(R.id.bExam4);
		examIcon5 = (ImageView)findViewById(R.id.bExam5);
		examIcon6 = (ImageView)findViewById(R.id.bExam6);
		examIcon7 = (ImageView)findViewById(R.id.bExam7);
		examIcon8 = (ImageView)findViewById(R.id.bExam8);
		examIcon9 = (ImageView)findViewById(R.id.bExam9);
		examIcon10 = (ImageView)findViewById(R.id.bExam10);

		//Ticks
		tickIcon1 = (ImageView)findViewById(R.id.bTick1);
		tickIcon2 = (ImageView)findViewById(R.id.bTick2);
		tickIcon3 = (ImageView)findViewById(R.id.bTick3);
		tickIcon4 = (ImageView)findViewById(R.id.bTick4);
		tickIcon5 = (ImageView)findViewById(R.id.bTick5);
		tickIcon6 = (ImageView)findViewById(R.id.bTick6);
		tickIcon7 = (ImageView)findViewById(R.id.bTick7);
		tickIcon8 = (ImageView)findViewById(R.id.bTick8);
		tickIcon9 = (ImageView)findViewById(R.id.bTick9);
		tickIcon10 = (ImageView)findViewById(R.id.bTick10);

		//Titles
		examTitle1 = (TextView)findViewById(R.id.tExam1);
		examTitle2 = (TextView)findViewById(R.id.tExam2);
		examTitle3 = (TextView)findViewById(R.id.tExam3);
		examTitle4 = (TextView)findViewById(R.id.tExam4);
		examTitle5 = (TextView)findViewById(R.id.tExam5);
		examTitle6 = (TextView)findViewById(R.id.tExam6);
		examTitle7 = (TextView)findViewById(R.id.tExam7);
		examTitle8 = (TextView)findViewById(R.id.tExam8);
		examTitle9 = (TextView)findViewById(R.id.tExam9);
		examTitle10 = (TextView)findViewById(R.id.tExam10);

		//Marks
		marksText [1]  = (TextView)findViewById(R.id.tMarks1);
		marksText [2]  = (TextView)findViewById(R.id.tMarks2);
		marksText [3]  = (TextView)findViewById(R.id.tMarks3);
		marksText [4]  = (TextView)findViewById(R.id.tMarks4);
		marksText [5]  = (TextView)findViewById(R.id.tMarks5);
		marksText [6]  = (TextView)findViewById(R.id.tMarks6);
		marksText [7]  = (TextView)findViewById(R.id.tMarks7);
		marksText [8]  = (TextView)findViewById(R.id.tMarks8);
		marksText [9]  = (TextView)findViewById(R.id.tMarks9);
		marksText [10]  = (TextView)findViewById(R.id.tMarks10);
		
		//Review
		reviewButt[1] = (ImageButton)findViewById(R.id.bReview1);
		reviewButt[2] = (ImageButton)findViewById(R.id.bReview2);
		reviewButt[3] = (ImageButton)findViewById(R.id.bReview3);
		reviewButt[4] = (ImageButton)findViewById(R.id.bReview4);
		reviewButt[5] = (ImageButton)findViewById(R.id.bReview5);
		reviewButt[6] = (ImageButton)findViewById(R.id.bReview6);
		reviewButt[7] = (ImageButton)findViewById(R.id.bReview7);
		reviewButt[8] = (ImageButton)findViewById(R.id.bReview8);
		reviewButt[9] = (ImageButton)findViewById(R.id.bReview9);
		reviewButt[10] = (ImageButton)findViewById(R.id.bReview10);
		
		//DELETE
		deleteButt[1] = (ImageButton)findViewById(R.id.bTrash1);
		deleteButt[2] = (ImageButton)findViewById(R.id.bTrash2);
		deleteButt[3] = (ImageButton)findViewById(R.id.bTrash3);
		deleteButt[4] = (ImageButton)findViewById(R.id.bTrash4);
		deleteButt[5] = (ImageButton)findViewById(R.id.bTrash5);
		deleteButt[6] = (ImageButton)findViewById(R.id.bTrash6);
		deleteButt[7] = (ImageButton)findViewById(R.id.bTrash7);
		deleteButt[8] = (ImageButton)findViewById(R.id.bTrash8);
		deleteButt[9] = (ImageButton)findViewById(R.id.bTrash9);
		deleteButt[10] = (ImageButton)findViewById(R.id.bTrash10);

		//Student Name
		studentName = (TextView)findViewById(R.id.studentName);

        // With ads removed, the ad container is hidden and adView stays null, so the lifecycle
        // methods below skip it.
        adLayout = (LinearLayout)findViewById(R.id.ll_advertising);
		if (Options.adsRemoved) { 
			adLayout.setVisibility(View.GONE);
		}
		else { 
			adView = (AdView) findViewById(R.id.adView);
			 
			adRequest = new AdRequest.Builder()
               .build();

			adView.loadAd(adRequest);
		}
		
		//Open the exam of each row
		examRow1.setOnClickListener(new View.OnClickListener() {
	        @Override
		    public void onClick(View v) {
	        	openExam(0);
	        }});
		examRow2.setOnClickListener(new View.OnClickListener() {
	        @Override
		    public void onClick(View v) {
	        	openExam(1);
	        }});
		examRow3.setOnClickListener(new View.OnClickListener() {
	        @Override
		    public void onClick(View v) {
	        	openExam(2);
	        }});
		examRow4.setOnClickListener(new View.OnClickListener() {
	        @Override
		    public void onClick(View v) {
	        	openExam(3);
	        }});
		examRow5.setOnClickListener(new View.OnClickListener() {
	        @Override
		    public void onClick(View v) {
	        	openExam(4);
	        }});
		examRow6.setOnClickListener(new View.OnClickListener() {
	        @Override
		    public void onClick(View v) {
	        	openExam(5);
	        }});
		examRow7.setOnClickListener(new View.OnClickListener() {
	        @Override
		    public void onClick(View v) {
	        	openExam(6);
	        }});
		examRow8.setOnClickListener(new View.OnClickListener() {
	        @Override
		    public void onClick(View v) {
	        	openExam(7);
	        }});
		examRow9.setOnClickListener(new View.OnClickListener() {
	        @Override
		    public void onClick(View v) {
	        	openExam(8);
	        }});
		examRow10.setOnClickListener(new View.OnClickListener() {
	        @Override
		    public void onClick(View v) {
	        	openExam(9);
	        }});

		//Review Button	    
		setupReviewListeners();
			
		//Delete Button	    
		setupDeleteListeners();		
		
		/* Get the intent parameters if any */
		Bundle extras = getIntent().getExtras();
		// Without extras, onCreate returns before resetViews, subName stays empty and no subject
		// matches; onResume then calls resetViews, which hides every row.
		if (extras == null) {
		    return;
		}
		// "Subject" takes precedence. "Study" is read only when "Subject" is absent, and it also
		// switches to study mode and the study background.
		String intentSubName = extras.getString("Subject");
		if (intentSubName != null)
			subName += intentSubName;
		else {
			intentSubName = extras.getString("Study");
			if (intentSubName != null) {
				subName += intentSubName;
				studyMode = true;
				RelativeLayout exLayout = (RelativeLayout) findViewById(R.id.main_examlist);
				exLayout.setBackgroundResource(R.drawable.bg_studylist);
			}
		}
		resetViews();

	}

	@Override
	public void onDestroy() {
		// The ad view is destroyed only if it was created in onCreate.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Pauses ad loading only when an ad view exists.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}
	
	@Override
	public void onResume(){

		// Rebuilding here updates ticks and scores after returning from StudyPage or Billing,
		// since onResume runs every time the activity comes to the front.
		resetViews();
		super.onResume();
		studentName.setText(subName);
		if (adView != null) {
			adView.resume();
		}
	}
}
