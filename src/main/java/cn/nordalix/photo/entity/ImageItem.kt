/*
 * Describes one media item with its name, path, size, dimensions, MIME type and add time. It can
 * be stored through Serializable or passed between components as a Parcelable. Identity rests only
 * on path and addTime. The private Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, because Parcel values carry no field names.
 */
package cn.nordalix.photo.entity

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

/**
 * Every field is mutable and starts empty or zero until a caller or the Parcel constructor fills
 * it.
 */
class ImageItem : Serializable, Parcelable {
    var mediaType: Int = 0
    var name: String? = null
    var path: String? = null
    var size: Long = 0
    var width: Int = 0
    var height: Int = 0
    var mimeType: String? = null
    var addTime: Long = 0

    override fun equals(other: Any?): Boolean {
        if (other is ImageItem) {
            // The path comparison ignores case, and two null paths count as equal. The other six
            // fields have no effect on equality.
            return path.equals(other.path, ignoreCase = true) && addTime == other.addTime
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // The hash combines a value derived from path with addTime, so it uses the same two inputs
        // as equals.
        return 31 * ImageFolder.foldHash(path) + addTime.hashCode()
    }

    constructor() {

    }

    /**
     * The read order here matches writeToParcel field for field. Reordering either side without
     * the other would shift values into the wrong fields.
     */
    private constructor(parcel: Parcel) {
        mediaType = parcel.readInt()
        name = parcel.readString()
        path = parcel.readString()
        size = parcel.readLong()
        width = parcel.readInt()
        height = parcel.readInt()
        mimeType = parcel.readString()
        addTime = parcel.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mediaType)
        dest.writeString(name)
        dest.writeString(path)
        dest.writeLong(size)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(mimeType)
        dest.writeLong(addTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageItem> = object : Parcelable.Creator<ImageItem> {
            override fun createFromParcel(source: Parcel): ImageItem {
                return ImageItem(source)
            }

            override fun newArray(size: Int): Array<ImageItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
