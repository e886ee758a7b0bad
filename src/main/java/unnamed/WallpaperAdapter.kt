/*
 * Makes a full-width ImageView for each cell, loads the wallpaper into it with Glide, names its
 * transition after the wallpaper id, and passes taps to WallpaperClickListener along with the
 * whole list. It keeps a reference to the list rather than a copy, so WallpaperGridFragment can
 * clear and refill that list and then notify.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** One grid cell for each wallpaper of the given list, which its owner may fill after building the adapter. */
class WallpaperAdapter(
    private val items: List<Wallpaper>,
    private val context: Context,
    private val clickListener: WallpaperClickListener
) : RecyclerView.Adapter<WallpaperAdapter.ViewHolder>() {

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ImageView(context).apply {
        /**
         * A fixed height of 160 dp, for example 480 px at density 3, which CENTER_CROP fills.
         */
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (160 * resources.displayMetrics.density).toInt())
        scaleType = ImageView.ScaleType.CENTER_CROP
    })

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wallpaper = items[position]
        // The transition name is the wallpaper id, which WallpaperClickListener then uses as the
        // shared-element name.
        ViewCompat.setTransitionName(holder.image, wallpaper.id)
        Glide.with(context).load(wallpaper.imageUrl).into(holder.image)
        // The position is read at tap time rather than at bind time, so it follows later changes
        // to the list.
        holder.image.setOnClickListener { clickListener.onClick(items, holder.adapterPosition, holder.image) }
    }
}
