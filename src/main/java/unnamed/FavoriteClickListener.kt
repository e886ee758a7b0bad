/*
 * Toggles the favorite mark of the wallpaper on the current pager page. If the repository has no
 * entry for its id, one is inserted; otherwise the entry is deleted. The activity's favorite state
 * and a message follow.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.bellevo.hdwallpapers.R
import com.bellevo.hdwallpapers.ui.detail.DetailWallpaperActivity
import java.util.Date

class FavoriteClickListener(private val activity: DetailWallpaperActivity): ClickAction.Listener {
    override fun onClick() {
        val fragment = activity.findViewById<ViewPager>(R.id.viewPager).adapter?.instantiateItem(
            activity.findViewById(R.id.viewPager),
            activity.findViewById<ViewPager>(R.id.viewPager).currentItem
        ) as Fragment
        if (fragment is DetailImageFragment) {
            val wallId = fragment.wallPaper.id
            val repository = FavoriteRepository(activity.application)
            val favoriteEntity = repository.getFavorite(wallId)
            var notificationText = ""
            if (favoriteEntity == null) {
                // The entry records Date().time, milliseconds since the epoch; get() is called on
                // the result before the activity's state is changed.
                repository.insertFavorite(FavoriteEntity(wallId, Date().time)).get()
                activity.setFavoriteState(true)
                notificationText = activity.getString(R.string.added_to_favorite)
            } else {
                repository.deleteFavorite(favoriteEntity).get()
                activity.setFavoriteState(false)
                notificationText = activity.getString(R.string.removed_from_favorite)
            }
            activity.showMessage(notificationText)
        }
    }
}
