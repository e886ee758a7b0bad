/*
 * Gives RemoteJsonTask a parser that turns the response into categories in JSON order, each
 * holding its wallpapers' id and imageUrl. Both callbacks go straight to the base class.
 */
package unnamed

import org.json.JSONObject

/** Loads the categories and their wallpapers from the JSON bin. */
class LoadWallpapersTask(onPrepare: () -> Unit, onLoadComplete: (List<Category>?) -> Unit) :
    RemoteJsonTask<List<Category>?>(onPrepare, onLoadComplete) {

    override fun parseResponse(response: String): List<Category> {
        // Expects a top-level "categories" array whose entries carry id, name and a wallpapers
        // array. A missing key or a wrong type throws JSONException.
        val categories = JSONObject(response).getJSONArray("categories")
        return (0 until categories.length()).map { i ->
            val category = categories.getJSONObject(i)
            val wallpapers = category.getJSONArray("wallpapers")
            Category(category.getString("id"), category.getString("name"), (0 until wallpapers.length()).map { j ->
                val wallpaper = wallpapers.getJSONObject(j)
                Wallpaper(wallpaper.getString("id"), wallpaper.getString("imageUrl"))
            })
        }
    }
}
