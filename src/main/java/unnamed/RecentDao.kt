/*
 * Room DAO contract for the recent table: all rows newest first, and an insert that replaces any
 * row with the same wallId.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecentDao {
    @Query("SELECT * FROM recent ORDER BY time DESC")
    fun getAll(): List<RecentEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recent: RecentEntity)
}
