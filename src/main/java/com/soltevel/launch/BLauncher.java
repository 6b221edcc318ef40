/*
 * Builds a menu of up to 20 tappable items from parallel arrays in the launching intent (LOGO,
 * TITLE, DESC, EXTRA1, MODE). It also sets up fixed PRO, share, our-apps and feedback buttons and
 * a banner ad that PRO users do not see. A tapped item's mode goes first to startNativeModes; if
 * that does not handle it, the item opens EList with a subject or study extra, or passes its index
 * to BLauncherConfig. onCreate forwards notification extras that carry a "code" to the
 * Notifications activity. onResume re-checks PRO status, resumes the ad and calls
 * checkOngoingQuiz, which reads a saved RESUMEEXAM file and offers to resume or discard it.
 */
package com.soltevel.launch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltevel.config.BLauncherConfig;
import com.soltevel.config.EList;
import com.soltevel.config.R;
import com.soltevel.notify.Notifications;
import com.soltevel.pro.Billing;
import com.soltevel.utils.CustomDialog;
import com.soltevel.utils.LanguageSupport;
import com.soltevel.utils.ListApps;
import com.soltevel.utils.StudyPage;
import com.soltevel.utils.Utils;

import java.io.File;

public class BLauncher extends Activity {

    /**
     * Mode codes for items handled inside this activity. startNativeModes acts only on MODE_PRO,
     * MODE_FAQ and MODE_DAILY; other values fall through to the EList modes.
     */
    public static final int MODE_REPORTS = 97;
    public static final int MODE_FAQ = 98;			//	--> This will start the FAQ page
    public static final int MODE_PRO = 99;			//  --> This will start the Billing activity
    public static final int MODE_FAVS = 100;
    public static final int MODE_DAILY = 101;		//  --> This will show the Daily Quiz language options
    public static final int MODE_MOREAPPS = 102;
    public static final int MODE_VIDEOS = 103;
    public static final int MODE_RATEUS = 104;

    public static final String LOG_TAG = "BLauncher";

    /**
     * adView is null until onCreate binds it; onPause and onDestroy null-check it before use.
     */
    AdView adView = null;
    AdRequest adRequest;
    LinearLayout lAdv;
    /**
     * Remembers the last resume prompt so that repeated onResume calls do not stack a second copy
     * while one is showing.
     */
    Dialog resumeDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int[] tLogo;
        String[] tTitle, tDesc, tExtra1;
        // Twenty slots per view kind, one for each of the lSet1 to lSet20 rows in the layout;
        // index n in every array belongs to the same row.
        TextView[] title = new TextView[20];
        ImageView[] logo = new ImageView[20];
        TextView[] desc = new TextView[20];
        LinearLayout[] lItem = new LinearLayout[20];
        int[] mode;

        Log.v(LOG_TAG, "onCreate called");

        setContentView(R.layout.button_list);


