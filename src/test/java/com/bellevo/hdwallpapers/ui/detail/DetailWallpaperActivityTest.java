/*
 * Runs under Robolectric with the bins served locally, and checks that the detail screen opens on
 * the tapped position and loads its image. It then checks that paging puts the newly shown
 * wallpaper at the top of the recents and shows its saved favorite state.
 */
package com.bellevo.hdwallpapers.ui.detail;

import static com.bellevo.hdwallpapers.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bellevo.hdwallpapers.R;
import com.bellevo.hdwallpapers.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DetailImageFragment;
import unnamed.FavoriteEntity;
import unnamed.FavoriteRepository;
import unnamed.RecentEntity;
import unnamed.RecentRepository;

@RunWith(RobolectricTestRunner.class)
public class DetailWallpaperActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.serveBins();
    }

    @Test
    public void showsTheTappedWallpaperAndKeepsRecentAndFavoriteStateWhenPaging() throws Exception {
        DetailWallpaperActivity detail = TestApp.openDetail(1);
        ViewPager pager = detail.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        DetailImageFragment shown = (DetailImageFragment) pager.getAdapter().instantiateItem(pager, 1);
        assertEquals("nature-2", shown.wallPaper.id);
        ImageView image = shown.getView().findViewById(R.id.bigWall);
        // The image arrives asynchronously, so the test polls for a drawable before moving on.
        waitUntil(() -> image.getDrawable() != null);
        assertFalse(detail.findViewById(R.id.btnFavorite).isSelected());

        FavoriteRepository favorites = new FavoriteRepository(detail.getApplication());
        // get() blocks until the insert finishes, so nature-3 is already a favorite when the pager
        // reaches it.
        favorites.insertFavorite(new FavoriteEntity("nature-3", 1L)).get();
        pager.setCurrentItem(2);
        RecentRepository recents = new RecentRepository(detail.getApplication());
        // Two recents are expected: nature-2 from opening at position 1, then nature-3 from paging
        // to 2. Index 0 holds the newest.
        waitUntil(() -> recents.getRecents().size() == 2);
        assertEquals("nature-3", recents.getRecents().get(0).getWallId());
        assertEquals("nature-2", recents.getRecents().get(1).getWallId());
        // The button now reflects nature-3, which was saved as a favorite before paging.
        assertTrue(detail.findViewById(R.id.btnFavorite).isSelected());
    }
}
