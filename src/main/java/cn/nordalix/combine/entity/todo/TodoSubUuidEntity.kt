/*
 * Groups a list of uuid strings under one name.
 */
package cn.nordalix.combine.entity.todo

data class TodoSubUuidEntity(val name: String, val uuidList: List<String>)
