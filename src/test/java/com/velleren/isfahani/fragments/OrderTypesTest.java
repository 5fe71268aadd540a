/*
 * Checks what the order-type screen shows from the get_Delivery answer. It covers the request sent
 * for a user, a guest and Arabic, each row's label and visibility, the toolbar variant chosen by
 * the stored cart count, the fonts, and the toast for a dropped connection.
 */
package com.velleren.isfahani.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.velleren.isfahani.R;
import com.velleren.isfahani.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OrderTypesTest extends ScreenTest {

    @Test
    public void opensOrderTypesFromApi() throws Exception {
        logIn();
        open();

        // The first request is get_Delivery, with its parameters in the order Api_Service declares
        // them.
        assertEquals("/get_Delivery?lang=en&client_id=7&section_id=1", server.takeRequest().getPath());
        assertEquals("Delivery", text(R.id.txt));
        assertEquals("Takeaway", text(R.id.txt2));
        assertEquals("In cafe", text(R.id.txt1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delivery).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.takeaway).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.incafe).getVisibility());
        // With no stored cart count, the plain toolbar shows and the badge toolbar is hidden but
        // keeps its space.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_cart).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.yes_cart).getVisibility());
        assertEquals(activity.getString(R.string.app_name), text(R.id.toolbar_title1));
        assertEquals(View.GONE, activity.findViewById(R.id.cart_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bar).getVisibility());
        assertTrue(activity.findViewById(R.id.home).isSelected());
        // The font must load at all; otherwise assertSame would pass with two nulls.
        assertNotNull(ResourcesCompat.getFont(activity, R.font.amaranth_bold));
        assertSame(ResourcesCompat.getFont(activity, R.font.amaranth_bold), ((TextView) activity.findViewById(R.id.txt)).getTypeface());
    }

    @Test
    public void rowsFollowDisplayFlagsByPosition() throws Exception {
        // A guest asks too, with no client id; two entries never reveal in-cafe.
        delivery = "{\"success\":1,\"product\":[{\"name\":\"Delivery\",\"display\":\"0\"},{\"name\":\"Takeaway\",\"display\":\"1\"}]}";
        open();

        assertEquals("/get_Delivery?lang=en&section_id=1", server.takeRequest().getPath());
        // Labels fill by position: the first entry names txt even though its row is hidden, and
        // with no third entry txt1 stays empty.
        assertEquals(View.GONE, activity.findViewById(R.id.delivery).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.takeaway).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.incafe).getVisibility());
        assertEquals("Delivery", text(R.id.txt));
        assertEquals("", text(R.id.txt1));
    }

    @Test
    public void storedCartShowsTheBadgeVariantInTheStoredLanguage() throws Exception {
        // The count of 3 and Arabic are stored before the screen opens, so both are read when it
        // is created.
        prefs.edit().putInt("cart", 3).putString("lang", "ar").commit();
        open();

        assertEquals("/get_Delivery?lang=ar&section_id=1", server.takeRequest().getPath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yes_cart).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.no_cart).getVisibility());
        assertEquals("3", text(R.id.num));
        assertEquals(activity.getString(R.string.app_name), text(R.id.toolbar_title));
        // The Arabic title is expected in bein_black.
        assertSame(ResourcesCompat.getFont(activity, R.font.bein_black), ((TextView) activity.findViewById(R.id.toolbar_title)).getTypeface());
    }

    @Test
    public void networkFailureShowsTheNetworkError() throws Exception {
        // A null answer makes the server drop the connection, so the call fails and the screen
        // shows networkerror.
        delivery = null;
        // Builds the activity directly instead of calling open, which would wait for order types
        // that never come.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
