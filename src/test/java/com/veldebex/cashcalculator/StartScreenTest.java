/*
 * Builds the splash and start screens and runs posted main-looper work by hand, which is where the
 * ad classes report back and the rows fill. It checks the splash hand-off, the four app rows, the
 * start button, the menu, the native ad unit, crash reporting and push handling, and the back path
 * to the exit screen.
 */
package com.veldebex.cashcalculator;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.fabric.sdk.android.Fabric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * Prefix of the entry links, so expected URLs only add the app's suffix.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.";

    private C_StartActivity start() {
        C_StartActivity activity = Robolectric.buildActivity(C_StartActivity.class).setup().get();
        // Runs work posted during setup, such as ad callbacks, before a test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<String> names(RecyclerView row) {
        List<String> names = new ArrayList<>();
        // Counts only item views attached on screen, so a row longer than the screen would give
        // fewer names than it holds.
        for (int i = 0; i < row.getChildCount(); i++) {
            names.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void launchShowsSplashRequestsInterstitialThenOpensStartScreen() {
        ActivityController<C_SplashScreen> splash = Robolectric.buildActivity(C_SplashScreen.class).setup();
        ViewGroup content = splash.get().findViewById(android.R.id.content);
        assertEquals("Cash Calculator", ((TextView) content.getChildAt(0)).getText().toString());
        // Runs the interstitial's posted no-fill error, which the splash is expected to log under
        // the tag errror.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("errror").get(0).msg.contains("No fill"));
        // The failed ad starts nothing; the splash waits for its own delay.
        assertEquals(null, next());
        // Three seconds of virtual time pass that delay, after which the start screen opens and
        // the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(C_StartActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void rowsShowTheirPathsByAppPositionAndTapOpensTheEntry() {
        C_StartActivity activity = start();
        // Each row is expected in appPosition order; the rows hold 3 + 3 + 2 + 3 = 11 entries, the
        // count ExitTest expects in its grid.
        assertEquals(Arrays.asList("Unit Converter", "Tip Split", "Ledger Pad"), names(activity.topTrendingRecycler));
        assertEquals(Arrays.asList("Daily Notes", "Step Timer", "Loan Planner"), names(activity.topFreeRecycler));
        assertEquals(Arrays.asList("Quick Scanner", "Photo Frames"), names(activity.moreAppsRecycler));
        assertEquals(Arrays.asList("Budget Book", "Flash Cards", "Coin Counter"), names(activity.newReleaseRecycler));
        // Child 1 is the second item, Photo Frames, whose link ends in photoframes.
        activity.moreAppsRecycler.getChildAt(1).performClick();
        Intent opened = next();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(STORE + "photoframes", opened.getDataString());
        // Set by the adapter, which starts activities from a context that is not an activity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void startButtonOpensCounterWithItsExtras() {
        start().findViewById(R.id.button).performClick();
        Intent opened = next();
        assertEquals(C_MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("gif", opened.getStringExtra("button"));
        assertEquals("0", opened.getStringExtra("isaddshow"));
    }

    @Test
    public void menuSharesRatesAndOpensMoreApps() {
        C_StartActivity activity = start();
        // Dispatches the item to the activity's options handler without opening a menu.
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share wraps a text intent in a chooser; the text ends with this app's store link.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.veldebex.cashcalculator"));
        shadowOf(activity).clickMenuItem(R.id.rate);
        // The rate link uses http, unlike the https entry and developer links.
        assertEquals("http://play.google.com/store/apps/details?id=com.veldebex.cashcalculator", next().getDataString());
        shadowOf(activity).clickMenuItem(R.id.more);
        assertTrue(next().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void loadedNativeAdIsBoundIntoAdUnit() {
        // Must be set before start, because the start screen loads its native ad during setup and
        // the idle in start delivers it.
        NativeAd.setNextAd("Title", "Social", "Body", "Install");
        LinearLayout container = start().findViewById(R.id.native_ad_containerstarth);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals("Title", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Social", ((TextView) container.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals("Body", ((TextView) container.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Install", ((TextView) container.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        ViewGroup adChoices = container.findViewById(R.id.ad_choices_container);
        assertTrue(adChoices.getChildAt(0) instanceof AdChoicesView);
    }

    @Test
    public void withoutNetworkTheAdContainerIsGone() {
        Context context = RuntimeEnvironment.getApplication();
        // No active network: the start screen is expected to hide the ad container entirely.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().findViewById(R.id.native_ad_containerstarth).getVisibility());
    }

    @Test
    public void pushHandlerLogsCustomKeyAndCrashReportingStarts() throws Exception {
        start();
        // Crash reporting is expected to be registered during startup, as the first kit.
        assertTrue(Fabric.kits.get(0) instanceof Crashlytics);
        OSNotification notification = new OSNotification();
        notification.payload = new OSNotificationPayload();
        notification.payload.additionalData = new JSONObject("{\"customkey\":\"offer\"}");
        // Hands the push to whatever handler the start screen registered.
        OneSignal.notificationReceived(notification);
        // Index 1, so one earlier line under OneSignalExample is expected before the custom key
        // line.
        assertEquals("customkey set with value: offer", ShadowLog.getLogsForTag("OneSignalExample").get(1).msg);
    }

    @Test
    public void destroyedStartScreenGetsNoRows() {
        // Created then destroyed before any idle, so row data posted during create arrives after
        // destroy; the rows must then stay without an adapter.
        ActivityController<C_StartActivity> controller = Robolectric.buildActivity(C_StartActivity.class).create();
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, controller.get().topTrendingRecycler.getAdapter());
    }

    @Test
    public void backOpensExitScreen() {
        // Back from the start screen opens the exit screen rather than closing the app.
        start().onBackPressed();
        assertEquals(C_Exit.class.getName(), next().getComponent().getClassName());
    }
}
