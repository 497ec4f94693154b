/*
 * Hosts a full-screen capture screen built on the legacy android.hardware.Camera API: a
 * SurfaceView added at runtime drives the camera lifecycle through PreviewSurfaceCallback, which
 * opens the camera, picks picture and preview sizes once, and releases the camera when the surface
 * goes away. A shutter tap captures JPEG bytes and writes them to the configured photo path. A
 * gallery pick copies the chosen file to that same path. Both paths then hand a TakePhotoResult to
 * a TakePhotoService resolved through ARouter at mServicePath. The accelerometer listener keeps
 * rotation current for that result, and pinch and tap gestures on the preview drive zoom and
 * focus.
 */
package cn.nordalix.photo.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.bizbase.entity.TakePhotoResult
import cn.nordalix.brirevio.service.base.TakePhotoService
import cn.nordalix.photo.R
import cn.nordalix.photo.util.SizeSorter
import logging.Logger
import util.DensityUtils
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ImagePicker
import cn.nordalix.util.common.ImageUtils
import cn.nordalix.util.common.SensorUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.base.BaseActivity
import cn.nordalix.widget.statusbar.StatusBarHelper
import com.alibaba.android.arouter.launcher.ARouter
import java.io.File
import java.io.FileOutputStream

/**
 * The camera, the chosen sizes, the route and the touch state are shared between UI callbacks,
 * surface callbacks and a background focus thread.
 */
class CameraActivity : BaseActivity() {

    /**
     * Null until surfaceCreated opens it and null again after surfaceDestroyed, so every caller
     * checks it before use.
     */
    private var camera: Camera? = null

    /**
     * 拍照尺寸
     */
    private lateinit var pictureSize: Camera.Size
    /**
     * Set once on the first configureAndStartPreview; later reconfigurations after autofocus reuse
     * it, as they reuse pictureSize.
     */
    private lateinit var previewSize: Camera.Size
    /**
     * Route handed to ARouter by callTakePhotoService; the album flow replaces it with the crop
     * route, so capture and the custom button reset it to mConfig.servicePath first.
     */
    private lateinit var mServicePath: String

    /**
     * Starts at 0, which is neither MODE_NONE nor MODE_ZOOM; ACTION_DOWN sets it to MODE_NONE
     * before any move is handled.
     */
    private var touchMode: Int = 0
    /**
     * Finger spacing captured on the second pointer going down; zoom scale is measured relative to
     * it.
     */
    private var baseDistance: Float = 0f
    private var sensorManager: SensorManager? = null
    private var sensorListener: SensorEventListener? = null
    /**
     * 旋转角度
     */
    private var rotation: Int = 0

    /**
     * Last ACTION_DOWN position in preview coordinates, read later by the click listener to place
     * focus.
     */
    private var touchX: Float = 0f
    private var touchY: Float = 0f
    /**
     * Vertical offset of the centred preview frame, computed by layoutPreview and added when
     * positioning the focus icon.
     */
    private var previewTop: Int = 0

    /**
     * Set true only after a gallery pick and false on each shutter tap; buildTakePhotoResult reads
     * it to flag album photos.
     */
    private var fromAlbum: Boolean = false

    /**
     * Screen width also serves as the side of the centre area: each bar gets (content height -
     * width) / 2, e.g. 1920 content and 1080 width give 420 px per bar.
     */
    private val mScreenWidth by lazy { DensityUtils.getScreenSize(this).x }
    private val mScreenHeight by lazy { DensityUtils.getScreenSize(this).y }
    private val mContentHeight by lazy { DensityUtils.getAppContentRect(this).height() }

    /**
     * A missing TAKE_PHOTO_CONFIG extra makes the cast of null to a non-null type throw on first
     * access, which happens in initViews.
     */
    private val mConfig by lazy { intent.getParcelableExtra<Parcelable>("TAKE_PHOTO_CONFIG") as TakePhotoConfig }

    /**
     * Replaced with a fresh picker on each gallery pick; onActivityResult asks whichever instance
     * is current to handle the result.
     */
    private var imagePicker: ImagePicker? = ImagePicker(this)

