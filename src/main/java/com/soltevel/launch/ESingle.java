/*
 * Builds list rows for EList from parallel arrays of titles, file names, counts and image ids,
 * styling each row by the mode passed at construction. getView inflates a fresh row, strips a -Pro
 * marker from the title, then shows or hides the count, percentage, tick and description views
 * according to the mode. For quiz and report rows it reads a saved result file named from the
 * row's file name. showLanguageDescription fills the description with the languages listed for
 * that file.
 */
package com.soltevel.launch;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevel.config.EList;
import com.soltevel.config.R;
import com.soltevel.utils.LanguageSupport;
import com.soltevel.utils.Utils;

public class ESingle extends ArrayAdapter<String>
{
	private final Activity context;
	private final String[] sTitleName;
	private final String[] sFileName;
	private final String[] sCount;
	private final Integer[] iID;
	private int mode;
	public static String LOG_TAG = "ESingle";

	/**
	 * All arrays are indexed by list position and must be at least as long as sname, which the
	 * base adapter uses as its item list; mode is compared against EList's LIST_MODE constants.
	 */
	public ESingle(Activity context, String[] sname,String[] sfilename, String[] scount, Integer[] iid, int mode) 
	{
		super(context, R.layout.e_single, sname);
		this.context = context;
		this.sTitleName = sname;
		this.sFileName = sfilename;
		this.sCount = scount;
		this.iID = iid;
		this.mode = mode;
		
		Log.v(LOG_TAG, "PieceSingle : Creation called for "+sname.length+" items");
	}

	public View getView(int position, View view, ViewGroup parent) 
	{
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.e_single, null, true);
		
		// A row with a missing title or file name is returned freshly inflated, with no data
		// bound.
		if ((sTitleName[position] == null)||(sFileName[position] == null))
		{
			Log.w(LOG_TAG, "getView receiving null data, return");
			return rowView;
		}
		
		Log.v(LOG_TAG, "PieceSingle : getView called " + position + " Title = " + sTitleName[position]);

		TextView txtTitle = (TextView) rowView.findViewById(R.id.tTitle);
		TextView txtDesc = (TextView) rowView.findViewById(R.id.tDesc);
		TextView txtCount = (TextView) rowView.findViewById(R.id.tCount);
		TextView txtPer = (TextView) rowView.findViewById(R.id.tPer);
		ImageView imageTick = (ImageView) rowView.findViewById(R.id.bTick);
		// Any title containing -Pro loses its last four characters, so Algebra-Pro shows as
		// Algebra; the pro badge is set only for users who are not PRO.
		if (sTitleName[position].contains("-Pro"))
		{
			String sTitle = sTitleName[position];
			txtTitle.setText(sTitle.substring(0, sTitle.length()-4));
			if (!Utils.isPRO(context))
			{
				imageTick.setImageResource(R.drawable.logo_probutton);
			}
		}
		else
		{
			txtTitle.setText(sTitleName[position]);
			if (mode == EList.LIST_MODE_QUIZ)
			{
				imageTick.setImageResource(R.drawable.yellowdot);
				String sFile = Utils.readPrivateFile(context, "R"+sFileName[position]+"ans");
				if ((sFile != null) && (sFile.length() > 2))
				{
					imageTick.setImageResource(R.drawable.greendot);
				}
			}
			else if (mode == EList.LIST_MODE_BOOKS)
			{
				imageTick.setImageResource(R.drawable.logo_study);
			}
		}
		// Every optional view is reset to hidden, and the branches below turn on only what their
		// mode needs.
		txtPer.setText("   ");
		txtDesc.setText("");
		txtPer.setVisibility(View.GONE);
		txtDesc.setVisibility(View.GONE);
		txtCount.setVisibility(View.GONE);
		imageTick.setVisibility(View.GONE);

		ImageView imageView = (ImageView) rowView.findViewById(R.id.bMain);
		if ((this.mode == EList.LIST_MODE_QUIZ) || (this.mode == EList.LIST_MODE_REPORTS))
		{
			txtCount.setVisibility(View.VISIBLE);
			txtCount.setText(sCount[position] + " QA");
			imageTick.setVisibility(View.VISIBLE);
			txtPer.setVisibility(View.VISIBLE);
			imageView.setImageResource(iID[position]);
			String sFile = Utils.readPrivateFile(context, "R"+sFileName[position]+"ans");

			// Result file lines: attended, marks, question count, time
			if ( sFile != null )
			{
				String[] sRList = sFile.split("\n");
				// With fewer than four lines nothing is parsed, so the percentage view keeps its
				// blank text; lines after the fourth are ignored.
				if (sRList.length >= 4)
				{
					String sAtt = sRList[0];
					int iMarks = Integer.valueOf(sRList[1]);
					int iQA = Integer.valueOf(sRList[2]);
					String sTime = sRList[3];
			
					// Integer percentage, truncated: 7 marks of 10 questions gives 70, and 2 of 3
					// gives 66; the count text is then replaced by the question count saved in the
					// file.
					int percent = iMarks*100/iQA;
					txtPer.setText(String.valueOf(percent)+ " %");
					txtCount.setText(sRList[2] + " QA");
					// Only report rows show the raw marks, the attended value and the time as a
					// description.
					if (this.mode == EList.LIST_MODE_REPORTS)
					{
						txtDesc.setText("Marks = "+ sRList[1]+" Attended = "+sAtt+"\n"+sTime);
						txtDesc.setVisibility(View.VISIBLE);
					}
				}
			}
			// Quiz rows use the description line for the file's available languages.
			if (this.mode == EList.LIST_MODE_QUIZ)
			{
				showLanguageDescription(txtDesc, position);
			}
		}
		else if (this.mode == EList.LIST_MODE_BOOKS)
		{
			// In book mode the sCount entry is shown as the description text.
			txtDesc.setText(sCount[position]);
			txtDesc.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 15, 5, 15);
			txtCount.setLayoutParams(params);
			imageView.setImageResource(iID[position]);
			imageTick.setVisibility(View.VISIBLE);
		}
		else if (this.mode == EList.LIST_MODE_VIDEOS)
		{
			// Video rows use a fixed icon with a play overlay instead of the per-row image id.
			imageView.setImageResource(R.drawable.icon_youtube);
			ImageView iPlay = (ImageView) rowView.findViewById(R.id.iGreenPlay);
			iPlay.setVisibility(View.VISIBLE);
			imageTick.setVisibility(View.VISIBLE);
		}
		
		return rowView;
	}

	void showLanguageDescription(TextView txtDesc, int position)
	{
		// The language list is looked up by the row's file name and shown as returned.
		String sLans = LanguageSupport.getExamListLanguages(context, sFileName[position]);
		Utils.getUserCountry(context);
		
		txtDesc.setVisibility(View.VISIBLE);
		txtDesc.setText(sLans);
	}
}
