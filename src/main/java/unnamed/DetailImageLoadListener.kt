/*
 * A Glide RequestListener for bitmaps whose two callbacks do the same thing: whether the image
 * loads or fails, they resume the activity's postponed transition.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** Ends the detail screen's wait for its image, loaded or not, so the postponed shared-element transition runs. */
class DetailImageLoadListener(private val fragment: DetailImageFragment) : RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        // The activity is null once the fragment is detached, and then nothing happens.
        fragment.activity?.supportStartPostponedEnterTransition()
        // Returning false lets Glide go on to its target as usual, so the image or the error still
        // shows.
        return false
    }

    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        fragment.activity?.supportStartPostponedEnterTransition()
        return false
    }
}
