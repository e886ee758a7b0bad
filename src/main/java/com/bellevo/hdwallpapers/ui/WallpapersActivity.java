/*
 * Shows one category's wallpapers in a three-column grid. The category arrives as a Parcelable
 * under "key_category". onCreate puts its name in the toolbar and finds the category with the same
 * id in CategoryRepository. It copies that category's wallpapers into items, which the
 * WallpaperAdapter shares, and sets up the grid with 3 dp spacing. The options menu offers a rate
 * action, hidden once "key_rate_app" is true.
 */
package com.bellevo.hdwallpapers.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevo.hdwallpapers.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

import unnamed.Category;
import unnamed.CategoryRepository;
import unnamed.GridSpacingItemDecoration;
import unnamed.NullChecks;
import unnamed.RateAppHelper;
import unnamed.Wallpaper;
import unnamed.WallpaperAdapter;
import unnamed.WallpaperClickListener;

public final class WallpapersActivity extends AppCompatActivity {

    public WallpaperAdapter wallpaperAdapter;
    /**
     * The adapter keeps this same list, so wallpapers added after the adapter is built still
     * appear in the grid.
     */
    public final ArrayList<Wallpaper> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The launching intent must carry a Category under "key_category"; without it, category is
        // null and reading its name throws.
        Parcelable parcelableExtra = getIntent().getParcelableExtra("key_category");
        Category category = (Category) parcelableExtra;
        TextView toolbarTitle = (TextView) findCachedView(R.id.toolbar_title);
        Intrinsics.checkNotNullExpressionValue(toolbarTitle, "toolbar_title");
        toolbarTitle.setText(category.name);

        // The adapter and items are filled only when no adapter exists yet.
        if (wallpaperAdapter == null) {
            WallpaperClickListener clickListener = new WallpaperClickListener(this);
            wallpaperAdapter = new WallpaperAdapter(items, this, clickListener);
            // Searches for the stored category whose id equals the passed one; areEqual also
            // treats two null ids as equal. For example, with ids "a", "b", "c" and a passed id of
            // "b", the loop stops on the second entry and adds its wallpapers. If no id matches,
            // NoSuchElementException is thrown.
            Iterator<Category> it = new CategoryRepository(this).getCategories().iterator();
            while (true) {
                if (!it.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                Category next = it.next();
                if (Intrinsics.areEqual(next.id, category.id)) {
                    items.addAll(next.wallpapers);
                    break;
                }

            }
        }

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        WallpaperAdapter recyclerAdapter = wallpaperAdapter;
        if (recyclerAdapter != null) {

            recyclerView.setAdapter(recyclerAdapter);
            // The grid has three columns and scrolls vertically; the decoration below uses the
            // same span count of 3.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);


            Resources resources = getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "resources");
            // Converts 3 dp to whole pixels. At density 2.0 this gives 6 px; at density 1.5 it
            // gives 4.5, which Math.round turns into 5.
            int round = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, resources.getDisplayMetrics()));
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, round, true));
            return;
        }

        Intrinsics.throwUninitializedProperty("adapter");
        throw null;


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menu == null) {
            NullChecks.throwParameterIsNull("menu");
            throw null;
        }

        getMenuInflater().inflate(R.menu.wallpapers_menu, menu);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        Intrinsics.checkNotNullExpressionValue(pref, "PreferenceManager.getDef…haredPreferences(context)");
        SharedPreferences.Editor edit = pref.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "pref.edit()");
        // The rate item is hidden once "key_rate_app" is true, matching MainActivity.
        if (pref.getBoolean("key_rate_app", false)) {
            MenuItem findItem = menu.findItem(R.id.action_rate);
            Intrinsics.checkNotNullExpressionValue(findItem, "menu.findItem(R.id.action_rate)");
            findItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item == null) {
            NullChecks.throwParameterIsNull("item");
            throw null;
        }

        // Only the rate item is handled here; every other item goes to the superclass.
        if (item.getItemId() != R.id.action_rate) {
            return super.onOptionsItemSelected(item);
        }

        RateAppHelper.rateApp(this);

        return true;
    }


    public HashMap viewCache;

    /**
     * Looks up a view and caches it for this activity; a null result is looked up again on each
     * call.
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
}
