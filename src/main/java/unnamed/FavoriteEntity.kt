/*
 * One favorite row: the wallpaper id as key and a time that getAll sorts newest first.
 */
package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorite")
data class FavoriteEntity(@PrimaryKey val wallId: String, val time: Long)
