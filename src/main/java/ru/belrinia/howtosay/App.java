/*
 * Sets up process-wide state at startup: a Volley queue, a private preferences store, a word
 * history persisted there as JSON, and a Forvo client built only after remote settings arrive.
 * Callers reach these through getInstance() and the getters.
 */
package ru.belrinia.howtosay;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import ru.belrinia.howtosay.api.ForvoApi;
import ru.belrinia.howtosay.api.MyApi;
import ru.belrinia.howtosay.api.dto.my.ApiSettings;

public class App extends Application {

    /**
     * Assigned in the constructor, so getInstance() works before onCreate() runs.
     */
    private static Application sApplication;
    private RequestQueue mRequestQueue;
    private SharedPreferences mSharedPreferences;
    private ForvoApi mForvoApi;
    private ArrayList<String> history;

    public App() {
        sApplication = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mRequestQueue = Volley.newRequestQueue(this);
        mSharedPreferences = getSharedPreferences("forvo_preferences", Context.MODE_PRIVATE);
        // A value from 0 to 999 stored once per install, so every launch picks the same API key.
        if (!mSharedPreferences.contains("RANDOM_NUMBER")) {
            mSharedPreferences.edit().putInt("RANDOM_NUMBER", (int) (Math.random() * 1000)).apply();
        }
        if (history == null) {
            // A missing entry reads as an empty JSON array; the ArrayList copy lets the fixed-size
            // Arrays.asList result grow and shrink.
            final String historyFromSharedPreferences = mSharedPreferences.getString("HISTORY", "[]");
            final String[] historyArr = new Gson().fromJson(historyFromSharedPreferences, String[].class);
            history = new ArrayList<String>(Arrays.asList(historyArr));
        }
        // With no keys, or a failed request, getForvoApi() stays null.
        new MyApi(mRequestQueue, getString(R.string.settings_url)).getApiSettings(new Response.Listener<ApiSettings>() {
            @Override
            public void onResponse(ApiSettings settings) {
                if (settings.keys != null && settings.keys.length > 0) {
                    int randomNumber = mSharedPreferences.getInt("RANDOM_NUMBER", 0);
                    // Example: RANDOM_NUMBER 742 with three keys gives 742 % 3 = 1, the second
                    // key.
                    setForvoApi(new ForvoApi(mRequestQueue, settings.keys[randomNumber % settings.keys.length]));
                }
            }
        }, null);
    }

    public static Application getInstance() {
        return sApplication;
    }

    public ForvoApi getForvoApi() {
        return mForvoApi;
    }

    public void setForvoApi(ForvoApi forvoApi) {
        mForvoApi = forvoApi;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public SharedPreferences getSharedPreferences() {
        return mSharedPreferences;
    }

    public ArrayList<String> getHistory() {
        return history;
    }

    /**
     * A word already present moves to the end instead of being added twice, so the newest is last.
     */
    public void addToHistory(String word) {
        int i = history.indexOf(word);
        if (i >= 0) {
            history.remove(i);
        }
        history.add(word);
        saveHistory();
    }

    private void saveHistory() {
        // Drops oldest entries from the front until 100 remain; commit() then writes
        // synchronously.
        while (history.size() > 100) {
            history.remove(0);
        }
        final String historyJson = new Gson().toJson(history.toArray(), String[].class);
        mSharedPreferences.edit().putString("HISTORY", historyJson).commit();
    }
}
