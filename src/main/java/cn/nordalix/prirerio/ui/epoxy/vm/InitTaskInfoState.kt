/*
 * State reducer that fills the add-task form from an existing task, its detail record and display
 * strings worked out beforehand. For owner name, owner phone, house name, house location and
 * detail address it writes the same value into the field and its Result twin, so both start equal.
 * Fields not named in the copy keep their earlier values.
 */
package cn.nordalix.prirerio.ui.epoxy.vm

import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail

internal class InitTaskInfoState(
    private val taskDetail: OwnerTaskDetail,
    private val houseName: String?,
    private val houseAddress: String?,
    private val areaClassName: String?,
    private val task: OwnerTask,
    private val taskChecker: List<User>?,
    private val checkDateStr: String?,
    private val rootCategoryStr: String?
): (AddTaskState) -> AddTaskState {
    /**
     * Ids come from task or taskDetail while their display names come from the constructor, so the
     * caller must pass names that match those ids. The address text likewise comes from
     * houseAddress, while the province, city and houseAddressDistinct ids come from taskDetail.
     */
    override fun invoke(state: AddTaskState): AddTaskState {
        return state.copy(
            ownerName = taskDetail.owner_name,
            ownerNameResult = taskDetail.owner_name,
            ownerPhone = taskDetail.owner_phone,
            ownerPhoneResult = taskDetail.owner_phone,
            houseName = houseName,
            houseNameResult = houseName,
            houseAddressStr = houseAddress,
            houseAddressProvince = taskDetail.province,
            houseAddressCity = taskDetail.city,
            houseAddressDistinct = taskDetail.distinct,
            houseLocation = taskDetail.house_location,
            houseLocationResult = taskDetail.house_location,
            houseDetailAddress = taskDetail.house_address,
            houseDetailAddressResult = taskDetail.house_address,
            houseRemodel = taskDetail.remodel,
            houseStructure = taskDetail.structure,
            areaClassName = areaClassName,
            areaClassId = task.area_class_id,
            houseAreaStr = taskDetail.house_area.toString(),
            checkerUserList = taskChecker,
            checkDateStr = checkDateStr,
            rootCategoryStr = rootCategoryStr,
            rootCategoryId = task.root_category_id
        )
    }
}
