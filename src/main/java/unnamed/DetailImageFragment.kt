/*
 * Shows one wallpaper full size in a pager page. newInstance stores the Wallpaper in the
 * arguments, onCreate reads it into wallPaper, and onViewCreated loads its imageUrl with Glide
 * into bigWall, reporting to DetailImageLoadListener. The click listeners read wallPaper, which is
 * lateinit and set only in onCreate.
 */
package unnamed

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bellevo.hdwallpapers.R

class DetailImageFragment: Fragment() {

    companion object {
        private const val KEY_WALL_PAPER = "key_wall_paper"

        fun newInstance(wallpaper: Wallpaper): DetailImageFragment {
            val fragment = DetailImageFragment()

            val arguments = Bundle()
            arguments.putParcelable(KEY_WALL_PAPER, wallpaper)
            fragment.arguments = arguments

            return fragment
        }
    }

    lateinit var wallPaper: Wallpaper

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // With no arguments wallPaper stays unset and its first read throws; a null or
            // non-Wallpaper value makes this cast throw.
            wallPaper = it.getParcelable(KEY_WALL_PAPER) as Wallpaper
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.detail_image_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transition names exist only from Lollipop, hence the version check.
            view.findViewById<ImageView>(R.id.bigWall).transitionName = wallPaper.id
        }
        Glide.with(this)
            .asBitmap()
            .load(wallPaper.imageUrl)
            .listener(DetailImageLoadListener(this))
            .into(view.findViewById<ImageView>(R.id.bigWall))
    }
}
