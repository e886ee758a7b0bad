/*
 * Reads the wallpaper list and the start index from the intent, and shows one DetailImageFragment
 * page per wallpaper in a ViewPager. Each of the five buttons goes through a ClickAction to a
 * listener that is handed this activity. At start the shown wallpaper is written to the recent
 * table, and the favorite button is colored from the favorite table. The public methods below are
 * what those listeners and callbacks reach through the activity; for example, SaveCompleteCallback
 * and ShareCompleteCallback report through showMessage.
 */
package com.bellevo.hdwallpapers.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bellevo.hdwallpapers.R;

import java.util.ArrayList;
import java.util.Date;

import unnamed.BitmapDownloadTask;
import unnamed.ClickAction;
import unnamed.DetailImageFragment;
import unnamed.DetailPageChangeListener;
import unnamed.FavoriteClickListener;
import unnamed.FavoriteRepository;
import unnamed.InfoClickListener;
import unnamed.RecentEntity;
import unnamed.RecentRepository;
import unnamed.SaveClickListener;
import unnamed.SetWallpaperClickListener;
import unnamed.ShareClickListener;
import unnamed.Wallpaper;

/**
 * Pages through a list of wallpapers, starting at the tapped one, with the actions on the wallpaper
 * shown: favorite, info, save, set as wallpaper and share.
 */
public final class DetailWallpaperActivity extends AppCompatActivity {

    /**
     * Extra names that WallpaperClickListener fills: the list as a parcelable ArrayList and the
     * tapped index.
     */
    public static final String KEY_WALLPAPERS = "key_wallpapers";
    public static final String KEY_POSITION = "key_position";

    public BitmapDownloadTask bitmapTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The shared-element transition waits for the image; DetailImageLoadListener ends the wait.
        supportPostponeEnterTransition();

        // A missing position falls back to 0, the first wallpaper. The list is indexed directly,
        // so it must be present and the position must be within its range.
        final ArrayList<Wallpaper> wallpapers = getIntent().getParcelableArrayListExtra(KEY_WALLPAPERS);
        int position = getIntent().getIntExtra(KEY_POSITION, 0);

        ViewPager viewPager = findViewById(R.id.viewPager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed. The state
        // adapter may destroy off-screen pages and later rebuild them through getItem from the
        // same list.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return wallpapers.size();
            }

            @Override
            public Fragment getItem(int position) {
                return DetailImageFragment.Companion.newInstance(wallpapers.get(position));
            }
        });
        // The page listener is added only after the start page is set, so it is not told about
        // that first page; the two calls below handle it by hand instead.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new DetailPageChangeListener(this));
        onWallpaperSelected(wallpapers.get(position).id);
        refreshFavoriteState(wallpapers.get(position).id);

        // ClickAction drops the tapped view and calls a no-argument listener that holds this
        // activity.
        findViewById(R.id.btnFavorite).setOnClickListener(new ClickAction(new FavoriteClickListener(this)));
        findViewById(R.id.btnInfo).setOnClickListener(new ClickAction(new InfoClickListener(this)));
        findViewById(R.id.btnSave).setOnClickListener(new ClickAction(new SaveClickListener(this)));
        findViewById(R.id.btnSetWallpaper).setOnClickListener(new ClickAction(new SetWallpaperClickListener(this)));
        findViewById(R.id.btnShare).setOnClickListener(new ClickAction(new ShareClickListener(this)));
    }

    /** Viewing a wallpaper records it as the most recent one. */
    public void onWallpaperSelected(String id) {
        // The time is the current epoch milliseconds. The recent insert replaces by wallId, so
        // viewing a wallpaper again moves it to the top of the newest-first list rather than
        // adding a row. The write is queued on the IO executor and its Future is not awaited.
        new RecentRepository(getApplication()).insertRecent(new RecentEntity(id, new Date().getTime()));
    }

    public void refreshFavoriteState(String id) {
        // A favorite row for this id means the wallpaper is a favorite. The lookup runs on the
        // calling thread.
        setFavoriteState(new FavoriteRepository(getApplication()).getFavorite(id) != null);
    }

    public void setFavoriteState(boolean favorite) {
        View button = findViewById(R.id.btnFavorite);
        // The selected state and the background color both follow the flag, using favorite_on or
        // favorite_off.
        button.setSelected(favorite);
        button.setBackgroundColor(ContextCompat.getColor(this, favorite ? R.color.favorite_on : R.color.favorite_off));
    }

    public void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
