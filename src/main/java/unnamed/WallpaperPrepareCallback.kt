/*
 * Invoked with no arguments before a download, it shows the downloading message on the listener's
 * activity.
 */
package unnamed

import com.bellevo.hdwallpapers.R

/** Tells that the wallpaper's download has started. */
class WallpaperPrepareCallback(private val listener: SetWallpaperClickListener) : () -> Unit {
    override fun invoke() {
        listener.activity.showMessage(listener.activity.getString(R.string.downloading))
    }
}
