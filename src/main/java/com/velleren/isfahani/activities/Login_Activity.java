/*
 * Activity a guest reaches from the login sheet's login entry.
 */
package com.velleren.isfahani.activities;

import androidx.appcompat.app.AppCompatActivity;

public class Login_Activity extends AppCompatActivity {
}
