/*
 * Mutable data holder for one trial-center entry, with value equality and copy over all its
 * constructor properties.
 */
package cn.nordalix.brirevio.entity.biz

import java.util.ArrayList

/**
 * Only user_group and scenes may be null; every other property is required.
 */
data class TrialCenterInfo(var id: Long, var name: String, var icon_md5: String,
                           var icon_url: String, var group_code: String,
                           var user_name: String, var status: Int, var ordered: Int,
                           var description: String, var user_group: String?,
                           var scenes: ArrayList<String>?)
