/*
 * Shows a catalogue of other apps, grouped by category, and opens a chosen app's store page. On
 * start the activity asks Utils for the user's country and fills the category spinner with a list
 * for that country. Picking a category makes updateAdapter build a ListAppAdapter from that
 * category's title and logo arrays. It also installs a click listener that uses the tapped row's
 * position to index the matching package-name array. showPlayStore_App then launches a view intent
 * for that package. The three arrays of each category are parallel, so they must keep the same
 * length and order.
 */
package com.soltevel.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.soltevel.config.R;

/**
 * Screen for the app catalogue; it expects the list_apps layout to contain a Spinner with id
 * sCategory and a ListView with id list.
 */
public class ListApps extends Activity {
	/**
	 * Category selector, looked up in onCreate after the layout is set; before that it is null.
	 */
	Spinner sCategory;
	/**
	 * Each category has three parallel arrays: titles shown in the list, package names opened on
	 * tap, and logo drawables, all indexed by list position. Titles and packages are public
	 * static, so they are shared by every instance, while logo arrays are per-instance fields.
	 */
	public static String[] AppTitle_IND={"Current Affairs (India)","India GK Quiz","Indian History (eBook, Quiz)","Indian Geography (eBook, Quiz)","Indian Polity (eBook, Quiz)","India Economics Quiz","Income Tax (India)"};
	public static String[] AppLink_IND = {"com.soltevel.current_affairs","com.soltevel.indiagk","com.soltevel.indiahistory","com.soltevel.indiageography","com.soltevel.indianpolity","com.soltevel.indiaeconomics","com.soltevel.income_tax"};
	/**
	 * Holds seven entries, matching the seven titles and seven packages above; adding an app means
	 * inserting into all three arrays at the same index.
	 */
	Integer[] AppLogo_IND = {
		R.drawable.logo_app_current_affairs,
		R.drawable.logo_app_indiagk,
		R.drawable.logo_app_indian_history,
		R.drawable.logo_app_indian_geo,
		R.drawable.logo_app_indian_polity,
		R.drawable.logo_app_india_economics,
		R.drawable.logo_app_it
	};
	
	public static String[] AppTitle_WORLD={"World History Events (eBook, Quiz)","World Geography (eBook, Quiz)","Analogy Quiz","Logical Reasoning Quiz","Business Communication"};
	public static String[] AppLink_WORLD = {"com.soltevel.worldhistory","com.soltevel.worldgeography","com.soltevel.analogy","com.soltevel.logical_reasoning","com.soltevel.business_comm"};
	Integer[] AppLogo_WORLD = {
		R.drawable.logo_app_world_history,
		R.drawable.logo_app_worldgeo,
		R.drawable.logo_app_analogy,
		R.drawable.logo_app_logical_reasoning,
		R.drawable.logo_app_buss_comm
	};

	public static String[] AppTitle_EBOOK={"Vastu"," Beauty tips","Parenting","Yoga","Ayurveda","Pregnancy"};
	public static String[] AppLink_EBOOK = {"com.soltevel.vastu","com.soltevel.beauty_tips","com.soltevel.parenting","com.soltevel.yoga","com.soltevel.ayurveda","com.soltevel.pregnancy"};
	Integer[] AppLogo_EBOOK = {
		R.drawable.logo_app_vastu,
		R.drawable.logo_app_beauty,
		R.drawable.logo_app_parenting,
		R.drawable.logo_app_yoga,
		R.drawable.logo_app_ayurveda,
		R.drawable.logo_app_pregnancy
	};
	
