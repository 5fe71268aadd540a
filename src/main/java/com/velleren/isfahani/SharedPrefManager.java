/*
 * Keeps the app's settings in the private preferences file named SHARED_PREF_NAME, one key per
 * value. getInstance builds a new manager on each call, but they all read the same file, so
 * whatever one of them writes, the next one reads. Setters use apply, which updates memory at once
 * and writes the file in the background.
 */
package com.velleren.isfahani;

import android.content.Context;
import android.content.SharedPreferences;

import com.velleren.isfahani.Beans.User;

public class SharedPrefManager {

    public static final String SHARED_PREF_NAME = "isfahani";

    private final SharedPreferences sharedPreferences;

    private SharedPrefManager(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefManager getInstance(Context context) {
        return new SharedPrefManager(context);
    }

    public String getLang() {
        // Defaults to en when no language is stored.
        return sharedPreferences.getString("lang", "en");
    }

    public void setSelected(int selected) {
        sharedPreferences.edit().putInt("selected", selected).apply();
    }

    public int get_Cart() {
        return sharedPreferences.getInt("cart", 0);
    }

    // A user counts as logged in once a client id is stored.
    public boolean isLoggedIn() {
        return sharedPreferences.getString("client_id", null) != null;
    }

    /**
     * Gives a User holding a null id, not null, when nobody is logged in.
     */
    public User getUser() {
        return new User(sharedPreferences.getString("client_id", null));
    }

    public void setDeliveryType(String delivery_type) {
        sharedPreferences.edit().putString("delivery_type", delivery_type).apply();
    }

    public void setBranchId(String branch_id) {
        sharedPreferences.edit().putString("branch_id", branch_id).apply();
    }

    public String getSectionId() {
        // Null when unset, and the API then gets no section_id parameter.
        return sharedPreferences.getString("section_id", null);
    }

    public String getLatti() {
        return sharedPreferences.getString("latitude", null);
    }

    public String getLongi() {
        return sharedPreferences.getString("longitude", null);
    }
}