        // First off, lets initialize the PRO button
        LinearLayout lPRO = (LinearLayout) findViewById(R.id.lPro);
        lPRO.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLauncher.this, Billing.class);
                startActivity(intent);
            }
        });




        LinearLayout lShare = (LinearLayout) findViewById(R.id.lShare);
        lShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialog.showDialog(BLauncher.this, CustomDialog.DIALOG_SHARE_APP);
            }
        });


        lAdv = (LinearLayout) findViewById(R.id.ll_advertising);
        adView = (AdView) this.findViewById(R.id.adView);
        // PRO users get no ad request and no PRO button; everyone else loads one banner request
        // here.
        if(Utils.isPRO(getApplicationContext())) {
            // No need to display Ads
            adView.setVisibility(View.GONE);
            lPRO.setVisibility(View.GONE);
        } else {
            adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            lPRO.setVisibility(View.VISIBLE);
        }



        lItem[0] = findViewById(R.id.lSet1);
        lItem[1] = findViewById(R.id.lSet2);
        lItem[2] = findViewById(R.id.lSet3);
        lItem[3] = findViewById(R.id.lSet4);
        lItem[4] = findViewById(R.id.lSet5);
        lItem[5] = findViewById(R.id.lSet6);
        lItem[6] = findViewById(R.id.lSet7);
        lItem[7] = findViewById(R.id.lSet8);
        lItem[8] = findViewById(R.id.lSet9);
        lItem[9] = findViewById(R.id.lSet10);
        lItem[10] = findViewById(R.id.lSet11);
        lItem[11] = findViewById(R.id.lSet12);
        lItem[12] = findViewById(R.id.lSet13);
        lItem[13] = findViewById(R.id.lSet14);
        lItem[14] = findViewById(R.id.lSet15);
        lItem[15] = findViewById(R.id.lSet16);
        lItem[16] = findViewById(R.id.lSet17);
        lItem[17] = findViewById(R.id.lSet18);
        lItem[18] = findViewById(R.id.lSet19);
        lItem[19] = findViewById(R.id.lSet20);

        logo[0] = (ImageView) findViewById(R.id.imgSetLogo1);
        logo[1] = (ImageView) findViewById(R.id.imgSetLogo2);
        logo[2] = (ImageView) findViewById(R.id.imgSetLogo3);
        logo[3] = (ImageView) findViewById(R.id.imgSetLogo4);
        logo[4] = (ImageView) findViewById(R.id.imgSetLogo5);
        logo[5] = (ImageView) findViewById(R.id.imgSetLogo6);
        logo[6] = (ImageView) findViewById(R.id.imgSetLogo7);
        logo[7] = (ImageView) findViewById(R.id.imgSetLogo8);
        logo[8] = (ImageView) findViewById(R.id.imgSetLogo9);
        logo[9] = (ImageView) findViewById(R.id.imgSetLogo10);
        logo[10] = (ImageView) findViewById(R.id.imgSetLogo11);
        logo[11] = (ImageView) findViewById(R.id.imgSetLogo12);
        logo[12] = (ImageView) findViewById(R.id.imgSetLogo13);
        logo[13] = (ImageView) findViewById(R.id.imgSetLogo14);
        logo[14] = (ImageView) findViewById(R.id.imgSetLogo15);
        logo[15] = (ImageView) findViewById(R.id.imgSetLogo16);
        logo[16] = (ImageView) findViewById(R.id.imgSetLogo17);
        logo[17] = (ImageView) findViewById(R.id.imgSetLogo18);
        logo[18] = (ImageView) findViewById(R.id.imgSetLogo19);
        logo[19] = (ImageView) findViewById(R.id.imgSetLogo20);

        title[0] = findViewById(R.id.tSetItem1);
        title[1] = findViewById(R.id.tSetItem2);
        title[2] = findViewById(R.id.tSetItem3);
        title[3] = findViewById(R.id.tSetItem4);
        title[4] = findViewById(R.id.tSetItem5);
        title[5] = findViewById(R.id.tSetItem6);
        title[6] = findViewById(R.id.tSetItem7);
        title[7] = findViewById(R.id.tSetItem8);
        title[8] = findViewById(R.id.tSetItem9);
        title[9] = findViewById(R.id.tSetItem10);
        title[10] = findViewById(R.id.tSetItem11);
        title[11] = findViewById(R.id.tSetItem12);
        title[12] = findViewById(R.id.tSetItem13);
        title[13] = findViewById(R.id.tSetItem14);
        title[14] = findViewById(R.id.tSetItem15);
        title[15] = findViewById(R.id.tSetItem16);
        title[16] = findViewById(R.id.tSetItem17);
        title[17] = findViewById(R.id.tSetItem18);
        title[18] = findViewById(R.id.tSetItem19);
        title[19] = findViewById(R.id.tSetItem20);

        desc[0] = findViewById(R.id.tSetDesc1);
        desc[1] = findViewById(R.id.tSetDesc2);
        desc[2] = findViewById(R.id.tSetDesc3);
        desc[3] = findViewById(R.id.tSetDesc4);
        desc[4] = findViewById(R.id.tSetDesc5);
        desc[5] = findViewById(R.id.tSetDesc6);
        desc[6] = findViewById(R.id.tSetDesc7);
        desc[7] = findViewById(R.id.tSetDesc8);
        desc[8] = findViewById(R.id.tSetDesc9);
        desc[9] = findViewById(R.id.tSetDesc10);
        desc[10] = findViewById(R.id.tSetDesc11);
        desc[11] = findViewById(R.id.tSetDesc12);
        desc[12] = findViewById(R.id.tSetDesc13);
        desc[13] = findViewById(R.id.tSetDesc14);
        desc[14] = findViewById(R.id.tSetDesc15);
        desc[15] = findViewById(R.id.tSetDesc16);
        desc[16] = findViewById(R.id.tSetDesc17);
        desc[17] = findViewById(R.id.tSetDesc18);
        desc[18] = findViewById(R.id.tSetDesc19);
        desc[19] = findViewById(R.id.tSetDesc20);

        Intent i = getIntent();
        // BACKGROUND is a drawable resource ID sent as a decimal string. Integer.parseInt throws
        // NumberFormatException on any non-numeric value, so senders must pass the ID as digits.
        String extra = i.getStringExtra("BACKGROUND");
        if(extra != null)
        {
            int value = Integer.parseInt(extra);
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.rMainLayout);
            rl.setBackground(ResourcesCompat.getDrawable(getResources(),value, null));
        }

        // The five arrays are parallel: entry n of each describes item n. TITLE decides how many
        // items show, and LOGO, DESC and MODE must then hold at least that many entries. EXTRA1 is
        // read on every tap that startNativeModes does not handle.
        tLogo = i.getIntArrayExtra("LOGO");
        tTitle = i.getStringArrayExtra("TITLE");
        tDesc = i.getStringArrayExtra("DESC");
        tExtra1 = i.getStringArrayExtra("EXTRA1");
        mode = i.getIntArrayExtra("MODE");

        // Count the leading items that have a usable title
        int validItems;
        // Stops at the first null or one-character title, at the end of TITLE, or after 20 slots;
        // a null TITLE gives zero items. Example: titles {"Maths","Physics","X","Art"} give
        // validItems = 2, so Art is never shown even though it follows.
        for(validItems = 0; validItems < logo.length && tTitle != null && validItems < tTitle.length; validItems++)
        {
            if((tTitle[validItems] == null) || tTitle[validItems].length() < 2)
                break;
        }
        // Hide all views that user didnt set ..
        for(int k1=validItems; k1 < lItem.length; k1++)
        {
            // Only the first unused slot can stay INVISIBLE, and only when its index is odd, so it
            // still takes up layout space; every other unused slot is GONE. Example: validItems =
            // 3 makes slot 3 INVISIBLE and slots 4 to 19 GONE, while validItems = 2 makes slots 2
            // to 19 all GONE.
            if((k1 == validItems) && ((k1 % 2) == 1))
            {
                lItem[k1].setVisibility(View.INVISIBLE);
            }
            else
            {
                lItem[k1].setVisibility(View.GONE);
            }
        }
        for(int i1=0; i1 < validItems; i1++)
        {
            title[i1].setText(tTitle[i1]);
            desc[i1].setText(tDesc[i1]);
            logo[i1].setBackgroundResource(tLogo[i1]);

            // Now add listeners for each button view
            final int finalMode = mode[i1];
            // Mode and index are copied into final locals so each listener keeps its own row's
            // values.
            final int currentIndex = i1;
            lItem[i1].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Native modes are checked first, so a MODE value equal to one of the MODE_
                    // constants never reaches the EList branches below.
                    boolean handled = startNativeModes(finalMode);
                    if(handled)
                        return;

                    String extra1 = tExtra1[currentIndex];
                    // QUIZ and BOOKS both open EList, but under different extra keys, Subject and
                    // Study. A mode that matches no branch makes the tap do nothing.
                    if(finalMode == EList.LIST_MODE_QUIZ)
                    {

                        Intent i = new Intent(BLauncher.this, EList.class);
                        i.putExtra("Subject", extra1);
                        startActivity(i);
                    }
                    else if(finalMode == EList.LIST_MODE_BOOKS)
                    {
                        Intent i = new Intent(BLauncher.this, EList.class);
                        i.putExtra("Study", extra1);
                        startActivity(i);
                    }
                    else if(finalMode == EList.LIST_MODE_BUNDLE)
                    {
                        // Launch app mode ..
                        BLauncherConfig.config(BLauncher.this, currentIndex);
                    }
                    else if(finalMode == EList.LIST_MODE_STUDY)
                    {
                        // Launch study mode..
                        BLauncherConfig.openBook(BLauncher.this, currentIndex);
                    }
                }
            });

        }

        // Now check if intent came from a notification
        Bundle NBundle = getIntent().getExtras();
        // Extras with a non-null code count as a notification tap. The whole bundle is forwarded
        // to the Notifications activity, which opens on top of this menu after the menu has been
        // built.
        if(NBundle != null)
        {
            String code = NBundle.getString("code");
            if(code != null)
            {
                Log.v(LOG_TAG, "ListLauncher about to call Notification.java");

                // Now display the notification..
                Intent intent = new Intent(this, Notifications.class);
                intent.putExtras(NBundle);
                startActivity(intent);
            }
        }

        // configureBottomButtons already sets up the marquee; scrollMarquee then applies the same
        // settings to the same view again.
        configureBottomButtons();

        scrollMarquee(this, R.id.tMarqueeText);

    }

    /**
     * Wires the bottom-bar buttons to the app list and to the star-feedback dialog, then starts
     * the promo marquee.
     */
    void configureBottomButtons()
    {
        LinearLayout lOurApps = (LinearLayout) findViewById(R.id.lOurApps);
        LinearLayout lEncourage = (LinearLayout) findViewById(R.id.lEncourage);

        lOurApps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLauncher.this, ListApps.class);
                startActivity(intent);
            }
        });

        lEncourage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CustomDialog.showDialog(BLauncher.this, CustomDialog.DIALOG_FEEDBACK_STARS);
            }
        });

        TextView marquee = (TextView) findViewById(R.id.tMarqueeText);
        marquee.setText(getResources().getString(R.string.marquee_promo));
        marquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marquee.setSingleLine(true);
        marquee.setMarqueeRepeatLimit(5);
        // A marquee scrolls only while its TextView is selected, single-line and ellipsized with
        // MARQUEE; the repeat limit stops it after five passes.
        marquee.setSelected(true);

    }

    /**
     * Returns true when the mode was fully handled here, which tells the item listener to stop;
     * false means the caller tries the EList modes. MODE_PRO is handled either way: PRO users get
     * a toast and everyone else is sent to Billing.
     */
    boolean startNativeModes(int finalMode)
    {
        if(finalMode == MODE_PRO)
        {
            if(Utils.isPRO(getApplicationContext()) == true)
            {
                // No need to do anything silly ..
                Toast.makeText(BLauncher.this, "You are currently using PRO version ..", Toast.LENGTH_SHORT).show();
                return true;
            }
            else
            {
                Intent intent = new Intent(BLauncher.this, Billing.class);
                startActivity(intent);
                return true;
            }
        }
        else if(finalMode == MODE_DAILY)
        {
            LanguageSupport.showLanguageOption_DailyQuiz(BLauncher.this, false);
            return true;
        }
        else if(finalMode == MODE_FAQ)
        {
            // StudyPage is given its content by resource name as a string, together with the page
            // title.
            Intent intent = new Intent(BLauncher.this, StudyPage.class);
            intent.putExtra("ResourceID", "ebook_faq");
            intent.putExtra("Title", "App: Frequently asked questions");
            startActivity(intent);
            return true;
        }

        return false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The banner is destroyed after the base class has torn down the activity, which releases
        // its ad resources.
        if(adView != null)
            adView.destroy();

    }

    @Override
    public void onPause() {
        // The ad pauses before the base class pause runs, mirroring onResume, where the ad resumes
        // before super.onResume.
        if(adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {

        // PRO status is checked on every resume, so a purchase made in Billing hides the ad and
        // the PRO button when the user comes back, without recreating the activity.
        if(Utils.isPRO(getApplicationContext()) == true) {
            // No need to show ads at all..
            adView.setVisibility(View.GONE);
            LinearLayout lPRO = (LinearLayout) findViewById(R.id.lPro);
            lPRO.setVisibility(View.GONE);
        } else if(adView != null) {
            adView.resume();
        }

        // Show Ongoing quizes, if any
        checkOngoingQuiz(this);

        // Because checkOngoingQuiz runs on every resume, the prompt can come back after any other
        // screen until the saved file is removed.
        super.onResume();

    }

    private void checkOngoingQuiz(Context context) {
        final String currentQuiz = Utils.readPrivateFile(context, "RESUMEEXAM");
        if(currentQuiz == null)
        {
            return;
        }
        final String[] examInfo = currentQuiz.split("\n");
        final String extra1,file,exam,newDB;

        if(examInfo.length < 8)
        {
            Log.v(LOG_TAG, "checkOngoingExam: Nothing found");
            return;
        }

        extra1 = examInfo[0].trim();
        file = examInfo[1].trim();
        exam = examInfo[2].trim();
        newDB = examInfo[6].trim();
        String macValue = examInfo[7].trim();

        // A PRO user with no network gets dialog type 4 from CustomDialog instead of the resume
        // prompt, and it appears on every resume while offline.
        if(Utils.isPRO(getApplicationContext()) && (Utils.isNetwork(context.getApplicationContext()) == false))
        {
            CustomDialog.showDialog(BLauncher.this, 4);

        }
        else if(resumeDialog == null || !resumeDialog.isShowing())
        {

            // The prompt is built only when no earlier one is still showing, so repeated resumes
            // do not stack dialogs.
            final Dialog dialog = new Dialog(BLauncher.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so back presses and taps outside are ignored and the user must press
            // one of the two buttons.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_msgdialog);

            // A transparent window background removes the default dialog frame, so only the custom
            // layout is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView title = (TextView) dialog.findViewById(R.id.msgTitle);
            TextView text = (TextView) dialog.findViewById(R.id.msgText);
            title.setText("Resume previous session ?");
            text.setText("Continue where you left last time ..");

            Button btnOk = (Button) dialog.findViewById(R.id.btn1);
            Button btnCancel = (Button) dialog.findViewById(R.id.btn2);
            btnOk.setText("Yes");
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            btnCancel.setText("No, go back");
            // Declining closes the dialog and deletes RESUMEEXAM from the app's files directory,
            // so the next resume finds no file and shows nothing.
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();

                    // Discard the saved session
                    File resumeInfo = new File(BLauncher.this.getFilesDir(), "RESUMEEXAM");
                    Log.v(LOG_TAG, "readExamInfo: Old file deleted");
                    resumeInfo.delete();
                }
            });
            dialog.show();
            // Stored so the isShowing check above can see this dialog on the next resume.
            resumeDialog = dialog;
        }


    }
    /**
     * Static so other activities can start the same promo marquee on their own TextView; viewID
     * must name a TextView in that activity's current layout.
     */
    public static void scrollMarquee(Activity activity, int viewID)
    {
        TextView marquee = (TextView) activity.findViewById(viewID);
        marquee.setText(activity.getResources().getString(R.string.marquee_promo));
        marquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marquee.setSingleLine(true);
        marquee.setMarqueeRepeatLimit(5);
        marquee.setSelected(true);

    }
}
