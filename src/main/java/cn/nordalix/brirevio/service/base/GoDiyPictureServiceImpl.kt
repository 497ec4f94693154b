package cn.nordalix.brirevio.service.base

import android.content.Context

import cn.nordalix.bizbase.entity.TakePhotoResult
import cn.nordalix.widget.PhotoHelper

class GoDiyPictureServiceImpl: TakePhotoService {

	private var context: Context? = null

	override fun init(context: Context) {
		this.context = context
	}

	/**
	 * Rotation comes from the result; path, user name and webp flag come from its config.
	 */
	override fun takePhoto(result: TakePhotoResult) {
		val config = result.config
		PhotoHelper.takePhoto(result.activity, config.photoPath, config.userName, result.rotate, config.isWebp)
	}


}
