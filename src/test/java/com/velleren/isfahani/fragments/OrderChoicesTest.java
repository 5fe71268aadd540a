/*
 * Checks where each order-type row leads. A guest gets the login sheet on all three rows, and its
 * entries start Login_Activity or Signup_Activity or just close it. A logged-in tap on delivery
 * stores type 1 and shows RestaurantMap, and both cart icons open MyCart.
 */
package com.velleren.isfahani.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.velleren.isfahani.R;
import com.velleren.isfahani.activities.Login_Activity;
import com.velleren.isfahani.activities.Signup_Activity;

import org.junit.Test;

public class OrderChoicesTest extends ScreenTest {

    @Test
    public void guestGetsTheLoginSheetOnEveryOrderType() throws Exception {
        Add_order screen = open();

        activity.findViewById(R.id.delivery).performClick();
        assertTrue(screen.loginSheet.isShowing());
        // Each entry closes the sheet as well as doing its own action.
        screen.loginSheet.findViewById(R.id.login_lin).performClick();
        assertFalse(screen.loginSheet.isShowing());
        assertEquals(Login_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.takeaway).performClick();
        screen.loginSheet.findViewById(R.id.register_lin).performClick();
        assertFalse(screen.loginSheet.isShowing());
        assertEquals(Signup_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.incafe).performClick();
        assertTrue(screen.loginSheet.isShowing());
        screen.loginSheet.findViewById(R.id.cancel_lin).performClick();
        assertFalse(screen.loginSheet.isShowing());
        // Cancel starts nothing and leaves the order-type screen in the container.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Add_order);
    }

    @Test
    public void deliveryStoresTypeOneAndOpensTheMap() throws Exception {
        logIn();
        open();

        activity.findViewById(R.id.delivery).performClick();
        // Idling lets the posted fragment change take effect before the check.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("1", prefs.getString("delivery_type", null));
        assertTrue(shown() instanceof RestaurantMap);

        // Back returns to the order types, so the map was added to the back stack.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(shown() instanceof Add_order);
    }

    @Test
    public void cartIconOpensTheCartInBothToolbarVariants() throws Exception {
        open();
        // cart1 is the icon of the plain toolbar, the one shown while no cart count is stored.
        activity.findViewById(R.id.cart1).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown() instanceof MyCart);
        // The cart transaction is expected on the back stack under the name xyz.
        assertEquals("xyz", activity.getSupportFragmentManager().getBackStackEntryAt(0).getName());
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(shown() instanceof Add_order);

        // A stored count of 2 and a reopened screen switch to the badge toolbar and its cart icon.
        prefs.edit().putInt("cart", 2).commit();
        open();
        activity.findViewById(R.id.cart).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shown() instanceof MyCart);
    }
}
