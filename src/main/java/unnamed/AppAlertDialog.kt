/*
 * Wraps androidx AlertDialog.Builder. A caller fills the public params of the nested Builder, then
 * create copies them into a fresh appcompat builder in one chain.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Builds an appcompat AlertDialog from the params its caller fills in. */
object AppAlertDialog {
    class Builder(context: Context) {
        @JvmField val params = AlertController.AlertParams(context)

        /**
         * Each call builds a new dialog from the params as they are at that moment, so params
         * changed later do not reach an earlier dialog.
         */
        fun create(): AlertDialog = AlertDialog.Builder(params.mContext)
            .setIcon(params.mIconId)
            .setTitle(params.mTitle)
            .setMessage(params.mMessage)
            .setPositiveButton(params.mPositiveButtonText, params.mPositiveButtonListener)
            .setNegativeButton(params.mNegativeButtonText, params.mNegativeButtonListener)
            .create()
    }
}
