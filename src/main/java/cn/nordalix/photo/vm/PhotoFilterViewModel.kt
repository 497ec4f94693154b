package cn.nordalix.photo.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PhotoFilterViewModel: ViewModel(){
    /** Shape picked in the add-graph tool bar (view id of the shape button). */
    val tabData = MutableLiveData<Int?>()
    /** Colour picked in the colour bar. */
    val filterData = MutableLiveData<Int?>()
    val selectedIdData = MutableLiveData<Int?>()

    /**
     * 判断是否为交接分类
     *
     * @param category 分类
     */
    fun isAcceptanceType(category: String?): Boolean {
        return category == "owner_house" || category == "nodes_acceptance"
    }

    /**
     * 当前已选择的组id
     *
     * 选中相同的id则取消选择
     */
    fun toggleSelectedId(id:Int?) {
        // Choosing the id that is already selected, or null, clears the selection. Any other id
        // becomes selected.
        selectedIdData.value = if (id != null && selectedIdData.value != id) {
            id
        } else {
            null
        }
    }
}
