/*
 * A single instance, built eagerly, holds a context that init must set before it is read, and a
 * categories list that starts empty.
 */
package unnamed

import android.content.Context

/** Process-wide state: the application context and the categories loaded at start. */
class AppManager private constructor() {
    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
        private set
    var categories: List<Category> = emptyList()

    fun init(context: Context) {
        this.context = context
    }

    companion object {
        private val instance = AppManager()

        fun getInstance() = instance
    }
}
