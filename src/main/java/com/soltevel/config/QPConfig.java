/*
 * Holds the book catalogue as three parallel arrays of 14 entries each, where index i gives a
 * book's title, its resource name and its page-count text. BLauncherConfig reads them by index, so
 * an entry added to one array must be added to all three at the same position.
 */
package com.soltevel.config;

public class QPConfig
{
    public static String[] QB_BOOK_TITLE = {
"Vastu Concepts",
"Office Vastu","Home General Vastu","Kitchen, Living, Toilet","Bedroom, Dining","Garden Vastu","Color, Energy, Direction",
"Feng-Shui Corrections","Needs & Defects","Site Selection","Tips & Pyramids","Construction Vastu","Home Plans",
"Weather Based"
    };


    public static String[] QB_BOOK_RES ={
    "ebook_x1_basics",
    "ebook_x3_office_vastu","ebook_x2_home_general","ebook_x5_kitchen","ebook_x4_bedroom_dining","ebook_x6_garden","ebook_x7_color_and_energy",
    "ebook_x8_fengshui","ebook_x9_defects","ebook_xa_site_design","ebook_xb_vastu_tips","ebook_11_construction","ebook_11_homeplans",
    "ebook_11_weather_based"
    };






    public static String[] QB_BOOK_DESC = {
 "20 Pages",
 "15 Pages","43 Pages","35 Pages","24 Pages","8 Pages","20 Pages",
 "21 Pages","35 Pages","40 Pages","33 Pages","35 Pages","33 Pages",
 "6 Pages"
 };
    public static String[][] RandPick = { QB_BOOK_TITLE };
 }
