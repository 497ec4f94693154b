/*
 * Logs the message of a failed photo load, and saves each successfully loaded photo to the view
 * model as a one-element list.
 */
package cn.nordalix.polling.ui.fragment

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.widget.media.MediaAdapter
import logging.Logger

class MediaCallback internal constructor(private val fragment: IssueDetailFragment) : MediaAdapter.PhotoLoadListener {

    override fun onLoadError(url: String, throwable: Throwable) {
        Logger.error(throwable.message)
    }

    override fun onLoadSuccess(mediaInfo: PhotoInfo) {
        fragment.viewModel.savePhotoInfoList(arrayListOf(mediaInfo))
    }
}
