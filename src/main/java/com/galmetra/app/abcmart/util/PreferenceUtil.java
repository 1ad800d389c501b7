/*
 * Reads and writes typed values in one private SharedPreferences file named by PREFERENCE_NAME.
 * getInstance must run before any instance method, because only it fills the static prefs and
 * editor that every put, get, remove and clear call shares. The file is opened with the context
 * from the first call and kept for later calls. Instance setters write through the shared editor
 * and commit synchronously, while the static test-mode pair opens the same file through the
 * application context and writes with apply.
 */
package com.galmetra.app.abcmart.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmetra.app.abcmart.Constant;
import com.galmetra.app.abcmart.MainApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class PreferenceUtil {
    private static PreferenceUtil preferencemodule = null;
    public static final String PREFERENCE_NAME = "preference_nm";
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    private static Context mContext;

    public static PreferenceUtil getInstance(Context context) {
        // mContext is replaced on every call, but only the first call's context opens the file,
        // since prefs is created just once.
        mContext = context;
        if (preferencemodule == null) {
            preferencemodule = new PreferenceUtil();
        }
        if (prefs == null) {
            prefs = mContext.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
        return preferencemodule;
    }

    public static String getTestMode() {
        SharedPreferences prefs = MainApplication.getGlobalApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns "dev" when no test mode has been stored.
        return prefs.getString(Constant.PREFERENCE_TEST_MODE, "dev");
    }

    public static void setTestMode(final String argregion) {
        SharedPreferences preferences = MainApplication.getGlobalApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Constant.PREFERENCE_TEST_MODE, argregion);
        // apply writes to disk in the background, unlike the commit used by the instance setters,
        // which blocks until the write finishes.
        editor.apply();
    }

    public void putIntExtra(final String argname, final int argdata) {
        editor.putInt(argname, argdata); // Value 저장
        editor.commit();
    }

    public void putStringExtra(final String argname, final String argdata) {
        editor.putString(argname, argdata); // Value 저장
        editor.commit();
    }

    public void putLongExtra(final String argname, final long argdata) {
        editor.putLong(argname, argdata); // Value 저장
        editor.commit();
    }

    public void putBooleanExtra(final String argname, final boolean argdata) {
        editor.putBoolean(argname, argdata); // Value 저장
        editor.commit();
    }

    public void putArrayListExtra(final String argname, final ArrayList<String> argInstituteCodes) {
        final JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < argInstituteCodes.size(); i++) {
            jsonArray.put(argInstituteCodes.get(i));
        }
        // An empty list stores null, which SharedPreferences treats as removing the key, so
        // getStringArrayList later returns an empty list; a list of a and b is stored as the JSON
        // text ["a","b"].
        if (!argInstituteCodes.isEmpty()) {
            editor.putString(argname, jsonArray.toString());
        } else {
            editor.putString(argname, null);
        }
        editor.commit();
    }

    //--------------------------------------------------------------------------------
    public int getIntExtra(final String argname) {
        // Each getter returns its type's zero value, or "" for strings, when the key is absent.
        return prefs.getInt(argname, 0);
    }

    public String getStringExtra(final String argname) {
        return prefs.getString(argname, "");
    }

    public long getLongExtra(final String argname) {
        return prefs.getLong(argname, 0);
    }

    public boolean getBooleanExtra(final String argname) {
        return prefs.getBoolean(argname, false);
    }

    public ArrayList<String> getStringArrayList(final String argname) {
        final ArrayList<String> array = new ArrayList<>();
        // A missing key gives null and so an empty list; text that does not parse as a JSON array
        // is logged and also gives an empty list, as the exception comes before any element is
        // added.
        final String jsonCodes = prefs.getString(argname, null);
        if (jsonCodes != null) {
            try {
                final JSONArray jsonArray = new JSONArray(jsonCodes);
                for (int i = 0; i < jsonArray.length(); i++) {
                    array.add(jsonArray.optString(i));
                }
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * preference value 삭제 <p>
     */
    public void removePreference(String argname) {
        editor.remove(argname).commit();
    }

    /**
     * preference 전체 내역 삭제 <p>
     */
    public void clearPreference() {
        // clear drops every key in the file, the test-mode value included, and commit applies it
        // synchronously.
        editor.clear();
        editor.commit();
    }

    /**
     * <p>
     * : key 값 비교하여 Value 유무 체크
     */
    public boolean containCheck(final String argnm) {
        return prefs.contains(argnm);
    }
}
