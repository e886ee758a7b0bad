/*
 * A SupportSQLiteOpenHelper.Factory that hands its work to the androidx framework factory. The
 * extra create overload turns a SupportOpenHelper.Configuration into the androidx form and wraps
 * the resulting helper.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/** Opens databases with the framework's SQLite, through androidx's FrameworkSQLiteOpenHelperFactory. */
class FrameworkOpenHelperFactory : SupportSQLiteOpenHelper.Factory {
    private val framework = FrameworkSQLiteOpenHelperFactory()

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        framework.create(configuration)

    /**
     * Only the context, name and callback carry over; every other builder option keeps its
     * androidx default.
     */
    fun create(configuration: SupportOpenHelper.Configuration): SupportOpenHelper = SupportOpenHelper(
        create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name).callback(configuration.callback).build())
    )
}
