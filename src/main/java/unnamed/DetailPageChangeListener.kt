/*
 * When the pager settles on a page, fetches that page's fragment from the adapter. For a wallpaper
 * page it tells the activity the wallpaper id and refreshes its favorite state.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bellevo.hdwallpapers.R
import com.bellevo.hdwallpapers.ui.detail.DetailWallpaperActivity

class DetailPageChangeListener(private val activity: DetailWallpaperActivity): ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        // With no adapter the cast of null throws.
        val fragment = activity.findViewById<ViewPager>(R.id.viewPager).adapter?.instantiateItem(
            activity.findViewById(R.id.viewPager),
            position
        ) as Fragment
        if (fragment is DetailImageFragment) {
            activity.onWallpaperSelected(fragment.wallPaper.id)
            activity.refreshFavoriteState(fragment.wallPaper.id)
        }
    }
}
