/*
 * Reads recents on the calling thread and queues inserts on the IO executor through onIoThread, as
 * FavoriteRepository does.
 */
package unnamed

import android.app.Application
import com.bellevo.hdwallpapers.models.AppDatabase
import java.util.concurrent.Future

class RecentRepository(application: Application) {
    private val dao = AppDatabase.getInstance(application).recentDao

    fun getRecents(): List<RecentEntity> = dao.getAll()

    fun insertRecent(recent: RecentEntity): Future<Unit> = onIoThread { dao.insert(recent) }
}
