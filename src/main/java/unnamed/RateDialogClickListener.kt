/*
 * One listener per button, given its role by the action code at construction; the which argument
 * from the dialog is ignored.
 */
package unnamed

import android.content.DialogInterface
import com.bellevo.hdwallpapers.ui.MainActivity

/** The back dialog's buttons: 0 rates the app, 1 leaves it. */
class RateDialogClickListener(private val action: Int, private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Any other action code does nothing.
        when (action) {
            0 -> RateAppHelper.rateApp(activity)
            1 -> activity.finish()
        }
    }
}
