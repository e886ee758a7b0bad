/*
 * Invoked with no arguments, it only writes a debug log line and changes no state.
 */
package unnamed

import android.util.Log

/** The splash's onPrepare: the load starts with nothing to show but the slogan already on screen. */
object WallpaperService : () -> Unit {
    override fun invoke() {
        Log.d("WallpaperService", "loading wallpapers")
    }
}
