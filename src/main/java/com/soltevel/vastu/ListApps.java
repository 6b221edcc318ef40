/*
 * Shows a catalogue of other apps grouped into categories and sends the user to a store listing
 * for the app they tap. On creation the activity chooses which category labels the spinner offers,
 * based on the country reported by Utils.getUserCountry. It then fills a ListView through
 * ListAppAdapter with the names and icons of the current category. Each category is kept as three
 * parallel arrays (display names, package ids, drawable ids) that share index positions, so a
 * tapped row's position selects its package id. Picking a spinner entry reloads the list, and
 * tapping a row builds a store link from the package id, trying the store app's scheme first and
 * the web page second.
 */
package com.soltevel.vastu;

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

import com.soltevel.utils.ListAppAdapter;
import com.soltevel.utils.Utils;

/**
 * Activity backing the list_apps layout. Its changing state is only the current category string
 * and the spinner reference; all catalogue data sits in fields initialised with the instance.
 */
public class ListApps extends Activity {

	/**
	 * Tag for the verbose log lines written during country detection and spinner selection.
	 */
	public String logTag = "ListApps";

	/**
	 * Display names for the India GK category. Entry i shares its position with indiaGkPackages[i]
	 * and indiaGkIcons[i]. Adding, removing or reordering an entry in one array needs the same
	 * change in the other two, or a tap opens the wrong listing or indexes past the end.
	 */
	public static String indiaGkNames[] = {"Current Affairs (India)",
		"India GK Quiz",
		"Indian History (eBook, Quiz)",
		"Indian Geography (eBook, Quiz)",
		"Indian Polity (eBook, Quiz)",
		"India Economics Quiz",
		"Income Tax (India)"};
	/**
	 * Package ids appended to the store link when the row at the same index is tapped. For
	 * example, tapping row 1 (India GK Quiz) opens the listing for the second id here.
	 */
	public static String indiaGkPackages[] = {"com.soltevel.current_affairs",
		"com.soltevel.indiagk",
		"com.soltevel.indiahistory",
		"com.soltevel.indiageography",
		"com.soltevel.indianpolity",
		"com.soltevel.indiaeconomics",
		"com.soltevel.income_tax"};
	/**
	 * Drawable resource ids for the rows, held as instance fields rather than static ones. There
	 * are seven, lining up with the seven names above.
	 */
	Integer[] indiaGkIcons = {R.drawable.logo_app_current_affairs,
		R.drawable.logo_app_indiagk,
		R.drawable.logo_app_indian_history,
		R.drawable.logo_app_indian_geo,
		R.drawable.logo_app_indian_polity,
		R.drawable.logo_app_india_economics,
		R.drawable.logo_app_it};

	/**
	 * World GK category of five entries, paired by index with worldGkPackages and worldGkIcons.
	 */
	public static String worldGkNames[] = {"World History Events (eBook, Quiz)",
		"World Geography (eBook, Quiz)",
		"Analogy Quiz",
		"Logical Reasoning Quiz",
		"Business Communication"};
	public static String worldGkPackages[] = {"com.soltevel.worldhistory",
		"com.soltevel.worldgeography",
		"com.soltevel.analogy",
		"com.soltevel.logical_reasoning",
		"com.soltevel.business_comm"};
	Integer[] worldGkIcons = {R.drawable.logo_app_world_history,
		R.drawable.logo_app_worldgeo,
		R.drawable.logo_app_analogy,
		R.drawable.logo_app_logical_reasoning,
		R.drawable.logo_app_buss_comm};
	
	/**
	 * E-book category of six entries. Its first package id is the same string as this class's Java
	 * package.
	 */
	public static String eBookNames[] = {"Vastu", 
		" Beauty tips",
		"Parenting",
		"Yoga",
		"Ayurveda",
		"Pregnancy"};
	public static String eBookPackages[] = {"com.soltevel.vastu",
		"com.soltevel.beauty_tips",
		"com.soltevel.parenting",
		"com.soltevel.yoga",
		"com.soltevel.ayurveda",
		"com.soltevel.pregnancy"};
	Integer[] eBookIcons = {R.drawable.logo_app_vastu,
		R.drawable.logo_app_beauty,
		R.drawable.logo_app_parenting, 
		R.drawable.logo_app_yoga,
		R.drawable.logo_app_ayurveda,
		R.drawable.logo_app_pregnancy};
	
