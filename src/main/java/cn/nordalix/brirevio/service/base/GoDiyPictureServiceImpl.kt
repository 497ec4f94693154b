/*
 * Implements the photo service by passing a TakePhotoResult's activity, its rotation and its
 * config values straight to TakePhotoUtils.diyPicture; init only keeps the context.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context

import cn.nordalix.bizbase.entity.TakePhotoResult
import cn.nordalix.widget.TakePhotoUtils

class GoDiyPictureServiceImpl: TakePhotoService {

	private var context: Context? = null

	override fun init(context: Context) {
		this.context = context
	}

	/**
	 * Opens the DIY picture screen: rotation comes from the result, everything else from its
	 * config.
	 */
	override fun takePhoto(result: TakePhotoResult) {
		val config = result.config
		// teamId and projectId are asserted non-null here, so a config missing either one throws
		// NullPointerException before the screen opens.
		TakePhotoUtils.diyPicture(result.activity, config.photoPath, config.userName, config.moduleAppName, result.rotate, config.isWebp,
			config.isSupportQualityOption, config.isAlreadyAddCustomWatermark, config.customWatermarkJsonString, config.customCancelString,
			config.isSupportSendPicture, config.teamId!!, config.projectId!!)
	}


}
