/*
 * Drives the subscription offer screen study and the preload screen school under Robolectric. The
 * stub billing client, set through Account.own, decides whether the subscription is owned. Each
 * test opens a screen and lets the main looper run. It then checks the screen's text, the intents
 * it starts and whether it finishes. Started intents are read one at a time, so the order of the
 * clicks decides which assertion sees which intent.
 */
package mons.ster.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.android.billingclient.api.Account;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Granting this sku through Account.own makes the stub client treat the subscription as
     * bought.
     */
    private static final String SKU = "bew_qert_poem_auth";

    /**
     * The owned set is static and outlives each test, so it is emptied here to stop one test's
     * grant from leaking into the next.
     */
    @After
    public void unpaid() {
        Account.own();
    }

    /**
     * setupActivity runs create, start and resume, and idling the main looper then runs whatever
     * the screen posted, so assertions see the settled screen.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.setupActivity(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Takes the next started intent off Robolectric's queue, or null if the screen started nothing
     * since the last call.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void offerShowsCataloguePrice() {
        study activity = open(study.class);
        // The $4.99 comes from catalogue.properties through the stub's querySkuDetailsAsync, so
        // changing that file changes what this test expects.
        assertEquals("Unlock every feature for $4.99 a month", activity.first.getText().toString());
        assertTrue(activity.sec.getText().toString().startsWith("You pay $4.99 now, then $4.99 "));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.back).getVisibility());
    }

    @Test
    public void linksOpenStorePrivacyAndTerms() {
        study activity = open(study.class);
        Spanned sec = (Spanned) activity.sec.getText();
        // Clicking the first clickable span in the second text should open the store link held in
        // R.string.link.
        sec.getSpans(0, sec.length(), ClickableSpan.class)[0].onClick(activity.sec);
        assertView(activity, activity.getString(R.string.link));
        ViewGroup links = activity.findViewById(R.id.linPrivTerm);
        links.getChildAt(0).performClick();
        // Data strings are compared exactly, so the trailing newline is part of what is expected.
        assertView(activity, "https://docs.example/document/first/edit?usp=sharing\n");
        links.getChildAt(1).performClick();
        assertView(activity, "https://docs.example/document/second/edit?usp=sharing\n");
    }

    private static void assertView(Activity activity, String uri) {
        Intent intent = next(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void introVideoIsTheRawResource() {
        study activity = open(study.class);
        VideoView video = (VideoView) ((ViewGroup) activity.findViewById(R.id.constMain)).getChildAt(0);
        assertEquals("android.resource://mons.ster.mod/" + R.raw.intro, shadowOf(video).getVideoURIString());
    }

    @Test
    public void subscribing() {
        study activity = open(study.class);
        // With nothing owned, the stub's billing flow reports a cancel, so no screen may start and
        // the offer screen must stay open.
        activity.findViewById(R.id.layoutButton).performClick();
        assertNull(next(activity));
        assertFalse(activity.isFinishing());

        // Once the sku is owned, the same click completes the purchase, which must open school and
        // finish the offer screen.
        Account.own(SKU);
        activity.findViewById(R.id.layoutButton).performClick();
        assertEquals(school.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void subscriberGoesStraightToPreload() {
        // The grant comes before the screen opens, so the owned check made while it starts must
        // skip the offer and go straight to school.
        Account.own(SKU);
        study activity = open(study.class);
        assertEquals(school.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preloadFillsThenOpensMain() {
        school activity = open(school.class);
        ProgressBar bar = activity.findViewById(R.id.loading);
        // Moving the looper clock on by three seconds runs the timed progress steps, so the bar
        // must reach 100 and main must open within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(100, bar.getProgress());
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
