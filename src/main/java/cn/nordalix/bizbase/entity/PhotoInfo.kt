package cn.nordalix.bizbase.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One photo or video of an issue or check item: local file (path, md5) and/or remote copy (url),
 * with its thumbnail, where it was taken, and how it is shown (showType 2 = stored media).
 * mediaType 1 is a video (only videos carry a thumbnail md5).
 */
class PhotoInfo : Parcelable {
    var path: String? = null
    var url: String? = null
    var md5: String? = null
    var showType: Int = 0
    var mediaType: Int = 0
    var thumbnailPath: String? = null
    var thumbnailUrl: String? = null
    var thumbnailMd5: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var address: String? = null
    var isHighQuality: Boolean = false
    var isExistHighQualityEdition: Boolean = false
    /** Text recognised from a video's sound. */
    var audioToTextStr: String? = null

    constructor()

    /**
     * Reads in the order writeToParcel writes.
     */
    constructor(parcel: Parcel) : this() {
        path = parcel.readString()
        url = parcel.readString()
        md5 = parcel.readString()
        showType = parcel.readInt()
        mediaType = parcel.readInt()
        thumbnailPath = parcel.readString()
        thumbnailUrl = parcel.readString()
        thumbnailMd5 = parcel.readString()
        latitude = parcel.readValue(Double::class.java.classLoader) as? Double
        longitude = parcel.readValue(Double::class.java.classLoader) as? Double
        address = parcel.readString()
        isHighQuality = parcel.readByte().toInt() != 0
        isExistHighQualityEdition = parcel.readByte().toInt() != 0
        audioToTextStr = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(path)
            writeString(url)
            writeString(md5)
            writeInt(showType)
            writeInt(mediaType)
            writeString(thumbnailPath)
            writeString(thumbnailUrl)
            writeString(thumbnailMd5)
            writeValue(latitude)
            writeValue(longitude)
            writeString(address)
            writeByte(if (isHighQuality) 1 else 0)
            writeByte(if (isExistHighQualityEdition) 1 else 0)
            writeString(audioToTextStr)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoInfo> {
        override fun createFromParcel(parcel: Parcel) = PhotoInfo(parcel)

        override fun newArray(size: Int) = arrayOfNulls<PhotoInfo>(size)
    }
}
