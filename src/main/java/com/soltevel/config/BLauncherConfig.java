/*
 * Builds the launcher's list of fourteen study books and starts the launcher and set-list screens,
 * and can open a single book page. startLauncher resets a shared static counter, fills five
 * parallel static arrays slot by slot through configLauncher, then sends those arrays as intent
 * extras to BLauncher. Book titles, descriptions and resource names all come from QPConfig by the
 * same index.
 */
package com.soltevel.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.soltevel.launch.BLauncher;
import com.soltevel.launch.CSet;
import com.soltevel.utils.StudyPage;

public class BLauncherConfig {
	private static final String LOG_TAG = "BLauncherConfig";

	
	public static void config(Context pContext,int mResource)
	{
	    
	}

	/**
	 * Number of filled slots in the five arrays below; configInit must reset it before refilling,
	 * or new entries would land after the old ones.
	 */
	private static int configCount;
	/**
	 * Parallel arrays indexed together by slot: slot i of each describes one launcher entry, and
	 * 20 is the capacity checked in configLauncher.
	 */
	static String[] tSubject = new String[20];
	static String[] tDesc    = new String[20];
	static String[] tExtra1   = new String[20];
	static int[] logos = new int[20];
	static int[] mode  = new int[20];

	/**
	 * Forwards caller-supplied parallel arrays to CSet under the same extra keys that BLauncher
	 * receives; the background resource id is sent as its decimal text.
	 */
	public static void launchSetListIntent(Context pCurrentContext,int pBackGroundResource,
								  String   pSubject[],
			  					  String   pSubjectDesc[], int pLauncherLogo[],int pMode[], String pExtra[])
	{
		Intent intent = new Intent(pCurrentContext, CSet.class);
        intent.putExtra("BACKGROUND", String.valueOf(pBackGroundResource));
        intent.putExtra("TITLE", pSubject);
        intent.putExtra("DESC", pSubjectDesc);
        intent.putExtra("LOGO", pLauncherLogo);
        intent.putExtra("MODE", pMode);
        intent.putExtra("EXTRA1", pExtra);
        pCurrentContext.startActivity(intent);	
	}
	/**
	 * index must be valid for both QB_BOOK_RES and QB_BOOK_TITLE (0 to 13 with the shown data),
	 * otherwise the array access throws.
	 */
	public static void openBook(Context pCurrentContext,int index)
	{
		Intent intent = new Intent(pCurrentContext, StudyPage.class);
		intent.putExtra("ResourceID", QPConfig.QB_BOOK_RES[index]);
        intent.putExtra("Title",QPConfig.QB_BOOK_TITLE[index]);
		pCurrentContext.startActivity(intent);
		
	}
	static void configInit()
	{
		configCount = 0;
	}
	static void configLauncher(String iSubject, String iDesc,int iLogo,int iMode,String iExtra1)
	{
		// Silently drops entries once all 20 slots are used, so a 21st call has no effect.
		if(configCount >= 20) return;
		tSubject[configCount] = iSubject;
		tDesc[configCount] = iDesc;
		logos[configCount] = iLogo;
		mode[configCount] = iMode;
		tExtra1[configCount] = iExtra1;
		configCount++;
	}
	public static void startLauncher(Activity currentActivity, Bundle bundle) 
	{
		Log.v(LOG_TAG,"startLauncher : called");
		// Reset first so each call rebuilds the list from slot 0 instead of stacking onto a
		// previous launch.
		configInit();
		// One entry per book, index 0 to 13, each with its own drawable and study mode; the "0"
		// extra is passed along unchanged.
		configLauncher(QPConfig.QB_BOOK_TITLE[0],QPConfig.QB_BOOK_DESC[0],R.drawable.img1,EList.LIST_MODE_STUDY,"0");
		configLauncher(QPConfig.QB_BOOK_TITLE[1],QPConfig.QB_BOOK_DESC[1],R.drawable.img2,EList.LIST_MODE_STUDY,"0");
		configLauncher(QPConfig.QB_BOOK_TITLE[2],QPConfig.QB_BOOK_DESC[2],R.drawable.img3,EList.LIST_MODE_STUDY,"0");
		configLauncher(QPConfig.QB_BOOK_TITLE[3],QPConfig.QB_BOOK_DESC[3],R.drawable.img4,EList.LIST_MODE_STUDY,"0");
		configLauncher(QPConfig.QB_BOOK_TITLE[4],QPConfig.QB_BOOK_DESC[4],R.drawable.img5,EList.LIST_MODE_STUDY,"0");
		configLauncher(QPConfig.QB_BOOK_TITLE[5],QPConfig.QB_BOOK_DESC[5],R.drawable.img6,EList.LIST_MODE_STUDY,"0");
		configLauncher(QPConfig.QB_BOOK_TITLE[6],QPConfig.QB_BOOK_DESC[6],R.drawable.img7,EList.LIST_MODE_STUDY,"0");
		configLauncher(QPConfig.QB_BOOK_TITLE[7],QPConfig.QB_BOOK_DESC[7],R.drawable.img8,EList.LIST_MODE_STUDY,"0");
		configLauncher(QPConfig.QB_BOOK_TITLE[8],QPConfig.QB_BOOK_DESC[8],R.drawable.img9,EList.LIST_MODE_STUDY,"0");
		configLauncher(QPConfig.QB_BOOK_TITLE[9],QPConfig.QB_BOOK_DESC[9],R.drawable.img10,EList.LIST_MODE_STUDY,"0");
		configLauncher(QPConfig.QB_BOOK_TITLE[10],QPConfig.QB_BOOK_DESC[10],R.drawable.img11,EList.LIST_MODE_STUDY,"0");
		configLauncher(QPConfig.QB_BOOK_TITLE[11],QPConfig.QB_BOOK_DESC[11],R.drawable.img12,EList.LIST_MODE_STUDY,"0");
		configLauncher(QPConfig.QB_BOOK_TITLE[12],QPConfig.QB_BOOK_DESC[12],R.drawable.img13,EList.LIST_MODE_STUDY,"0");
		configLauncher(QPConfig.QB_BOOK_TITLE[13],QPConfig.QB_BOOK_DESC[13],R.drawable.img14,EList.LIST_MODE_STUDY,"0");

		Intent intent = new Intent(currentActivity, BLauncher.class);
        intent.putExtra("TITLE", tSubject);
        intent.putExtra("DESC", tDesc);
        intent.putExtra("LOGO", logos);
        intent.putExtra("MODE", mode);
        intent.putExtra("EXTRA1", tExtra1);
        intent.putExtra("BACKGROUND", String.valueOf(R.drawable.bg_green));
        // Caller extras are merged in only when they carry a non-null "code" string; any merged
        // key with the same name replaces the value set above.
        if(bundle != null && bundle.getString("code") != null)
            intent.putExtras(bundle);
        currentActivity.startActivity(intent);	
	}
}
