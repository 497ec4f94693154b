package cn.nordalix.building.domain.biz.issue

import android.os.CancellationSignal

/**
 * 问题搜索配置
 */
class SearchIssueConfig {
    /**
     * 项目id
     */
    var projectId: Long = 0
    /**
     * 搜索的目标
     */
    var target: Int = 0
    /**
     * 任务id列表
     */
    var taskIds: List<Long> = emptyList()
    /**
     * 文本
     */
    val texts = mutableListOf<String>()
    /**
     * 用于中断当前查询，读取前必须先赋值
     */
    lateinit var cancellationSignal: CancellationSignal
}
