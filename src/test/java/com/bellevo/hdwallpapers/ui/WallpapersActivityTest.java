/*
 * Opens the City category, row 1 on the main screen, through TestApp.openCategory and checks its
 * grid. The tests cover three columns, one cell per wallpaper, even spacing, and a tap that hands
 * the whole list with the tapped index to the detail screen.
 */
package com.bellevo.hdwallpapers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevo.hdwallpapers.R;
import com.bellevo.hdwallpapers.TestApp;
import com.bellevo.hdwallpapers.ui.detail.DetailWallpaperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import unnamed.Wallpaper;

@RunWith(RobolectricTestRunner.class)
public class WallpapersActivityTest {

    private WallpapersActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.serveBins();
        activity = TestApp.openCategory(1);
    }

    @Test
    public void showsTheCategoryInAGridAndATapOpensTheDetailScreen() {
        assertEquals("City", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // City holds two wallpapers in the bin.
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailWallpaperActivity.class.getName(), detail.getComponent().getClassName());
        List<Wallpaper> wallpapers = detail.getParcelableArrayListExtra(DetailWallpaperActivity.KEY_WALLPAPERS);
        // The detail screen gets the full list plus KEY_POSITION, with -1 as the default only if
        // the extra were missing. Here position 1 picks city-2.
        assertEquals("city-2", wallpapers.get(detail.getIntExtra(DetailWallpaperActivity.KEY_POSITION, -1)).id);
    }

    @Test
    public void gridSpacingIsEqualBetweenAndAroundTheCells() {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layout = grid.getLayoutManager();
        // This is 3 dp in pixels: 3 px at density 1, and round(8.25) = 8 px at density 2.75.
        int spacing = Math.round(3 * activity.getResources().getDisplayMetrics().density);
        int first = layout.getLeftDecorationWidth(grid.getChildAt(0));
        // The gap between cells 0 and 1 is the first cell's right inset plus the second's left
        // inset. It must equal the outer left inset, so gaps look the same between and around
        // cells.
        int between = layout.getRightDecorationWidth(grid.getChildAt(0)) + layout.getLeftDecorationWidth(grid.getChildAt(1));
        assertEquals(spacing, first);
        assertEquals(spacing, between);
        // Child 1 is in the first row, so its top inset is the spacing at the grid's top edge.
        assertEquals(spacing, layout.getTopDecorationHeight(grid.getChildAt(1)));
    }

    @Test
    public void rateActionOpensTheStore() {
        // The rate action here also reports handled, opens the store with VIEW and stores
        // key_rate_app, as on the main screen.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate)));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("key_rate_app", false));
    }
}
