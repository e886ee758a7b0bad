/*
 * On click, downloads the current page's wallpaper with ImageDownloadTask under the fixed
 * temporary name, with isTemp true, overwriting any earlier temporary file. The result goes to a
 * ShareCompleteCallback built around this listener.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bellevo.hdwallpapers.R
import com.bellevo.hdwallpapers.ui.detail.DetailWallpaperActivity

class ShareClickListener(val activity: DetailWallpaperActivity): ClickAction.Listener {
    override fun onClick() {
        val fragment = activity.findViewById<ViewPager>(R.id.viewPager).adapter?.instantiateItem(
            activity.findViewById(R.id.viewPager),
            activity.findViewById<ViewPager>(R.id.viewPager).currentItem
        ) as Fragment
        if (fragment is DetailImageFragment) {
            ImageDownloadTask(activity, true, ShareCompleteCallback(this@ShareClickListener))
                .execute(fragment.wallPaper.imageUrl)
        }
    }
}