	/**
	 * India Exams is the longest category, with seventeen entries. Some package ids use a
	 * different prefix or wording from the exam names, so ids cannot be derived from names and
	 * must be kept here.
	 */
	public static String indiaExamNames[] = {"RRB Railways Exam (India)",
		"UPSC/CSAT Exam (India)",
		"NDA Exam (India)",
		"AFCAT Airforce Exam",
		"CDS Exam",
		"CTET Teachers Training",
		"IBPS Bank Exam",
		"Postal Entrance Exam",
		"SSC-CGL Exam",
		"MAT Exam",
		"ACIO Exam",
		"CAPF Exam",
		"RBI Bank Exam",
		"MER Exam",
		"NER Exam",
		"CISF Exam",
		"UGC NET Exam"};
	/**
	 * One id per exam name, in the same order. For example, index 6 (IBPS Bank Exam) maps to the
	 * bankquiz id rather than an id spelled after the exam.
	 */
	public static String indiaExamPackages[] = {"com.soltevel.rrb",
		"com.tabexam.upscfree",
		"com.soltevel.nda",
		"com.soltevel.afcat",
		"com.soltevel.cds",
		"com.soltevel.ctet",
		"com.soltevel.bankquiz", 
		"com.soltevel.postal_entrance",
		"com.soltevel.ssc_cgl",
		"com.soltevel.mat",
		"com.soltevel.acio",
		"com.soltevel.capf",
		"com.soltevel.rbi",
		"com.soltevel.mer",
		"com.soltevel.ner",
		"com.soltevel.cisf",
		"com.soltevel.ugcnet"};
	/**
	 * Seventeen icons, in the same order as indiaExamNames.
	 */
	Integer[] indiaExamIcons = {R.drawable.logo_app_rrb,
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
		R.drawable.logo_app_cisf,
		R.drawable.logo_app_ugcnet};
	
	/**
	 * Biology category of twelve entries. Clinical Studies appears here and in the science and
	 * medical arrays with the same package id, so one listing is reachable from both categories.
	 */
	public static String biologyNames[] = {"Biology eBook & Quiz",
		"Human Anatomy and Physiology",
		"Microbiology", 
		"Clinical Studies",
		"Molecular Biology",
		"Life Science",
		"Enzyme Technology",
		"Vector Biology",
		"Cell Biology",
		"Bio Informatics",
		"Biochemistry",
		"Cytogenetics"};
	public static String biologyPackages[] = {"com.soltevel.biology",
		"com.soltevel.human_anatomy",
		"com.soltevel.microbiology",
		"com.soltevel.clinical", 
		"com.soltevel.molecular_bio",
		"com.soltevel.life_science",
		"com.soltevel.enzyme_tech",
		"com.soltevel.vector_bio",
		"com.soltevel.cell_biology", 
		"com.soltevel.bioinformatics",
		"com.soltevel.biochemistry",
		"com.soltevel.cytogenetics"};
	Integer[] biologyIcons = {R.drawable.logo_app_biology,
		R.drawable.logo_app_human_anatomy,
		R.drawable.logo_app_microbiology, 
		R.drawable.logo_app_clinical,
		R.drawable.logo_app_molecular_biology,
		R.drawable.logo_app_life_science,
		R.drawable.logo_app_enzyme,
		R.drawable.logo_app_vector,
		R.drawable.logo_app_cell_biology,
		R.drawable.logo_app_bioinformatics,
		R.drawable.logo_app_biochemistry,
		R.drawable.logo_app_cytogenetics};

	/**
	 * Science and medical category of eleven entries; this is also the category selectedCategory
	 * starts with.
	 */
	public static String scienceMedicalNames[] = {"Physics eBook & Quiz",
		"Chemistry eBook & Quiz",
		"Medical Quiz",
		"Dentistry",
		"Physiotherapy Quiz", 
		"Agriculture Quiz",
		"Psychology Quiz",
		"Pharmacology Quiz",
		"Medical NEET Exam",
		"Medical MCAT Exam",
		"Clinical Studies"};
	public static String scienceMedicalPackages[] = {"com.soltevel.physics",
		"com.soltevel.chemistry_quiz",
		"com.soltevel.medical", 
		"com.soltevel.dentistry",
		"com.soltevel.physiotherapy",
		"com.soltevel.agriculture",
		"com.soltevel.psychology",
		"com.soltevel.pharma",
		"com.soltevel.neet",
		"com.soltevel.mcat",
		"com.soltevel.clinical"};
	Integer[] scienceMedicalIcons = {R.drawable.logo_app_physics,
		R.drawable.logo_app_chemistry,
		R.drawable.logo_app_medical, 
		R.drawable.logo_app_dentist,
		R.drawable.logo_app_physio,
		R.drawable.logo_app_agri,
		R.drawable.logo_app_psycho,
		R.drawable.logo_app_pharma,
		R.drawable.logo_app_neet,
		R.drawable.logo_app_mcat,
		R.drawable.logo_app_clinical};

