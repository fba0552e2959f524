/*
 * Tests of the menu screen's buttons and back key. Privacy opens an ACTION_VIEW of the policy
 * address, Dress Designs opens ThumbnailActivity, and Favourites opens MainActivity with "mehndi"
 * set to 1. Back is expected to show BaseActivity's exit dialog, where No keeps the screen and Yes
 * finishes it.
 */
package com.calvonex.dressdesigns2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * A field initialiser, so each test gets a fresh, fully set-up activity.
     */
    private final MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();

    private Intent click(int buttonId) {
        menu.findViewById(buttonId).performClick();
        // getNextStartedActivity removes and returns the oldest started intent, or null when none
        // was started.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void privacyPolicyOpensItsUrl() {
        Intent intent = click(R.id.btnPrivacy);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(menu.getString(R.string.privacy_policy_url), intent.getDataString());
    }

    @Test
    public void dressDesignsAndFavouritesOpenTheirScreens() {
        assertEquals(ThumbnailActivity.class.getName(), click(R.id.btnDress).getComponent().getClassName());
        Intent favourites = click(R.id.btnFavourite);
        assertEquals(MainActivity.class.getName(), favourites.getComponent().getClassName());
        assertEquals(1, favourites.getIntExtra("mehndi", 0));
    }

    @Test
    public void backAsksBeforeExiting() {
        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the dismissal run before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // No carries a null listener, so only the dialog closes.
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes calls finish, which marks the activity as finishing.
        assertTrue(menu.isFinishing());
    }
}
