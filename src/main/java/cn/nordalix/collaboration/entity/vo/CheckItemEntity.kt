/*
 * Holds one check item for the UI and passes it between Android components through Parcel. The
 * constructor and writeToParcel must keep the same field order. Equality and hashing use only key,
 * so two items with the same key count as duplicates in sets and maps.
 */
package cn.nordalix.collaboration.entity.vo

import android.os.Parcel
import android.os.Parcelable
import cn.nordalix.bizbase.entity.PhotoInfo
import com.ctetin.expandabletextviewlibrary.app.StatusType
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix
import java.util.ArrayList

class CheckItemEntity() : Parcelable, ExpandableStatusFix {
    var key = ""
    var name = ""
    var desc = ""
    var text: String? = ""
    var markDesc: String? = ""
    /**
     * This field is not written to the Parcel, so an unparcelled item always starts in the
     * expanded state.
     */
    override var status = StatusType.STATUS_EXPAND
    var result = 0
    var number: Double? = null
    var markAttachMd5s: ArrayList<PhotoInfo>? = null
    var photoInfoList: ArrayList<PhotoInfo>? = null

    /**
     * Read order must mirror writeToParcel exactly. A null number comes back as null.
     */
    constructor(parcel: Parcel) : this() {
        key = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        desc = parcel.readString() ?: ""
        result = parcel.readInt()
        text = parcel.readString()
        number = parcel.readValue(Double::class.java.classLoader) as? Double
        markDesc = parcel.readString()
        markAttachMd5s = parcel.createTypedArrayList(PhotoInfo.CREATOR)
        photoInfoList = parcel.createTypedArrayList(PhotoInfo.CREATOR)
    }

    /**
     * An exact class match is required, so subclasses are never equal to this class. After that
     * check, only key is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other == null || CheckItemEntity::class.java != other.javaClass) {
            false
        } else {
            val checkItemEntity = other as? CheckItemEntity
            key == checkItemEntity?.key
        }
    }

    /**
     * Uses the same single field as equals, so hashing stays consistent with equality.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }

    /**
     * Keep this order in step with the Parcel constructor. A null number is written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(name)
        parcel.writeString(desc)
        parcel.writeInt(result)
        parcel.writeString(text)
        parcel.writeValue(number)
        parcel.writeString(markDesc)
        // A null list is written as a marker, and createTypedArrayList reads it back as null
        // rather than as an empty list.
        parcel.writeTypedList(markAttachMd5s)
        parcel.writeTypedList(photoInfoList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object through a static field named CREATOR, so the companion keeps that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<CheckItemEntity> {
        override fun createFromParcel(parcel: Parcel): CheckItemEntity {
            return CheckItemEntity(parcel)
        }

        override fun newArray(size: Int): Array<CheckItemEntity?> {
            return arrayOfNulls(size)
        }
    }


}
