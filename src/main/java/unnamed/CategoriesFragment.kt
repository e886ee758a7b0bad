/*
 * Builds a ListView in code over the category names from CategoryRepository. A tap starts
 * WallpapersActivity with the tapped Category as a parcelable extra.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.bellevo.hdwallpapers.ui.WallpapersActivity

/** Lists the loaded categories; a tap opens the category's wallpapers. */
class CategoriesFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        // The list is read once per view creation. The same list backs both the names shown and
        // the tap lookup, so a list position maps straight to a category.
        val categories = CategoryRepository(activity).getCategories()
        return ListView(activity).apply {
            adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, categories.map { it.name })
            // The extra carries the whole Category, its wallpapers included, as written by
            // Category.writeToParcel.
            setOnItemClickListener { _, _, position, _ ->
                startActivity(Intent(activity, WallpapersActivity::class.java).putExtra("key_category", categories[position]))
            }
        }
    }
}
