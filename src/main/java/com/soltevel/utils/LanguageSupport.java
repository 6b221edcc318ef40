/*
 * Offers language choices for content stored as raw files named with a suffix such as _hi.
 * setSpinner fills a spinner with the languages whose file exists and which addSpinner allows for
 * the device's locale. getLangCode and getAppendCode turn the selection back into a code or a file
 * suffix. getAppendCode depends on defaultLangCode, which setSpinner loads from resources, so
 * setSpinner must have succeeded first. A separate daily-quiz picker stores its choice in
 * dailyLanguage, which getLangFileName turns into a suffix.
 */
package com.soltevel.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.soltevel.config.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Class which enables language supports like
 *  - selecting the language,
 *  - local rawfile if available
 *  - device country and language
 */
public class LanguageSupport {
    public static String LOG_TAG = "LanguageSupport";
    public static final String LOG_TAG_LS = "LanguageSupport";

    /**
     * Empty until setSpinner finds a language; while it is empty, the contains check in
     * getAppendCode is true for every code, so no suffix is ever added.
     */
    public static String defaultLangCode = "";
    public static String LANG_ENGLISH = "English";
    public static String LANG_HINDI = "हिंदी";
    public static String LANG_BENGALI = "বাংলা";
    public static String LANG_TELUGU = "తెలుగు";
    public static String LANG_ARABIC = "Arabic";
    public static String LANG_PUNJABI = "\u0caa\u0cc1\u0c82\u0c9c\u0cbe\u0cac\u0cbf";
    public static String LANG_TAMIL = "தமிழ்";
    public static String LANG_MALAYALAM = "\u0cae\u0cb2\u0caf\u0cbe\u0cb3\u0c82";
    public static String LANG_RUSSIAN = "русский";
    public static String LANG_KANNADA = "ಕನ್ನಡ";
    public static String LANG_MARATHI = "मराठी";

    /**
     * Written by the daily-quiz picker and read by getLangFileName.
     */
    public static String dailyLanguage = LANG_ENGLISH;