	/**
	 * Computers and electronics category of fourteen entries, matched index for index by
	 * computerPackages and computerIcons.
	 */
	public static String computerNames[] = {"Artificial Intelligence (AI)",
		"Cloud Computing", 
		"Computer Graphics",
		"Cyber Security",
		"Data Science",
		"DBMS Quiz",
		"Digital Communications", 
		"Digital Image Processing",
		"Digital Signal Processing",
		"Embedded System",
		"Linear Integrated Circuits",
		"Microwave Engineering",
		"Microprocessors",
		"IOT (Internet of Things)"};
	public static String computerPackages[] = {"com.soltevel.ai",
		"com.soltevel.cloud_computing",
		"com.soltevel.computer_graphics", 
		"com.soltevel.cyber_security",
		"com.soltevel.data_science",
		"com.soltevel.dbms",
		"com.soltevel.digital_comm", 
		"com.soltevel.dip",
		"com.soltevel.dsp",
		"com.soltevel.embed",
		"com.soltevel.linear_ic",
		"com.soltevel.microwave",
		"com.soltevel.mp",
		"com.soltevel.iot"};
	Integer[] computerIcons = {R.drawable.logo_app_ai,
		R.drawable.logo_app_cloud, 
		R.drawable.logo_app_comp_graphics,
		R.drawable.logo_app_cyber_security,
		R.drawable.logo_app_data_science,
		R.drawable.logo_app_dbms,
		R.drawable.logo_app_dc,
		R.drawable.logo_app_dip,
		R.drawable.logo_app_dsp,
		R.drawable.logo_app_embed,
		R.drawable.logo_app_linear_ic,
		R.drawable.logo_app_microwave,
		R.drawable.logo_app_mp,
		R.drawable.logo_app_iot};
	
	/**
	 * Engineering category of fifteen entries. Meterology here pairs with the engg_metrology id at
	 * the same index.
	 */
	public static String engineeringNames[] = {"Engineering Entrance Exam",
		"Electrical Engineering Quiz",
		"Civil Engineering Quiz", 
		"Automobile Engineering",
		"Avionics Quiz",
		"Environmental Engineering",
		"Genetic Engineering", 
		"Geology",
		"Meterology",
		"Mechatronics",
		"Control System",
		"Thermodynamics",
		"Total Quality Management",
		"Engineering Physics",
		"Engineering Chemistry"};
	/**
	 * The comma after the last id is allowed in a Java array initialiser and adds no element, so
	 * this array still has fifteen entries matching engineeringNames.
	 */
	public static String engineeringPackages[] = {"com.soltevel.kcet",
		"com.soltevel.electric",
		"com.soltevel.civil", 
		"com.soltevel.automobile",
		"com.soltevel.avionics",
		"com.soltevel.environment",
		"com.soltevel.genetic",
		"com.soltevel.geology",
		"com.soltevel.engg_metrology",
		"com.soltevel.mechatronics",
		"com.soltevel.controlsys",
		"com.soltevel.thermo",
		"com.soltevel.tqm",
		"com.soltevel.engg_phy",
		"com.soltevel.engg_chem",};
	/**
	 * Fifteen icons in the same order as the engineering names.
	 */
	Integer[] engineeringIcons = {R.drawable.logo_app_kcet,
		R.drawable.logo_app_electric,
		R.drawable.logo_app_civil, 
		R.drawable.logo_app_automobile,
		R.drawable.logo_app_avionics,
		R.drawable.logo_app_environmental,
		R.drawable.logo_app_genetic,
		R.drawable.logo_app_geology,
		R.drawable.logo_app_metrology,
		R.drawable.logo_app_mechatronics,
		R.drawable.logo_app_cs,
		R.drawable.logo_app_thermodynamics,
		R.drawable.logo_app_tqm,
		R.drawable.logo_app_engg_phy,
		R.drawable.logo_app_engg_chemistry};	
	
