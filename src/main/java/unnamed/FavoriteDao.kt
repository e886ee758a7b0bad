/*
 * Room DAO contract for the favorite table, implemented by FavoriteDao_Impl.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface FavoriteDao {
    @Query("SELECT * FROM favorite WHERE wallId = ?")
    fun getFavorite(wallId: String): FavoriteEntity?

    @Query("SELECT * FROM favorite ORDER BY time DESC")
    fun getAll(): List<FavoriteEntity>

    /**
     * A plain insert aborts when the wallId already exists, unlike RecentDao's replace.
     */
    @Insert
    fun insert(favorite: FavoriteEntity)

    @Delete
    fun delete(favorite: FavoriteEntity)
}
