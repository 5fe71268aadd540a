/*
 * Activity a guest reaches from the login sheet's register entry.
 */
package com.velleren.isfahani.activities;

import androidx.appcompat.app.AppCompatActivity;

public class Signup_Activity extends AppCompatActivity {
}
