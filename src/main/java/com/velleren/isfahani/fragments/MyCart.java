package com.velleren.isfahani.fragments;

import androidx.fragment.app.Fragment;

public class MyCart extends Fragment {
}
