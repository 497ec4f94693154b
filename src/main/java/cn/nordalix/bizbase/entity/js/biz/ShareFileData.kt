/*
 * Serializable file-share settings: two boolean mode flags, plus the api URL, file name and file
 * type.
 */
package cn.nordalix.bizbase.entity.js.biz

import java.io.Serializable

class ShareFileData : Serializable{
    var open_file_by_other_app: Boolean = false
    var use_system_share_sheet: Boolean = false
    var api_url: String =
        ""
    var file_name: String = ""
    var file_type: String = ""
}
