/*
 * The page count comes from the titles list, while getItem picks each fragment by a fixed index,
 * so the titles must be given in that same order.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The main screen's pages, in the drawer's order: categories, favorites, recents, about. */
class MainPagerAdapter(fragmentManager: FragmentManager, private val titles: List<String>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = titles.size

    override fun getPageTitle(position: Int) = titles[position]

    /**
     * Index 3 and above all get an About page. Indexes 1 and 2 are the same grid fragment, told to
     * show favorites or recents.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> CategoriesFragment()
        1 -> WallpaperGridFragment.newInstance(true)
        2 -> WallpaperGridFragment.newInstance(false)
        else -> AboutFragment()
    }
}
