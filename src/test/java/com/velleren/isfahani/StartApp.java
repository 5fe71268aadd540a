package com.velleren.isfahani;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velleren.isfahani.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: opens the app under Robolectric, its host here, against the API at Config.BASE_URL (the
 * stand-in from stubs/), and prints what the order-type screen shows. Not part of the test run:
 * mvn test -Dtest=StartApp [-Dsection=1] [-Dlang=en|ar] [-Dclient=7 to be logged in]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    MainActivity activity;

    @Test
    public void start() throws InterruptedException {
        // Stores what the app's earlier screens would have stored.
        SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(SharedPrefManager.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("section_id", System.getProperty("section", "1"))
                .putString("lang", System.getProperty("lang", "en"));
        // Without -Dclient no client_id is stored, so the app runs as a guest.
        if (System.getProperty("client") != null)
            prefs.putString("client_id", System.getProperty("client"));
        // Written before the activity is built, because it reads these values during setup().
        prefs.commit();

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the API answer: runs the main thread until a row or a toast shows, ten seconds at most.
        for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null && !shown(R.id.delivery)
                && !shown(R.id.takeaway) && !shown(R.id.incafe); i++) {
            Thread.sleep(10);
            // idle() runs what Retrofit posted to the main looper; the sleep gives the network
            // thread time to answer.
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Which title view holds the text depends on whether the cart-badge toolbar variant is
        // shown.
        boolean badge = shown(R.id.yes_cart);
        System.out.println("Title: " + text(badge ? R.id.toolbar_title : R.id.toolbar_title1) + (badge ? " (cart: " + text(R.id.num) + ")" : ""));
        System.out.println("Delivery: " + row(R.id.delivery, R.id.txt));
        System.out.println("Takeaway: " + row(R.id.takeaway, R.id.txt2));
        System.out.println("In cafe: " + row(R.id.incafe, R.id.txt1));
        // A toast appears instead of rows when the API cannot be reached.
        if (ShadowToast.getLatestToast() != null)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }

    boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    String row(int row, int label) {
        return (shown(row) ? "shown \"" : "hidden \"") + text(label) + "\"";
    }
}