	/**
	 * Single-entry country category, offered only when setCountryCategories detects the matching
	 * country; the US, UK and Nigeria groups below follow the same pattern.
	 */
	public static String pakistanNames[] = {"MDCAT Medical Entrance"};
	public static String pakistanPackages[] = {"com.soltevel.mdcat"};
	Integer[] pakistanIcons = {R.drawable.logo_app_mdcat};	
	
	public static String usNames[] = {"US History"};
	public static String usPackages[] = {"com.soltevel.ushistory"};
	Integer[] usIcons = {R.drawable.logo_app_ushistory};	

	public static String ukNames[] = {"UK History"};
	public static String ukPackages[] = {"com.soltevel.ukhistory"};
	Integer[] ukIcons = {R.drawable.logo_app_ukhistory};	
	
	public static String nigeriaNames[] = {"Nigerian History"};
	public static String nigeriaPackages[] = {"com.soltevel.nigerianhistory"};
	Integer[] nigeriaIcons = {R.drawable.logo_app_nighistory};	
	
	/**
	 * Empty categories. Loading one gives a list with no rows, so no tap can reach the package
	 * lookup by position.
	 */
	public static String indiaRegionalNames[] = {};
	public static String indiaRegionalPackages[] = {};
	Integer[] indiaRegionalIcons = {};	
	
	public static String indiaTravelNames[] = {};
	public static String indiaTravelPackages[] = {};
	Integer[] indiaTravelIcons = {};
	
	/**
	 * The NCERT icons are declared before their names and packages. Declaration order does not
	 * matter; what matters is that all three arrays list grades 1 to 10 at the same indices.
	 */
	Integer[] ncertIcons = {R.drawable.logo_app_ncert1,
			R.drawable.logo_app_ncert2,
			R.drawable.logo_app_ncert3, 
			R.drawable.logo_app_ncert4,
			R.drawable.logo_app_ncert5,
			R.drawable.logo_app_ncert6,
			R.drawable.logo_app_ncert7,
			R.drawable.logo_app_ncert8,
			R.drawable.logo_app_ncert9,
			R.drawable.logo_app_ncert10};
	public static String ncertNames[] = {"NCERT/CBSE Grade 1",
			"NCERT/CBSE Grade 2",
			"NCERT/CBSE Grade 3",
			"NCERT/CBSE Grade 4",
			"NCERT/CBSE Grade 5",
			"NCERT/CBSE Grade 6",
			"NCERT/CBSE Grade 7",
			"NCERT/CBSE Grade 8",
			"NCERT/CBSE Grade 9",
			"NCERT/CBSE Grade 10"};
	public static String ncertPackages[] = {"com.soltevel.ncert1",
			"com.soltevel.ncert2",
			"com.soltevel.ncert3",
			"com.soltevel.ncert4",
			"com.soltevel.ncert5",
			"com.soltevel.ncert6",
			"com.soltevel.ncert7",
			"com.soltevel.ncert8",
			"com.soltevel.ncert9",
			"com.soltevel.ncert10"};
	
	/**
	 * Twenty-five entries in subject blocks: IMO grades 1 to 8, NSO, IEO, NCO, then NTSE. A grade
	 * skipped in one block, such as NSO grade 7, must be skipped at the same place in the icon and
	 * package arrays too.
	 */
	public static String olympiadNames[] = {"IMO Maths Olympiad Grade 1",
		"IMO Maths Olympiad Grade 2",
		"IMO Maths Olympiad Grade 3",
		"IMO Maths Olympiad Grade 4",
		"IMO Maths Olympiad Grade 5",
		"IMO Maths Olympiad Grade 6",
		"IMO Maths Olympiad Grade 7",
		"IMO Maths Olympiad Grade 8",
		"NSO Science Olympiad Grade 2",
		"NSO Science Olympiad Grade 3",
		"NSO Science Olympiad Grade 4",
		"NSO Science Olympiad Grade 5",
		"NSO Science Olympiad Grade 6", 
		"NSO Science Olympiad Grade 8",
		"IEO English Olympiad Grade 2",
		"IEO English Olympiad Grade 3",
		"IEO English Olympiad Grade 4",
		"IEO English Olympiad Grade 5", 
		"IEO English Olympiad Grade 6",
		"NCO Cyber Olympiad Grade 2",
		"NCO Cyber Olympiad Grade 3",
		"NCO Cyber Olympiad Grade 4",
		"NCO Cyber Olympiad Grade 5",
		"NCO Cyber Olympiad Grade 6",
		"NTSE National Talent Search Exam Grade 10"};
	