	/**
	 * The sixteen exam titles pair by index with sixteen packages and sixteen logos; for example,
	 * position 1 pairs "UPSC/CSAT Exam (India)" with com.tabexam.upscfree and logo_app_upsc.
	 */
	public static String[] AppTitle_INDIA_EXAMS={"RRB Railways Exam (India)","UPSC/CSAT Exam (India)","NDA Exam (India)","AFCAT Airforce Exam","CDS Exam","CTET Teachers Training","IBPS Bank Exam","Postal Entrance Exam","SSC-CGL Exam","MAT Exam","ACIO Exam","CAPF Exam","RBI Bank Exam","MER Exam","NER Exam","CISF Exam"};
	public static String[] AppLink_INDIA_EXAMS = {"com.soltevel.rrb","com.tabexam.upscfree","com.soltevel.nda","com.soltevel.afcat","com.soltevel.cds","com.soltevel.ctet","com.soltevel.bankquiz","com.soltevel.postal_entrance","com.soltevel.ssc_cgl","com.soltevel.mat","com.soltevel.acio","com.soltevel.capf","com.soltevel.rbi","com.soltevel.mer","com.soltevel.ner","com.soltevel.cisf"};
	Integer[] AppLogo_INDIA_EXAMS = {
		R.drawable.logo_app_rrb,
		R.drawable.logo_app_upsc,
		R.drawable.logo_app_nda,
		R.drawable.logo_app_afcat,
		R.drawable.logo_app_cds,	
		R.drawable.logo_app_ctet,		
		R.drawable.logo_app_ibps,
		R.drawable.logo_app_postal,
		R.drawable.logo_app_ssc_cgl,	
		R.drawable.logo_app_mat,		
		R.drawable.logo_app_acio,
		R.drawable.logo_app_capf,
		R.drawable.logo_app_rbi,	
		R.drawable.logo_app_mer,	
		R.drawable.logo_app_ner,
		R.drawable.logo_app_cisf
	};
	
	public static String[] AppTitle_BIO={"Human Anatomy and Physiology","Microbiology","Clinical Studies","Molecular Biology","Life Science","Enzyme Technology","Vector Biology","Cell Biology","Bio Informatics","Cytogenetics"};
	public static String[] AppLink_BIO = {"com.soltevel.human_anatomy","com.soltevel.microbiology","com.soltevel.clinical","com.soltevel.molecular_bio","com.soltevel.life_science","com.soltevel.enzyme_tech","com.soltevel.vector_bio","com.soltevel.cell_biology","com.soltevel.bioinformatics","com.soltevel.cytogenetics"};
	Integer[] AppLogo_BIO = {
		R.drawable.logo_app_human_anatomy,
		R.drawable.logo_app_microbiology,
		R.drawable.logo_app_clinical,
		R.drawable.logo_app_molecular_biology,
		R.drawable.logo_app_life_science,
		R.drawable.logo_app_enzyme,
		R.drawable.logo_app_vector,
		R.drawable.logo_app_cell_biology,
		R.drawable.logo_app_bioinformatics,
		R.drawable.logo_app_cytogenetics
	};
	
	public static String[] AppTitle_SCI={"Physics eBook & Quiz","Chemistry eBook & Quiz","Agriculture Quiz","Medical Quiz","Dentistry","Physiotherapy Quiz","Biochemistry","Psychology Quiz","Pharmacology Quiz","Medical NEET Exam","Medical MCAT Exam"};
	public static String[] AppLink_SCI = {"com.soltevel.physics","com.soltevel.chemistry_quiz","com.soltevel.agriculture","com.soltevel.medical","com.soltevel.dentistry","com.soltevel.physiotherapy","com.soltevel.biochemistry","com.soltevel.psychology","com.soltevel.pharma","com.soltevel.neet","com.soltevel.mcat"};
	Integer[] AppLogo_SCI = {
		R.drawable.logo_app_physics,
		R.drawable.logo_app_chemistry,
		R.drawable.logo_app_agri,
		R.drawable.logo_app_medical,
		R.drawable.logo_app_dentist,
		R.drawable.logo_app_physio,		
		R.drawable.logo_app_biochemistry,
		R.drawable.logo_app_psycho,
		R.drawable.logo_app_pharma,	
		R.drawable.logo_app_neet,	
		R.drawable.logo_app_mcat
	};
	
