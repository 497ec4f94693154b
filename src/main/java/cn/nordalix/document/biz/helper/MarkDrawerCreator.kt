/*
 * Subclasses use these helpers to write new values into a DocumentMark and then rebuild its drawer
 * through MarkDrawerFactory. Each helper changes the passed mark in place before building, so the
 * caller's mark object keeps the new values too. The non-null assertion on the factory result
 * throws if the factory returns null for the mark.
 */
package cn.nordalix.document.biz.helper

import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.document.entity.biz.mark.MarkDrawer
import cn.nordalix.document.entity.biz.mark.MarkDrawerFactory
import cn.nordalix.document.entity.extend.getPersonalColor
import cn.nordalix.document.entity.extend.getPublishedColor

open class MarkDrawerCreator {

    protected fun buildTextDrawer(textMark: DocumentMark, text: String, fontSize: Int): MarkDrawer {
        textMark.text = text
        textMark.font_size = fontSize
        return MarkDrawerFactory.build(textMark)!!
    }

    protected fun buildVisibilityDrawer(mark: DocumentMark, visibility: Int): MarkDrawer {
        // Visibility 10 takes the personal colour, 5 the published one
        if (visibility == 10) {
            mark.line_color = mark.getPersonalColor()
        }
        if (visibility == 5) {
            mark.line_color = mark.getPublishedColor()
        }
        // Any visibility other than 10 or 5 keeps the mark's current line_color and only stores
        // the new visibility.
        mark.visibility = visibility
        return MarkDrawerFactory.build(mark)!!
    }

    protected fun buildFileLinkDrawer(fileLinkMark: DocumentMark, linkFileUuid: String?, linkRemark: String?): MarkDrawer {
        // A null argument leaves the existing field value untouched rather than clearing it.
        linkFileUuid?.let { fileLinkMark.link_file_uuid = it }
        linkRemark?.let { fileLinkMark.link_remark = it }
        return MarkDrawerFactory.build(fileLinkMark)!!
    }

    protected fun buildUrlLinkDrawer(urlLinkMark: DocumentMark, linkUrl: String?, linkRemark: String?): MarkDrawer {
        linkUrl?.let { urlLinkMark.link_url = it }
        linkRemark?.let { urlLinkMark.link_remark = it }
        return MarkDrawerFactory.build(urlLinkMark)!!
    }


}
