/*
 * Groups display groups under one texture name; both fields are lateinit.
 */
package cn.nordalix.polling.entity.vo

class TextureDisplayVO {
    lateinit var texture: String
    lateinit var groupDisplayVOList: MutableList<GroupDisplayVO>
}
