/*
 * For a downloaded file, wraps it in a FileProvider content URI and opens a chooser for
 * ACTION_SEND. For null, it toasts share_failed instead.
 */
package unnamed

import android.content.Intent
import androidx.core.content.FileProvider
import com.bellevo.hdwallpapers.R
import java.io.File

/** Offers the downloaded image to other apps through the chooser, or tells that it could not be had. */
class ShareCompleteCallback(private val listener: ShareClickListener) : (File?) -> Unit {
    override fun invoke(file: File?) {
        val activity = listener.activity
        if (file == null) {
            activity.showMessage(activity.getString(R.string.share_failed))
            return
        }
        // The authority is the package name plus .fileprovider. The file must lie under a path
        // that provider exposes, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        // The read grant lets the receiving app open the content URI.
        val share = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(share, "Share Image"))
    }
}
