/*
 * Parcelable holder for one auditor setting: a name, a list of role ids and one UserInfo auditor.
 * The secondary constructor and writeToParcel must handle these three fields in the same fixed
 * order, and CREATOR rebuilds items from a Parcel through that constructor.
 */
package cn.nordalix.collaboration.entity.bo

import android.os.Parcel
import android.os.Parcelable
import cn.nordalix.brirevio.db.dataobject.common.UserInfo

/**
 * 审核人设置
 */
class AuditSettingItem() : Parcelable {
    var name: String? = ""
    var role_ids: ArrayList<String>? = ArrayList<String>()
    var auditor: UserInfo? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * corrupts the restored object.
     */
    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        role_ids = parcel.createStringArrayList()
        auditor = parcel.readSerializable() as UserInfo?
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeStringList(role_ids)
        // The auditor is sent as a Serializable, so a null auditor is written and comes back as
        // null.
        parcel.writeSerializable(auditor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuditSettingItem> {
        override fun createFromParcel(parcel: Parcel): AuditSettingItem {
            return AuditSettingItem(parcel)
        }

        override fun newArray(size: Int): Array<AuditSettingItem?> {
            return arrayOfNulls(size)
        }
    }


}
