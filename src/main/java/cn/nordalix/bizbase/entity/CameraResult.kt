/*
 * Holds the outcome of a camera session (a photo list or single photo path, video and cover paths,
 * album-saving flags, project and team ids, and follow-up flags) and flattens it into an Android
 * Parcel so it can pass between components. The Parcel constructor rebuilds an instance by reading
 * fields in exactly the order writeToParcel emits them.
 */
package cn.nordalix.bizbase.entity

import android.os.Parcel
import android.os.Parcelable
import app.base2.DefaultValues

class CameraResult : Parcelable {
    /**
     * Starts true while every other flag starts false, so an instance built with the no-arg
     * constructor keeps it set unless a caller clears it.
     */
    var isDelete: Boolean = true
    /**
     * Both ids start at DefaultValues.LONG_INVALID_NUMBER until assigned and travel through the
     * Parcel as raw longs.
     */
    var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    var teamId: Long = DefaultValues.LONG_INVALID_NUMBER
    var isAppAlbum: Boolean = false
    var isAutoSave2Album: Boolean = false
    var isAutoSave2AppAlbum: Boolean = false
    var photoInfoList: ArrayList<PhotoInfo>? = null
    var isWaterMark = false
    var isPhoto = false
    var photoPath: String? = null
    var isVideo: Boolean = false
    var videoPath: String? = null
    var videoCoverPath: String? = null
    var auditToText: String? = null
    var isSendPhoto: Boolean = false
    var isNeedContinueTake: Boolean = false

    constructor()

    /**
     * Reads in the same sequence writeToParcel writes, which is not declaration order; changing
     * one side without the other shifts every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        // Each boolean comes back from one byte, and any non-zero value means true, so the 1/0
        // written below round-trips.
        isAppAlbum = parcel.readByte().toInt() != 0
        isAutoSave2Album = parcel.readByte().toInt() != 0
        isAutoSave2AppAlbum = parcel.readByte().toInt() != 0
        // Uses PhotoInfo's companion as its Parcelable.Creator; a null list written by
        // writeTypedList is read back as null, not as an empty list.
        photoInfoList = parcel.createTypedArrayList(PhotoInfo)
        isDelete = parcel.readByte().toInt() != 0
        isWaterMark = parcel.readByte().toInt() != 0
        isPhoto = parcel.readByte().toInt() != 0
        photoPath = parcel.readString()
        isVideo = parcel.readByte().toInt() != 0
        videoPath = parcel.readString()
        videoCoverPath = parcel.readString()
        auditToText = parcel.readString()
        projectId = parcel.readLong()
        teamId = parcel.readLong()
        isSendPhoto = parcel.readByte().toInt() != 0
        isNeedContinueTake = parcel.readByte().toInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeByte(if (isAppAlbum) 1 else 0)
            writeByte(if (isAutoSave2Album) 1 else 0)
            writeByte(if (isAutoSave2AppAlbum) 1 else 0)
            writeTypedList(photoInfoList)
            writeByte(if (isDelete) 1 else 0)
            writeByte(if (isWaterMark) 1 else 0)
            writeByte(if (isPhoto) 1 else 0)
            writeString(photoPath)
            writeByte(if (isVideo) 1 else 0)
            writeString(videoPath)
            writeString(videoCoverPath)
            writeString(auditToText)
            writeLong(projectId)
            writeLong(teamId)
            writeByte(if (isSendPhoto) 1 else 0)
            writeByte(if (isNeedContinueTake) 1 else 0)
        }
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel
     * unmarshalling looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<CameraResult> {
        override fun createFromParcel(parcel: Parcel) = CameraResult(parcel)

        /**
         * Every slot starts null for the caller to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<CameraResult>(size)
    }
}