	/**
	 * Twenty-five icons, following the same block order as olympiadNames.
	 */
	Integer[] olympiadIcons = {R.drawable.imo1,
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
		R.drawable.logo_app_ntse};
	
	/**
	 * Twenty-five package ids in the same block order. These ids do not follow one naming scheme
	 * (for example imo_new3 and imo6free), so each must be copied exactly.
	 */
	public static String olympiadPackages[] = {"com.tabexam.imo1",
		"com.tabexam.imo2",
		"com.tabexam.imo_new3",
		"com.tabexam.imo4",
		"com.tabexam.imo5",
		"com.tabexam.imo6free",
		"com.tabexam.imo7",
		"com.tabexam.imo8",
		"com.tabexam.nso2",
		"com.tabexam.nso3",
		"com.tabexam.nso4",
		"com.tabexam.nso5",
		"com.tabexam.nso6", 
		"com.tabexam.nso8",
		"com.tabexam.ieo2",
		"com.tabexam.ieo3",
		"com.tabexam.ieo4",
		"com.tabexam.ieo5", 
		"com.tabexam.ieo6",
		"com.tabexam.nco2",
		"com.tabexam.nco3",
		"com.tabexam.nco4",
		"com.tabexam.nco5",
		"com.tabexam.nco6",
		"com.soltevel.ntse"};
	
	/**
	 * Category the list shows. It starts as Science & Medical so onCreate can fill the list before
	 * the spinner is read; it is then overwritten with the spinner's selection.
	 */
	String selectedCategory = "Science & Medical";
	/**
	 * Kept as a field so the selection listener can read the current item.
	 */
	Spinner categorySpinner;
	
