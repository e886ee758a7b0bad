/*
 * Reads favorites on the calling thread, and queues inserts and deletes on the arch IO executor,
 * returning a Future for each write.
 */
package unnamed

import android.app.Application
import androidx.arch.core.executor.ArchTaskExecutor
import com.bellevo.hdwallpapers.models.AppDatabase
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

class FavoriteRepository(application: Application) {
    private val dao = AppDatabase.getInstance(application).favoriteDao

    fun getFavorite(wallId: String): FavoriteEntity? = dao.getFavorite(wallId)

    fun getFavorites(): List<FavoriteEntity> = dao.getAll()

    /**
     * If the write failed, the Future's get throws ExecutionException, for example when the wallId
     * is already a favorite and the insert aborts.
     */
    fun insertFavorite(favorite: FavoriteEntity): Future<Unit> = onIoThread { dao.insert(favorite) }

    fun deleteFavorite(favorite: FavoriteEntity): Future<Unit> = onIoThread { dao.delete(favorite) }
}

/** Runs a write on the IO executor; the caller may wait for it through the Future. */
internal fun onIoThread(write: () -> Unit): Future<Unit> = FutureTask(write).also(ArchTaskExecutor.getIOThreadExecutor()::execute)
