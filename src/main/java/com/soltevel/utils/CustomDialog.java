/*
 * Builds and shows one reusable message dialog whose title, text, icon and one or two buttons are
 * picked by an integer mode. It wires each button to a mode-specific action: opening the study
 * page, a store listing, a share chooser or a text share. The static sInput1..sInput3 fields carry
 * arguments from the showDialog_* helpers into the click handlers. A helper must therefore set
 * them before calling showDialog, and any later helper call overwrites them. The test-or-review
 * dialog chains into the practice/timed dialog, reusing the same stored inputs.
 */
package com.soltevel.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevel.config.R;

public class CustomDialog {

    /**
     * Mode codes accepted by showDialog; any value outside these ten makes showDialog return
     * without showing anything.
     */
    public static final int DIALOG_INTERNET_NEEDED = 1;
    public static final int DIALOG_PRO_NEEDED = 2;
    public static final int DIALOG_PRACTICE_REAL = 3;
    public static final int DIALOG_RESUME_NEEDS_INTERNET = 4;
    public static final int DIALOG_LAST_QA_REACHED = 5;
    public static final int DIALOG_SHARE_APP = 6;
    public static final int DIALOG_FEEDBACK_STARS = 7;
    public static final int DIALOG_SHARE_QA_WHATSAPP = 8;
    public static final int DIALOG_PREPARE_BOOK = 9;
    public static final int DIALOG_TEST_OR_REVIEW = 10;

    /**
     * Shares remaining; nothing here increments it, it is only checked and decremented by the
     * share dialog, so after six shares that dialog shows the limit text. It is public and static,
     * so other code can change it.
     */
    public static int whatsappSharingLimit = 6;

