/*
 * Downloads the image on a background thread and reads only its header to get the pixel size, then
 * formats that with the byte count. On the main thread the result fills a dialog, or a failure
 * message is shown instead. The activity is held weakly, so a closed screen lets both steps end
 * without touching it.
 */
package unnamed

import android.graphics.BitmapFactory
import android.os.AsyncTask
import androidx.appcompat.app.AlertDialog
import com.bellevo.hdwallpapers.R
import com.bellevo.hdwallpapers.ui.detail.DetailWallpaperActivity
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URL

/** Reads the image at the URL and shows its width and height in pixels and its size in bytes. */
class WallpaperInfoTask(activity: DetailWallpaperActivity) : AsyncTask<String, Void, String?>() {
    private val activityRef = WeakReference(activity)

    override fun doInBackground(vararg urls: String): String? {
        val bytes = try {
            // The whole body is read into memory, so bytes.size is the downloaded size. Any
            // IOException, a malformed URL included, becomes a null result.
            URL(urls[0]).readBytes()
        } catch (e: IOException) {
            return null
        }
        // With inJustDecodeBounds set, decodeByteArray allocates no pixels and only fills outWidth
        // and outHeight in options, so its return value is not needed.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        // The result is null when the activity is already gone, and onPostExecute then finds it
        // gone too and does nothing.
        return activityRef.get()?.getString(R.string.image_details, options.outWidth, options.outHeight, bytes.size)
    }

    override fun onPostExecute(details: String?) {
        val activity = activityRef.get() ?: return
        if (details == null) {
            activity.showMessage(activity.getString(R.string.image_failed))
            return
        }
        AlertDialog.Builder(activity).setTitle(R.string.image_info).setMessage(details)
            .setPositiveButton(android.R.string.ok, null).show()
    }
}
