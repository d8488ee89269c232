/*
 * Stores and reads the login fields id, yhm, mm, name and classes in the private SharedPreferences
 * file "config". save writes all five together, and getPreferences returns them as a fresh map.
 */
package com.example.services;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PreferencesService {

    private Context context;

    public PreferencesService(Context context) {
        this.context = context;
    }

    public void save(String id, String yhm, String mm,String name,String classes) throws Exception {
        SharedPreferences preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("id", id);
        editor.putString("yhm", yhm);
        editor.putString("mm", mm);
        editor.putString("name", name);
        editor.putString("classes", classes);
        // commit writes synchronously, so the values can be read as soon as save returns.
        editor.commit();
    }

    public Map<String, String> getPreferences() throws Exception  {
        Map<String, String> params = new HashMap<String, String>();
        SharedPreferences preferences =context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Each missing key yields an empty string rather than null, so callers can call equals on
        // these values or concatenate them without null checks.
        params.put("id", preferences.getString("id", ""));
        params.put("yhm", preferences.getString("yhm", ""));
        params.put("mm", preferences.getString("mm", ""));
        params.put("name", preferences.getString("name", ""));
        params.put("classes", preferences.getString("classes", ""));
        return params;
    }

}
