package cn.nordalix.brirevio.util

import android.app.Activity
import android.net.Uri

import cn.nordalix.brirevio.R
import cn.nordalix.util.common.ListUtil

import io.reactivex.functions.Consumer

import java.io.File

/**
 * Shares the existing files among the cached paths through the system share sheet.
 */
internal class SharePathsConsumer :
    Consumer<Any> {

    private var activity: Activity
    private var callback: (Boolean, Int) -> Unit

    constructor(
        activity: Activity,
        callback: (Boolean, Int) -> Unit
    ) {
        this.activity = activity
        this.callback = callback
    }

    @Throws(Exception::class)
    override fun accept(pathList: Any) {
        // The paired Single emits List<String>, so this unchecked cast holds for that stream.
        acceptSharedPaths(pathList as List<String>)
    }

    fun acceptSharedPaths(pathList: List<String>) {
        val uriList = ArrayList<Uri>()
        for (path in pathList) {
            val file = File(path)
            // Files that no longer exist are skipped. If none remain, no share sheet is opened.
            if (file.exists()) {
                uriList.add(gdut.bsx.share2.FileUtil.getFileUri(activity, null, file))
            }
        }
        if (!ListUtil.isEmpty(uriList)) {
            val builder = gdut.bsx.share2.Share2.Builder(activity)
            // Set Type
            builder.setContentType("*/*")
            builder.setShareFileUris(uriList)
            builder.setTitle(activity.getString(R.string.doc_share_title))
            builder.build().shareBySystem()
        }
        // Reached whether or not anything was shared, which ends the caller's busy state.
        callback.invoke(false, 0)
    }
}