    // This function will set up the options for language based on rawfile availability
    public static boolean setSpinner(Context context, Spinner spinner, String filename) {
        boolean found = false;
        List<String> langs;
        langs = new ArrayList<>();
        // The first entry is the resource default language; it matches no name below, so
        // getLangCode maps it to defaultLangCode.
        langs.add(context.getResources().getString(R.string.defaultLanguage));
        // The order of these checks is the order the languages appear in the spinner.
        if (addSpinner(context, filename, "ar")) {
            langs.add(LANG_ARABIC);
            found = true;
        }
        if (addSpinner(context, filename, "ru")) {
            langs.add(LANG_RUSSIAN);
            found = true;
        }
        if (addSpinner(context, filename, "hi")) {
            langs.add(LANG_HINDI);
            found = true;
        }
        if (addSpinner(context, filename, "ta")) {
            langs.add(LANG_TAMIL);
            found = true;
        }
        if (addSpinner(context, filename, "te")) {
            langs.add(LANG_TELUGU);
            found = true;
        }
        if (addSpinner(context, filename, "bn")) {
            langs.add(LANG_BENGALI);
            found = true;
        }
        if (addSpinner(context, filename, "mr")) {
            langs.add(LANG_MARATHI);
            found = true;
        }
        if (addSpinner(context, filename, "kn")) {
            langs.add(LANG_KANNADA);
            found = true;
        }
        if (addSpinner(context, filename, "pa")) {
            langs.add(LANG_PUNJABI);
            found = true;
        }
        if (addSpinner(context, filename, "ml")) {
            langs.add(LANG_MALAYALAM);
            found = true;
        }
        // Only the default entry would remain, so the spinner is hidden and defaultLangCode is
        // left unchanged.
        if (!found) {
            spinner.setVisibility(View.GONE);
            return false;
        }

        spinner.setVisibility(View.VISIBLE);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, langs);
        dataAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        Log.v(LOG_TAG, "setSpinner: Some LANG supported, added for " + filename);
        defaultLangCode = context.getResources().getString(R.string.defaultLangCode);
        return true;
    }

    // Function to return the language code
    public static String getLangCode(Spinner spinner) {
        String lang;

        // Assumes setSpinner populated the spinner; getSelectedItem returns null when nothing is
        // selected.
        lang = spinner.getSelectedItem().toString();

        // Matches the display names with contains; the first match in this order wins, and
        // anything else, including the default entry, falls through.
        if (lang.contains(LANG_ARABIC)) return "ar";
        else if (lang.contains(LANG_RUSSIAN)) return "ru";
        else if (lang.contains(LANG_HINDI)) return "hi";
        else if (lang.contains(LANG_TAMIL)) return "ta";
        else if (lang.contains(LANG_TELUGU)) return "te";
        else if (lang.contains(LANG_BENGALI)) return "bn";
        else if (lang.contains(LANG_MARATHI)) return "mr";
        else if (lang.contains(LANG_MALAYALAM)) return "ml";
        else if (lang.contains(LANG_KANNADA)) return "kn";
        else if (lang.contains(LANG_PUNJABI)) return "pa";

        return defaultLangCode;
    }

    // Function returns the appendable code for the rawfile name based on spinner selection
    public static String getAppendCode(Spinner spinner) {
        String langCode = getLangCode(spinner);
        // Example: with defaultLangCode en and Hindi selected the code is hi, giving _hi;
        // selecting the default gives en and an empty suffix.
        if (langCode.contains(defaultLangCode)) return "";
        return "_" + langCode;
    }

    // Function to prepare the file name based on currently selected language
    public static String getLangFileName(String filename) {
        String langFN = filename;
        // Only Hindi, Telugu and Tamil add a suffix; English or any other value returns the name
        // unchanged.
        if (dailyLanguage == LANG_HINDI) langFN += "_hi";
        else if (dailyLanguage == LANG_TELUGU) langFN += "_te";
        else if (dailyLanguage == LANG_TAMIL) langFN += "_ta";
        return langFN;
    }

    // Function to return the DEVICE country
    public static String getDeviceCountry(Context context) {
        // Uses the first locale in the device's preference list; the three-letter country (for
        // example IND) is what addSpinner compares against.
        return context.getResources().getConfiguration().getLocales().get(0).getISO3Country();
    }

    // Function to return the DEVICE language
    public static String getDeviceLang(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getISO3Language();
    }

    // FUnction to add spinner if rawfile is available. Device specific language
    public static boolean addSpinner(Context context, String filename, String append) {
        // Country and language are read on every call, once for each language setSpinner checks.
        String country = getDeviceCountry(context);
        String lang = getDeviceLang(context);
        Log.v(LOG_TAG, "addSpinner : Country=" + country + " Lang=" + lang);
        // A missing raw file excludes the language whatever the locale.
        if (!Utils.isRawFileAvailable(context, filename + "_" + append)) {
            return false;
        }

        // Arabic rawfile is available.
        if (append.contains("ar")) {
            // Arabic is offered whenever the device language is Arabic; otherwise it is withheld
            // for an IND or USA country or a Russian language.
            if (lang.contains("ara")) return true;   //Language is Arabic.
            if (country.contains("IND") || country.contains("USA") ||
                    lang.contains("rus")) return false;                 //Don't give Arabic to familiar countries
        }
        // Russian rawfile is available (ru)
        // Consider CIS countries & also Baltic countries
        if (append.contains("ru")) {
            // A Russian-language device or one of these countries always gets Russian when the
            // file exists; otherwise an Arabic language, IND or USA excludes it.
            if (lang.contains("rus") || country.contains("RUS") ||
                    country.contains("KAZ") || country.contains("BLR") || country.contains("UZB") ||
                    country.contains("UKR") || country.contains("KGZ") || country.contains("LTU") ||
                    country.contains("LVA") || country.contains("ISR") || country.contains("EST") ||
                    country.contains("TKM") || country.contains("TJK")) return true;    // Language is Russian
            if (lang.contains("ara")) return false; // Don't give Russian to Arabic.
            if (country.contains("IND") ||
                    country.contains("USA")) return false; // Don't give Russian to familiar countries.
        }
        // Since control is not returned till now, give the support if raw file is available irrespective of country.
        Log.v(LOG_TAG, "addSpinner + " + append);
        // Other languages, and Arabic or Russian on devices not matched above, are offered
        // whenever the file exists; for example, Hindi is offered on any device.
        return true;
    }

    // Function to choose/select the language for the daily quiz
    // This is different as it has limited set of languages (English/Hindi)
    public static AlertDialog alertLanguagePicker;

    /**
     * Offers English and Hindi only, so the tapped index is 0 or 1, and the dialog closes itself
     * on the first tap.
     */
    public static void showLanguageOption_DailyQuiz(final Context context, boolean isForLater) {
        AlertDialog.Builder builder = new AlertDialog
                .Builder(context);

        builder.setTitle("Today quiz has to start in");
        final CharSequence[] items = {LANG_ENGLISH, LANG_HINDI};

        builder.setIcon(R.drawable.logo_par_small);
        // -1 preselects no item, so a choice is recorded only when the user taps one.
        builder
                .setSingleChoiceItems(
                        items,
                        -1,
                        new DialogInterface
                                .OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int option) {
                                switch (option) {
                                    case 0:
                                        dailyLanguage = LANG_ENGLISH;
                                        break;
                                    case 1:
                                        dailyLanguage = LANG_HINDI;
                                        break;
                                    case 2:
                                        dailyLanguage = LANG_TELUGU;
                                        break;
                                }
                                // Uses the static reference assigned below; it is set before show,
                                // so it is non-null by the time a tap arrives.
                                alertLanguagePicker.cancel();
                            }
                        });


        alertLanguagePicker = builder.create();
        alertLanguagePicker.show();
    }

    public static String getExamListLanguages (Context context, String filename) {
        // English always comes first; for example, with quiz1_hi and quiz1_ta present the result
        // is English, then the Hindi name, then the Tamil name, separated by commas.
        String langs = LANG_ENGLISH;
        if (Utils.isRawFileAvailable(context, filename + "_hi")) langs+= ", " + LANG_HINDI;
        if (Utils.isRawFileAvailable(context, filename + "_te")) langs+= ", " + LANG_TELUGU;
        if (Utils.isRawFileAvailable(context, filename + "_ta")) langs+= ", " + LANG_TAMIL;
        if (Utils.isRawFileAvailable(context, filename + "_bn")) langs+= ", " + LANG_BENGALI;
        if (Utils.isRawFileAvailable(context, filename + "_kn")) langs+= ", " + LANG_KANNADA;
        if (Utils.isRawFileAvailable(context, filename + "_pa")) langs+= ", " + LANG_PUNJABI;
        if (Utils.isRawFileAvailable(context, filename + "_mr")) langs+= ", " + LANG_MARATHI;
        if (Utils.isRawFileAvailable(context, filename + "_ml")) langs+= ", " + LANG_MALAYALAM;
        return langs;
    }

}
