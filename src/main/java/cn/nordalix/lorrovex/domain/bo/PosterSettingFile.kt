/*
 * Describes one stored poster setting file in a project: its type, name, size, MD5 hash, storage
 * key and a list of URLs.
 */
package cn.nordalix.lorrovex.domain.bo

data class PosterSettingFile(
    val id: Int,
    val project_id: Long,
    val mime_type: String,
    val file_name: String,
    val file_size: Int,
    val file_md5: String,
    val desc: String,
    val store_key: String,
    val file_ext: String,
    val url: MutableList<String>,
    val create_at: Long,
    val update_at: Long
)
