/*
 * Drives the main screen, built from the intent the splash starts, and checks its four-page pager,
 * navigation drawer, toolbar actions and back handling. Links leave through started intents, which
 * the shadow activity queues instead of opening, so each is read back in order with
 * getNextStartedActivity. The key_rate_app flag in default shared preferences ties the rate
 * actions and the back dialog together: once it is true, the rate action hides and back leaves at
 * once.
 */
package com.bellevo.hdwallpapers.ui;

import static com.bellevo.hdwallpapers.TestApp.page;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bellevo.hdwallpapers.R;
import com.bellevo.hdwallpapers.TestApp;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.Category;
import unnamed.FavoriteEntity;
import unnamed.FavoriteRepository;
import unnamed.RecentEntity;
import unnamed.RecentRepository;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;
    private ViewPager viewPager;

    @Before
    public void setUp() throws Exception {
        TestApp.serveBins();
        // The main screen is built from the splash's own intent, so it receives whatever extras
        // the splash passes.
        main = Robolectric.buildActivity(MainActivity.class, TestApp.startApp()).setup().get();
        viewPager = main.findViewById(R.id.viewPager);
    }

    @Test
    public void tabsShowTheCategoriesFavoritesRecentsAndAbout() {
        String[] titles = main.getResources().getStringArray(R.array.tab_titles);
        // Titles come from the tab_titles array in pager order, and the loop expects that array to
        // have the same four entries.
        assertEquals(4, viewPager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], viewPager.getAdapter().getPageTitle(i));
        }

        ListView categories = (ListView) page(main, 0);
        // Row 1 is City because the categories keep the bin's order, Nature then City.
        assertEquals("City", categories.getAdapter().getItem(1));
        shadowOf(categories).performItemClick(1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpapersActivity.class.getName(), started.getComponent().getClassName());
        // The tapped category travels as a Parcelable under key_category, and its id is the
        // lowercase city.
        assertEquals("city", ((Category) started.getParcelableExtra("key_category")).id);
    }

    @Test
    public void favoritesAndRecentsTabsListTheStoredWallpapers() throws Exception {
        // get() waits for each write, so the stored rows exist before the pages read them.
        new FavoriteRepository(main.getApplication()).insertFavorite(new FavoriteEntity("nature-3", 1L)).get();
        new RecentRepository(main.getApplication()).insertRecent(new RecentEntity("city-1", 1L)).get();
        new RecentRepository(main.getApplication()).insertRecent(new RecentEntity("nature-1", 2L)).get();

        // Page 2 is not created until the pager moves near it, and idle lets the main-looper work
        // of showing each page finish. The counts are read only after both have happened.
        viewPager.setCurrentItem(1);
        shadowOf(main.getMainLooper()).idle();
        // One favorite and two recents: each page lists exactly what was stored.
        assertEquals(1, ((RecyclerView) page(main, 1)).getAdapter().getItemCount());
        viewPager.setCurrentItem(2);
        shadowOf(main.getMainLooper()).idle();
        assertEquals(2, ((RecyclerView) page(main, 2)).getAdapter().getItemCount());
    }

    @Test
    public void drawerSelectsPagesAndStartsItsIntents() {
        NavigationView navView = main.findViewById(R.id.navView);
        // performIdentifierAction runs the drawer's item handler as a tap would. Favorites,
        // recents and about map to pages 1, 2 and 3.
        navView.getMenu().performIdentifierAction(R.id.nav_favorite, 0);
        assertEquals(1, viewPager.getCurrentItem());
        navView.getMenu().performIdentifierAction(R.id.nav_recent_wallpapers, 0);
        assertEquals(2, viewPager.getCurrentItem());
        navView.getMenu().performIdentifierAction(R.id.nav_about, 0);
        assertEquals(3, viewPager.getCurrentItem());

        // The privacy and more-apps items start VIEW intents whose data is their link, and each
        // call pops one queued intent.
        navView.getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        assertEquals(Uri.parse("https://example.com/privacy"), shadowOf(main).getNextStartedActivity().getData());
        navView.getMenu().performIdentifierAction(R.id.nav_more, 0);
        assertEquals(Uri.parse("https://example.com/apps"), shadowOf(main).getNextStartedActivity().getData());

        navView.getMenu().performIdentifierAction(R.id.nav_share_app, 0);
        // Share wraps its intent in a chooser, so the real intent sits under EXTRA_INTENT. Its
        // text is a message, a line break and the store link.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Check this out!\nhttps://play.google.com/store/apps/details?id=com.bellevo.hdwallpapers",
                share.getStringExtra(Intent.EXTRA_TEXT));

        navView.getMenu().performIdentifierAction(R.id.nav_contact_us, 0);
        // Contact also goes through a chooser, carrying one recipient address and a fixed subject.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Wallpapers feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        navView.getMenu().performIdentifierAction(R.id.nav_exit, 0);
        // Exit finishes the activity instead of starting anything.
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateOpensTheStoreAndThenHidesTheRateAction() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The rate action is visible while key_rate_app is unset.
        assertTrue(toolbar.getMenu().findItem(R.id.action_rate).isVisible());

        ((NavigationView) main.findViewById(R.id.navView)).getMenu().performIdentifierAction(R.id.nav_rate_app, 0);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.bellevo.hdwallpapers"),
                shadowOf(main).getNextStartedActivity().getData());
        // Rating stores key_rate_app as true right away, as soon as the store is opened.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("key_rate_app", false));
        // The menu is rebuilt only when invalidated, and the toolbar applies that through the main
        // looper, so the looper is idled before the check.
        main.invalidateOptionsMenu();
        shadowOf(main.getMainLooper()).idle();
        assertFalse(toolbar.getMenu().findItem(R.id.action_rate).isVisible());
    }

    @Test
    public void optionsOpenMoreAppsAndTheDrawer() {
        // onOptionsItemSelected returns true for an item it handled.
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_more_app)));
        assertEquals(Uri.parse("https://example.com/apps"), shadowOf(main).getNextStartedActivity().getData());

        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        // This runs 60 steps of 16 ms, about 960 ms in all, each advancing the drawer's slide
        // through computeScroll and the looper clock, so the opening can finish before
        // isDrawerOpen is read.
        for (int frame = 0; frame < 60; frame++) {
            drawer.computeScroll();
            shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backAsksToRateUntilRatedThenLeaves() {
        // Without key_rate_app, back shows the rate dialog and keeps the screen open.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enjoying Wallpapers?", ((android.widget.TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertFalse(main.isFinishing());

        // The positive button stores the flag and opens the store page with a VIEW intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("key_rate_app", false));
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        // With the flag now stored, back finishes the screen without asking again.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backDialogExitLeaves() {
        // The negative button of the rate dialog finishes the screen without rating, and idle lets
        // the click's posted work run first.
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
