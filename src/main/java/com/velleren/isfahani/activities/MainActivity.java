package com.velleren.isfahani.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velleren.isfahani.R;
import com.velleren.isfahani.fragments.Add_order;

public class MainActivity extends AppCompatActivity {

    TextView home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        home = findViewById(R.id.home);
        // An empty title of its own keeps the toolbar from showing the window's: toolbar_title shows it.
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
        // Only on a fresh start. After recreation the fragment manager restores Add_order itself,
        // and adding it again would stack a second one.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, new Add_order()).commit();
    }

    // Marks the bottom bar's item of that name as the selected one.
    public void select_icon(String name) {
        // Any other name clears the home item.
        home.setSelected(name.equals("home"));
    }
}
