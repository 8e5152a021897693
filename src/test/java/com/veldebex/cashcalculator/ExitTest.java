/*
 * Builds the exit screen and runs posted main-looper work before checking, which is where the
 * tests expect the entries and ads to arrive. The tests cover the four-column grid, a tap opening
 * an entry, a destroyed screen ignoring late data, and the back dialog with its ad and both
 * buttons.
 */
package com.veldebex.cashcalculator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private C_Exit open() {
        C_Exit activity = Robolectric.buildActivity(C_Exit.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void gridShowsAppsOfAllFourPathsAndTapOpensOne() {
        C_Exit activity = open();
        assertEquals(4, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        // 11 is every entry of the four paths together: StartScreenTest's rows hold 3 + 3 + 2 + 3.
        assertEquals(11, activity.recyclerView.getAdapter().getItemCount());
        // Child 0 is the first item's TextView, where the adapter sets its click listener;
        // C_Recycler_Adapter1 only reports the position, so C_Exit must start the view intent
        // itself.
        activity.recyclerView.getChildAt(0).performClick();
        assertEquals(activity.appList.get(0).getAppURL(), next().getDataString());
    }

    @Test
    public void destroyedExitScreenGetsNoApps() {
        ActivityController<C_Exit> controller = Robolectric.buildActivity(C_Exit.class).create();
        // Destroyed before the idle, so data posted during create arrives after destroy and the
        // test expects it dropped.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, controller.get().appList.size());
    }

    @Test
    public void firstBackShowsDialogWithAdAndYesGoesHome() {
        C_Exit activity = open();
        // Set before back is pressed, since the dialog's native ad takes whichever ad is pending
        // when it loads.
        NativeAd.setNextAd("Title", "Social", "Body", "Install");
        activity.onBackPressed();
        // Delivers the posted onAdLoaded so the dialog's ad views are filled.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Body", ((TextView) dialog.findViewById(R.id.native_ad_body)).getText().toString());
        assertTrue(((ViewGroup) dialog.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);
        dialog.findViewById(R.id.tvYes).performClick();
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
        // Yes starts a home-category intent and finishes the exit screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noOpensDeveloperPageAndNextBackReturnsToStart() {
        C_Exit activity = open();
        // No idle here: the dialog is expected to show at once.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvNo).performClick();
        assertTrue(next().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        assertFalse(dialog.isShowing());
        // The dialog was already shown once, so this back skips it, finishes and returns to the
        // start screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(C_StartActivity.class.getName(), next().getComponent().getClassName());
    }
}
