/*
 * Starts a view intent on the store page of the running package, then sets key_rate_app in the
 * default shared preferences.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager

object RateAppHelper {
    /** Opens the app's store page and remembers that the user went to rate it. */
    @JvmStatic
    fun rateApp(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
        // The flag is set only after startActivity returns, so a start that throws leaves it
        // unset. apply writes it in the background.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("key_rate_app", true).apply()
    }
}