    /**
     * Consumes every touch so taps on the control bar are not passed on to views beneath it.
     */
    internal object TouchBlocker : View.OnTouchListener {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return true
        }
    }

    /**
     * Passed to takePicture as the shutter callback; it does nothing at the capture moment.
     */
    internal object ShutterSilencer : Camera.ShutterCallback {
        override fun onShutter() {
        }
    }

    override fun shouldDisplayToolbar(): Boolean {
        return false
    }

    /**
     * Layout must be set before initViews looks up views; initViews ends with initPreview, so
     * surface callbacks and camera opening only start after the controls are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_activity_camera)
        initToolbar()
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black))
        initSensors()
        initViews()
    }

    /**
     * 初始化传感器，重力传感器. 用于获取设备的方向
     */
    private fun initSensors() {
        // If no SensorManager is available, no listener is registered and rotation stays 0 for
        // every result.
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        if (sensorManager != null) {
            val sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            sensorListener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent) {
                    /**
                     * 当手机的方向发送变化的时候，获取当前的手机的拍摄角度
                     */
                    rotation = SensorUtils.getRotation(event)
                }

                override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
                }
            }

            /**
             * 注册监听，并设置方向更新频率
             */
            sensorManager!!.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    /**
     * Unregisters the listener that initSensors registered; with a null manager there was nothing
     * to remove.
     */
    override fun onDestroy() {
        super.onDestroy()
        sensorManager?.unregisterListener(sensorListener)
    }

    /**
     * 初始化控件
     */
    private fun initViews() {
        // Blocks touches on the bottom bar from reaching the views underneath it.
        findViewById<RelativeLayout>(R.id.rl_camera_control_bar).setOnTouchListener(TouchBlocker)

        // Loaded before the visibility check, so the thumbnail is decoded even when the album
        // button is then hidden.
        loadLatestAlbumThumb()

        if (mConfig.showAlbum) {
            findViewById<ImageView>(R.id.btn_from_album).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the other controls do not
            // shift.
            findViewById<ImageView>(R.id.btn_from_album).visibility = View.INVISIBLE
        }

        mServicePath = mConfig.servicePath
        findViewById<ImageView>(R.id.btn_from_album).setOnClickListener { pickFromGalleryInternal() }
        // Clears the album flag so a capture after an earlier gallery pick is not marked as coming
        // from the album.
        findViewById<ImageView>(R.id.iv_take_photo).setOnClickListener {
            fromAlbum = false
            if (camera != null) {
                takePicture(camera!!)
            }
        }

        findViewById<ImageView>(R.id.iv_camera_light).setOnClickListener {
            if (camera != null) {
                toggleFlash(camera!!)
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }

        // The custom button does not capture; it calls onPhotoTaken on the configured service with
        // a result built from the current state.
        if (mConfig.btnCustomDrawableId != null) {
            findViewById<ImageView>(R.id.btn_custom).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.btn_custom).setImageDrawable(resources
                    .getDrawable(mConfig.btnCustomDrawableId!!))
            findViewById<ImageView>(R.id.btn_custom).setOnClickListener {
                mServicePath = mConfig.servicePath
                val takePhotoService = ARouter.getInstance()
                        .build(mServicePath)
                        .navigation(this@CameraActivity) as TakePhotoService
                takePhotoService.onPhotoTaken(buildTakePhotoResult())
            }
        }

        val topParam = findViewById<RelativeLayout>(R.id.rl_top_controller).layoutParams
        // Top and bottom bars split the height left over after a screen-width square, centring
        // that square vertically.
        topParam.height = (mContentHeight - mScreenWidth) / 2
        val bottomParam = findViewById<RelativeLayout>(R.id.rl_camera_control_bar).layoutParams
        bottomParam.height = (mContentHeight - mScreenWidth) / 2

        // Called last so the preview, and with it the camera, starts only after the rest of the
        // screen is configured.
        initPreview()
    }

    /**
     * 初始化预览view
     */
    private fun initPreview() {
        val preview = SurfaceView(this)
        preview.isFocusable = true
        preview.setBackgroundColor(40)
        /**
         * 设置预览SurfaceView的回调函数
         */
        preview.holder.addCallback(PreviewSurfaceCallback())
        /**
         * 针对Android 3.0以下版本
         */
        preview.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
        // Keeps the display awake while the preview surface is shown.
        preview.holder.setKeepScreenOn(true)

        /**
         * 触摸预览开始对焦事件
         * 双指放大缩小预览图像
         */
        preview.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // 获得触摸屏幕的标志。
                when (event.action and MotionEvent.ACTION_MASK) {
                //手指压下屏幕
                    MotionEvent.ACTION_DOWN -> {
                        touchX = event.x
                        touchY = event.y
                        touchMode = MODE_NONE
                    }
                //设置触摸模式为 双指放大缩小预览图像 模式
                    MotionEvent.ACTION_POINTER_DOWN -> {

                        // Spacing at 10 px or less is treated as one finger, so zoom mode is not
                        // entered.
                        baseDistance = calculateSpacing(event)
                        if (calculateSpacing(event) > 10f) {
                            // 设置触摸模式
                            touchMode = MODE_ZOOM
                        }
                    }
                //手指在屏幕上移动，改变放大倍数
                    MotionEvent.ACTION_MOVE -> if (touchMode != MODE_NONE) {
                        if (touchMode == MODE_ZOOM) {
                            // Zoom level is (new - base) / base, truncated, and is an absolute
                            // level, not added to the current zoom. With base 200 and new 500 the
                            // result is 1.5, so level 1. With new 100 the result is -0.5,
                            // multiplied by 10 to give level -5, which applyZoom clamps to 0.
                            val newDistance = calculateSpacing(event)
                            if (newDistance > 10f) {
                                // 实际的scale还应该考虑当前的zoom的状态
                                var scale = (newDistance - baseDistance) / baseDistance
                                if (scale < 0) {
                                    scale *= 10f
                                }
                                camera?.let { applyZoom(it, scale.toInt()) }
                            }
                        }
                    }
                //手指离开屏幕，清除触摸模式
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> touchMode = MODE_NONE
                }
                // Returning false lets the view's own touch handling run, which is what fires the
                // click listener below for tap-to-focus.
                return false
            }
        })

        // Tap-to-focus uses the ACTION_DOWN position stored above; a null camera or rejected
        // parameters throw inside the try and only the error is printed, while the animation below
        // still plays.
        preview.setOnClickListener {
            try {
                focusAtPoint(camera!!, touchX.toInt(), touchY.toInt())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // 开始点击聚焦动画
            val animation = ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            animation.duration = 800
            //获取资源图片
            val bmp = findViewById<ImageView>(R.id.iv_focus).resources.getDrawable(R.drawable.photo_ic_focus_focusing)
            findViewById<ImageView>(R.id.iv_focus).setBackgroundDrawable(bmp)

            //根据当前布局参数创建新的布局参数
            val param = RelativeLayout.LayoutParams(findViewById<ImageView>(R.id.iv_focus).layoutParams)
            // Shifts the icon up and left by 60 px from the touch point and adds previewTop to
            // move from preview coordinates into the parent layout.
            param.setMargins(touchX.toInt() - 60, touchY.toInt() - 60 + previewTop, 0, 0)
            findViewById<ImageView>(R.id.iv_focus).layoutParams = param
            findViewById<ImageView>(R.id.iv_focus).visibility = View.VISIBLE

            findViewById<ImageView>(R.id.iv_focus).startAnimation(animation)
            // Hides the icon once the 800 ms animation has run.
            findViewById<ImageView>(R.id.iv_focus).postDelayed(Runnable { findViewById<ImageView>(R.id.iv_focus).visibility = View.INVISIBLE }, 800)
        }
        findViewById<FrameLayout>(R.id.fl_camera_preview).addView(preview)
    }

    /**
     * Sizes the preview frame for a camera preview of w by h, treating w / h as the frame's height
     * over width because the display is rotated 90 degrees. For example, 1280x960 on a 1080-wide
     * screen with 1920 content height gives ratio 1.333 and height 1440, so the frame is 1080x1440
     * and previewTop is 240.
     */
    fun layoutPreview(w: Int, h: Int) {
        val params = findViewById<FrameLayout>(R.id.fl_camera_preview).layoutParams
        val min = Math.min(w, h)

        when {
            w < mScreenWidth -> {
                val ratio = w.toDouble() / h
                val newContentWidth = (mScreenWidth * ratio).toInt()
                // If the scaled height would exceed the content area, the height is capped at the
                // content height and the width is shrunk by the same ratio.
                if (newContentWidth > mContentHeight) {
                    //内容过高
                    params.height = mContentHeight
                    params.width = (mContentHeight / ratio).toInt()
                } else {
                    //内容过宽
                    params.width = mScreenWidth
                    params.height = newContentWidth
                }
            }
            // Uses the same fit as the branch above; the width set first is overwritten in both
            // sub-branches.
            w > mScreenWidth -> {
                val ratio = w.toDouble() / h

                params.width = mScreenWidth

                val newContentWidth = (mScreenWidth * ratio).toInt()
                if (newContentWidth > mContentHeight) {
                    //内容过高
                    params.height = mContentHeight
                    params.width = (mContentHeight / ratio).toInt()
                } else {
                    //内容过宽
                    params.width = mScreenWidth
                    params.height = newContentWidth
                }
            }
            else -> {
                // When w equals the screen width, the raw camera size is used unchanged.
                params.width = w
                params.height = h
            }
        }

        // Centres the frame vertically in the content area; the focus icon uses this same offset.
        previewTop = (mContentHeight - params.height) / 2
        findViewById<FrameLayout>(R.id.fl_camera_preview).requestLayout()
    }

    /**
     * 加载手机相册最近拍摄的图片
     */
    private fun loadLatestAlbumThumb() {
        // Takes the newest MediaStore image by DATE_MODIFIED as the album button background. An
        // empty result leaves the default background, any failure is only printed, and the cursor
        // is closed in every case.
        var cursor: Cursor? = null
        try {
            val imagePath: String
            val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED)
            cursor = this.contentResolver
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                            MediaStore.Images.Media.DATE_MODIFIED + " DESC")

            // 将第一张图片作为缩略图
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                val bitmap = ImageUtils.decodeSampledBitmap(imagePath, THUMBNAIL_SIZE, THUMBNAIL_SIZE)
                findViewById<ImageView>(R.id.btn_from_album).setBackgroundDrawable(BitmapDrawable(this.resources, bitmap))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

    }

    /**
     * The toolbar home item finishes with RESULT_CANCELED.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Writes the JPEG bytes to mConfig.photoPath and then hands off to the routed service inside
     * the same block. A failure in either step shows the failure toast instead of the success
     * toast.
     */
    private fun writePhotoFile(bytes: ByteArray) {
        val file = File(mConfig.photoPath)
        try {
            FileOutputStream(file).use {
                it.write(bytes)
                // 根据路由打开指定event的service
                callTakePhotoService()
            }
            ToastUtils.showToast(this, R.string.photo_take_photo_success)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(this, getString(R.string.photo_take_photo_failed))
        }
    }

    /**
     * Back sets RESULT_CANCELED and finishes, and still forwards the key to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A gallery result that the picker accepts is copied over photoPath, marked as from the album
     * with rotation -90, and sent to the crop route. The request-code switch below runs for every
     * result: codes 101 and 109 with RESULT_OK or 100 finish this screen with a success extra, and
     * any other code re-enables the shutter button.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (imagePicker != null
                && imagePicker!!.handleResult(requestCode, resultCode, data)) {
            val srcFile = imagePicker!!.files[0]
            FileUtil.copyFile(srcFile.absolutePath, mConfig.photoPath)
            rotation = -90
            fromAlbum = true
            mServicePath = "/photo/service/go_crop_image"
            callTakePhotoService()
        }
        when (requestCode) {
            101, 109 -> if (resultCode == Activity.RESULT_OK || resultCode == 100) {
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("result", "success")
                })
                finish()
            }

            else -> findViewById<ImageView>(R.id.iv_take_photo).isClickable = true
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * 多点触控操作，计算两点之间的距离
     */
    private fun calculateSpacing(event: MotionEvent?): Float {
        if (event == null) {
            return 0f
        }
        val x = event.getX(0) - event.getX(1)
        val y = event.getY(0) - event.getY(1)
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }

    /**
     * Clamps the level into 0..maxZoom, then uses smooth zoom where the camera supports it and
     * otherwise sets the zoom parameter directly. Unsupported zoom is a no-op, and errors are only
     * printed.
     */
    private fun applyZoom(camera: Camera, p: Int) {
        try {
            val parameters = camera.parameters
            if (!parameters.isZoomSupported) {
                return
            }
            var curZoomValue = 0 + p

            if (curZoomValue < 0) {
                curZoomValue = 0
            } else if (curZoomValue > camera.parameters.maxZoom) {
                curZoomValue = camera.parameters.maxZoom
            }
            if (!camera.parameters.isSmoothZoomSupported) {
                val params = camera.parameters
                params.zoom = curZoomValue
                camera.parameters = params
                return
            } else {
                camera.startSmoothZoom(curZoomValue)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels any running focus, applies the new area, then asks scheduleAutoFocusDelayed to run
     * one autofocus pass after a short wait.
     */
    private fun focusAtPoint(camera: Camera, x: Int, y: Int) {
        camera.cancelAutoFocus()
        val params = camera.parameters
        setFocusArea(params, x, y)
        camera.parameters = params
        scheduleAutoFocusDelayed()
    }

    /**
     * Maps a screen point to a 200-unit square in the camera's -1000..1000 space, with screen y on
     * the horizontal axis and screen x inverted on the vertical axis. For a 1080x1920 screen, the
     * centre (540, 960) gives Rect(-100, -100, 100, 100) with weight 800. Areas are set only when
     * the camera reports support, and the focus mode is set either way.
     */
    private fun setFocusArea(params: Camera.Parameters, x: Int, y: Int) {
        if (params.maxNumMeteringAreas > 0) {
            val areas = ArrayList<Camera.Area>()
            var left = -2000 * x / mScreenWidth + 1000 - 100
            var top = 2000 * y / mScreenHeight - 1000 - 100
            if (top < -1000)
                top = -1000
            if (left < -1000)
                left = -1000
            var right = -2000 * x / mScreenWidth + 1000 + 100
            var bottom = 2000 * y / mScreenHeight - 1000 + 100
            if (right > 1000)
                right = 1000
            if (bottom > 1000)
                bottom = 1000
            val focusRect = Rect(top, left, bottom, right)
            val focusArea = Camera.Area(focusRect, 800)
            areas.add(focusArea)
            params.meteringAreas = areas
            if (params.maxNumFocusAreas > 0) {
                params.focusAreas = areas
            }
        }
        params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
    }

    /**
     * 在这里需要注意的是,当camera打开失败的时候需要做一些处理,因为在有可能摄像头打不开的
     * 时候,camera的值为null,这时候需要做一些提示给用户看,我们是一个拍照的应用,没有camera
     * 写再好的代码也没用.
     */
    private fun showOpenCameraFailedMessage() {
        ToastUtils.showToast(this, R.string.photo_open_camera_fail)
    }

    /**
     * 摄像头创建并开启后，设置参数
     */
    private fun configureAndStartPreview(camera: Camera) {
        val parameters = camera.parameters
        //访问图片的一些参数
        parameters.pictureFormat = ImageFormat.JPEG
        // 设置照片的大小
        if (!::pictureSize.isInitialized) {
            pictureSize = chooseBestPictureSize(camera)
        }

        // 设置预览Size
        if (!::previewSize.isInitialized) {
            previewSize = chooseBestPreviewSize(camera, pictureSize)
        }

        if (::pictureSize.isInitialized) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height)
        }

        if (::previewSize.isInitialized) {
            parameters.setPreviewSize(previewSize.width, previewSize.height)
        }

        parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE

        // 将预览方向旋转90度
        setDisplayOrientation(camera)

        try {
            camera.parameters = parameters
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        camera.startPreview()
        camera.cancelAutoFocus()
    }

    /**
     * 等一段时间后，对焦一次
     */
    private fun scheduleAutoFocusDelayed() {
        object : Thread() {
            override fun run() {
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                if (camera == null) return

                camera!!.autoFocus { success, camera1 ->
                    if (success) {
                        configureAndStartPreview(camera1)
                    }
                }
            }
        }.start()
    }

    /**
     * Ties the camera to the surface: it is opened when the surface appears and released when it
     * is destroyed, so leaving and returning to the screen reopens it.
     */
    private inner class PreviewSurfaceCallback : SurfaceHolder.Callback {
        override fun surfaceDestroyed(holder: SurfaceHolder) {
            /**
             * Surface销毁后释放Camera
             */
            try {
                if (camera != null) {
                    camera!!.stopPreview()
                    camera!!.release()
                    camera = null
                }
            } catch (ignore: Exception) {
            }

        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            /**
             * Surface创建后打开Camera并开始预览
             */
            if (camera == null) {
                try {
                    // Camera.open() returns null when there is no back-facing camera; the
                    // following call then throws, which is caught and reported with the
                    // open-failure toast.
                    camera = Camera.open()
                    camera!!.setPreviewDisplay(holder)
                    configureAndStartPreview(camera!!)
                    camera!!.startPreview()
                } catch (e: Throwable) {
                    // 捕获所有异常
                    e.printStackTrace()
                    showOpenCameraFailedMessage()
                }

            }

        }

        /**
         * Each surface size change triggers a fresh delayed autofocus.
         */
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            scheduleAutoFocusDelayed()
        }
    }

    /**
     * 获取最适合的预览大小
     */
    private fun chooseBestPreviewSize(camera: Camera, pictureSize: Camera.Size): Camera.Size {
        val parameters = camera.parameters
        var bestSize: Camera.Size = parameters.previewSize
        val rawSupportedSizes = camera.parameters.supportedPreviewSizes

        if (rawSupportedSizes != null) {
            val supportedPreviewSizes = ArrayList(rawSupportedSizes)
            val originalRatio = pictureSize.width.toDouble() / pictureSize.height
            // 移除比较小的尺寸
            val iterator = supportedPreviewSizes.iterator()
            while (iterator.hasNext()) {
                val size = iterator.next()
                if (size.width * size.height < MIN_PREVIEW_PIXELS) {
                    iterator.remove()
                }
            }

            SizeSorter.sort(supportedPreviewSizes, originalRatio)

            if (supportedPreviewSizes.isNotEmpty()) {
                layoutPreview(supportedPreviewSizes[0].width, supportedPreviewSizes[0].height)
                bestSize = supportedPreviewSizes[0]
            }
        }
        return bestSize
    }

    /**
     * 获取比较符合的照片尺寸
     */
    private fun chooseBestPictureSize(camera: Camera): Camera.Size {
        val parameters = camera.parameters
        val supportedPictureSizes = parameters.supportedPictureSizes

        val iterator = supportedPictureSizes.iterator()
        while (iterator.hasNext()) {
            val size = iterator.next()
            if (size.width * size.height < MIN_PREVIEW_PIXELS) {
                iterator.remove()
            }
        }

        val original = camera.parameters.pictureSize
        var bestSize = original

        SizeSorter.sort(supportedPictureSizes, TARGET_RATIO)

        if (supportedPictureSizes.isNotEmpty()) {
            bestSize = supportedPictureSizes[0]
        }

        return bestSize
    }

    /**
     * Rotates the preview display by 90 degrees through a reflective lookup of
     * setDisplayOrientation; any failure is only logged.
     */
    private fun setDisplayOrientation(camera: Camera) {
        try {
            val downPolymorphic = camera.javaClass.getMethod("setDisplayOrientation", Integer.TYPE)
            if (downPolymorphic != null) {
                downPolymorphic.invoke(camera, 90)
            }
        } catch (e: java.lang.Exception) {
            Logger.error("图像出错")
        }

    }

    /**
     * 闪光灯
     */
    private fun toggleFlash(camera: Camera?) {
        if (camera == null || camera.parameters.supportedFlashModes == null) {
            return
        }

        val parameters = camera.parameters
        val current = parameters.flashMode
        val supportedFlashModes = camera.parameters.supportedFlashModes

        if ((Camera.Parameters.FLASH_MODE_OFF == current) && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            parameters.flashMode = Camera.Parameters.FLASH_MODE_ON
            findViewById<ImageView>(R.id.iv_camera_light).setImageResource(R.mipmap.photo_ic_camera_open_light)
            camera.parameters = parameters
        } else if (Camera.Parameters.FLASH_MODE_ON == current) {
            when {
                supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO) -> {
                    parameters.flashMode = Camera.Parameters.FLASH_MODE_AUTO
                    findViewById<ImageView>(R.id.iv_camera_light).setImageResource(R.mipmap.photo_ic_camera_auto_light)
                }
                supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF) -> {
                    parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    findViewById<ImageView>(R.id.iv_camera_light).setImageResource(R.mipmap.photo_ic_camera_close_light)
                }
            }
            camera.parameters = parameters
        } else if ((Camera.Parameters.FLASH_MODE_AUTO == current) && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
            findViewById<ImageView>(R.id.iv_camera_light).setImageResource(R.mipmap.photo_ic_camera_close_light)
            camera.parameters = parameters
        }
    }

    /**
     * 调用摄像头拍照的方法
     */
    private fun takePicture(camera: Camera) {
        try {
            findViewById<ImageView>(R.id.iv_take_photo).isClickable = false
            camera.takePicture(ShutterSilencer, null, Camera.PictureCallback { data, camera1 ->
                mServicePath = mConfig.servicePath
                writePhotoFile(data)
                findViewById<ImageView>(R.id.iv_take_photo).isClickable = true
                camera1.startPreview()
            })
        } catch (ignore: Throwable) {
            // 拍照失败
            ToastUtils.showToast(this, getString(R.string.photo_take_photo_failed))
            findViewById<ImageView>(R.id.iv_take_photo).isClickable = true
            ignore.printStackTrace()
            try {
                camera.startPreview()
            } catch (ignore1: Throwable) {
                ignore1.printStackTrace()
            }

        }

    }

    /**
     * 启动相册选择图片功能
     */
    private fun pickFromGalleryInternal() {
        imagePicker = ImagePicker(this)
        if (!imagePicker!!.startGallery(resources.getString(R.string.photo_please_select_image))) {
            ToastUtils.showToast(this, R.string.photo_please_install_gallery_app)
        }
    }

    /**
     * 组装单拍照实体类
     */
    private fun buildTakePhotoResult(): TakePhotoResult {
        if (fromAlbum) {
            // 标记照片来自相册
            mConfig.bundle.putBoolean("IS_PHOTO_FROM_ALBUM", true)
        }
        val result = TakePhotoResult(mConfig)
        result.rotate = rotation
        result.activity = this
        return result
    }

    /**
     * Resolves whatever service is registered at mServicePath and casts it, so a route that
     * resolves to another type throws here.
     */
    private fun callTakePhotoService() {
        val takePhotoService = ARouter.getInstance()
                .build(mServicePath)
                .navigation(this@CameraActivity) as TakePhotoService
        takePhotoService.takePhoto(buildTakePhotoResult())
    }

    /**
     * MODE_NONE and MODE_ZOOM are the only touch modes the gesture code assigns.
     */
    companion object {
        /**
         * 拍照图片的缩略大小
         */
        private val THUMBNAIL_SIZE = 100

        /**
         * 触摸模式
         */
        val MODE_NONE = 1
        val MODE_ZOOM = 2

        /**
         * 摄像头像素最低限制
         */
        private val MIN_PREVIEW_PIXELS = 480 * 320

        /**
         * A ratio of 1.0 asks SizeSorter to rank picture sizes against a width equal to their
         * height.
         */
        private val TARGET_RATIO = 1.0
    }
}
