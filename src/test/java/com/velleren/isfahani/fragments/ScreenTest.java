/*
 * Base for the fragment tests. Before each test a MockWebServer starts, Config.BASE_URL is pointed
 * at it, and the preferences get lang en and section 1; after each test the server shuts down. The
 * dispatcher answers get_Delivery from the delivery field and every other path from branches, so a
 * test changes an answer by setting a field before opening the screen.
 */
package com.velleren.isfahani.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.velleren.isfahani.Config;
import com.velleren.isfahani.R;
import com.velleren.isfahani.SharedPrefManager;
import com.velleren.isfahani.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** Runs MainActivity against a MockWebServer that stands for the restaurant's API. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    static final String THREE_TYPES = "{\"success\":1,\"product\":[{\"name\":\"Delivery\",\"display\":\"1\"},"
            + "{\"name\":\"Takeaway\",\"display\":\"1\"},{\"name\":\"In cafe\",\"display\":\"1\"}]}";

    /**
     * Branch 11, Old Town, is row 0 and branch 12, Harbour, is row 1, the order the branch tests
     * rely on.
     */
    static final String TWO_BRANCHES = "{\"success\":1,\"product\":[{\"branch_id\":\"11\",\"name\":\"Old Town\","
            + "\"lat_loca\":\"26.2\",\"long_loca\":\"50.5\"},{\"branch_id\":\"12\",\"name\":\"Harbour\",\"lat_loca\":\"26.3\",\"long_loca\":\"50.6\"}]}";

    // What the API answers to each call; null drops the connection.
    String delivery = THREE_TYPES;
    String branches = TWO_BRANCHES;
    MockWebServer server = new MockWebServer();
    SharedPreferences prefs;
    MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getPath().startsWith("/get_Delivery") ? delivery : branches;
                // DISCONNECT_AT_START closes the connection before answering, so the call fails
                // instead of getting a body.
                return body == null ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // Config.getClient reads BASE_URL on every call, so clients built after this line reach
        // this server.
        Config.BASE_URL = server.url("/").toString();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SharedPrefManager.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // commit writes at once, so the preferences hold these values before the activity reads
        // them.
        prefs.edit().putString("lang", "en").putString("section_id", "1").commit();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    void logIn() {
        // Client id 7 is what OrderTypesTest expects in the get_Delivery query.
        prefs.edit().putString("client_id", "7").commit();
    }

    /** Opens MainActivity and waits for the order types that the API answers. */
    Add_order open() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The answer reaches the screen only while await idles the main looper, since Config hands
        // Retrofit's callbacks to it.
        await(() -> !((Add_order) shown()).product.isEmpty());
        return (Add_order) shown();
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main thread until the API's answer has done what the condition looks for. */
    void await(BooleanSupplier done) throws InterruptedException {
        // Gives up silently after ten seconds; the test's own asserts then fail instead.
        long end = System.currentTimeMillis() + 10000;
        do {
            // Idling first runs whatever is already posted, so a condition that is already met
            // returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }
}
