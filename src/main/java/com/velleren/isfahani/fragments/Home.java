package com.velleren.isfahani.fragments;

import androidx.fragment.app.Fragment;

public class Home extends Fragment {
}
