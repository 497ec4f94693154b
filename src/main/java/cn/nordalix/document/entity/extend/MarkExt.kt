/*
 * Extension functions on DocumentMark that supply an annotation's frame text, type icon and label,
 * and visibility-dependent color, and decide whether the current user may edit it. Link marks take
 * a separate path: they use the link icon and label, and their text comes from the remark, the URL
 * or the linked file's name. The two color functions use the shared MarkDrawConstant colorMap in
 * opposite directions to convert between personal and published colors.
 */
package cn.nordalix.document.entity.extend

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.document.R
import cn.nordalix.document.biz.helper.MarkDrawConstant
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.util.common.DrawableTintUtil

import app.name.UserSession

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Any exception while reading the line_coordinate entry from extend is printed and turned into an
 * empty string.
 */
fun DocumentMark.getExtendLineCoordinate(): String {
    return try {
        this.extend.get("line_coordinate").asString
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

fun DocumentMark.getLinkTextInFrame(): String {
    return if (!this.is_link) {
        this.text ?: ""
    } else {
        if (!TextUtils.isEmpty(this.link_remark)) {
            this.link_remark
        } else {
            // Used only when the remark is empty: url links show the raw URL, while file and
            // drawing links show the linked file's name when it can be found, otherwise an empty
            // string.
            when (this.link_type) {
                "url" -> this.link_url
                "file", "drawing" -> {
                    val documentFileService = ARouter.getInstance().navigation(DocumentFileService::class.java)
                    val documentFile = documentFileService.getFileByUuid(this.link_file_uuid)
                    documentFile?.getFullFileName() ?: ""
                }
                else -> ""
            }
        }
    }
}

/**
 * Unknown types fall back to the rectangle icon; getMarkTypeTextResId uses the same fallback for
 * its label.
 */
private fun DocumentMark.getMarkTypeIconResId(): Int {
    return if (this.is_link) {
        R.drawable.doc_sheet_tool_ic_link
    } else {
        when (this.type) {
            "rectangle" -> R.drawable.doc_sheet_tool_ic_rectangle
            "ellipse" -> R.drawable.doc_sheet_tool_ic_ellipse
            "text" -> R.drawable.doc_sheet_tool_ic_text
            "line" -> R.drawable.doc_sheet_tool_ic_line
            else -> R.drawable.doc_sheet_tool_ic_rectangle
        }
    }
}

fun DocumentMark.getMarkTypeIconDrawable(context: Context): Drawable {
    return DrawableTintUtil.tintByColorString(context, this.getMarkTypeIconResId(), this.line_color)
}

fun DocumentMark.getMarkTypeTextResId(): Int {
    return if (this.is_link) {
        R.string.doc_sheet_tool_item_link
    } else {
        when (this.type) {
            "rectangle" -> R.string.doc_sheet_tool_item_rectangle
            "ellipse" -> R.string.doc_sheet_tool_item_ellipse
            "text" -> R.string.doc_sheet_tool_item_text
            "line" -> R.string.doc_sheet_tool_item_line
            else -> R.string.doc_sheet_tool_item_rectangle
        }
    }
}

fun DocumentMark.isPersonalMark(): Boolean {
    return this.visibility == 10
}

fun DocumentMark.getPersonalColor(): String {
    return if (this.isPublishedMark()) {
        val map = MarkDrawConstant.MarkColors.instance.colorMap
        // Reverse lookup: finds the colorMap key whose value equals line_color, keeping line_color
        // when no entry matches.
        map.entries.firstOrNull { it.value == this.line_color }?.key ?: this.line_color
    } else {
        this.line_color
    }
}

fun DocumentMark.isPublishedMark(): Boolean {
    return this.visibility == 5
}

fun DocumentMark.getPublishedColor(): String {
    return if (this.isPersonalMark()) {
        // Forward lookup of line_color as a colorMap key, the inverse of getPersonalColor.
        MarkDrawConstant.MarkColors.instance.colorMap[this.line_color] ?: this.line_color
    } else {
        this.line_color
    }
}

fun DocumentMark.isEditable(): Boolean {
    var editable = true
    //只能编辑自己新建的批注
    if (this.created_by != null && this.created_by == UserSession.getInstance().userId) {
        val fileService = ARouter.getInstance().navigation(DocumentFileService::class.java)
        val file = fileService.getFileByUuid(this.file_uuid)
        if (file != null && file.is_share) {
            //共享文件中的批注不可编辑
            editable = false
        }
    } else {
        //不能编辑其他人的批注
        editable = false
    }
    return editable
}
