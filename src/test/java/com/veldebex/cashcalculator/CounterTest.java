/*
 * Opens the counting screen with the extras the start button sends and drives it only by setting
 * field text and clicking. Results are read back from the total views, the share chooser, the
 * shadow speech engine and the last permission request.
 */
package com.veldebex.cashcalculator;

import android.Manifest;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CounterTest {

    private ActivityController<C_MainActivity> controller;
    private C_MainActivity activity;

    @Before
    public void openCounter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), C_MainActivity.class)
                .putExtra("button", "gif").putExtra("isaddshow", "0");
        // setup runs create through resume, so the field listeners are attached before any typing.
        controller = Robolectric.buildActivity(C_MainActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * The asserts read totals right after setText, so the screen must update them on the text
     * change itself, with no posted work.
     */
    private void type(int field, String count) {
        ((EditText) activity.findViewById(field)).setText(count);
    }

    private String text(int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    private String shared() {
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share text sits in the intent wrapped inside the chooser; if the click started
        // nothing this line throws.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void countsEachFieldAndTotalsInDigitsAndWords() {
        type(R.id.et500, "3");
        type(R.id.et20, "2");
        // 3 × 500 = 1500 and 2 × 20 = 40, so the total is 1540 and its words add " Only" after the
        // NumberToWords text.
        assertEquals("1500", text(R.id.tv500sTotal));
        assertEquals("40", text(R.id.tv20sTotal));
        assertEquals("1540", text(R.id.total));
        assertEquals("One Thousand Five Hundred Forty Only", text(R.id.totaltext));
        // An emptied field counts as zero rather than failing, and the grand total drops back to
        // 40.
        type(R.id.et500, "");
        assertEquals("0", text(R.id.tv500sTotal));
        assertEquals("40", text(R.id.total));
        // Expects only nine digits to be kept: 123456789 × 2000 = 246913578000, beyond the int
        // range, so the product must be worked out in long.
        type(R.id.et2000, "12345678901");
        assertEquals("246913578000", text(R.id.tv2000sTotal));
    }

    @Test
    public void clearEmptiesEveryField() {
        type(R.id.et2000, "4");
        type(R.id.et1, "7");
        activity.findViewById(R.id.clear).performClick();
        assertEquals("", text(R.id.et2000) + text(R.id.et1));
        assertEquals("0", text(R.id.tv2000sTotal));
        assertEquals("0", text(R.id.tv1sTotal));
        assertEquals("0", text(R.id.total));
        // After clear the words read just Zero, without the " Only" that a nonzero total gets.
        assertEquals("Zero", text(R.id.totaltext));
    }

    @Test
    public void shareSendsOneLinePerFilledFieldAndKeepsTheTotal() {
        type(R.id.et1, "5");
        type(R.id.et2000, "1");
        // One tab-separated line per filled field with note, count and product, then the total in
        // digits and in words; 5 × 1 + 1 × 2000 = 2005.
        assertEquals("1\t\t\t\t\t*\t\t5\t\t\t\t=\t\t\t\t5\n"
                + "2000\t\t*\t\t1\t\t\t\t=\t\t\t\t2000\n"
                + "Total Amount\t\t=\t\t2005\n"
                + "Total Amount\t\t=\t\tTwo Thousand Five Only", shared());
        // Sharing leaves the fields in place: one more 10 makes 2005 + 10 = 2015.
        type(R.id.et10, "1");
        assertEquals("2015", text(R.id.total));
    }

    @Test
    public void shareWithNoFieldFilledSendsTheTotalAndItsWords() {
        type(R.id.et5, "5");
        // A field typed and then emptied counts as unfilled, and with no filled field the text
        // drops the field lines and both labels.
        type(R.id.et5, "");
        assertEquals("0\nZero Only", shared());
    }

    @Test
    public void speaksWhenReadyAndOnEachTapAndShutsDownOnDestroy() {
        // Typed before the engine is ready, so the button starts disabled.
        type(R.id.et100, "2");
        View speak = activity.findViewById(R.id.btnSpeak);
        assertFalse(speak.isEnabled());
        // Registers US English with the shadow engine; the next test leaves it out and expects the
        // button to stay off.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Called by hand, so the test decides when the engine becomes ready.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(speak.isEnabled());
        // Readiness alone speaks the current total, 2 × 100 = 200, before any tap.
        assertEquals("Two Hundred Only", engine.getLastSpokenText());
        // Cleared so the next check proves the tap itself spoke.
        engine.clearLastSpokenText();
        speak.performClick();
        assertEquals("Two Hundred Only", engine.getLastSpokenText());
        controller.destroy();
        assertTrue(engine.isShutdown());
    }

    @Test
    public void speakStaysDisabledWithoutUsEnglish() {
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // No language was registered here, so US English counts as unavailable and nothing is
        // spoken.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertFalse(activity.findViewById(R.id.btnSpeak).isEnabled());
        assertNull(engine.getLastSpokenText());
    }

    @Test
    public void bannerIsAddedAndStoragePermissionsAsked() {
        // The banner is expected as the first child of its container.
        assertTrue(((LinearLayout) activity.findViewById(R.id.fbbannerad_main1)).getChildAt(0) instanceof AdView);
        // List equality, so these three must be asked in this order in one request.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void noPermissionIsAskedWhenCameraIsGranted() {
        // Granted before this second screen is built without extras; the test expects no request
        // at all, so CAMERA alone decides it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(C_MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
