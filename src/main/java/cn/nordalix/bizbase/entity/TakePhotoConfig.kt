/*
 * Holds the options for a photo-taking screen and carries them between Android components as a
 * Parcelable. Callers build it from a photo path and set the mutable fields. writeToParcel writes
 * every field in a fixed order, and CREATOR.createFromParcel builds a new instance by reading the
 * fields back in that same order. Booleans are sent as 1 or 0 ints, and strings that read back as
 * null become empty strings.
 */
package cn.nordalix.bizbase.entity

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.base2.DefaultValues

class TakePhotoConfig(val photoPath: String) : Parcelable {
    var showAlbum = true //是否显示相册
    var onlyShowAppAlbum = false //是否只显示APP相册
    var userName = ""
    var isWebp = false
    var btnCustomDrawableId: Int? = null
    var btnCustomDrawablePath = ""
    var servicePath = "/photo/service/go_diy_picture"
    var isSupportQualityOption = true //是否支持高清质量的选项
    var projectName = ""
    /**
     * The type is nullable, but writeToParcel unwraps this field and teamId with !!, so both must
     * hold a value whenever the object is parcelled.
     */
    var projectId: Long? = DefaultValues.invalidLong
    var teamId: Long? = DefaultValues.invalidLong
    var moduleAppName =  ""
    var isAlreadyAddCustomWatermark = false
    var customWatermarkJsonString =  ""
    var isAutoSave2Album = false
    var isAutoSave2AppAlbum = false
    var cameraFeature = 1
    var videoPath = ""
    var canContinueTake = false
    var showCanContinueTake = false
    var canContinueTakeTipString = ""
    var isSupportSendPicture = false
    var customCancelString = ""
    var maxPhotoNum = 5
    /**
     * Extra key-value data that is passed along as a nested Parcelable.
     */
    var bundle = Bundle()
    var isSupportSkipDIYOption = false
    var isSupportAudioToText = false
    var showVideoAlbum = false
    var isSupportSkipTakeOption = false


    /**
     * Each write here has a matching read at the same position in createFromParcel, so changing
     * the order or adding a field on only one side shifts every later read onto the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.photoPath)
        // A boolean is written as 1 for true or 0 for false, and the reader treats only 1 as true.
        dest.writeInt(if (this.showAlbum) 1 else 0)
        dest.writeInt(if (this.onlyShowAppAlbum) 1 else 0)
        dest.writeString(this.userName)
        dest.writeInt(if (this.isWebp) 1 else 0)
        // writeValue writes a type tag before the value, so a null drawable id comes back as null
        // rather than as a number.
        dest.writeValue(this.btnCustomDrawableId)
        dest.writeString(this.btnCustomDrawablePath)
        dest.writeString(this.servicePath)
        dest.writeInt(if (this.isSupportQualityOption) 1 else 0)
        dest.writeString(this.projectName)
        dest.writeLong(this.projectId!!)
        dest.writeLong(this.teamId!!)
        dest.writeString(moduleAppName)
        dest.writeInt(if (this.isAlreadyAddCustomWatermark) 1 else 0)
        dest.writeString(customWatermarkJsonString)
        dest.writeInt(if (this.isAutoSave2Album) 1 else 0)
        dest.writeInt(if (this.isAutoSave2AppAlbum) 1 else 0)
        dest.writeInt(cameraFeature)
        dest.writeString(videoPath)
        dest.writeInt(if (canContinueTake) 1 else 0)
        dest.writeInt(if (showCanContinueTake) 1 else 0)
        dest.writeString(canContinueTakeTipString)
        dest.writeInt(if (isSupportSendPicture) 1 else 0)
        dest.writeString(customCancelString)
        dest.writeInt(maxPhotoNum)
        dest.writeParcelable(bundle, 0)
        dest.writeInt(if (isSupportSkipDIYOption) 1 else 0)
        dest.writeInt(if (isSupportAudioToText) 1 else 0)
        dest.writeInt(if (showVideoAlbum) 1 else 0)
        dest.writeInt(if (isSupportSkipTakeOption) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TakePhotoConfig> = object : Parcelable.Creator<TakePhotoConfig> {
            override fun createFromParcel(source: Parcel): TakePhotoConfig {
                // A null photo path reads back as an empty string, and every string read below
                // uses the same fallback.
                val takePhotoConfig = TakePhotoConfig(source.readString() ?: "")

                // The first int after the path is the showAlbum flag: 1 gives true and any other
                // value gives false.
                val userNameBoolean = source.readInt()
                takePhotoConfig.showAlbum = (1 == userNameBoolean)

                takePhotoConfig.onlyShowAppAlbum = (1 == source.readInt())

                takePhotoConfig.userName = source.readString() ?: ""
                takePhotoConfig.isWebp = (1 == source.readInt())
                takePhotoConfig.btnCustomDrawableId = source.readValue(Int::class.java.classLoader) as Int?
                takePhotoConfig.btnCustomDrawablePath = source.readString() ?: ""
                takePhotoConfig.servicePath = source.readString() ?: ""
                takePhotoConfig.isSupportQualityOption = (1 == source.readInt())
                takePhotoConfig.projectName = source.readString() ?: ""
                // readLong always returns a number, so projectId and teamId are non-null after
                // unparcelling.
                takePhotoConfig.projectId = source.readLong()
                takePhotoConfig.teamId = source.readLong()
                takePhotoConfig.moduleAppName = source.readString() ?: ""
                takePhotoConfig.isAlreadyAddCustomWatermark = (1 == source.readInt())
                takePhotoConfig.customWatermarkJsonString = source.readString() ?: ""
                takePhotoConfig.isAutoSave2Album = (1 == source.readInt())
                takePhotoConfig.isAutoSave2AppAlbum = (1 == source.readInt())
                takePhotoConfig.cameraFeature = source.readInt()
                takePhotoConfig.videoPath = source.readString() ?: ""
                takePhotoConfig.canContinueTake = (1 == source.readInt())
                takePhotoConfig.showCanContinueTake = (1 == source.readInt())
                takePhotoConfig.canContinueTakeTipString = source.readString() ?: ""
                takePhotoConfig.isSupportSendPicture = (1 == source.readInt())
                takePhotoConfig.customCancelString = source.readString() ?: ""
                takePhotoConfig.maxPhotoNum = source.readInt()
                // Falls back to a new Bundle when none is read, so bundle is never null
                // afterwards.
                takePhotoConfig.bundle = source.readParcelable<Bundle>(Bundle::class.java.classLoader) ?: Bundle()
                takePhotoConfig.isSupportSkipDIYOption = (1 == source.readInt())
                takePhotoConfig.isSupportAudioToText = (1 == source.readInt())
                takePhotoConfig.showVideoAlbum = (1 == source.readInt())
                takePhotoConfig.isSupportSkipTakeOption = (1 == source.readInt())
                return takePhotoConfig
            }

            // Returns an array of the requested size with every slot null, as the Creator contract
            // asks.
            override fun newArray(size: Int): Array<TakePhotoConfig?> {
                return arrayOfNulls<TakePhotoConfig>(size)
            }
        }
    }
}
