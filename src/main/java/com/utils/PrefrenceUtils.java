/*
 * Keeps a PIN string and an on/off flag in the app's private "notes" preferences; saves write
 * synchronously with commit, and reads fall back to a default when nothing was stored.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefrenceUtils {

	public static void SavePin(Activity act,String password) {
		SharedPreferences sharedPref = act.getSharedPreferences("notes",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("password_one", password);
		editor.commit();
	}

	public static String getPin(Activity act) {
		// Returns the string "no" when no PIN has been saved yet.
		String value = act.getSharedPreferences("notes", Context.MODE_PRIVATE)
				.getString("password_one", "no");
		return value;
	}
	
	public static void SavePinStatus(Activity act,boolean status) {
		SharedPreferences sharedPref = act.getSharedPreferences("notes",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("pin_status", status);
		editor.commit();
	}

	public static boolean getPinStatus(Activity act) {
		// Stays false until SavePinStatus has stored a value.
		boolean value = act.getSharedPreferences("notes", Context.MODE_PRIVATE)
				.getBoolean("pin_status", false);
		return value;
	}
}
