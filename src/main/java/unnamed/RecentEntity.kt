/*
 * One recent row: the wallpaper id as key and the millisecond time when it was last recorded.
 */
package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recent")
data class RecentEntity(@PrimaryKey val wallId: String, val time: Long)
