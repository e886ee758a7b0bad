/*
 * Receives the downloaded bitmap, or null when the download failed, and applies it through
 * WallpaperManager on the activity the listener holds. It ends with a message either way.
 */
package unnamed

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.os.Build
import com.bellevo.hdwallpapers.R

/** Sets the downloaded bitmap as the home and lock screen wallpaper, or tells that there is none. */
class WallpaperLoadCallback(private val listener: SetWallpaperClickListener) : (Bitmap?) -> Unit {
    override fun invoke(bitmap: Bitmap?) {
        val activity = listener.activity
        if (bitmap == null) {
            activity.showMessage(activity.getString(R.string.wallpaper_failed))
            return
        }
        val wallpaperManager = WallpaperManager.getInstance(activity)
        // From Android N the home and lock screens take separate calls with their flags; the null
        // crop hint uses the whole image and true allows backup. Older versions get a single
        // setBitmap call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
            wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
        } else {
            wallpaperManager.setBitmap(bitmap)
        }
        activity.showMessage(activity.getString(R.string.wallpaper_set))
    }
}
