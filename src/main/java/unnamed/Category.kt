/*
 * A category with its wallpapers, which can be written to and read from a Parcel so that intents
 * can carry it.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class Category(@JvmField val id: String, @JvmField val name: String, @JvmField val wallpapers: List<Wallpaper>) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeTypedList(wallpapers)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Category> {
        /**
         * Reads in the order writeToParcel writes: id, name, then the typed list through
         * Wallpaper's CREATOR. A missing string throws NullPointerException through !!.
         */
        override fun createFromParcel(source: Parcel) =
            Category(source.readString()!!, source.readString()!!, source.createTypedArrayList(Wallpaper)!!)

        override fun newArray(size: Int) = arrayOfNulls<Category>(size)
    }
}