    /**
     * Arguments passed from the helper methods to the click listeners; they are read when a button
     * is pressed, not when the dialog is built, so showing another dialog in between replaces
     * them. For study notes sInput1 is the resource id and sInput3 the title; for sharing sInput1
     * is the text to send.
     */
    public static String sInput1="", sInput2="", sInput3="";
    public static void showDialog(final Activity activity, final int mode) {
        final Dialog dialog = new Dialog(activity);
        // The title feature has to be requested before setContentView; requesting a window feature
        // after content is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_msgdialog);
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView msgTitle = (TextView) dialog.findViewById(R.id.msgTitle);
        TextView msgText = (TextView) dialog.findViewById(R.id.msgText);
        Button btn1 = (Button) dialog.findViewById(R.id.btn1);
        Button btn2 = (Button) dialog.findViewById(R.id.btn2);
        ImageView ico = (ImageView) dialog.findViewById(R.id.msgLogo);

        // Only the five modes that offer a choice show the second button; the others show only
        // btn1, although btn2 still gets text and a listener below.
        if (mode == DIALOG_PRACTICE_REAL || mode == DIALOG_SHARE_APP || mode == DIALOG_FEEDBACK_STARS ||
            mode == DIALOG_SHARE_QA_WHATSAPP || mode == DIALOG_TEST_OR_REVIEW)
            btn2.setVisibility(View.VISIBLE);
        else btn2.setVisibility(View.GONE);

        // Defaults for values a case leaves unset; for example, the one-button modes keep Cancel
        // as the label of their hidden second button.
        String title = "", text = "", myBtn1 = "OK", myBtn2 = "Cancel";

        switch (mode) {
            case DIALOG_INTERNET_NEEDED :
                title = "Internet required";
                text = "Enable Internet service and try again";
                myBtn1 = "OK";
                break;
            case DIALOG_PRO_NEEDED :
                title = "Upgrade PRO version";
                text = activity.getResources().getString(R.string.MSG_ProStart);
                myBtn1 = "OK";
                break;
            case DIALOG_PRACTICE_REAL :
                title = "Choose the quiz mode";
                text = "Practice mode shows answers & explanations instantly. \nTimed mode starts a timer, real quiz";
                myBtn1 = "Practice";
                myBtn2 = "Timed";
                break;
            case DIALOG_RESUME_NEEDS_INTERNET :
                title = activity.getResources().getString(R.string.InternetRequired);
                text = "Upgrade PRO version or enable internet connection";
                myBtn1 = "OK";
                break;
            case DIALOG_LAST_QA_REACHED :
                title = activity.getResources().getString(R.string.LastQuestion);
                text = activity.getResources().getString(R.string.LastQuestionVisited);
                myBtn1 = "OK";
                break;
            case DIALOG_SHARE_APP :
                // Only the share, rating and question-share modes replace the icon; the other
                // modes keep the one from the layout.
                ico.setImageResource(R.drawable.logo_sharefriends);
                title = "Share app with friends !";
                text = "Spread the goodness. Share link of this app with your dear ones .. ";
                myBtn1 = "Yes";
                myBtn2 = "Not now";
                break;
            case DIALOG_FEEDBACK_STARS :
                ico.setImageResource(R.drawable.logo_fivestars);
                title = "Encourage our developers";
                text = "To continue providing good service, please rate our app with FIVE STARS in Playstore\n* * * * *";
                myBtn1 = "Rate 5 stars";
                myBtn2 = "Will do later";
                break;
            case DIALOG_SHARE_QA_WHATSAPP :
                ico.setImageResource(R.drawable.logo_sharefriends);
                title = "Share the QA over Whatsapp";
                // Roles are swapped here: btn1 declines and btn2 shares, which matches the btn2
                // listener below.
                myBtn1 = "Not now";
                // The label reflects the counter at build time; the btn2 listener checks it again,
                // so pressing at zero only closes the dialog.
                if(whatsappSharingLimit<=0) {
                    text = "Limit exceeded. Try again tomorrow !";
                    myBtn2 = "Try later :(";
                } else {
                    text = "Post the QA/ans to your friends and groups, puzzle them !";
                    myBtn2 = "Yes, Proceed";
                }
                break;
            case DIALOG_PREPARE_BOOK :
                title = "Preparing study notes ..";
                text = "Study notes are ready for viewing !";
                myBtn1 = "Yes, Proceed";
                break;
            case DIALOG_TEST_OR_REVIEW :
                title = "Review or Retest ?";
                text = "Do you like to review your answers or take a new-test again ?";
                myBtn1 = "Review answers";
                myBtn2 = "Start new test";
                break;
            // An unknown mode discards the created dialog without showing it.
            default : return;
        }

        msgTitle.setText(title);
        msgText.setText(text);
        btn1.setText(myBtn1);
        btn2.setText(myBtn2);

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(mode == DIALOG_PREPARE_BOOK) {
                    // Study page receives the resource id from sInput1 and the title from sInput3;
                    // sInput2 is not passed on.
                    Intent intent=new Intent(activity, StudyPage.class);
                    intent.putExtra("ResourceID", sInput1);
                    intent.putExtra("Title", sInput3);
                    activity.startActivity(intent);
                }
                else if(mode == DIALOG_PRACTICE_REAL) {
                    // nothing to do
                } else if(mode == DIALOG_FEEDBACK_STARS) {
                    // The applink string resource supplies the package id used by both store URIs.
                    String appLink = activity.getResources().getString(R.string.applink);
                    // The market: scheme is tried first; if no activity handles it, startActivity
                    // throws ActivityNotFoundException and the same listing opens as an https page
                    // instead.
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appLink));
                        activity.startActivity(callIntent);
                    } catch (ActivityNotFoundException e) {
                        Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appLink));
                        activity.startActivity(browseIntent);
                    }
                } else if(mode == DIALOG_SHARE_APP) {
                    // Plain-text send intent wrapped in a chooser, so the user picks the target
                    // app each time.
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name) + "  from Maple Quizworks");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "I have come across this nice " + activity.getResources().getString(R.string.app_name) + " app and it is good. \nTry it out https://play.google.com/store/apps/details?id=" + activity.getResources().getString(R.string.applink));
                    activity.startActivity(Intent.createChooser(sendIntent, "Share via"));
                }
                // Each btn1 press closes the dialog after its action, including Practice, which
                // has no action here.
                dialog.cancel();
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Start new test opens the practice/timed dialog; the helper stores the same three
                // inputs again, so they pass through unchanged.
                if(mode == DIALOG_TEST_OR_REVIEW) {
                    showDialog_Practice_Real(activity, sInput1, sInput2, sInput3);
                }
                else if(mode == DIALOG_SHARE_QA_WHATSAPP) {
                    if(whatsappSharingLimit>0) {
                        // The counter is decremented before the launch, so an attempt that throws
                        // still uses one share; for example, starting at 6, the seventh share
                        // dialog shows the limit message.
                        whatsappSharingLimit--;
                        // Any exception from building or starting the intents is caught and
                        // reported with a short toast instead of propagating out of the click
                        // handler.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_TEXT, sInput1);
                            intent.setType("text/plain");
                            intent.setPackage("com.whatsapp");
                            activity.startActivity(Intent.createChooser(intent, ""));
                            activity.startActivity(intent);
                        } catch(Exception e) {
                            Toast.makeText(activity, "Not able to send via Whatsapp now", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                // Every btn2 press closes the dialog, including when the share limit blocked any
                // action.
                dialog.cancel();
            }
        });

        dialog.show();
    }

    /**
     * Sets only sInput1; sInput2 and sInput3 keep whatever values an earlier helper left.
     */
    public static void showDialog_Whatapp_Share(Activity activity, String shareQA) {
        sInput1 = shareQA;
        showDialog(activity, DIALOG_SHARE_QA_WHATSAPP);
    }

    /**
     * Stores the three inputs for later handlers, then shows the Practice/Timed choice.
     */
    public static void showDialog_Practice_Real(Activity activity, String rtype, String rowId, String title) {
        sInput1=rtype;
        sInput2=rowId;
        sInput3=title;
        showDialog(activity, DIALOG_PRACTICE_REAL);
    }

    /**
     * Stores the notes file name, image file and title; only the file name and title reach the
     * study page.
     */
    public static void showDialog_StudyNotes(Activity activity, String filename, String imageFile, String title) {
        sInput1= filename;
        sInput2=imageFile;
        sInput3=title;
        showDialog(activity, DIALOG_PREPARE_BOOK);
    }

    /**
     * Inputs are stored so that the Start new test button can forward them to the practice/timed
     * dialog.
     */
    public static void showDialog_Test_OR_Review (Activity activity, String rtype, String rowId, String title) {
        sInput1=rtype;
        sInput2=rowId;
        sInput3=title;
        showDialog(activity, DIALOG_TEST_OR_REVIEW);
    }
}
