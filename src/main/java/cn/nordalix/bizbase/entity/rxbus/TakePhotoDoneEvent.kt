/*
 * Event delivering a CameraResult to the view identified by viewId.
 */
package cn.nordalix.bizbase.entity.rxbus

import cn.nordalix.bizbase.entity.CameraResult

class TakePhotoDoneEvent(val viewId: String, val cameraResult: CameraResult)
