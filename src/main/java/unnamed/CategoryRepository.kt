/*
 * Reads and replaces the list held by the AppManager singleton. The context is ignored, so every
 * instance shares one list.
 */
package unnamed

import android.content.Context

/** The categories that the splash loaded, kept by the process-wide AppManager. */
class CategoryRepository(@Suppress("UNUSED_PARAMETER") context: Context) {
    private val manager = AppManager.getInstance()

    fun getCategories(): List<Category> = manager.categories

    fun saveCategories(categories: List<Category>) {
        manager.categories = categories
    }
}
