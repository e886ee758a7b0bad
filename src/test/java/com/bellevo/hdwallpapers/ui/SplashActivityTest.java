/*
 * Checks the launcher screen against the local bin server. A readable bin ends with the splash
 * storing its categories, starting the main screen and finishing. An unreadable one ends with a
 * toast while the splash stays open.
 */
package com.bellevo.hdwallpapers.ui;

import static com.bellevo.hdwallpapers.TestApp.launch;
import static com.bellevo.hdwallpapers.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bellevo.hdwallpapers.R;
import com.bellevo.hdwallpapers.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import unnamed.Category;
import unnamed.CategoryRepository;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.serveBins();
    }

    @Test
    public void startLoadsTheBinAndOpensTheMainScreen() throws Exception {
        Activity splash = launch();
        // The launcher taken from the manifest must be the splash itself.
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals("Awesome wallpapers by Wallpapers", ((TextView) splash.findViewById(R.id.tvSlogan)).getText().toString());

        waitUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A new repository reads what the splash stored, in bin order, Nature then City.
        List<Category> categories = new CategoryRepository(splash).getCategories();
        assertEquals("[Nature, City]", categories.stream().map(c -> c.name).collect(Collectors.toList()).toString());
        // Image URLs point at the local server on port 8089, the port serveBins listens on.
        assertEquals("http://127.0.0.1:8089/images/nature-2.png", categories.get(0).wallpapers.get(1).imageUrl);
    }

    @Test
    public void aBinThatCannotBeReadEndsInAMessage() throws Exception {
        // Overrides the URL serveBins just set with a path the server does not answer. The next
        // test's serveBins restores the original.
        System.setProperty("jsonbin.url", "http://127.0.0.1:8089/missing/%s");
        Activity splash = launch();
        waitUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(splash.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        // No next activity and no finishing: on failure the splash stays on screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
