/*
 * Logs media load errors by their message only. Each successfully loaded photo is wrapped in a
 * one-item list and passed to FileResourceHelper to save.
 */
package cn.nordalix.building.ui.fragment.issue

import app.building.helper.FileResourceHelper
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.widget.media.MediaAdapter
import logging.Logger

class MediaLoadListener : MediaAdapter.PhotoLoadListener {

    override fun onLoadError(url: String, throwable: Throwable) {
        Logger.error(throwable.message)
    }

    override fun onLoadSuccess(mediaInfo: PhotoInfo) {
        val mediaInfoList = ArrayList<PhotoInfo>()
        mediaInfoList.add(mediaInfo)
        FileResourceHelper.getInstance().saveFileResources(mediaInfoList)
    }
}
