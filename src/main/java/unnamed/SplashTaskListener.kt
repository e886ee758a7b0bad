/*
 * A null result means the load failed: it shows a toast and the splash stays open. Otherwise the
 * categories are stored in AppManager through CategoryRepository before MainActivity starts, so
 * the main screen's fragments can read them.
 */
package unnamed

import android.content.Intent
import android.widget.Toast
import com.bellevo.hdwallpapers.R
import com.bellevo.hdwallpapers.ui.MainActivity
import com.bellevo.hdwallpapers.ui.SplashActivity

/** The splash's onLoadComplete: keeps the categories and opens the main screen, or tells that loading failed. */
class SplashTaskListener(private val activity: SplashActivity) : (List<Category>?) -> Unit {
    override fun invoke(categories: List<Category>?) {
        if (categories == null) {
            Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_LONG).show()
            return
        }
        CategoryRepository(activity).saveCategories(categories)
        activity.startActivity(Intent(activity, MainActivity::class.java))
        // Finishing removes the splash, so Back from the main screen does not return to it.
        activity.finish()
    }
}
