/*
 * One project report template, with the Android file's download URL and MD5.
 */
package cn.nordalix.brirevio.entity.biz

//项目配置的报告模板
class HouseReportTemplate {
    var project_id: Long? = null
    var template_uuid: String = ""
    var template_name: String = ""
    var android_download_url: String = ""
    var android_file_md5: String = ""
}
