package com.velleren.isfahani;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Config {

    // The restaurant's API. It points at this machine, where stubs/ApiStub.java serves it.
    public static String BASE_URL = "http://localhost:8085/";

    /**
     * Builds a new client on every call, so a changed BASE_URL, as the tests set it, takes effect
     * on the next call.
     */
    public static Retrofit getClient() {
        // Answers are handed to the main thread, as Retrofit does on a device.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
