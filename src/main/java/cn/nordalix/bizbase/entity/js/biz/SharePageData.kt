/*
 * Serializable page-share content: page URL, title, text and logo URL.
 */
package cn.nordalix.bizbase.entity.js.biz

import java.io.Serializable

class SharePageData : Serializable {
    var page_url = ""
    var title = ""
    var context = ""
    var logo_url = ""
}
