/*
 * Keeps a list of favorite strings in a private SharedPreferences file as one Gson JSON array
 * under a single key. addFavorite and removeFavorite read the whole list through getFavorites,
 * change it, and write it all back through saveFavorites.
 */
package com.soltevel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {

		public static final String PREFS_NAME = "QuizAppSana";
		public static final String FAVORITES = "Product_Favorite";
		
	    public void saveFavorites(Context context, List<String> favorites) {
	        SharedPreferences settings;
	        SharedPreferences.Editor editor;
	        settings = context.getSharedPreferences(PREFS_NAME,
	                Context.MODE_PRIVATE);
	        editor = settings.edit();
	        Gson gson = new Gson();
	        String jsonFavorites = gson.toJson(favorites);
	        editor.putString(FAVORITES, jsonFavorites);
	        // commit writes synchronously, so a getFavorites call right after sees the new list.
	        editor.commit();
	    }

	    public void addFavorite(Context context, String question) {
	        List<String> favorites = getFavorites(context);
	        if (favorites == null)
	            favorites = new ArrayList<String>();
	        // Duplicates are not checked, so adding the same string twice stores it twice.
	        // removeFavorite then drops only the first copy.
	        favorites.add(question);
	        saveFavorites(context, favorites);
	    }

	    public void removeFavorite(Context context, String question) {
	         ArrayList<String> favorites = getFavorites(context);
	        if (favorites != null) {
	            favorites.remove(question);
	            saveFavorites(context, favorites);
	        }
	    }

	    /**
	     * Returns null when the key was never saved. Once saved, even an emptied list comes back
	     * as an empty list.
	     */
	    public  ArrayList<String> getFavorites(Context context) {
	        SharedPreferences settings;
	         List<String> favorites;
	        settings = context.getSharedPreferences(PREFS_NAME,
	                Context.MODE_PRIVATE);
	        if (settings.contains(FAVORITES)) {
	            String jsonFavorites = settings.getString(FAVORITES, null);
	            Gson gson = new Gson();
	            String[] favoriteItems_arr = gson.fromJson(jsonFavorites,
	                    String[].class);

	            favorites = Arrays.asList(favoriteItems_arr);
			    // Copy into a modifiable list
			    favorites = new ArrayList<String>(favorites);
			    // Arrays.asList is fixed-size, so the copy is what lets callers add and remove.
			    return (ArrayList<String>) favorites;
	        } else
	            return null;
	    }	
	
}
