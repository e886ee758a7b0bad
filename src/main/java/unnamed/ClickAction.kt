/*
 * Adapts View.OnClickListener to a no-argument Listener, dropping which view was tapped.
 */
package unnamed

import android.view.View

/** Hands a view's tap to an action of the detail screen. */
class ClickAction(private val listener: Listener) : View.OnClickListener {
    interface Listener {
        fun onClick()
    }

    override fun onClick(view: View) = listener.onClick()
}
