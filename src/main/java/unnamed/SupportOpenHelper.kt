/*
 * Passes every SupportSQLiteOpenHelper call to the wrapped helper. Its Configuration carries only
 * the context, the database name and the callback, which FrameworkOpenHelperFactory converts.
 */
package unnamed

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper

/** A SupportSQLiteOpenHelper, with a Configuration that can be built directly (Room's own constructor is package-private). */
class SupportOpenHelper(helper: SupportSQLiteOpenHelper) : SupportSQLiteOpenHelper by helper {

    class Configuration(
        @JvmField val context: Context,
        @JvmField val name: String?,
        @JvmField val callback: SupportSQLiteOpenHelper.Callback
    )
}
