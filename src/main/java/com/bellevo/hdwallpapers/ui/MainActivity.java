/*
 * Runs the main screen: a toolbar, a navigation drawer, and a tabbed ViewPager whose titles come
 * from the tab_titles array. Drawer items do one of three things: switch to fixed pager pages,
 * open store or privacy links, or start share and feedback email choosers. Every drawer selection
 * closes the drawer. While the "key_rate_app" preference is false, Back shows a rate dialog
 * instead of leaving, and the rate menu item stays visible. Views are looked up through a
 * per-activity cache, and onDestroy closes and clears the shared AppDatabase singleton.
 */
package com.bellevo.hdwallpapers.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bellevo.hdwallpapers.R;
import com.bellevo.hdwallpapers.models.AppDatabase;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AlertController;
import unnamed.AppAlertDialog;
import unnamed.ArrayCollection;
import unnamed.MainPagerAdapter;
import unnamed.NullChecks;
import unnamed.RateAppHelper;
import unnamed.RateDialogClickListener;
import unnamed.ShareIntentBuilder;

public final class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Built in onCreate from the fragment manager and the tab titles, then attached to the
     * ViewPager.
     */
    public MainPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This is the icon for the home button, which onOptionsItemSelected maps to opening the
        // drawer.
        toolbar.setNavigationIcon(R.mipmap.ic_menu_white);

        ((NavigationView) findCachedView(R.id.navView)).setNavigationItemSelectedListener(this);


        FragmentManager fm = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fm, "supportFragmentManager");
        String[] tabTitle = getResources().getStringArray(R.array.tab_titles);
        Intrinsics.checkNotNullExpressionValue(tabTitle, "resources.getStringArray(R.array.tab_titles)");
        int length = tabTitle.length;
        List tabTitles;
        // The list shape depends on the title count: none gives an empty list, one gives a
        // singleton list, and more gives an ArrayList copy. For example, three titles give a
        // three-element ArrayList.
        if (length != 0) {
            if (length != 1) {
                ArrayCollection titleCollection = new ArrayCollection<>(tabTitle, false);
                tabTitles = new ArrayList<>(titleCollection);
            } else {
                tabTitles = Collections.singletonList(tabTitle[0]);
                Intrinsics.checkNotNullExpressionValue(tabTitles, "java.util.Collections.singletonList(element)");
            }
        } else {
            tabTitles = CollectionsKt.emptyList();
        }
        pagerAdapter = new MainPagerAdapter(fm, tabTitles);

        ViewPager viewPager = (ViewPager) findCachedView(R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
        viewPager.setAdapter(pagerAdapter);

        ((TabLayout) findCachedView(R.id.tabLayout)).setupWithViewPager((ViewPager) findCachedView(R.id.viewPager));
    }




    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        ViewPager viewPager;
        // A null item is rejected; the trailing throw null guarantees execution never passes this
        // check.
        if (item == null) {
            NullChecks.throwParameterIsNull("item");
            throw null;
        }

        // The page numbers used below (1 for favorites, 2 for recent, 4 for about) must match the
        // page order in MainPagerAdapter. ViewPager clamps an index past the last page to the last
        // page.
        switch (item.getItemId()) {
            case R.id.nav_exit:
                finish();
                break;
            case R.id.nav_privacy_policy:
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse(getString(R.string.privacy_policy_url)));
                startActivity(intent2);
                break;
            case R.id.nav_rate_app:
                RateAppHelper.rateApp(this);
                break;
            case R.id.nav_share_app:
                String appName = getString(R.string.app_name);
                // The link is built from the installed package name, so it opens this app's own
                // Play Store listing.
                String message = "Check this out!" + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName();

                ShareIntentBuilder shareIntentBuilder = new ShareIntentBuilder(this);
                // The "message/rfc822" type limits the chooser to apps that handle email.
                shareIntentBuilder.intent.setType("message/rfc822");
                shareIntentBuilder.intent.putExtra("android.intent.extra.SUBJECT", appName);
                shareIntentBuilder.intent.putExtra("android.intent.extra.TEXT", (CharSequence) message);
                shareIntentBuilder.startChooser();
                break;
            case R.id.nav_contact_us:
                String email = getString(R.string.contact_email);
                String feedback_email_format = getString(R.string.subject_feedback_email);
                Intrinsics.checkNotNullExpressionValue(feedback_email_format, "activity.getString(R.str…g.subject_feedback_email)");
                Object[] activity_name = {getString(R.string.app_name)};
                // The format string's placeholder is filled with the app name. For example, a
                // format of "Feedback: %s" becomes "Feedback: " followed by app_name.
                String format = String.format(feedback_email_format, Arrays.copyOf(activity_name, activity_name.length));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                String[] mailto = {email};

                ShareIntentBuilder shareIntentBuilder2 = new ShareIntentBuilder(this);
                shareIntentBuilder2.intent.setType("message/rfc822");
                // Any recipients already held on the builder are dropped; the address goes in
                // through EXTRA_EMAIL instead.
                if (shareIntentBuilder2.toAddresses != null) {
                    shareIntentBuilder2.toAddresses = null;
                }

                shareIntentBuilder2.intent.putExtra("android.intent.extra.EMAIL", mailto);
                shareIntentBuilder2.intent.putExtra("android.intent.extra.SUBJECT", format);
                shareIntentBuilder2.startChooser();
                break;
            case R.id.nav_about:
                viewPager = (ViewPager) findCachedView(R.id.viewPager);
                Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
                viewPager.setCurrentItem(4);
                break;
            case R.id.nav_favorite:
                viewPager = (ViewPager) findCachedView(R.id.viewPager);
                Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
                viewPager.setCurrentItem(1);
                break;
            case R.id.nav_recent_wallpapers:
                viewPager = (ViewPager) findCachedView(R.id.viewPager);
                Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
                viewPager.setCurrentItem(2);
                break;
            case R.id.nav_more:
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.play_more_apps)));
                startActivity(intent);
                break;
        }
        ((DrawerLayout) findCachedView(R.id.drawerLayout)).closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public void onBackPressed() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        Intrinsics.checkNotNullExpressionValue(pref, "PreferenceManager.getDef…haredPreferences(context)");
        SharedPreferences.Editor edit = pref.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "pref.edit()");

        // Once "key_rate_app" is true, Back behaves normally. Until then, Back only shows the
        // dialog and the activity stays open.
        if (pref.getBoolean("key_rate_app", false)) {
            super.onBackPressed();
        } else {
            AppAlertDialog.Builder builder = new AppAlertDialog.Builder(this);
            builder.params.mIconId = R.drawable.ic_star;

            String title_rate_dialog = getString(R.string.title_rate_dialog);
            Intrinsics.checkNotNullExpressionValue(title_rate_dialog, "getString(R.string.title_rate_dialog)");
            Object[] arg = {getString(R.string.short_app_name)};
            String title = String.format(title_rate_dialog, Arrays.copyOf(arg, arg.length));
            Intrinsics.checkNotNullExpressionValue(title, "java.lang.String.format(format, *args)");

            AlertController.AlertParams params = builder.params;
            params.mTitle = title;
            AlertController.AlertParams params1 = builder.params;
            params1.mMessage = params1.mContext.getText(R.string.msg_rate_dialog);

            // Both buttons use the same listener class, told apart only by the first argument: 0
            // for the rate button and 1 for exit.
            RateDialogClickListener rateListener = new RateDialogClickListener(0, this);
            AlertController.AlertParams params2 = builder.params;
            params2.mPositiveButtonText = params2.mContext.getText(R.string.rate_app);
            builder.params.mPositiveButtonListener = rateListener;

            RateDialogClickListener exitListener = new RateDialogClickListener(1, this);
            AlertController.AlertParams params3 = builder.params;
            params3.mNegativeButtonText = params3.mContext.getText(R.string.exit);
            builder.params.mNegativeButtonListener = exitListener;

            builder.create().show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu == null) {
            NullChecks.throwParameterIsNull("menu");
            throw null;
        }

        getMenuInflater().inflate(R.menu.main_menu, menu);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        Intrinsics.checkNotNullExpressionValue(pref, "PreferenceManager.getDef…haredPreferences(context)");
        SharedPreferences.Editor edit = pref.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "pref.edit()");

        // The toolbar rate item is hidden only after the same "key_rate_app" flag that controls
        // the Back dialog is set.
        if (pref.getBoolean("key_rate_app", false)) {
            MenuItem findItem = menu.findItem(R.id.action_rate);
            Intrinsics.checkNotNullExpressionValue(findItem, "menu.findItem(R.id.action_rate)");
            findItem.setVisible(false);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // The database is closed, and clearing the static reference makes the next
        // AppDatabase.getInstance call build a fresh one.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
        }
        AppDatabase.instance = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            NullChecks.throwParameterIsNull("item");
            throw null;
        }

        int itemId = item.getItemId();
        // There are three outcomes: more-apps opens the Play Store developer page, the home button
        // opens the drawer, and anything else goes to the superclass.
        if (itemId != R.id.action_more_app) {
            if (itemId != android.R.id.home) {
                return super.onOptionsItemSelected(item);
            }
            ((DrawerLayout) findCachedView(R.id.drawerLayout)).openDrawer(GravityCompat.START);
            return true;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.play_more_apps)));
        startActivity(intent);
        return true;
    }

    /**
     * Maps boxed view ids to views for the life of this activity; it is created lazily on first
     * lookup.
     */
    public HashMap viewCache;

    /**
     * The first lookup of an id calls findViewById and stores the result; later lookups return the
     * stored view. A null result is stored too, but because get returns null for it, that id is
     * looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every drawer item is unchecked, so no entry stays highlighted when the user comes back
        // to this screen.
        NavigationView navView = (NavigationView) findCachedView(R.id.navView);
        Intrinsics.checkNotNullExpressionValue(navView, "navView");
        Menu menu = navView.getMenu();
        int i = 0;
        for (int size = menu.size(); i < size; i++) {
            MenuItem item = menu.getItem(i);
            Intrinsics.checkNotNullExpressionValue(item, "menu.getItem(i)");
            item.setChecked(false);
        }
    }
}