	public static String[] AppTitle_ENGG={"Engineering Entrance Exam","Electrical Engineering Quiz","Civil Engineering Quiz","Artificial Intelligence (AI)","Automobile Engineering","Avionics Quiz","Cloud Computing","Computer Graphics","Cyber Security","Data Science","Environmental Engineering","Genetic Engineering","Geology","Control System","Digital Communications","Digital Image Processing","Digital Signal Processing","Embedded System","Linear Integrated Circuits","Microwave Engineering","Microprocessors","Thermodynamics"};
	public static String[] AppLink_ENGG = {"com.soltevel.kcet","com.soltevel.electric","com.soltevel.civil","com.soltevel.ai","com.soltevel.automobile","com.soltevel.avionics","com.soltevel.cloud_computing","com.soltevel.computer_graphics","com.soltevel.cyber_security","com.soltevel.data_science","com.soltevel.environment","com.soltevel.genetic","com.soltevel.geology","com.soltevel.controlsys","com.soltevel.digital_comm","com.soltevel.dip","com.soltevel.dsp","com.soltevel.embed","com.soltevel.linear_ic","com.soltevel.microwave","com.soltevel.mp","com.soltevel.thermodynamics"};
	Integer[] AppLogo_ENGG = {
		R.drawable.logo_app_kcet,
		R.drawable.logo_app_electric,
		R.drawable.logo_app_civil,
		R.drawable.logo_app_ai,
		R.drawable.logo_app_automobile,
		R.drawable.logo_app_avionics,		
		R.drawable.logo_app_cloud,
		R.drawable.logo_app_comp_graphics,
		R.drawable.logo_app_cyber_security,
		R.drawable.logo_app_data_science,		
		R.drawable.logo_app_environmental,
		R.drawable.logo_app_genetic,
		R.drawable.logo_app_geology,
		R.drawable.logo_app_cs,
		R.drawable.logo_app_dc,
		R.drawable.logo_app_dip,
		R.drawable.logo_app_dsp,
		R.drawable.logo_app_embed,		
		R.drawable.logo_app_linear_ic,
		R.drawable.logo_app_microwave,
		R.drawable.logo_app_mp,
		R.drawable.logo_app_thermodynamics
	};


	/**
	 * The one-entry arrays for Pakistan, US, UK and Nigeria each back the single extra category
	 * added for that country in updateCountryPreference.
	 */
	public static String[] AppTitle_PAKISTAN={"MDCAT Medical Entrance"};
	public static String[] AppLink_PAKISTAN = {"com.soltevel.mdcat"};
	Integer[] AppLogo_PAKISTAN = {
			R.drawable.logo_app_mdcat
	};

	public static String[] AppTitle_US={"US History"};
	public static String[] AppLink_US = {"com.soltevel.ushistory"};
	Integer[] AppLogo_US = {
			R.drawable.logo_app_ushistory
	};

	public static String[] AppTitle_UK={"UK History"};
	public static String[] AppLink_UK = {"com.soltevel.ukhistory"};
	Integer[] AppLogo_UK = {
			R.drawable.logo_app_ukhistory
	};

	public static String[] AppTitle_NIGERIA={"Nigerian History"};
	public static String[] AppLink_NIGERIA = {"com.soltevel.nigerianhistory"};
	Integer[] AppLogo_NIGERIA = {
			R.drawable.logo_app_nighistory
	};
	
	
	/**
	 * Empty arrays give an empty list, so no row can be tapped and the matching link array is
	 * never indexed. None of the spinner lists built in updateCountryPreference offers
	 * CAT_INDIA_REGIONAL or CAT_INDIA_TRAVEL.
	 */
	public static String[] AppTitle_MLANG={};
	public static String[] AppLink_MLANG = {};
	Integer[] AppLogo_MLANG = {
	};

	public static String[] AppTitle_TRAVEL={};
	public static String[] AppLink_TRAVEL = {};
	Integer[] AppLogo_TRAVEL = {
	};
	
