/*
 * On click, starts a BitmapDownloadTask for the current page's wallpaper. Its prepare and
 * completion hooks are wired to WallpaperPrepareCallback and WallpaperLoadCallback, both built
 * around this listener.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bellevo.hdwallpapers.R
import com.bellevo.hdwallpapers.ui.detail.DetailWallpaperActivity

class SetWallpaperClickListener(val activity: DetailWallpaperActivity): ClickAction.Listener {
    override fun onClick() {
        val fragment = activity.findViewById<ViewPager>(R.id.viewPager).adapter?.instantiateItem(
            activity.findViewById(R.id.viewPager),
            activity.findViewById<ViewPager>(R.id.viewPager).currentItem
        ) as Fragment
        if (fragment is DetailImageFragment) {
            // The task is stored in the activity's bitmapTask before it starts; each click
            // replaces the reference held there.
            activity.bitmapTask = BitmapDownloadTask(
                fragment.wallPaper.imageUrl,
                WallpaperPrepareCallback(this@SetWallpaperClickListener),
                WallpaperLoadCallback(this@SetWallpaperClickListener)
            )
            activity.bitmapTask?.execute()
        }
    }
}
