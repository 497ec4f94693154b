package cn.nordalix.combine.entity.todo

import cn.nordalix.brirevio.db.dataobject.combine.CombineModule

/**
 * 与我相关的问题
 *   expiredIssueCount:已逾期,
 *   soonExpiredIssueCount:即将到期
 *   totalIssueCount:全部问题
 */
data class RelatedIssueModuleVO(val module: CombineModule,
                                val totalIssueCount: Int,
                                val soonExpiredIssueCount: Int?,
                                val expiredIssueCount: Int?,
                                val totalTitleResId: Int? = null)
