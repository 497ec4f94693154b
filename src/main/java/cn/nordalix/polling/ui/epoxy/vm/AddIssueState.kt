package cn.nordalix.polling.ui.epoxy.vm

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.User
import com.airbnb.mvrx.MvRxState
import com.nordalix.audiorecordsdk.domain.AudioInfo

/**
 * desc:异常的数据管理
 * @param condition 异常的情况
 * @param selectedPosition pickView选中的位置
 * @param selectableConditionList 可选的异常情况列表
 * @param photoInfoList 这就是选择的图片列表
 * @param desc 异常的描述
 * @param needNotifyAudioUI 用于通知语音
 * @param audioInfoList 音频源文件的列表
 * @param areaPath 区域路径
 * @param tileTip 标题的提示信息
 *
 * */

data class AddIssueState(
    val checkItemWholePath: String? = null,
    var condition: Int? = null,
    val selectedPosition: Int = -1, // 当前选中的异常状态的index
    val selectableConditionList:List<String>? = null,
    val photoInfoList:List<PhotoInfo> = arrayListOf(),
    val desc:String? = null,
    val needNotifyAudioUI:Boolean? = false,
    val audioInfoList:List<AudioInfo>? = arrayListOf(),
    val areaPath: String? = null,
    val tileTip:String? = null,

    val repairTimeStr: String? = null,
    val repairTimeHighLine: Boolean = false,
    val repairUserList: List<User>? = null,
    val repairFollowerUserList: List<User>? = null,

    val needNotifyLogAudioUI:Boolean? = false
) : MvRxState
