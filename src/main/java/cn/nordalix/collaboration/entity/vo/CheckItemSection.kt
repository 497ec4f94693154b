/*
 * Wraps either a header string or a CheckItemEntity as one row of a multi-type list, with itemType
 * telling the adapter which kind it is, and it can travel through a Parcel. The constructors pick
 * the kind: the String one sets 1, the entity one sets 2, and the no-arg one defaults to a header.
 */
package cn.nordalix.collaboration.entity.vo

import com.chad.library.adapter.base.entity.MultiItemEntity
import android.os.Parcel
import android.os.Parcelable

class CheckItemSection : Parcelable, MultiItemEntity {
    // 1 marks a header section, 2 a section holding a check item
    private var mItemType = 1

    override val itemType: Int get() {
        return mItemType
    }

    var checkItemEntity: CheckItemEntity? = null
    var header: String? = null

    /**
     * Reads the fields in the same order writeToParcel writes them (type, entity, header);
     * changing one order without the other shifts every field.
     */
    constructor(parcel: Parcel) {
        mItemType = parcel.readInt()
        checkItemEntity = parcel.readParcelable(
            CheckItemEntity::class.java.classLoader
        )
        header = parcel.readString()
    }

    constructor() {
        mItemType = 1
    }

    constructor(checkItemEntity: CheckItemEntity) {
        this.checkItemEntity = checkItemEntity
        mItemType = 2
    }

    constructor(header: String) {
        this.header = header
        mItemType = 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CheckItemSection

        if (mItemType != other.mItemType) return false
        if (checkItemEntity != other.checkItemEntity) return false
        if (header != other.header) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same three fields equals compares, with null counted as 0; for example, a
        // no-arg section hashes to 31 * 1 = 31, then 31 * 31 = 961.
        var result = mItemType
        result = 31 * result + (checkItemEntity?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mItemType)
        parcel.writeParcelable(checkItemEntity, flags)
        parcel.writeString(header)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckItemSection> {

        override fun createFromParcel(parcel: Parcel): CheckItemSection {
            return CheckItemSection(parcel)
        }

        override fun newArray(size: Int): Array<CheckItemSection?> {
            return arrayOfNulls(size)
        }
    }
}
