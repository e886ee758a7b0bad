/*
 * A (File?) -> Unit used when a save completes. It reaches the detail activity through the
 * SaveClickListener and toasts either the saved path or the failure string.
 */
package unnamed

import com.bellevo.hdwallpapers.R
import java.io.File

/** Tells where the saved image is, or that saving failed. */
class SaveCompleteCallback(private val listener: SaveClickListener) : (File?) -> Unit {
    override fun invoke(file: File?) {
        val activity = listener.activity
        activity.showMessage(
            if (file != null) activity.getString(R.string.image_saved, file.absolutePath)
            else activity.getString(R.string.save_failed)
        )
    }
}
