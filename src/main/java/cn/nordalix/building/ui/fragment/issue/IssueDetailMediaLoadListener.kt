/*
 * Listens to media loading: a failure only logs the throwable's message, and each successful load
 * is wrapped in a one-element list and saved through the file resource helper.
 */
package cn.nordalix.building.ui.fragment.issue

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.widget.media.MediaAdapter
import logging.Logger
import app.building.helper.FileResourceHelper

class IssueDetailMediaLoadListener : MediaAdapter.PhotoLoadListener {

    override fun onLoadError(url: String, throwable: Throwable) {
        Logger.error(throwable.message)
    }

    override fun onLoadSuccess(mediaInfo: PhotoInfo) {
        val photoInfoList = ArrayList<PhotoInfo>()
        photoInfoList.add(mediaInfo)
        FileResourceHelper.getInstance().saveFileResources(photoInfoList)
    }
}