	public static String[] AppTitle_NCERT={"NCERT/CBSE Grade 1","NCERT/CBSE Grade 2","NCERT/CBSE Grade 3","NCERT/CBSE Grade 4","NCERT/CBSE Grade 5","NCERT/CBSE Grade 6","NCERT/CBSE Grade 7","NCERT/CBSE Grade 8","NCERT/CBSE Grade 9","NCERT/CBSE Grade 10"};
	public static String[] AppLink_NCERT = {"com.soltevel.ncert1","com.soltevel.ncert2","com.soltevel.ncert3","com.soltevel.ncert4","com.soltevel.ncert5","com.soltevel.ncert6","com.soltevel.ncert7","com.soltevel.ncert8","com.soltevel.ncert9","com.soltevel.ncert10"};
	Integer[] AppLogo_NCERT = {
		R.drawable.logo_app_ncert1,
		R.drawable.logo_app_ncert2,
		R.drawable.logo_app_ncert3,
		R.drawable.logo_app_ncert4,
		R.drawable.logo_app_ncert5,
		R.drawable.logo_app_ncert6,		
		R.drawable.logo_app_ncert7,
		R.drawable.logo_app_ncert8,
		R.drawable.logo_app_ncert9,
		R.drawable.logo_app_ncert10
	};
	
	/**
	 * Twenty-five titles, counting eight IMO, six NSO, five IEO, five NCO and one NTSE, must stay
	 * aligned with the twenty-five packages and logos below.
	 */
	public static String[] AppTitle_SCH={"IMO Maths Olympiad Grade 1","IMO Maths Olympiad Grade 2","IMO Maths Olympiad Grade 3","IMO Maths Olympiad Grade 4","IMO Maths Olympiad Grade 5","IMO Maths Olympiad Grade 6","IMO Maths Olympiad Grade 7","IMO Maths Olympiad Grade 8","NSO Science Olympiad Grade 2","NSO Science Olympiad Grade 3","NSO Science Olympiad Grade 4","NSO Science Olympiad Grade 5","NSO Science Olympiad Grade 6","NSO Science Olympiad Grade 8","IEO English Olympiad Grade 2","IEO English Olympiad Grade 3","IEO English Olympiad Grade 4","IEO English Olympiad Grade 5","IEO English Olympiad Grade 6","NCO Cyber Olympiad Grade 2","NCO Cyber Olympiad Grade 3","NCO Cyber Olympiad Grade 4","NCO Cyber Olympiad Grade 5","NCO Cyber Olympiad Grade 6","NTSE National Talent Search Exam Grade 10"};
	public static String[] AppLink_SCH = {"com.tabexam.imo1","com.tabexam.imo2","com.tabexam.imo_new3","com.tabexam.imo4","com.tabexam.imo5","com.tabexam.imo6free","com.tabexam.imo7","com.tabexam.imo8",
		"com.tabexam.nso2","com.tabexam.nso3","com.tabexam.nso4","com.tabexam.nso5","com.tabexam.nso6","com.tabexam.nso8",
		"com.tabexam.ieo2","com.tabexam.ieo3","com.tabexam.ieo4","com.tabexam.ieo5","com.tabexam.ieo6",
		"com.tabexam.nco2","com.tabexam.nco3","com.tabexam.nco4","com.tabexam.nco5","com.tabexam.nco6",
		"com.soltevel.ntse"};
	Integer[] AppLogo_SCH = {
		R.drawable.imo1,
		R.drawable.imo2,
		R.drawable.imo3,
		R.drawable.imo4,
		R.drawable.imo5,
		R.drawable.imo6,		
		R.drawable.imo7,
		R.drawable.imo8,
		R.drawable.nso2,
		R.drawable.nso3,
		R.drawable.nso4,
		R.drawable.nso5,
		R.drawable.nso6,
		R.drawable.nso8,
		R.drawable.ieo2,
		R.drawable.ieo3,
		R.drawable.ieo4,
		R.drawable.ieo5,
		R.drawable.ieo6,
		R.drawable.nco2,
		R.drawable.nco3,
		R.drawable.nco4,
		R.drawable.nco5,
		R.drawable.nco6,
		R.drawable.logo_app_ntse
	};
	
	
	/**
	 * Tag for the verbose log lines written when the country is read and when a category is
	 * chosen.
	 */
	public String LOG_TAG = "ListApps";
	/**
	 * These labels serve both as spinner entries and as keys that updateAdapter tests with
	 * contains. A new label must not contain an earlier label in the if-chains, or the earlier
	 * branch will take it.
	 */
	public static final String CAT_ENGG="Engineering";
	public static final String CAT_SCIENCE="Science & Medical";
	public static final String CAT_BIOLOGY="Biology Apps";
	public static final String CAT_INDIA_GK="India GK";
	public static final String CAT_WORLD_GK="World GK, Logical";
	public static final String CAT_EBOOK="E-Books";
	public static final String CAT_INDIA_EXAMS="India Exams";
	public static final String CAT_INDIA_TRAVEL="India Travel";
	public static final String CAT_INDIA_REGIONAL="India Regional Exams";
	public static final String CAT_INDIA_NCERT="India NCERT Syllabus";
	public static final String CAT_SCHOOL="School (International)";
	public static final String PAKISTAN_APPS="Pakistan Apps";
	public static final String US_APPS="US Apps";
	public static final String UK_APPS="UK Apps";
	public static final String NIGERIA_APPS="Nigeria Apps";
	
