/*
 * Puts the grid's list into a new ArrayList of parcelables and adds the tapped index. It also
 * builds a scene transition that pairs the tapped view with its transition name, then starts
 * DetailWallpaperActivity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import com.bellevo.hdwallpapers.ui.detail.DetailWallpaperActivity

/** Opens the detail screen on the tapped wallpaper of a grid, with the grid's list, the tapped image as shared element. */
class WallpaperClickListener(private val activity: Activity) {
    fun onClick(items: List<Wallpaper>, position: Int, view: View) {
        val intent = Intent(activity, DetailWallpaperActivity::class.java)
            .putParcelableArrayListExtra(DetailWallpaperActivity.KEY_WALLPAPERS, ArrayList(items))
            .putExtra(DetailWallpaperActivity.KEY_POSITION, position)
        // The view must already carry a transition name, which WallpaperAdapter sets; without one,
        // !! throws.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, ViewCompat.getTransitionName(view)!!)
        activity.startActivity(intent, options.toBundle())
    }
}
