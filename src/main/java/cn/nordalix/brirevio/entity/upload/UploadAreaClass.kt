/*
 * Describes one area class, linked to its parent by father_id; drawings, locations and path
 * default to null and timestamps to 0, so callers may omit them.
 */
package cn.nordalix.brirevio.entity.upload

data class UploadAreaClass(
        val id: Long,
        val project_id: Long,
        val type: Int,
        val name: String,
        val tag: String,
        val father_id: Long,
        val drawing_md5s: List<String>? = null, //图纸
        val locations: List<String>? = null, // 空间、位置
        val path: String? = null,
        val create_at: Long = 0,
        val delete_at: Long = 0
)
