/*
 * Checks the branch picker popup that opens when a logged-in user taps takeaway or in cafe. It
 * covers the get_Branches request, choosing and long-pressing rows, the map button, the toasts for
 * a missing branch, login or network, and the arguments Home gets on continue. The helpers idle
 * the main looper so that taps take effect before each check.
 */
package com.velleren.isfahani.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.velleren.isfahani.Beans.Last_order_pojo;
import com.velleren.isfahani.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BranchPickerTest extends ScreenTest {

    /**
     * Set by pick while still null, or by a test that opens the screen its own way first.
     */
    Add_order screen;

    @Test
    public void takeawayContinuesToHomeWithTheChosenBranch() throws Exception {
        prefs.edit().putString("latitude", "26.2").putString("longitude", "50.5").commit();
        pick(R.id.takeaway);

        // Discards the get_Delivery request, so the next request taken is get_Branches.
        server.takeRequest();
        // The stored latitude and longitude go into the query, and an empty search is sent as
        // search= with no value.
        assertEquals("/get_Branches?section_id=1&lang=en&latitude=26.2&longitude=50.5&search=", server.takeRequest().getPath());
        // Takeaway stores delivery type 2 as soon as it is tapped.
        assertEquals("2", prefs.getString("delivery_type", null));
        row(1).performClick();
        assertTrue(row(1).isSelected());
        assertTrue(screen.popupWindow.isShowing());
        continu();
        assertFalse(screen.popupWindow.isShowing());
        // Continue stores the chosen branch's id: 12, for Harbour in row 1.
        assertEquals("12", prefs.getString("branch_id", null));
        Bundle args = ((Home) shown()).getArguments();
        assertEquals("2", args.getString("deliver_type"));
        assertEquals("Harbour", args.getString("branch_name"));
        assertEquals("12", args.getString("branch_id"));
        assertFalse(args.containsKey("reorder"));
    }

    @Test
    public void reorderInCafeHandsItsDataAndTypeThreeToHome() throws Exception {
        logIn();
        open();
        Last_order_pojo.last order = new Last_order_pojo.last();
        // Replaces the opened screen with one that newInstance builds with reorder data; commitNow
        // applies the change at once.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, Add_order.newInstance("55", "1", order, 1.5, "2.000")).commitNow();
        screen = (Add_order) shown();
        // The replacement screen must show its order types before in cafe can be tapped.
        await(() -> !screen.product.isEmpty());
        pick(R.id.incafe);

        row(0).performClick();
        continu();
        Bundle args = ((Home) shown()).getArguments();
        assertEquals("3", args.getString("deliver_type"));
        // In cafe passes type 3 to Home but, unlike takeaway, leaves delivery_type unset.
        assertNull(prefs.getString("delivery_type", null));
        assertEquals("11", args.getString("branch_id"));
        assertEquals("55", args.getString("order_id"));
        assertEquals("1", args.getString("reorder"));
        assertEquals("2.000", args.getString("charge"));
        assertEquals(1.5, args.getDouble("discount"), 0);
        assertSame(order, args.getSerializable("order"));
    }

    @Test
    public void mapOpensTheChosenBranchOnly() throws Exception {
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:26.2,50.5"));
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "maps";
        maps.activityInfo.name = "Maps";
        // Makes a geo intent for Old Town's coordinates resolve to an activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(geo, maps);
        pick(R.id.takeaway);

        view(R.id.map).performClick();
        // With no branch chosen, the map button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(0).performClick();
        view(R.id.map).performClick();
        // After row 0 is chosen, the button opens a geo URI built from that branch's lat_loca and
        // long_loca.
        assertTrue(geo.filterEquals(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void continueNeedsABranchAndALogin() throws Exception {
        pick(R.id.takeaway);

        continu();
        row(0).performClick();
        row(0).performClick();
        assertFalse(row(0).isSelected());
        continu();
        // The two continues made without a chosen branch each showed the select_branch_ toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.select_branch_), ShadowToast.getTextOfLatestToast());
        row(0).performClick();
        // Logging out after choosing makes continue ask for sign-in and keeps the picker open over
        // the order-type screen.
        prefs.edit().remove("client_id").commit();
        continu();
        assertEquals(activity.getString(R.string.signinfirst), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.popupWindow.isShowing());
        assertTrue(shown() instanceof Add_order);
    }

    @Test
    public void longPressChoosesTheBranchAndClosesThePicker() throws Exception {
        pick(R.id.takeaway);

        row(1).performLongClick();
        // A long press confirms at once, closing the popup with Harbour held as the branch.
        assertFalse(screen.popupWindow.isShowing());
        assertEquals("12", screen.branch.getBranch_id());
    }

    @Test
    public void withNoConnectionThePickerAsksNothing() throws Exception {
        logIn();
        screen = open();
        // The network drops after the screen has loaded, so only the earlier get_Delivery request
        // reached the server.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.takeaway).performClick();

        assertEquals(activity.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());
        view(R.id.back).performClick();
        assertFalse(screen.popupWindow.isShowing());
    }

    /** Taps an order type, logged in, and waits for the branches to be listed. */
    void pick(int orderType) throws InterruptedException {
        if (screen == null) {
            logIn();
            screen = open();
        }
        activity.findViewById(orderType).performClick();
        await(() -> screen.recyclerView_branches.getAdapter() != null);
    }

    View row(int position) {
        // Idles first, so a tap's notifyDataSetChanged has rebound the rows before one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.recyclerView_branches.findViewHolderForAdapterPosition(position).itemView;
    }

    View view(int id) {
        return screen.popupWindow.getContentView().findViewById(id);
    }

    void continu() {
        view(R.id.continu).performClick();
        // Idles so that a fragment change started by continue is in place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
