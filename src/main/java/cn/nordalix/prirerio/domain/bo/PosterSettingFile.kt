/*
 * Describes one stored project file: its type, name, size, MD5 digest, storage key, extension,
 * list of URLs, and creation and update times.
 */
package cn.nordalix.prirerio.domain.bo

data class PosterSettingFile(val id: Int,
                             val project_id: Long,
                             val mime_type: String,
                             val file_name: String,
                             val file_size: Int,
                             val file_md5: String,
                             val desc: String,
                             val store_key: String,
                             val file_ext: String,
                             val url: List<String>,
                             val create_at: Long,
                             val update_at: Long)
