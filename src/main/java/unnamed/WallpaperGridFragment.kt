/*
 * newInstance stores a flag in the arguments that chooses favorites or recents. onCreateView
 * builds a three-column RecyclerView around a WallpaperAdapter that shares this fragment's items
 * list, and onResume refills that list. The stored rows hold only ids, so each id is matched
 * against the wallpapers of the loaded categories.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/** The favorite or the recent wallpapers, newest first, in the same grid as a category's. */
class WallpaperGridFragment : Fragment() {
    private val items = ArrayList<Wallpaper>()
    private lateinit var wallpaperAdapter: WallpaperAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        wallpaperAdapter = WallpaperAdapter(items, activity, WallpaperClickListener(activity))
        return RecyclerView(activity).apply {
            layoutManager = GridLayoutManager(activity, 3)
            // The spacing is 3 dp rounded to pixels, for example 8 px at density 2.625. With
            // includeEdge it also runs around the grid.
            addItemDecoration(GridSpacingItemDecoration(3, (3 * resources.displayMetrics.density).roundToInt(), true))
            adapter = wallpaperAdapter
        }
    }

    /** Reloaded on each visit, as a detail screen may have changed the favorites or recents. */
    override fun onResume() {
        super.onResume()
        val application = requireActivity().application
        // The rows come newest first from the DAO's ORDER BY time DESC, and the mapping below
        // keeps that order.
        val ids = if (requireArguments().getBoolean(KEY_FAVORITES)) FavoriteRepository(application).getFavorites().map { it.wallId }
        else RecentRepository(application).getRecents().map { it.wallId }
        // Maps ids to wallpapers across all categories. If two categories hold the same id, the
        // later one wins.
        val wallpapers = CategoryRepository(application).getCategories().flatMap { it.wallpapers }.associateBy { it.id }
        items.clear()
        // Ids missing from the loaded categories are dropped, so the grid can show fewer cells
        // than there are rows.
        ids.mapNotNullTo(items) { wallpapers[it] }
        // The adapter holds this same list, so one full refresh shows the new contents.
        wallpaperAdapter.notifyDataSetChanged()
    }

    companion object {
        private const val KEY_FAVORITES = "key_favorites"

        fun newInstance(favorites: Boolean) = WallpaperGridFragment().apply {
            arguments = Bundle().apply { putBoolean(KEY_FAVORITES, favorites) }
        }
    }
}
