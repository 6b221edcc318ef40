/*
 * Static helpers for the app: text input and output for app-private files, absolute paths and raw
 * resources; package checks and app launching; network availability; a fixed set of notice
 * dialogs; the user's country name from telephony data; and PRO status. The methods keep no shared
 * state beyond constants. Each helper catches its own I/O or lookup errors and reports them
 * through a null, empty or false return. isPRO reads static flags on Billing right after calling
 * Coins.readCoins and ActivateKey.checkPremiumFile.
 */
package com.soltevel.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.soltevel.config.R;
import com.soltevel.pro.ActivateKey;
import com.soltevel.pro.Billing;
import com.soltevel.pro.Coins;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Locale;

public class Utils {

    public static final String LOG_TAG = "Utils";

    /* Utils functions for app Text file read write */
    public static String readPrivateFile (Context context, String FILENAME) {
        // A null argument yields null, but a missing file yields an empty string, the same as an
        // empty file or a read error.
        if (FILENAME == null || context == null) return null;
        if( ! context.getFileStreamPath(FILENAME).exists()) {
            return "";
        }
        try {
            FileInputStream fIn = context.getApplicationContext().openFileInput(FILENAME);
            InputStreamReader isr = new InputStreamReader ( fIn );
            BufferedReader inBuffer = new BufferedReader(isr);
            StringBuffer inString = new StringBuffer();
            String readString = null;
            while ( (readString = inBuffer.readLine()) != null ) {
                // A newline follows every line read, so the result always ends with one. A file
                // holding "a\nb" reads back as "a\nb\n".
                inString.append(readString + "\n");
            }
            inBuffer.close();
            isr.close();
            fIn.close();
            return inString.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    public static boolean savePrivateFile (Context context, String FILENAME, String DATA) {
        try {
            // MODE_PRIVATE replaces any existing content rather than appending.
            FileOutputStream fos = context.getApplicationContext().openFileOutput(FILENAME, Context.MODE_PRIVATE);
            OutputStreamWriter out = new OutputStreamWriter(fos);
            out.write(DATA);
            out.flush();
            out.close();
            fos.close();
        }
        catch (IOException e) {
            e.printStackTrace();
            Log.w(LOG_TAG, "savePrivateFile: Problem saving " + FILENAME);
            return false;
        }
        return true;
    }

    public static String readTxtFromResource (Context context, String filename) {
        // The resource is looked up by name in the raw folder. An unknown name gives id 0, and
        // opening that throws NotFoundException, which returns null below.
        int id = context.getResources().getIdentifier(
                filename, "raw", context.getPackageName());

        InputStream inputStream;
        try {
            inputStream = context.getResources().openRawResource(id);
        } catch (Resources.NotFoundException e) {
            Log.e(LOG_TAG, "readTxtFromResource : File not found" + filename);
            return null;
        }

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            // Bytes are copied one at a time and decoded by toString with the platform default
            // charset.
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Nulling the buffer makes a read failure return null instead of partial text.
            byteArrayOutputStream = null;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream == null ? null : byteArrayOutputStream.toString();
    }

    public static String readFromFile (String filePath) {

        File fileEvents = new File(filePath);
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(fileEvents));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            // An extra newline is added after the last line, so a file holding "a" reads back as
            // "a\n\n".
            text.append('\n');
            br.close();
        }

        catch (IOException e) {
            Log.e(LOG_TAG, "readFromFile(" + filePath + ") got IO Exception! - Failed");
            return null;
        }
        return text.toString();
    }

