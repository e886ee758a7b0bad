/*
 * A plain holder of dialog settings: the context fixed at construction, plus an icon, a title, a
 * message and two buttons with their listeners, all starting unset. AppAlertDialog.Builder owns
 * one and reads every field when it builds the dialog.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface

/** What an alert dialog shows, as MainActivity fills it in (appcompat's own AlertController is package-private). */
class AlertController {
    class AlertParams(@JvmField val mContext: Context) {
        /**
         * Icon resource id, which stays 0 until a caller sets one.
         */
        @JvmField var mIconId = 0
        @JvmField var mTitle: CharSequence? = null
        @JvmField var mMessage: CharSequence? = null
        @JvmField var mPositiveButtonText: CharSequence? = null
        @JvmField var mPositiveButtonListener: DialogInterface.OnClickListener? = null
        @JvmField var mNegativeButtonText: CharSequence? = null
        @JvmField var mNegativeButtonListener: DialogInterface.OnClickListener? = null
    }
}
