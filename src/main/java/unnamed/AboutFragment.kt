/*
 * Builds a centered TextView in code, with no layout, that shows the app name resource above the
 * versionName of the app's own package.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bellevo.hdwallpapers.R

/** The app's name and version. */
class AboutFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        // Flags 0 ask for no extra package data. A null versionName would print as "null" in the
        // template below.
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        return TextView(activity).apply {
            gravity = Gravity.CENTER
            text = "${getString(R.string.app_name)}\n$version"
        }
    }
}