    public static boolean writeToFile (String fileName, String textMsg) {

        File file = new File(fileName);
        boolean result = false;

        try {
            // createNewFile does nothing if the file exists. The stream opened next truncates it,
            // and the written text always gets a trailing newline.
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.write(textMsg + "\n");
            myOutWriter.flush();
            myOutWriter.close();
            fOut.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Compares character by character, matching equals except that any null argument, including
     * two nulls, gives false.
     */
    public static boolean stringCompare(String str1, String str2) {
        if (str1 == null || str2 == null)
            return false;

        char[] ch1 = str1.toCharArray();
        char[] ch2 = str2.toCharArray();

        if (!(ch1.length == ch2.length))
            return false;

        for (int i = 0; i < ch1.length; i++)
            if (ch1[i] != ch2[i])
                return false;

        return true;
    }

    public static boolean isRawFileAvailable (Context context, String rawFilename) {

        boolean status = false;
        int id = context.getResources().getIdentifier(
                rawFilename, "raw", context.getPackageName());

        InputStream inputStream;
        try {
            // Opening the resource is the test: status turns true only after the open succeeds and
            // stays true even if close then throws.
            inputStream = context.getResources().openRawResource(id);
            status = true;
            inputStream.close();
        } catch (Resources.NotFoundException e) {
            status = false;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return status;
    }

    public static boolean openApp (Context context, String packageName) {

        PackageManager manager = context.getPackageManager();
        // The launch intent is null when the package is not installed or has no launcher activity,
        // and that case returns false.
        Intent i = manager.getLaunchIntentForPackage(packageName);
        if (i == null) {
            return false;
        }
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets the launch work from a non-activity context. setFlags replaces any flags
        // already on the intent.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        return true;
    }

    public static boolean isAppInstalled (PackageManager packageManager, String packageName) {
        boolean isInstalled;
        try {
            // Presence is judged by whether the lookup throws NameNotFoundException. The returned
            // info is discarded.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;
    }


    /**
     * Walks manager, active network, then its capabilities, returning false at the first missing
     * step. Transports other than cellular or Wi-Fi, such as Ethernet, also give false.
     */
    public static boolean isNetwork (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Log.i(LOG_TAG, "isNetwork: Connectivity Manager NULL");
            return false;
        }

        Network net = connectivityManager.getActiveNetwork();
        if (net == null) {
            Log.i(LOG_TAG, "isNetwork: Net NULL");
            return false;
        }

        NetworkCapabilities networkCapabilities =
                connectivityManager.getNetworkCapabilities(net);

        if (networkCapabilities == null) {
            Log.i(LOG_TAG, "isNetwork: Network capabilities NULL");
            return false;
        }
        // Only cellular or Wi-Fi transports count as available
        if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            Log.w(LOG_TAG, "isNetwork: Network not available");
            return false;
        }
        else {
            Log.i(LOG_TAG, "isNetwork: Network AVAILABLE");
            return true;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetwork23 (Context context) {
        // Uses the older NetworkInfo API: true only when there is an active network reported as
        // connected.
        NetworkInfo localNetworkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return(localNetworkInfo != null && localNetworkInfo.isConnected());
    }

    /**
     * These values choose the title and text shown by showMsgInternet.
     */
    public static final int MSG_INTERNET = 1;
    public static final int MSG_RESUME_QUIZ = 2;
    public static final int MSG_PRO = 3;

    public static void showMsgInternet (Context context, int messageType) {
        AlertDialog.Builder adb;
        String title = context.getResources().getString(R.string.InternetRequired);
        String messageBody = context.getResources().getString(R.string.MSG_ProWorksWithoutNet);
        // Only MSG_RESUME_QUIZ and MSG_PRO change the defaults. MSG_INTERNET and any other value
        // show the internet-required text.
        if (messageType == MSG_RESUME_QUIZ)
            messageBody = context.getResources().getString(R.string.MSG_ProResume);
        else if (messageType == MSG_PRO) {
            title = context.getResources().getString(R.string.UpgradePro);
            messageBody = context.getResources().getString(R.string.MSG_ProStart);
        }

        adb = new AlertDialog.Builder(context);
        adb.setTitle(title);
        adb.setMessage(messageBody)
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }
                });
        adb.show();
    }

    public static String getUserCountry (Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM country is tried first. The network country is tried only when that fails
            // and the phone is not CDMA.
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) {
                String country = simCountry.toLowerCase(Locale.US);
                // A two-letter code such as "us" becomes a Locale with no language, and
                // getDisplayCountry names it in the default locale, for example "United States".
                Locale loc = new Locale("", country);
                country = loc.getDisplayCountry();
                return country;
            }
            else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) {
                    String country = networkCountry.toLowerCase(Locale.US);
                    Locale loc = new Locale("", country);
                    country = loc.getDisplayCountry();
                    return country;
                }
            }
        }
        catch (Exception e) { }
        return null;
    }

    public static boolean isPRO (Context context) {
        boolean result = false;
        Coins.readCoins(context);
        ActivateKey.checkPremiumFile(context);
        // Any one of the four Billing flags is enough for PRO status.
        result = Billing.PRO_COINS || Billing.PRO_MONTHLY || Billing.PRO_LIFE || Billing.PRO_CODE_ACTIVATED;
        return result;
    }

}
