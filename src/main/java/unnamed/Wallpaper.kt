/*
 * A wallpaper's id and image URL, parceled as two strings in that order, so that an intent can
 * carry it alone or inside a Category.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class Wallpaper(@JvmField val id: String, @JvmField val imageUrl: String) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(imageUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Wallpaper> {
        /**
         * A parcel with a missing string throws NullPointerException through !!.
         */
        override fun createFromParcel(source: Parcel) = Wallpaper(source.readString()!!, source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Wallpaper>(size)
    }
}