	/**
	 * Starts as Biology, so the first updateAdapter call in onCreate fills the list with biology
	 * apps even when the spinner's first entry is another category. It is reassigned from the
	 * spinner right afterwards.
	 */
	String Category = CAT_BIOLOGY;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, including those inside
		// updateCountryPreference and updateAdapter.
		setContentView(R.layout.list_apps);
		
		// Runs before the spinner's selection is read below, so the selection comes from the
		// country-specific list. Every branch supplies a non-empty array, so the spinner then
		// starts on that array's first entry.
		updateCountryPreference();

		// Fills the list using the field's initial value, before the spinner has been consulted.
		updateAdapter(Category);
		
		sCategory = (Spinner)findViewById(R.id.sCategory);
		
		// Syncs the field with the spinner's current entry, which is index 0 of the array set by
		// updateCountryPreference, such as "E-Books" when no country is known.
		Category = sCategory.getSelectedItem().toString();
		// Every selection rebuilds the list and replaces its click listener, so taps always index
		// the link array of the category currently shown.
		sCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				// Reads the label from the spinner rather than using position, because the order
				// of entries differs between countries.
				Category = sCategory.getSelectedItem().toString();
				Log.v(LOG_TAG,"Spinner Selected = "+Category);
				updateAdapter(Category);
			}
			// Leaves the list and the Category field unchanged.
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
	    });
	}
	/**
	 * Replaces the spinner's adapter with one built from the given labels, shown as plain text
	 * items with the platform's standard item and dropdown layouts.
	 */
	private void setSpinnerCountrySpecific(String[] values) {
		Spinner categorySpinner = (Spinner) this.findViewById (R.id.sCategory);
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, values);
		adapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
		// Setting a new adapter resets the selection to the first label in values.
		categorySpinner.setAdapter (adapter);
	}

	/**
	 * Picks which categories the spinner offers from the country name that Utils returns. The
	 * branches are tested in order and the first match wins.
	 */
	private void updateCountryPreference(){
		// The value may be null. A returned text of "null" is treated the same way as null below.
		String country = Utils.getUserCountry(this);
		Log.v(LOG_TAG,"updateCountry: "+country);
		// matches tests the whole string against a pattern, so "null", "India", "Pakistan" and
		// "Nigeria" only match exactly. For example, "India " with a trailing space falls through
		// to the default list.
		if (country==null || country.matches("null")){

			// With no known country the user gets the six general categories, with E-Books first.
			setSpinnerCountrySpecific (new String[]{CAT_EBOOK,CAT_WORLD_GK,CAT_BIOLOGY,CAT_SCIENCE,CAT_ENGG,CAT_SCHOOL});

		}else if (country.matches("India")) {
			// Only India adds the three India-only categories: India GK, India Exams and India
			// NCERT.
			setSpinnerCountrySpecific (new String[]{CAT_EBOOK,CAT_WORLD_GK,CAT_BIOLOGY,CAT_SCIENCE,CAT_ENGG,CAT_SCHOOL,CAT_INDIA_GK,CAT_INDIA_EXAMS,CAT_INDIA_NCERT});

		}else if (country.contains("United States") || country.contains("US")){

			// Uses substring tests, so any name containing "US" or "United States" takes this
			// branch. This branch is tested before the UK one.
			setSpinnerCountrySpecific (new String[]{CAT_BIOLOGY,CAT_SCIENCE,CAT_ENGG,CAT_SCHOOL,CAT_EBOOK,CAT_WORLD_GK,US_APPS});

		}else if (country.contains("United Kingdom") || country.contains("UK")){

			// Any name that contains "UK" or "United Kingdom", and that did not match the US
			// branch above, gets the UK history category.
			setSpinnerCountrySpecific (new String[]{CAT_BIOLOGY,CAT_SCIENCE,CAT_ENGG,CAT_SCHOOL,CAT_EBOOK,CAT_WORLD_GK,UK_APPS});

		}else if (country.matches("Pakistan")){

			// The general categories are listed with Biology first, followed by the one
			// Pakistan-specific category.
			setSpinnerCountrySpecific (new String[]{ CAT_BIOLOGY, CAT_SCIENCE, CAT_ENGG, CAT_SCHOOL, CAT_EBOOK, CAT_WORLD_GK, PAKISTAN_APPS});

		} else if (country.matches("Nigeria")){

			setSpinnerCountrySpecific (new String[]{ CAT_BIOLOGY, CAT_SCIENCE, CAT_ENGG, CAT_SCHOOL, CAT_EBOOK, CAT_WORLD_GK,NIGERIA_APPS });

		} else {
			// Any other country gets the same six categories as an unknown country.
			setSpinnerCountrySpecific (new String[]{CAT_EBOOK,CAT_WORLD_GK,CAT_BIOLOGY,CAT_SCIENCE,CAT_ENGG,CAT_SCHOOL});
		}
	}

	/**
	 * The parameter shadows the Category field and is final so the click listener below can
	 * capture it. That listener therefore keeps the label that was current when this call was
	 * made.
	 */
	private void updateAdapter(final String Category) {
		// Each call fetches the list again and replaces both its adapter and its click listener.
		ListView l=(ListView)findViewById(R.id.list);
		
		// Each label is matched to its title and logo arrays by substring, testing branches in
		// order. If no label matches, the old adapter stays while the click listener below is
		// still replaced. For example, "India Exams" fails the first seven tests and then selects
		// the exam arrays.
		if(Category.contains(CAT_BIOLOGY)) l.setAdapter(new ListAppAdapter(this,AppTitle_BIO,AppLogo_BIO));
		else if(Category.contains(CAT_SCIENCE)) l.setAdapter(new ListAppAdapter(this,AppTitle_SCI,AppLogo_SCI));
		else if(Category.contains(CAT_ENGG)) l.setAdapter(new ListAppAdapter(this,AppTitle_ENGG,AppLogo_ENGG));
		else if(Category.contains(CAT_SCHOOL)) l.setAdapter(new ListAppAdapter(this,AppTitle_SCH,AppLogo_SCH));
		else if(Category.contains(CAT_EBOOK)) l.setAdapter(new ListAppAdapter(this,AppTitle_EBOOK,AppLogo_EBOOK));
		else if(Category.contains(CAT_WORLD_GK)) l.setAdapter(new ListAppAdapter(this,AppTitle_WORLD,AppLogo_WORLD));
		else if(Category.contains(CAT_INDIA_GK)) l.setAdapter(new ListAppAdapter(this,AppTitle_IND,AppLogo_IND));
		else if(Category.contains(CAT_INDIA_EXAMS)) l.setAdapter(new ListAppAdapter(this,AppTitle_INDIA_EXAMS,AppLogo_INDIA_EXAMS));
		else if(Category.contains(CAT_INDIA_REGIONAL)) l.setAdapter(new ListAppAdapter(this,AppTitle_MLANG,AppLogo_MLANG));
		else if(Category.contains(CAT_INDIA_TRAVEL)) l.setAdapter(new ListAppAdapter(this,AppTitle_TRAVEL,AppLogo_TRAVEL));
		else if(Category.contains(CAT_INDIA_NCERT)) l.setAdapter(new ListAppAdapter(this,AppTitle_NCERT,AppLogo_NCERT));
		else if(Category.contains(PAKISTAN_APPS)) l.setAdapter(new ListAppAdapter(this,AppTitle_PAKISTAN,AppLogo_PAKISTAN));
		else if (Category.contains(NIGERIA_APPS)) l.setAdapter(new ListAppAdapter(this,AppTitle_NIGERIA,AppLogo_NIGERIA));
		else if(Category.contains(US_APPS)) l.setAdapter(new ListAppAdapter(this,AppTitle_US,AppLogo_US));
		else if(Category.contains(UK_APPS)) l.setAdapter(new ListAppAdapter(this,AppTitle_UK,AppLogo_UK));

		// The listener reuses the label chain above to choose the link array, so row position n
		// opens the package at index n of the array paired with the titles being shown.
		l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view, final int position, long id) {
				// A tap on row 1 under "India Exams" reaches the eighth test and passes
				// com.tabexam.upscfree to showPlayStore_App. If no label matches, the tap does
				// nothing.
				if(Category.contains(CAT_BIOLOGY)) showPlayStore_App(AppLink_BIO[position]);
				else if(Category.contains(CAT_SCIENCE)) showPlayStore_App(AppLink_SCI[position]);
				else if(Category.contains(CAT_ENGG)) showPlayStore_App(AppLink_ENGG[position]);
				else if(Category.contains(CAT_SCHOOL)) showPlayStore_App(AppLink_SCH[position]);
				else if(Category.contains(CAT_EBOOK)) showPlayStore_App(AppLink_EBOOK[position]);
				else if(Category.contains(CAT_WORLD_GK)) showPlayStore_App(AppLink_WORLD[position]);
				else if(Category.contains(CAT_INDIA_GK)) showPlayStore_App(AppLink_IND[position]);
				else if(Category.contains(CAT_INDIA_EXAMS)) showPlayStore_App(AppLink_INDIA_EXAMS[position]);
				else if(Category.contains(CAT_INDIA_REGIONAL)) showPlayStore_App(AppLink_MLANG[position]);
				else if(Category.contains(CAT_INDIA_TRAVEL)) showPlayStore_App(AppLink_TRAVEL[position]);
				else if(Category.contains(CAT_INDIA_NCERT)) showPlayStore_App(AppLink_NCERT[position]);
				else if(Category.contains(PAKISTAN_APPS)) showPlayStore_App(AppLink_PAKISTAN[position]);
				else if(Category.contains(US_APPS)) showPlayStore_App(AppLink_US[position]);
				else if(Category.contains(UK_APPS)) showPlayStore_App(AppLink_UK[position]);
				else if(Category.contains(NIGERIA_APPS)) showPlayStore_App(AppLink_NIGERIA[position]);
			}
		});
	}

	// Opens the Play Store app page, falling back to the web page when no store app is installed
	public void showPlayStore_App(String AppID){
		// The market: scheme targets an installed store app; with no handler for it, startActivity
		// throws ActivityNotFoundException.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+AppID)));
		} catch (ActivityNotFoundException anfe) {
			// The fallback opens the same package ID over https. This second launch is outside the
			// try, so its own ActivityNotFoundException would propagate to the caller.
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+AppID)));
		}
	}	

}