	/**
	 * Replaces the spinner's entries with the given labels, using the platform's simple spinner
	 * layouts. The labels are the exact strings that loadAppList and its click handler test with
	 * contains, so renaming a label here means changing the matching branches there.
	 */
	private void populateCategorySpinner(String[] categories)
	{
		Spinner spinner = (Spinner) findViewById(R.id.sCategory);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, categories);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);
	}
	
	// Opens the store app, falling back to the web store if no store app is available
	public void openAppStore(String app)
	{
		try {
		    // The market scheme is handled by an installed store app. If no activity can handle
		    // it, startActivity throws ActivityNotFoundException and the catch branch runs.
		    startActivity(new Intent(Intent.ACTION_VIEW,
		                                Uri.parse("market://details?id=" + app)));
		} catch (ActivityNotFoundException anfe) {
		    // Opens the same listing as an https page for a browser. This call is outside the try,
		    // so an exception raised here propagates to the click handler.
		    startActivity(new Intent(Intent.ACTION_VIEW,
		    		Uri.parse("https://play.google.com/store/apps/details?id=" + app)));
		}
	}
	
    /**
     * Points the ListView at an adapter for the given category and installs a click handler bound
     * to that category. Branches are tested in order with contains, and the first match wins. A
     * label that matches no branch leaves the list's previous adapter in place, and the new click
     * handler then ignores every tap.
     */
    private void loadAppList(final String category)
    {
    	ListView list = (ListView) findViewById(R.id.list);
       
        // Each branch hands the adapter a names array and its icon array. The package array is not
        // given to the adapter; the click handler looks it up separately.
        if (category.contains("Biology Related"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, biologyNames, biologyIcons);
            list.setAdapter(adapter);
        }
        else if (category.contains("Science & Medical"))
        {
	    	ListAppAdapter adapter = new ListAppAdapter(this, scienceMedicalNames, scienceMedicalIcons);
	        list.setAdapter(adapter);
        }
        else if (category.contains("Computers & Electronics"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, computerNames, computerIcons);
            list.setAdapter(adapter);
        }
        else if (category.contains("Engineering - General"))
        {
	        ListAppAdapter adapter = new ListAppAdapter(this, engineeringNames, engineeringIcons);
	        list.setAdapter(adapter);
        }
        else if(category.contains("School (International)"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, olympiadNames, olympiadIcons);
        	list.setAdapter(adapter);
        }
        else if(category.contains("E-Books"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, eBookNames, eBookIcons);
        	list.setAdapter(adapter);
        }
        else if(category.contains("World GK, Logical"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, worldGkNames, worldGkIcons);
        	list.setAdapter(adapter);
        }
        else if(category.contains("India GK"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, indiaGkNames, indiaGkIcons);
        	list.setAdapter(adapter);
        }
        else if(category.contains("India Exams"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, indiaExamNames, indiaExamIcons);
        	list.setAdapter(adapter);
        }
        else if(category.contains("India Regional Exams"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, indiaRegionalNames, indiaRegionalIcons);
        	list.setAdapter(adapter);
        }
        else if(category.contains("India Travel"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, indiaTravelNames, indiaTravelIcons);
        	list.setAdapter(adapter);
        }
        else if(category.contains("India NCERT Syllabus"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, ncertNames, ncertIcons);
        	list.setAdapter(adapter);
        }
        else if(category.contains("Pakistan Apps"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, pakistanNames, pakistanIcons);
        	list.setAdapter(adapter);
        }
        else if(category.contains("Nigeria Apps"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, nigeriaNames, nigeriaIcons);
        	list.setAdapter(adapter);
        }
        else if(category.contains("US Apps"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, usNames, usIcons);
        	list.setAdapter(adapter);
        }
        else if(category.contains("UK Apps"))
        {
        	ListAppAdapter adapter = new ListAppAdapter(this, ukNames, ukIcons);
        	list.setAdapter(adapter);
        }

        // Setting click handler for the list
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The anonymous listener captures the final category argument, so taps map into the
            // arrays of the category that was loaded. A later loadAppList call replaces this
            // listener with one for the new category.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    final int position, long id) {
            	// Stays empty only when no branch matches, and in that case the method returns
            	// before opening anything.
            	String packageName="";
            	// The branch order differs from loadAppList, but the tested labels are the same,
            	// so a category resolves to the same group in both. The position indexes the
            	// package array parallel to the names shown: position 2 under Computers &
            	// Electronics gives the third computer id, which matches Computer Graphics.
            	if(category.contains("Science & Medical"))
	            	packageName = scienceMedicalPackages[position];
            	else if(category.contains("Computers & Electronics"))
	            	packageName = computerPackages[position];
            	else if(category.contains("Engineering - General"))
	            	packageName = engineeringPackages[position];
            	else if(category.contains("School (International)"))
            		packageName = olympiadPackages[position];
            	else if(category.contains("Biology Related"))
    	            packageName = biologyPackages[position];
            	else if(category.contains("E-Books"))
    	            packageName = eBookPackages[position];
            	else if(category.contains("World GK, Logical"))
    	            packageName = worldGkPackages[position];
            	else if(category.contains("India GK"))
    	        	packageName = indiaGkPackages[position];
            	else if(category.contains("India Exams"))
    	        	packageName = indiaExamPackages[position];
            	else if(category.contains("India Regional Exams"))
    	        	packageName = indiaRegionalPackages[position];
            	else if(category.contains("India Travel"))
    	        	packageName = indiaTravelPackages[position];
            	else if(category.contains("India NCERT Syllabus"))
    	        	packageName = ncertPackages[position];
            	else if(category.contains("Pakistan Apps"))
    	        	packageName = pakistanPackages[position];
            	else if(category.contains("US Apps"))
    	        	packageName = usPackages[position];
            	else if(category.contains("UK Apps"))
    	        	packageName = ukPackages[position];
            	else if(category.contains("Nigeria Apps"))
    	        	packageName = nigeriaPackages[position];
            	else
            		return;
            	
            	// Passes the id to openAppStore, which starts an external activity showing the
            	// listing.
            	openAppStore(packageName);
            }
        });
    }    

    /**
     * Chooses the spinner's labels from the user's country. Every list starts with the same seven
     * general categories. India, the US, the UK, Pakistan and Nigeria each add their own entries
     * at the end.
     */
    private void setCountryCategories() {
     	// The result may be null or the text null; the first branch treats both as an unknown
     	// country.
     	String countryName = Utils.getUserCountry(this);
        Log.v(logTag, "updateCountry: "+ countryName);
    	// no known country: the general categories only
    	String[] defaultCategories = { "Biology Related",
    				"Science & Medical", 
    				"Computers & Electronics", 
    				"Engineering - General",
    				"School (International)",
    				"E-Books",
    				"World GK, Logical"};
    	// matches applies a regular expression to the whole string. With these plain patterns it
    	// is an exact comparison, so India matches only the exact string India, not a name that
    	// merely contains it.
    	if(countryName == null || countryName.matches("null"))
    	{
    		populateCategorySpinner(defaultCategories);
    	}
    	else if (countryName.matches("India"))
    	{
    		// India adds three categories after the general seven: India GK, India Exams and India
    		// NCERT Syllabus.
    		populateCategorySpinner(new String[] { "Biology Related",
    				"Science & Medical", 
    				"Computers & Electronics", 
    				"Engineering - General",
    				"School (International)",
    				"E-Books",
    				"World GK, Logical",
    				"India GK",
    				"India Exams",
    				"India NCERT Syllabus"    				
    				});
    	}
    	
    	else if (countryName.contains("United States") || countryName.contains("US"))
    	{
    		// The US and UK branches use contains instead of matches. Any country text holding US
    		// or UK as a case-sensitive substring takes these branches, which is checked after the
    		// exact India test.
    		populateCategorySpinner(new String[] { "Biology Related",
    				"Science & Medical", 
    				"Computers & Electronics", 
    				"Engineering - General",
    				"School (International)",
    				"E-Books",
    				"World GK, Logical",
    				"US Apps",
    				});
    	}
    	else if (countryName.contains("United Kingdom") || countryName.contains("UK"))
    	{
    		// A trailing comma ends this initialiser as in the US branch, so the list has eight
    		// labels, ending with UK Apps.
    		populateCategorySpinner(new String[] { "Biology Related",
    				"Science & Medical", 
    				"Computers & Electronics", 
    				"Engineering - General",
    				"School (International)",
    				"E-Books",
    				"World GK, Logical",
    				"UK Apps",
    				});
    	}
    	else if (countryName.matches("Pakistan"))
    	{
    		// Pakistan and Nigeria use exact matches like India and add one single-entry category
    		// each.
    		populateCategorySpinner(new String[] { "Biology Related",
    				"Science & Medical", 
    				"Computers & Electronics", 
    				"Engineering - General",
    				"School (International)",
    				"E-Books",
    				"World GK, Logical",
    				"Pakistan Apps",
    				});
    	}
    	else if (countryName.matches("Nigeria"))
    	{
    		populateCategorySpinner(new String[] { "Biology Related",
    				"Science & Medical", 
    				"Computers & Electronics", 
    				"Engineering - General",
    				"School (International)",
    				"E-Books",
    				"World GK, Logical",
    				"Nigeria Apps",
    				});
    	}
    	else
    	{
    		// Any other country gets the same seven general categories as an unknown one.
    		populateCategorySpinner(defaultCategories);
    	}
    }
	
	/**
	 * Order matters here. The layout must be set before any findViewById, the spinner must be
	 * populated before its selected item is read, and the list is filled once with the initial
	 * selectedCategory before the spinner is queried.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_apps);
		
		// Fills the spinner first; loadAppList does not read it, but the code below relies on it
		// having items.
		setCountryCategories();
		
		// Fills the list with the Science & Medical apps, the field's starting value, and installs
		// the matching click handler.
		loadAppList(selectedCategory);

		categorySpinner = (Spinner) findViewById(R.id.sCategory);
		// Every label list is non-empty and starts with Biology Related, so this reads Biology
		// Related and never calls toString on null. The list still shows Science & Medical until
		// the spinner reports a selection to the listener.
		selectedCategory = categorySpinner.getSelectedItem().toString();
		categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                    int arg2, long arg3) {
            	// Reads the item from the spinner field rather than from the position argument;
            	// both refer to the same selection.
            	selectedCategory = categorySpinner.getSelectedItem().toString();
            	Log.v(logTag, "Spinner Selected = " + selectedCategory);
    	        // Rebuilds both the adapter and the click handler for the newly chosen category.
    	        loadAppList(selectedCategory);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            	// When the selection is cleared, the current list and category stay as they were.
            	return;  	
            }
        });

	}

}
