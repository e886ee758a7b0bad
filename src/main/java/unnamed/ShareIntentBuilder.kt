/*
 * Callers set up the public intent and an optional address list. startChooser then copies the
 * addresses into EXTRA_EMAIL and shows an untitled chooser.
 */
package unnamed

import android.app.Activity
import android.content.Intent

/** Builds an ACTION_SEND intent and offers it through the system chooser. */
class ShareIntentBuilder(private val activity: Activity) {
    @JvmField val intent = Intent(Intent.ACTION_SEND)
    @JvmField var toAddresses: ArrayList<String>? = null

    fun startChooser() {
        // A null list leaves EXTRA_EMAIL unset.
        toAddresses?.let { intent.putExtra(Intent.EXTRA_EMAIL, it.toTypedArray()) }
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
