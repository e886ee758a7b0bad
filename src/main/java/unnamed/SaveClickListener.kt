/*
 * On click, downloads the wallpaper of the pager's current page with ImageDownloadTask as a
 * permanent file named after its URL, with isTemp false. The outcome goes to a
 * SaveCompleteCallback built around this listener.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bellevo.hdwallpapers.R
import com.bellevo.hdwallpapers.ui.detail.DetailWallpaperActivity

class SaveClickListener(val activity: DetailWallpaperActivity): ClickAction.Listener {
    override fun onClick() {
        val fragment = activity.findViewById<ViewPager>(R.id.viewPager).adapter?.instantiateItem(
            activity.findViewById(R.id.viewPager),
            activity.findViewById<ViewPager>(R.id.viewPager).currentItem
        ) as Fragment
        if (fragment is DetailImageFragment) {
            ImageDownloadTask(activity, false, SaveCompleteCallback(this@SaveClickListener))
                .execute(fragment.wallPaper.imageUrl)
        }
    }
}
