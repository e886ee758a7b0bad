/*
 * On click, fetches the fragment of the pager's current page. For a wallpaper page it starts a
 * WallpaperInfoTask for the activity with that wallpaper's imageUrl.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bellevo.hdwallpapers.R
import com.bellevo.hdwallpapers.ui.detail.DetailWallpaperActivity

class InfoClickListener(private val activity: DetailWallpaperActivity): ClickAction.Listener {
    override fun onClick() {
        val fragment = activity.findViewById<ViewPager>(R.id.viewPager).adapter?.instantiateItem(
            activity.findViewById(R.id.viewPager),
            activity.findViewById<ViewPager>(R.id.viewPager).currentItem
        ) as Fragment
        // Other page types are ignored, so the click does nothing.
        if (fragment is DetailImageFragment) {
            WallpaperInfoTask(activity)
                .execute(fragment.wallPaper.imageUrl)
        }
    }
}
