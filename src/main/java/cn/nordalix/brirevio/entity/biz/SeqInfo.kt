package cn.nordalix.brirevio.entity.biz

/**
 * app 排列顺序的实体类
 */
data class SeqInfo(val name: String, val app_seq: List<Long>?)
