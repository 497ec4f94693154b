/*
 * Runs a square CameraX screen that takes photos and short videos and hands the result back
 * through setResult and an RxBus event. Video recording can run speech recognition alongside it.
 * onCreate reads the TakePhotoConfig extra and initViews wires the controls, asks for permissions
 * and starts the provider. bindCameraProvider then binds either the photo or the video use case
 * according to isVideoMode, so that flag must be set before every rebind. A photo goes through
 * takePhoto, savePhoto (optionally watermarked) and finishPhotoCapture to returnPhotoResult or to
 * the service at servicePath; a video goes through startVideoRecording, onVideoRecordEvent and
 * onVideoRecordFinished to PreviewVideoActivity, with later answers arriving in onActivityResult.
 */
package cn.nordalix.photo.ui.activity

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Rational
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RadioGroup
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.base3.BaseActivity
import camera.PreviewSize
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.bizbase.entity.TakePhotoResult
import cn.nordalix.bizbase.entity.rxbus.TakePhotoDoneEvent
import cn.nordalix.bizbase.util.ThrowableLogger
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.brirevio.service.common.AppAlbumService
import cn.nordalix.brirevio.service.define.TakePhotoService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.util.SpeechResultParser
import cn.nordalix.huaweilocation.LocationInfo
import cn.nordalix.photo.R
import cn.nordalix.photo.helper.AudioToTextSetting
import cn.nordalix.photo.helper.CameraBitmapHelper
import cn.nordalix.photo.helper.ConfigSettingApplier
import cn.nordalix.photo.helper.MicrophoneVolumeHelper
import cn.nordalix.photo.helper.PopupWindowHelper
import cn.nordalix.photo.helper.PhotoSaveHelper
import cn.nordalix.photo.helper.PhotoWatermarkHelper
import cn.nordalix.photo.ui.widget.CaptureButton
import cn.nordalix.photo.vm.WatermarkInfoViewModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.SavePhotoHelper
import cn.nordalix.util.common.ToastUtils
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import app.base2.AppConstants
import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo
import photo.adapter.ConfigSettingAdapter
import app.photo.binding.CameraPreviewBinding
import tooltip.TooltipHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import it.sephiroth.android.library.tooltip.Tooltip
import logging.Logger
import entity.ConfigSetting
import speech.SpeechHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.video.FileOutputOptions
import com.google.common.util.concurrent.ListenableFuture
import util.DensityUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/photo/activity/camera")
class CameraActivity2 : BaseActivity() {
    /**
     * Created in onCreate, started only after permissions are granted in initCameraView, and
     * stopped and nulled in onDestroy.
     */
    private var location: LocationInfo? = null
    private var binding: CameraPreviewBinding? = null
    /**
     * Reassigned by initCameraProvider and by every bindCameraProvider call; each listener reads
     * this field when it runs.
     */
    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    private var cameraDevice: CameraDevice? = null
    private var camera: Camera? = null
    /**
     * Set only by initCameraProvider; onDestroy uses it to unbind every use case.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private lateinit var scaleGestureDetector: ScaleGestureDetector
    /**
     * Picked by selectCameras as the back camera with the smallest first focal length; while null,
     * toggleCameraSelector leaves the selector unchanged.
     */
    private var primaryCameraId: String? = null
    /**
     * Built in bindImageCaptureUseCase; takePhoto and toggleFlash need a photo-mode bind to have
     * happened first, since reading an unset lateinit throws.
     */
    private lateinit var imageCapture: ImageCapture
    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Non-null while a recording runs; startVideoRecording refuses to start a second one, and
     * stopVideoRecording or a failed finalize clears it.
     */
    private var recording: Recording? = null
    private lateinit var cameraExecutor: ExecutorService
    private lateinit var orientationEventListener: OrientationEventListener
    /**
     * Only read, into the result bundle built by buildTakePhotoResult.
     */
    private var isPhotoFromAlbum = false
    /**
     * Degrees from the orientation listener (0, 90, 180, 270), but takePhoto, savePhoto's success
     * callback and request 109 overwrite it with 0 - deviceOrientation, e.g. -90; it feeds the
     * watermark helper and TakePhotoResult.rotate.
     */
    private var rotation = 0
    /** Last device orientation from the sensor, snapped to 0/90/180/270 degrees. */
    private var deviceOrientation = 0
    /**
     * Set when a recording is released too early; onVideoRecordFinished consumes it to go back to
     * photo mode and take a photo instead of opening the video preview.
     */
    private var isVideoPending = false
    /**
     * Blocks the volume-key shutter while a capture is in flight; set in takePhoto, cleared when
     * savePhoto returns or when capture fails.
     */
    private var isTakingPhoto = false
    /**
     * Decides which use case bindCameraProvider binds, flips the controls in
     * updateCaptureButtonState and keeps watermark list updates from reaching the view.
     */
    private var isVideoMode = false
    private var previewSize: PreviewSize? = null
    private val queryArgs: Bundle? by lazy { intent.getBundleExtra("QUERY_ARGS") }
    /**
     * Falls back to TakePhotoConfig("") when the extra is missing or of another type; the object
     * is mutated in place by config settings and savePhoto, and its bundle is reused by
     * buildTakePhotoResult.
     */
    private val takePhotoConfig: TakePhotoConfig by lazy {
        (intent.getParcelableExtra<Parcelable>("TAKE_PHOTO_CONFIG") as? TakePhotoConfig)
                ?: TakePhotoConfig("")
    }
    private val viewId: String? by lazy { intent.getStringExtra("VIEW_ID") }
    private val screenWidth: Int by lazy { DensityUtils.getScreenSize(this).x }
    /**
     * The recognizer writes its audio here; resetRecognizedText deletes it.
     */
    private val tmpPcmFilePath: String by lazy { FileDirUtil.getTmpDir(this) + "tmp_recognize_audio.pcm" }
    /**
     * Lazy, so onDestroy only creates it when audio-to-text is checked and it must be cancelled.
     */
    private val audioRecognizer: SpeechRecognizer by lazy { SpeechHelper.createRecognizer(this, tmpPcmFilePath) }
    private val servicePath: String by lazy { takePhotoConfig.servicePath }
    /**
     * Shots left; onCreate replaces it with maxPhotoNum and each returned photo or video takes one
     * off, e.g. 3 becomes 2 after the first result, so continuing is still allowed.
     */
    private var takeNum = Int.MAX_VALUE
    private val watermarkInfoViewModel: WatermarkInfoViewModel by lazy {
        ViewModelProviders.of(this).get(
                WatermarkInfoViewModel::class.java)
    }
    /**
     * Latch for the volume-down shutter: cleared when a photo starts, set again on key up, so a
     * held key that repeats ACTION_DOWN takes one photo only.
     */
    private var enableOperationInterval: Boolean = true
    private val iflytekHelper = MicrophoneVolumeHelper()
    /**
     * Recognized segments keyed by the result's sn; the map keeps first-insertion order, so
     * buildRecognizedText joins segments in arrival order, and replacement results remove a range
     * of keys first.
     */
    private val recognizedTextList = LinkedHashMap<String, String>()
    /**
     * Snapshot of the edited text taken when a recording finishes; passed to the preview screen
     * and returned as auditToText.
     */
    private var recognizedText = ""
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    /**
     * Current zoom, kept across rebinds and applied after each bind; resetZoom sets it back to 1
     * when the camera is switched.
     */
    private var zoomRatio = 1f

    /**
     * 支持的Camera的最大焦距范围
     */
    private var maxZoomRatio = 1f
    /**
     * In milliseconds; onVideoRecordEvent stops the recording once the recorded duration reaches
     * it, the same value given to the capture button as its maximum.
     */
    private val recordTimeLimit = 15000L

    /**
     * Drives the speech UI: start of speech shows the text layout, the dot animation and the
     * volume meter; each result is appended and shown; the last result or an error resets the UI.
     */
    private val recognizerListener = object : RecognizerListener {
        override fun onVolumeChanged(volume: Int, data: ByteArray?) {
            data ?: return
            // Two bytes per sample, so an odd trailing byte is dropped: 6 bytes give 3 samples, 7
            // bytes also give 3.
            val short = ShortArray(data.size.div(2))
            // 小端字节序的两个字节组合为一个 short
            for (i in short.indices) {
                // The low byte is masked with 0xff so it is not sign-extended, while the high byte
                // keeps its sign: 0x34, 0x12 give 0x1234 (4660), and 0x00, 0xFF give -256.
                short[i] = ((data[2 * i].toInt() and 0xff) or (data[2 * i + 1].toInt() shl 8)).toShort()
            }
            iflytekHelper.updateVolume(short, short.size)
        }

        override fun onResult(result: RecognizerResult?, isLast: Boolean) {
            appendRecognizedResult(result)
            setRecognizedHint(buildRecognizedText())
            // Only the final result ends the dot animation and hides the layout when the text is
            // blank.
            if (isLast) {
                resetRecognizingUi()
            }
        }

        override fun onBeginOfSpeech() {
            binding?.audioToTextLayout?.visibility = View.VISIBLE
            beginShowRecognizingHint()
            iflytekHelper.start()
        }

        override fun onEndOfSpeech() {
            iflytekHelper.stop()
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        }

        override fun onError(error: SpeechError?) {
            error?.printStackTrace()
            iflytekHelper.stop()
            resetRecognizingUi()
            // Segments are cleared only when the edit box is blank, so text already shown stays
            // after an error.
            if (binding?.audioToTextEdit?.text.isNullOrBlank()) {
                resetRecognizedText()
            }
        }
    }

    /**
     * Concatenates the segment values in map order; an empty map gives an empty string.
     */
    private fun buildRecognizedText(): String {
        val buffer = StringBuffer()
        for (key in recognizedTextList.keys) {
            buffer.append(recognizedTextList[key])
        }
        return buffer.toString()
    }

    private fun returnAlbumResult(mediaInfoList: ArrayList<PhotoInfo>?, isDelete: Boolean, isWaterMark: Boolean) {
        // A null list returns without setting a result, so the screen stays open.
        if (mediaInfoList == null) {
            return
        }
        val result = CameraResult()
        // Marks the result as coming from the app album and copies the two auto-save flags before
        // posting it and finishing.
        result.isAppAlbum = true
        result.isAutoSave2Album = takePhotoConfig.isAutoSave2Album
        result.isAutoSave2AppAlbum = takePhotoConfig.isAutoSave2AppAlbum
        result.photoInfoList = mediaInfoList
        result.isDelete = isDelete
        result.isWaterMark = isWaterMark
        val intent = Intent()
        intent.putExtra("camera_result", result)
        intent.putExtra("QUERY_ARGS", queryArgs)
        setResult(Activity.RESULT_OK, intent)
        notifyTakePhotoDone(result)
        finish()
    }

    private fun setupOrientationListener() {
        orientationEventListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // The sensor reports unknown when the device lies flat; the last values are kept.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return
                }
                // Rounds to the nearest quarter turn: 100 gives (145 / 90) % 4 = 1, so 90; 350
                // gives 395 / 90 = 4, % 4 = 0, so 0. rotation counts the other way: 100 gives 3 *
                // 90 = 270.
                deviceOrientation = ((orientation + 45) / 90 % 4) * 90
                // Kept in degrees (0/90/180/270): the watermark position keys and the DIY
                // screen's ROTATE extra both read degrees.
                rotation = degreesToRotation(orientation) * 90
            }
        }
        // Without an orientation sensor the listener is never enabled and both fields stay 0;
        // onDestroy still calls disable.
        if (orientationEventListener.canDetectOrientation()) {
            orientationEventListener.enable()
        }
    }

    /**
     * Called after each photo-mode bind: the bound camera's reported maximum replaces the one from
     * selectCameras, and a stored ratio above it is lowered and reapplied, e.g. 8 with a maximum
     * of 5 becomes 5.
     */
    private fun observeZoom() {
        camera?.cameraInfo?.zoomState?.observe(this) { zoomState ->
            zoomState ?: return@observe
            maxZoomRatio = zoomState.maxZoomRatio
            if (zoomRatio > maxZoomRatio) {
                zoomRatio = maxZoomRatio
                camera?.cameraControl?.setZoomRatio(zoomRatio)
            }
        }
    }

    /**
     * Shows previewImageView fully opaque, fades it to transparent over 200 ms and hides it at the
     * end, which acts as the shutter flash; takePhoto calls it right after requesting the capture,
     * not after saving.
     */
    private fun fadeOutPreviewFlash() {
        binding?.previewImageView?.visibility = View.VISIBLE
        binding?.previewImageView?.alpha = 1f
        binding?.previewImageView?.animate()?.alpha(0f)?.setDuration(200)?.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                binding?.previewImageView?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Recognition starts only when the audio-to-text option is checked; results arrive through
     * recognizerListener.
     */
    private fun startAudioRecognition() {
        if (isAudioToTextChecked) {
            audioRecognizer.startListening(recognizerListener)
        }
    }

    private fun startVideoRecording() {
        // Runs as the onBound step after a video bind; without a VideoCapture, or with a recording
        // already running, nothing starts.
        val activeVideoCapture = videoCapture ?: return
        if (recording != null) {
            return
        }

        // Writes to takePhotoConfig.videoPath, which returnVideoResult and the preview screen read
        // afterwards.
        val videoFile = File(takePhotoConfig.videoPath)
        val outputOptions = FileOutputOptions.Builder(videoFile).build()
        val pendingRecording = activeVideoCapture.output
                .prepareRecording(this, outputOptions)

        // Audio is added only when RECORD_AUDIO is granted; otherwise the video is recorded
        // silent.
        if (androidx.core.content.PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            pendingRecording.withAudioEnabled()
        }

        // Recording events are delivered on the main executor to onVideoRecordEvent.
        recording = pendingRecording.start(ContextCompat.getMainExecutor(this)) { videoEvent ->
            onVideoRecordEvent(videoEvent)
        }
    }

    /**
     * Builds at most two options, skip-DIY first, with switch states read from takePhotoConfig on
     * every call; isAudioToTextChecked and isSkipDiyChecked rebuild it so they see changes made by
     * ConfigSettingApplier.
     */
    private fun getOptionList(): List<ConfigSetting> {
        val settingsList = mutableListOf<ConfigSetting>()
        if (takePhotoConfig.isSupportSkipDIYOption) {
            val desc = resources.getString(R.string.photo_skip_diy)
            val selected = PhotoSaveHelper.isSkipDiySwitchChecked(takePhotoConfig)
            settingsList.add(ConfigSetting("KEY_SKIP_DIY_OPTION", desc, selected))
        }
        if (isAudioToTextSupported()) {
            val desc = resources.getString(R.string.photo_audio_to_text)
            val selected = AudioToTextSetting.isAudioToTextChecked(takePhotoConfig)
            settingsList.add(ConfigSetting("KEY_AUDIO_TO_TEXT", desc, selected))
        }
        return settingsList
    }

    private fun stopVideoRecording() {
        // Stopping finalizes asynchronously and the Finalize event reaches onVideoRecordEvent
        // later; the field is cleared now so startVideoRecording accepts a new recording.
        recording?.stop()
        recording = null
    }

    private fun stopAudioRecognition() {
        if (isAudioToTextChecked) {
            audioRecognizer.stopListening()
        }
    }

    /**
     * The capture callbacks run on the main executor; the thumbnail refresh and flash below run
     * right after the request, before the photo is saved.
     */
    private fun takePhoto() {
        isTakingPhoto = true
        trackTakePhoto()
        imageCapture.takePicture(ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                val photo = image.toBitmap()
                val newRotation = image.imageInfo.rotationDegrees
                // When the frame has no rotation, rotation is taken from the sensor instead:
                // deviceOrientation 90 gives -90. Otherwise the listener's value stays.
                if (newRotation == 0) {
                    rotation = 0 - deviceOrientation
                }
                val stream = ByteArrayOutputStream()
                // The bitmap is re-encoded at quality 100, as JPEG when the source was JPEG and as
                // PNG otherwise; savePhoto handles the bytes the same either way.
                val imageBytes = if (image.format == ImageFormat.JPEG) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    stream.toByteArray()
                } else {
                    photo.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.toByteArray()
                }
                savePhoto(imageBytes)
                // Closing hands the frame back to ImageCapture; the bitmap from toBitmap holds its
                // own pixels.
                image.close()
            }

            override fun onError(exception: ImageCaptureException) {
                exception.printStackTrace()
                ThrowableLogger.logError(exception)
                // Every error is reported and resets the mode and the button. Only the value 4
                // from exception.imageCaptureError also shows the open-camera toast.
                if (exception.imageCaptureError == 4) {
                    ToastUtils.showToast(this@CameraActivity2, R.string.photo_open_camera_fail)
                }
                // Any capture error leaves video mode, restores the controls and returns the
                // button to idle.
                isVideoMode = false
                isTakingPhoto = false
                updateCaptureButtonState()
                binding?.captureButton?.setIdle()
            }
        })
        loadLastPhotoThumbnail()
        fadeOutPreviewFlash()
        previewSize?.let {
            PreferenceStore.getInstance().putDefaultString("SET_CAMERA_PREVIEW_SIZE", it.toString())
        }
    }

    /**
     * Reached once the file is written, plain or watermarked, and again from request 109; it
     * records the taken time before branching.
     */
    private fun finishPhotoCapture() {
        SavePhotoHelper.writePhotoTakenTime(takePhotoConfig.photoPath, System.currentTimeMillis())
        // With skip-DIY on, the watermark helper saves the photo and the result returns at once;
        // otherwise the result goes to the service at servicePath, whose answer comes back in
        // onActivityResult.
        if (isSkipDiyChecked) {
            PhotoSaveHelper.savePhotoWithWatermark(takePhotoConfig, buildTakePhotoResult())
            returnPhotoResult(false, false)
        } else {
            binding?.captureButton?.setIdle()
            // servicePath must route to a TakePhotoService, otherwise this cast throws.
            val takePhotoService = ARouter.getInstance().build(servicePath).navigation(this) as TakePhotoService
            takePhotoService.onTakePhotoComplete(buildTakePhotoResult())
        }
    }

    /**
     * Acts only when the flash is being turned on; the delayed calls run on the main looper
     * against whatever imageCapture is current at that moment.
     */
    private fun applyFlashWorkaround(targetFlashMode: Int) {
        if (targetFlashMode == ImageCapture.FLASH_MODE_ON) {
            val manufacturer = Build.MANUFACTURER
            when (manufacturer.lowercase(Locale.ROOT)) {
                "samsung" -> {
                    // On these devices, setFlashMode is called with FLASH_MODE_OFF and then with
                    // FLASH_MODE_ON after 100 ms. For the second group, setFlashMode is called again
                    // with FLASH_MODE_ON after 200 ms. Other makers get no extra call.
                    imageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF)
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        imageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON)
                    }, 100)
                }
                "xiaomi", "poco", "redmi" -> {
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                        imageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON)
                    }, 200)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Builds a selector that keeps only the camera whose Camera2 id equals primaryCameraId; with
     * no id the selector stays as it is. Zoom goes back to 1 either way, and the caller rebinds.
     */
    private fun toggleCameraSelector() {
        if (primaryCameraId != null) {
            cameraSelector = CameraSelector.Builder().addCameraFilter { cameraInfos ->
                cameraInfos.filter { Camera2CameraInfo.from(it).cameraId == primaryCameraId }
            }.build()
        }
        resetZoom()
    }

    /**
     * Called once, after permissions are granted. The bind listener inside bindCameraProvider is
     * posted to the main executor, so it runs after toggleCameraSelector and binds the primary
     * back camera.
     */
    private fun initCameraProvider() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
                {
                    cameraProvider = cameraProviderFuture.get()
                    selectCameras()
                    bindCameraProvider()
                    toggleCameraSelector()
                }, ContextCompat.getMainExecutor(this)
        )
    }

    private fun switchCamera() {
        // savePhoto treats DEFAULT_FRONT_CAMERA as the front camera. Leaving it goes through
        // toggleCameraSelector, which chooses by camera id. Any other selector switches to DEFAULT_FRONT_CAMERA.
        // Zoom is reset to 1 in both cases before rebinding.
        if (cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA) {
            toggleCameraSelector()
        } else {
            cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
            resetZoom()
        }
        bindCameraProvider()
    }

    /**
     * Cycles OFF, ON, AUTO and back to OFF from imageCapture's current mode, so the icon always
     * matches the mode just set; any mode other than AUTO or ON counts as OFF.
     */
    private fun toggleFlash() {
        val currentMode = imageCapture.flashMode
        val newFlashMode: Int

        if (currentMode == ImageCapture.FLASH_MODE_AUTO) {
            // 由自动切换到关
            newFlashMode = ImageCapture.FLASH_MODE_OFF
            binding?.cameraLightButton?.setImageResource(R.mipmap.photo_ic_camera_close_light)
        } else if (currentMode == ImageCapture.FLASH_MODE_ON) {
            // 由开切换到自动
            newFlashMode = ImageCapture.FLASH_MODE_AUTO
            binding?.cameraLightButton?.setImageResource(R.mipmap.photo_ic_camera_auto_light)
        } else {
            // 由关切换到开
            newFlashMode = ImageCapture.FLASH_MODE_ON
            binding?.cameraLightButton?.setImageResource(R.mipmap.photo_ic_camera_open_light)
        }

        imageCapture.setFlashMode(newFlashMode)
        // The mode is set first; the workaround then only adds the extra calls for some makers.
        applyFlashWorkaround(newFlashMode)
    }

    private fun initCameraView() {
        // Camera and audio permissions are requested together: granting starts the provider and
        // location lookup; refusing resets the capture button and shows a toast.
        PermissionHelper.applyCameraAndRecordAudioPermissions(this, {
            initCameraProvider()
            // The located address feeds the address watermark line.
            location?.startLocate(this) { data ->
                val address = data?.fullArea
                if (!address.isNullOrEmpty()) {
                    watermarkInfoViewModel.setAddress(this, address)
                }
            }
        }, {
            binding?.captureButton?.setResetState()
            ToastUtils.showToast(this@CameraActivity2, R.string.please_allow_camera_and_record_audio_permission)
        })
        // Makes the preview square, with the height equal to the screen width, matching the 1:1
        // viewport used for video and photoSize1x1 used for watermarks.
        binding?.cameraPreview?.layoutParams?.height = screenWidth
    }

    private fun stopRecognizingHint() {
        recognizingHintDisposable?.dispose()
    }

    private fun trackTakePhoto() {
        val properties = HashMap<String, String>()
        // Records whether the watermark view was visible at the moment of capture.
        properties["water_mark"] = if (isWatermarkVisible()) "true" else "false"
        StatisticsTracker.trackEvent("take_photo", properties)
    }

    private var recognizingHintDisposable: Disposable? = null

    /**
     * Runs from onCreate after binding is set. scaleGestureDetector, cameraExecutor and
     * orientationEventListener are created only at its end, and onTouchEvent and onDestroy need
     * them.
     */
    private fun initViews() {
        DensityUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black))
        initCameraView()
        if (takePhotoConfig.onlyShowAppAlbum) {
            loadAppAlbumThumbnail()
        } else {
            loadLastAlbumThumbnail()
        }
        binding?.albumButton?.visibility = if (takePhotoConfig.showAlbum) View.VISIBLE else View.INVISIBLE
        binding?.albumButton?.setOnClickListener(this::onAlbumClick)
        binding?.cameraLightButton?.setOnClickListener(this::onFlashClick)
        binding?.toggleFacingButton?.setOnClickListener(this::onSwitchClick)
        // With cameraFeature equal to 1 the capture hint is hidden; the same value is passed to
        // the capture button.
        if (takePhotoConfig.cameraFeature == 1) {
            binding?.captureHintText?.visibility = View.GONE
        }
        binding?.captureButton?.setButtonFeatures(takePhotoConfig.cameraFeature)
        // The maximum matches recordTimeLimit; both values are in milliseconds.
        binding?.captureButton?.setMaxDuration(15000)
        binding?.captureButton?.setMinDuration(500)
        binding?.captureButton?.setCaptureListener(object : CaptureButton.CaptureListener {
            // Sets the pending flag, then stops like a normal finish; onVideoRecordFinished then
            // rebinds photo mode and takes a photo instead of opening the preview.
            override fun onRecordShort(time: Long) {
                isVideoPending = true
                onRecordFinish(time)
            }
            override fun onZoom(zoom: Float) {
            }

            // Clears old text, starts recognition and switches to video mode before rebinding; the
            // recording itself starts only once the video bind is done, through onBound.
            override fun onRecordStart() {
                resetRecognizedText()
                startAudioRecognition()
                isVideoMode = true
                updateCaptureButtonState()
                bindCameraProvider(::startVideoRecording)
            }

            override fun onRecordReset() {
                takePhoto()
            }

            // Recognition and the meter stop before the recording, so the transcript ends with the
            // video.
            override fun onRecordFinish(time: Long) {
                stopAudioRecognition()
                iflytekHelper.stop()
                stopVideoRecording()
            }
        })
        binding?.cancelText?.setOnClickListener(this::onBackClick)

        if (takePhotoConfig.isSupportSkipTakeOption) {
            binding?.skipTakePhotoText?.visibility = View.VISIBLE
            binding?.skipTakePhotoText?.setOnClickListener(this::onSkipClick)
        } else {
            binding?.skipTakePhotoText?.visibility = View.GONE
        }
        // 自定义按钮
        if (takePhotoConfig.btnCustomDrawableId != null || !TextUtils.isEmpty(takePhotoConfig.btnCustomDrawablePath)) {
            binding?.customButton?.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(takePhotoConfig.btnCustomDrawablePath)) {
                val bitmap = CameraBitmapHelper.decodeBitmap(takePhotoConfig.btnCustomDrawablePath, 100, 100)
                val drawable = BitmapDrawable(resources, CameraBitmapHelper.toThumbnail(bitmap))
                binding?.customButton?.setImageDrawable(drawable)
            } else {
                // The id is non-null here because the path is empty and the outer condition held.
                binding?.customButton?.setImageDrawable(resources.getDrawable(takePhotoConfig.btnCustomDrawableId!!))
            }
            binding?.customButton?.setOnClickListener(this::onCustomButtonClick)
        }

        // Posted rather than run inline, because during onCreate the views are not laid out yet
        // and report a height of 0.
        binding?.markRootLayout?.postDelayed({
            adjustMarkLayout()
        }, 0)

        // The listener is attached only after this check, so setting the initial state does not
        // save the flag again.
        if (PhotoWatermarkHelper.isPhotoWatermarkEnabled()) {
            binding?.watermarkGroup?.check(R.id.rb_has_watermark)
        } else {
            binding?.watermarkGroup?.check(R.id.rb_no_watermark)
        }
        binding?.watermarkGroup?.setOnCheckedChangeListener(this::onWatermarkChecked)
        binding?.watermarkView?.setOnClickListener(this::onWatermarkClick)
        // The list is ignored while recording a video, so the view keeps its pre-recording
        // content.
        watermarkInfoViewModel.infoLiveData.observe(this) { watermarkList ->
            if (!isVideoMode && watermarkList != null) {
                binding?.watermarkView?.setWatermarkInfoList(watermarkList)
            }
        }
        // Missing team or project ids become 0 and missing names become empty strings.
        watermarkInfoViewModel.refreshWatermarkInfos(this, takePhotoConfig.teamId ?: 0L, takePhotoConfig.projectId ?: 0L, takePhotoConfig.projectName ?: "", takePhotoConfig.userName ?: "")
        watermarkInfoViewModel.startWatermarkUpdates(this, this)
        val configSettingList = getOptionList()
        // The settings button appears only when at least one option exists.
        if (!ListUtil.isEmpty(configSettingList)) {
            binding?.toggleSettingButton?.visibility = View.VISIBLE
            binding?.toggleSettingButton?.setOnClickListener { onConfigClick(configSettingList) }
            if (isAudioToTextSupported()) {
                TooltipHelper.showTooltip(
                        1016,
                        binding?.toggleSettingButton,
                        R.string.photo_config_setting_can_audio_to_text
                )
            }
        }
        iflytekHelper.bindView(binding?.microphoneView)
        scaleGestureDetector = ScaleGestureDetector(this, ScaleListener())
        cameraExecutor = Executors.newSingleThreadExecutor()
        setupOrientationListener()
    }

    /**
     * Only with a custom button: it asks the service for the last photo path and, when that path
     * is non-empty, animates the button and shows a 100x100 thumbnail of it.
     */
    private fun loadLastPhotoThumbnail() {
        if (takePhotoConfig.btnCustomDrawableId != null || !TextUtils.isEmpty(takePhotoConfig.btnCustomDrawablePath)) {
            val am = AnimationUtils.loadAnimation(this, R.anim.photo_album)
            val takePhotoService = ARouter.getInstance().build(servicePath).navigation(this) as TakePhotoService
            val photoPath = takePhotoService.getTakePhotoPath(buildTakePhotoResult())
            if (!TextUtils.isEmpty(photoPath)) {
                val bitmap = CameraBitmapHelper.toThumbnail(CameraBitmapHelper.decodeBitmap(photoPath, 100, 100))
                binding?.customButton?.startAnimation(am)
                binding?.customButton?.setImageDrawable(BitmapDrawable(resources, bitmap))
            }
        }
    }

    private fun onAlbumClick(v: View) {
        // Opens the album picker; its answer arrives in onActivityResult under
        // PhotoAlbumActivity2.REQUEST_CODE.
        PhotoAlbumActivity2.start(
                this,
                takePhotoConfig.maxPhotoNum,
                takePhotoConfig.onlyShowAppAlbum,
                takePhotoConfig.isSupportSendPicture,
                takePhotoConfig.cameraFeature,
                (takePhotoConfig.teamId ?: 0L),
                (takePhotoConfig.projectId ?: 0L),
                takePhotoConfig
        )
    }

    private fun setRecognizedHint(text: String) {
        binding?.audioToTextEdit?.setText(text)
        // Moves the caret to the end of the new text; with no binding, the selection falls back to
        // 0.
        binding?.audioToTextEdit?.setSelection(binding?.audioToTextEdit?.length() ?: 0)
    }

    private fun onFlashClick(v: View) {
        // Taps repeated too quickly are dropped.
        if (ClickFilter.isFastClick()) {
            return
        }
        toggleFlash()
    }

    private fun onConfigClick(configList: List<ConfigSetting>) {
        PopupWindowHelper.showConfigSettingPopupWindow(
                this,
                binding?.toggleSettingButton,
                configList,
                AppConstants.PhotoSize.photoSize1x1,
                object : ConfigSettingAdapter.ConfigItemListener {
                    override fun onItemChecked(item: ConfigSetting) {
                        // Each toggled item is written into takePhotoConfig, and getOptionList
                        // reads it back from there.
                        ConfigSettingApplier.applyConfigSetting(takePhotoConfig, item)
                    }

                    // The preview here is always 1:1, so the photo-size choices change nothing.
                    override fun onInvert() {}
                    override fun onSelectAll() {}
                    override fun onClearAll() {}
                }
        )
    }

    private fun onCustomButtonClick(v: View) {
        val takePhotoService = ARouter.getInstance().build(servicePath).navigation(this) as TakePhotoService
        takePhotoService.onTakePhotoResult(buildTakePhotoResult())
    }

    private fun onSwitchClick(v: View) {
        if (ClickFilter.isFastClick()) {
            return
        }
        switchCamera()
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun onSkipClick(v: View) {
        val takePhotoService = ARouter.getInstance().build(servicePath).navigation(this) as TakePhotoService
        takePhotoService.onTakePhotoActivity(this, queryArgs)
    }

    private fun adjustMarkLayout() {
        val markRootLayoutHeight = binding?.markRootLayout?.height ?: 0
        val rightMarkHeight = binding?.watermarkView?.height ?: 0
        // Space left above the watermark view: a 1080 px root with a 300 px watermark gives a
        // default point of (0, 780).
        val markLayoutHeight = markRootLayoutHeight - rightMarkHeight
        // getSavedPhotoSize gives the default bottom-left point when no position was saved yet.
        val markPoint: Point = PhotoWatermarkHelper.getSavedPhotoSize(AppConstants.PhotoSize.photoSize1x1, rotation, Point(0, markLayoutHeight))
        binding?.markRootLayout?.setPhotoSizeModelAndPosition(AppConstants.PhotoSize.photoSize1x1, markPoint)
        setWatermarkVisible(PhotoWatermarkHelper.isPhotoWatermarkEnabled())
    }

    private fun onWatermarkChecked(group: RadioGroup, checkedId: Int) {
        val isWatermarkEnable = checkedId == R.id.rb_has_watermark
        // The flag is persisted, because savePhoto reads the stored flag rather than the view.
        PhotoWatermarkHelper.setPhotoWatermarkEnabled(isWatermarkEnable)
        setWatermarkVisible(isWatermarkEnable)
    }

    private fun onWatermarkClick(v: View) {
        val title = getString(R.string.photo_edit_watermark)
        PopupWindowHelper.showWatermarkListPopupWindow(
                this,
                binding?.watermarkView,
                title,
                (takePhotoConfig.teamId ?: 0L),
                (takePhotoConfig.projectId ?: 0L),
                watermarkInfoViewModel.infoLiveData.value ?: arrayListOf(),
                object : PopupWindowHelper.OnWatermarkListListener {
                    override fun onWatermarkListChanged(watermarkList: MutableList<WatermarkInfo>) {
                        // Writing the edited list to the LiveData re-renders the view through the
                        // observer set in initViews, except during video mode.
                        watermarkInfoViewModel.infoLiveData.value = watermarkList
                    }
                }
        )
    }

    private fun bindImageCaptureUseCase(provider: ProcessCameraProvider, preview: Preview) {
        // The flash mode of the previous ImageCapture is carried over to each new one; only the
        // first build uses 2.
        imageCapture = ImageCapture.Builder()
                .setCaptureMode(1)
                .setFlashMode(if (::imageCapture.isInitialized) imageCapture.flashMode else 2)
                .build()
        try {
            // The preview and photo capture are bound together; on success the zoom observer is
            // attached and the stored ratio applied, while any exception is printed and swallowed.
            provider.unbindAll()
            // 绑定预览相机
            camera = provider.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview,
                    imageCapture
            )

            observeZoom()
            camera?.cameraControl?.setZoomRatio(zoomRatio)
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    private fun bindVideoCaptureUseCase(provider: ProcessCameraProvider, preview: Preview) {
        // Asks for FHD and falls back to the nearest supported quality; the target bit rate is
        // given in bits per second, about 1.3 Mbps.
        val quality = Quality.FHD
        val qualitySelector = QualitySelector.from(
                quality,
                FallbackStrategy.higherQualityOrLowerThan(quality)
        )
        val recorder = Recorder.Builder()
                .setQualitySelector(qualitySelector)
                .setTargetVideoEncodingBitRate(1296000)
                .build()
        videoCapture = VideoCapture.withOutput(recorder)

        // A 1:1 viewport crops preview and recording alike to a square, using the display's
        // rotation, or ROTATION_0 when the preview view is not attached.
        val cropAspectRatio = Rational(1, 1)
        val display = binding?.cameraPreview?.display
        val viewPortBuilder = ViewPort.Builder(cropAspectRatio, display?.rotation ?: Surface.ROTATION_0)
        val viewPort = viewPortBuilder.build()
        // videoCapture was just assigned, so the group is built; the null check only satisfies the
        // type.
        val useCaseGroup = videoCapture?.let { UseCaseGroup.Builder().addUseCase(preview).addUseCase(it).setViewPort(viewPort).build() }

        try {
            provider.unbindAll()
            if (useCaseGroup != null) {
                camera = provider.bindToLifecycle(this, cameraSelector, useCaseGroup)
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    /**
     * 是否开启语音转文字
     */
    private val isAudioToTextChecked: Boolean
        get() = getOptionList()
                .firstOrNull { it.key == "KEY_AUDIO_TO_TEXT" }
                ?.isSwitch ?: false

    /**
     * 是否开启跳过DIY
     */
    private val isSkipDiyChecked: Boolean
        get() = getOptionList()
                .firstOrNull { it.key == "KEY_SKIP_DIY_OPTION" }
                ?.isSwitch ?: false

    /**
     * 是否支持语音转文字(根据配置)
     */
    private fun isAudioToTextSupported(): Boolean {
        // Needs both the config flag and Android Q or later.
        return takePhotoConfig.isSupportAudioToText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    private fun isFlipDisabled(): Boolean {
        return false
    }

    /**
     * 水印是否可见
     */
    private fun isWatermarkVisible(): Boolean {
        // True only when the view exists and is VISIBLE; GONE or INVISIBLE count as hidden.
        return binding?.watermarkView != null && binding?.watermarkView?.visibility == View.VISIBLE
    }

    /**
     * 加载系统相册中最新的照片作为缩略图
     */
    private fun loadLastAlbumThumbnail() {
        try {
            // Takes the newest image by modification date and decodes its DATA path into a 100x100
            // thumbnail; an empty cursor leaves the button unchanged and any failure is printed.
            val projection = arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED)
            val cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")
            cursor?.use {
                if (it.count > 0) {
                    it.moveToFirst()
                    val bitmap = CameraBitmapHelper.toThumbnail(CameraBitmapHelper.decodeBitmap(it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)), 100, 100))
                    binding?.albumButton?.setBackgroundDrawable(BitmapDrawable(resources, bitmap))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 加载app相册中的内容
     */
    private fun loadAppAlbumThumbnail() {
        try {
            // Takes the first app-album entry, looks up its file by mediaMd5 and decodes a
            // thumbnail; media type 1 uses thumbnailPath and any other type uses path. Any
            // exception is printed and leaves the button as it was.
            val appAlbumInfo = (ARouter.getInstance().navigation(AppAlbumService::class.java) as AppAlbumService).firstAppAlbum
            if (appAlbumInfo != null) {
                val photoInfo = (ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService).getPhotoInfo(appAlbumInfo.mediaMd5)
                val bitmap: Bitmap?
                bitmap = if (photoInfo.mediaType == 1) {
                    CameraBitmapHelper.toThumbnail(CameraBitmapHelper.decodeBitmap(photoInfo.thumbnailPath, 100, 100))
                } else {
                    CameraBitmapHelper.toThumbnail(CameraBitmapHelper.decodeBitmap(photoInfo.path, 100, 100))
                }
                binding?.albumButton?.setBackgroundDrawable(BitmapDrawable(resources, bitmap))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun appendRecognizedResult(recognizerResult: RecognizerResult?) {
        if (recognizerResult == null) {
            return
        }
        // 解析结果
        val text: String = SpeechResultParser.parseIatResult(recognizerResult.getResultString())
        // These stay empty when the JSON does not parse, so no range is removed and the text is
        // stored under the key "".
        var sn = ""
        var pgs = ""
        var ls = ""
        try {
            val resultJson = JSONObject(recognizerResult.getResultString())
            sn = resultJson.optString("sn")
            pgs = resultJson.optString("pgs")
            ls = resultJson.optString("rg")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // A replace result removes the inclusive range of earlier keys before its own text is
        // stored: rg "[2,3]" with sn "4" drops "2" and "3", then stores "4". rg must hold two
        // integers.
        if ("rpl" == pgs) {
            val rgArray = ls.replace("[", "")
                    .replace("]", "")
                    .split(",")
                    .toTypedArray()
            val start = rgArray[0].toInt()
            val end = rgArray[1].toInt()
            for (i in start..end) {
                recognizedTextList.remove("" + i)
            }
        }
        recognizedTextList[sn] = text
    }

    private fun notifyTakePhotoDone(result: CameraResult) {
        // Posted only when a non-empty VIEW_ID was passed.
        viewId?.takeIf { it.isNotEmpty() }?.let {
            RxBus.getInstance().post(TakePhotoDoneEvent(it, result))
        }
    }

    /**
     * Stops the dots, lets the user edit, shows the final text and hides the layout only when it
     * is blank.
     */
    private fun resetRecognizingUi() {
        stopRecognizingHint()
        binding?.audioToTextEdit?.isFocusableInTouchMode = true
        setRecognizedHint(buildRecognizedText())
        if (binding?.audioToTextEdit?.text.isNullOrBlank()) {
            binding?.audioToTextLayout?.visibility = View.GONE
        }
    }

    /**
     * Clears the meter, the segments, the text and the layout, and deletes the audio file.
     */
    private fun resetRecognizedText() {
        iflytekHelper.reset()
        recognizedTextList.clear()
        binding?.audioToTextEdit?.setText("")
        binding?.audioToTextLayout?.visibility = View.GONE
        FileUtil.deleteByPath(tmpPcmFilePath)
    }

    private fun updateCaptureButtonState() {
        // In video mode the listed controls are hidden and the logo views may appear; in photo
        // mode the logos are hidden and the controls return.
        var count = View.GONE
        if (isVideoMode) {
            binding?.captureHintText?.setText(R.string.photo_taking_video_hint)
            if (PhotoWatermarkHelper.isPhotoLogoWatermarkEnabled()) {
                binding?.enterpriseLogoWatermarkView?.visibility = View.VISIBLE
            }
            // The brand logo view is updated only when branding is enabled, and an empty logo path
            // hides it.
            if (EnterpriseBrandHelper.isBrandLogoEnabled()) {
                val txt = EnterpriseBrandHelper.getTempBrandLogoPath(this)
                if (!TextUtils.isEmpty(txt)) {
                    val img: Bitmap? = CameraBitmapHelper.decodeBitmap(txt, 150, 110)
                    binding?.logoWatermarkView?.setImageBitmap(img)
                    binding?.logoWatermarkView?.visibility = View.VISIBLE
                } else {
                    binding?.logoWatermarkView?.visibility = View.GONE
                }
            }
        } else {
            binding?.captureHintText?.setText(R.string.photo_camera_capture_hint)
            binding?.enterpriseLogoWatermarkView?.visibility = View.GONE
            binding?.logoWatermarkView?.visibility = View.GONE
            count = View.VISIBLE
        }
        arrayOf(
                binding?.topControllerLayout,
                binding?.watermarkGroup,
                binding?.cancelText,
                binding?.albumButton,
                binding?.customButton,
        ).filterNotNull().forEach { it.visibility = count }
    }

    private fun resetZoom() {
        // Sets the ratio, then clamps and applies it to the bound camera.
        zoomRatio = 1f
        setZoomRatioClamped(1f)
    }

    private fun beginShowRecognizingHint() {
        // Every 400 ms the text is shown again with a dot suffix cycling ".", "..", "...";
        // stopRecognizingHint or the lifecycle binding ends it.
        var dotCount = "."
        val timer: Observable<Long> = Observable.timer(400, TimeUnit.MILLISECONDS).repeat()
        recognizingHintDisposable = timer.compose(bindToLifecycle<Long>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    setRecognizedHint(buildRecognizedText() + dotCount)
                    dotCount = when (dotCount) {
                        "." -> ".."
                        ".." -> "..."
                        "..." -> "."
                        else -> "..."
                    }
                }
    }

    /**
     * Binds the photo or video use case according to isVideoMode, reapplies the clamped zoom, then
     * runs onBound; onBound runs only when binding did not throw, and always on the main thread.
     */
    private fun bindCameraProvider(onBound: (() -> Unit)? = null) {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener(
                {
                    val cameraProvider = cameraProviderFuture.get()
                    // The preview targets the current display rotation, or ROTATION_0 when the
                    // view is not attached.
                    val preview = Preview.Builder()
                            .setTargetRotation(binding?.cameraPreview?.display?.rotation ?: Surface.ROTATION_0)
                            .build()

                    preview.setSurfaceProvider(binding?.cameraPreview?.surfaceProvider)

                    try {
                        cameraProvider.unbindAll()
                        if (isVideoMode) {
                            bindVideoCaptureUseCase(cameraProvider, preview)
                        } else {
                            bindImageCaptureUseCase(cameraProvider, preview)
                        }
                        setZoomRatioClamped(zoomRatio)
                        onBound?.invoke()
                    } catch (exc: Exception) {
                        exc.printStackTrace()
                    }
                }, ContextCompat.getMainExecutor(this)
        )
    }

    /**
     * 将方向传感器角度转换为屏幕旋转值(0、1、2、3)
     */
    private fun degreesToRotation(degrees: Int): Int {
        return when (degrees) {
            in 45..134 -> 3
            in 135..224 -> 2
            in 225..314 -> 1
            else -> 0
        }
    }

    @Throws(CameraAccessException::class)
    private fun selectCameras() {
        val manager = getSystemService(CAMERA_SERVICE) as CameraManager
        val cameraIds = manager.cameraIdList
        var primaryCameraMinFocalLength = Float.MAX_VALUE

        for (cameraId in cameraIds) {
            try {
                val characteristics = manager.getCameraCharacteristics(cameraId)
                if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK) {
                    val focalLengths = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                    // A camera with no focal lengths counts as 0, which beats every real value.
                    val focalLength = focalLengths?.getOrNull(0) ?: 0f

                    // 选择焦距最小相机作为首选相机
                    if (focalLength < primaryCameraMinFocalLength) {
                        primaryCameraId = cameraId
                        primaryCameraMinFocalLength = focalLength
                    }

                    // 进行ZoomRatio的最大支持值判断，记录支持的最大值zoomRatio
                    val zoomCapabilities = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
                            ?: 1f
                    // Keeps the largest digital zoom of all back cameras, e.g. 8 and 10 give 10;
                    // observeZoom later replaces it with the bound camera's own value.
                    maxZoomRatio = max(maxZoomRatio, zoomCapabilities)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    private fun savePhoto(element: ByteArray) {
        val flipDisabled = isFlipDisabled()
        val isFrontCamera = cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA
        var imageBytes = element
        // isFlipDisabled returns false, so every front-camera shot is mirrored.
        if (isFrontCamera && !flipDisabled) {
            imageBytes = CameraBitmapHelper.flipBitmapByteData(imageBytes)
        }
        val savedPhoto = File(takePhotoConfig.photoPath)
        // The watermark view is drawn only when the stored flag is on, whatever the view's
        // visibility.
        val markLayout = if (PhotoWatermarkHelper.isPhotoWatermarkEnabled()) {
            binding?.watermarkView
        } else {
            null
        }
        val isDatePhoto = PhotoWatermarkHelper.isPhotoLogoWatermarkEnabled()
        // With neither a watermark nor the logo the bytes are written directly. Otherwise the
        // helper draws them, with a success callback that records the watermark fields, resets
        // rotation and finishes, and a fallback that writes the plain bytes.
        if (markLayout == null && !isDatePhoto) {
            writeJpegFile(savedPhoto, imageBytes)
        } else {
            PhotoWatermarkHelper.savePhoto(
                    this,
                    AppConstants.PhotoSize.photoSize1x1,
                    rotation,
                    Point(),
                    isDatePhoto,
                    imageBytes,
                    savedPhoto,
                    // true: no watermark view to draw (only the logo, when on)
                    markLayout == null,
                    markLayout,
                    screenWidth,
                    screenWidth,
                    rotation,
                    {
                        takePhotoConfig.isAlreadyAddCustomWatermark = (markLayout != null)
                        takePhotoConfig.customWatermarkJsonString = if (markLayout != null) {
                            watermarkInfoViewModel.getInfoText()
                        } else {
                            ""
                        }
                        rotation = 0 - deviceOrientation
                        finishPhotoCapture()
                    },
                    { writeJpegFile(savedPhoto, imageBytes) }
            )
        }
        // Cleared as soon as savePhoto returns, whether or not the watermark helper has called
        // back yet.
        isTakingPhoto = false
    }

    private fun buildTakePhotoResult(): TakePhotoResult {
        // Writes the two flags into the config's own bundle, then wraps the config with the
        // current rotation and this activity.
        val bundle = takePhotoConfig.bundle
        bundle.putBoolean("IS_PHOTO_FROM_ALBUM", isPhotoFromAlbum)
        bundle.putBoolean("is_skip_diy_picture", isSkipDiyChecked)
        return TakePhotoResult(takePhotoConfig).apply {
            rotate = rotation
            activity = this@CameraActivity2
        }
    }

    private fun writeJpegFile(destFile: File, jpegBytes: ByteArray) {
        // A plain write means no custom watermark, whichever path called it.
        takePhotoConfig.isAlreadyAddCustomWatermark = false
        try {
            // finishPhotoCapture runs inside the use block, so an exception from it also shows the
            // failure toast, and the stream closes only after it returns.
            FileOutputStream(destFile).use { fos ->
                fos.write(jpegBytes)
                finishPhotoCapture()
            }
        } catch (e: Exception) {
            binding?.captureButton?.setIdle()
            ToastUtils.showToast(this, getString(R.string.photo_take_photo_failed))
            e.printStackTrace()
            ThrowableLogger.logError(e)
        }
    }

    private fun returnPhotoResult(isSendPicture: Boolean, isAutoRepeatedTakeOpened: Boolean) {
        // Example: maxPhotoNum 1 gives 0 after the first photo, so a continuous session ends with
        // the maximum-count toast.
        takeNum--
        val hasTakeMorePicture = takeNum > 0
        val result = CameraResult()
        result.isAutoSave2Album = takePhotoConfig.isAutoSave2Album
        result.isAutoSave2AppAlbum = takePhotoConfig.isAutoSave2AppAlbum
        result.isPhoto = true
        result.photoPath = takePhotoConfig.photoPath
        result.projectId = (takePhotoConfig.projectId ?: 0L)
        result.teamId = (takePhotoConfig.teamId ?: 0L)
        result.isSendPhoto = isSendPicture
        // 只有支持连拍并且还能继续拍照才返回true
        result.isNeedContinueTake = isAutoRepeatedTakeOpened && hasTakeMorePicture
        val intent = Intent()
        intent.putExtra("camera_result", result)
        intent.putExtra("QUERY_ARGS", queryArgs)
        // The continue tip is shown whenever continuing is configured and the tip is non-empty,
        // even just before finishing.
        if (takePhotoConfig.canContinueTake && !TextUtils.isEmpty(takePhotoConfig.canContinueTakeTipString)) {
            ToastUtils.showToast(this, takePhotoConfig.canContinueTakeTipString)
        }
        setResult(Activity.RESULT_OK, intent)
        notifyTakePhotoDone(result)

        // 如果拍照以后不能连续拍照，且不是连拍状态
        if (!takePhotoConfig.canContinueTake && !isAutoRepeatedTakeOpened) {
            finish()
        } else {
            if (hasTakeMorePicture) {
                binding?.captureButton?.setIdle()
                loadLastPhotoThumbnail()
            } else {
                val formatString = resources.getString(R.string.photo_take_picture_again_max_num)
                // The toast formats maxPhotoNum, not the shots left.
                val tip = String.format(formatString, takePhotoConfig.maxPhotoNum.toString())
                ToastUtils.showToast(this, tip)
                finish()
            }
        }
    }

    private fun setWatermarkVisible(enabled: Boolean) {
        if (enabled) {
            binding?.watermarkView?.visibility = View.VISIBLE

            // The drag tooltip is requested every time the watermark is turned on.
            TooltipHelper.showTooltip(
                    1011,
                    binding?.watermarkView,
                    R.string.photo_watermark_can_drag_hint,
                    Tooltip.Gravity.RIGHT
            )
        } else {
            binding?.watermarkView?.visibility = View.GONE
        }
    }

    /**
     * Mirrors returnPhotoResult for a video, adding the transcript and a cover image.
     */
    private fun returnVideoResult(isSendPicture: Boolean, isAutoRepeatedTakeOpened: Boolean) {
        takeNum -= 1
        val hasTakeMorePicture = takeNum > 0
        val result = CameraResult()
        result.isAutoSave2Album = takePhotoConfig.isAutoSave2Album
        result.isAutoSave2AppAlbum = takePhotoConfig.isAutoSave2AppAlbum
        result.isVideo = true
        result.videoPath = takePhotoConfig.videoPath
        result.projectId = (takePhotoConfig.projectId ?: 0L)
        result.teamId = (takePhotoConfig.teamId ?: 0L)
        result.isSendPhoto = isSendPicture
        // 只有支持连拍并且还能继续拍照才返回true
        result.isNeedContinueTake = isAutoRepeatedTakeOpened && hasTakeMorePicture
        // The transcript is returned only when the audio-to-text option is checked; otherwise the
        // field is null.
        result.auditToText = if (isAudioToTextChecked) recognizedText else null
        // 生成封面
        val media = MediaMetadataRetriever()
        // The retriever's representative frame is saved as a bitmap to photoPath and returned as
        // the cover; release runs even when setDataSource throws, and the exception then
        // propagates.
        val videoCoverPath = try {
            media.setDataSource(result.videoPath)
            media.frameAtTime
        } finally {
            media.release()
        }
        CameraBitmapHelper.saveBitmap(videoCoverPath, takePhotoConfig.photoPath)
        result.videoCoverPath = takePhotoConfig.photoPath
        val intent = Intent()
        intent.putExtra("camera_result", result)
        intent.putExtra("QUERY_ARGS", queryArgs)
        if (takePhotoConfig.canContinueTake && !TextUtils.isEmpty(takePhotoConfig.canContinueTakeTipString)) {
            ToastUtils.showToast(this, takePhotoConfig.canContinueTakeTipString)
        }
        setResult(Activity.RESULT_OK, intent)
        notifyTakePhotoDone(result)

        // 如果拍照以后不能连续拍照，且不是连拍状态
        if (!takePhotoConfig.canContinueTake && !isAutoRepeatedTakeOpened) {
            finish()
        } else {
            if (hasTakeMorePicture) {
                binding?.captureButton?.setIdle()
                loadLastPhotoThumbnail()
            } else {
                val formatString = resources.getString(R.string.photo_take_picture_again_max_num)
                val tip = String.format(formatString, takePhotoConfig.maxPhotoNum.toString())
                ToastUtils.showToast(this, tip)
                finish()
            }
        }
    }

    /**
     * 缩放比例限制在 1 与最大缩放比例之间
     */
    private fun setZoomRatioClamped(value: Float) {
        // Keeps the ratio between 1 and the maximum: a maximum of 8 with 10 gives 8, and 0.5 gives
        // 1.
        zoomRatio = max(1f, min(value, maxZoomRatio))
        camera?.cameraControl?.setZoomRatio(zoomRatio)
    }

    private fun onVideoRecordEvent(recordEvent: VideoRecordEvent) {
        if (recordEvent is VideoRecordEvent.Status) {
            // Nanoseconds to milliseconds: 15,200,000,000 ns gives 15200 ms, which reaches the
            // 15000 ms limit and stops the recording.
            val durationMs = recordEvent.recordingStats.recordedDurationNanos / 1000000L
            if (durationMs >= recordTimeLimit) {
                stopVideoRecording()
            }
        } else if (recordEvent is VideoRecordEvent.Finalize) {
            // A clean finalize goes on to the preview; an error restores photo mode and closes the
            // recording.
            if (!recordEvent.hasError()) {
                onVideoRecordFinished()
            } else {
                onVideoRecordFailed()
                recording?.close()
                recording = null
            }
        }
    }

    private fun onVideoRecordFailed() {
        isVideoMode = false
        updateCaptureButtonState()
        binding?.captureButton?.setIdle()
    }

    private fun onVideoRecordFinished() {
        isVideoMode = false
        updateCaptureButtonState()
        // Taken before resetRecognizedText clears the edit box.
        recognizedText = binding?.audioToTextEdit?.text.toString()
        resetRecognizedText()
        if (isVideoPending) {
            isVideoPending = false
            // The photo is taken only after the photo-mode bind finishes, since takePhoto needs a
            // bound imageCapture.
            bindCameraProvider(::takePhoto)
            return
        }
        // Photo mode is bound again before the preview screen opens, so the camera is ready when
        // the user comes back.
        bindCameraProvider()
        trackTakePhoto()
        PreviewVideoActivity.start(
                this,
                takePhotoConfig.videoPath,
                takePhotoConfig.isSupportSendPicture,
                (takePhotoConfig.teamId ?: 0L),
                (takePhotoConfig.projectId ?: 0L),
                isAudioToTextSupported(),
                recognizedText
        )
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Volume down acts as the shutter, but only while the button is idle, the latch is open
        // and no photo is in flight.
        if (event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Logger.debug("onKeyDown + " + (event.action == KeyEvent.ACTION_DOWN))
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    val isIdle = binding?.captureButton?.isIdle() == true
                    if (isIdle && enableOperationInterval && !isTakingPhoto) {
                        enableOperationInterval = false
                        takePhoto()
                    }
                }
                KeyEvent.ACTION_UP -> enableOperationInterval = true
            }
            // Both actions of volume down are consumed, so it never changes the volume; other keys
            // pass through.
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Routes answers by request code; every path ends by setting the button idle and calling
        // super.
        when (requestCode) {
            101 -> {
                // Accepts RESULT_OK or 100; missing extras count as false.
                if (resultCode == Activity.RESULT_OK || resultCode == 100) {
                    returnPhotoResult(
                            data?.getBooleanExtra("IS_SEND_PICTURE", false) ?: false,
                            data?.getBooleanExtra("IS_CONTINUE_TAKE_PHOTO", false) ?: false
                    )
                }
            }
            PhotoAlbumActivity2.REQUEST_CODE -> {
                val mediaInfoList = data?.getParcelableArrayListExtra<PhotoInfo>("media_info_array_list")
                // 101 returns the list plainly and 102 marks it as delete and watermark; other
                // result codes are ignored.
                if (resultCode == 101) {
                    returnAlbumResult(mediaInfoList, false, false)
                } else if (resultCode == 102) {
                    returnAlbumResult(mediaInfoList, true, true)
                }
            }
            109 -> {
                if (resultCode == 100) {
                    // Resets rotation and runs finishPhotoCapture again, which goes back to the
                    // service unless skip-DIY is on.
                    rotation = 0 - deviceOrientation
                    finishPhotoCapture()
                }
            }
            125 -> {
                if (resultCode == Activity.RESULT_OK) {
                    returnVideoResult(
                            data?.getBooleanExtra("IS_SEND_PICTURE", false) ?: false,
                            data?.getBooleanExtra("IS_CONTINUE_TAKE_PHOTO", false) ?: false
                    )
                }
            }
            140 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val args = data?.getBundleExtra("QUERY_ARGS")
                    val resultIntent = Intent()
                    if (args != null) {
                        resultIntent.putExtra("QUERY_ARGS", args)
                    }
                    // Result 18 is set only on RESULT_OK; the screen finishes either way.
                    setResult(18, resultIntent)
                }
                finish()
            }
        }
        binding?.captureButton?.setIdle()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Cancels with no data.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must exist before initViews, and takeNum must be set before any result is
        // returned.
        binding = CameraPreviewBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        SpeechHelper.initialize(applicationContext)
        location = LocationInfo()
        takeNum = takePhotoConfig.maxPhotoNum
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        location?.stopLocationUpdates()
        location = null
        stopRecognizingHint()
        // The recognizer is cancelled only when audio-to-text is checked.
        if (isAudioToTextChecked) audioRecognizer.cancel()
        cameraProvider?.unbindAll()
        cameraExecutor.shutdown()
        orientationEventListener.disable()
    }

    override fun onPause() {
        super.onPause()
        cameraDevice?.close()
        cameraDevice = null
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every touch goes to the pinch detector and is consumed.
        scaleGestureDetector.onTouchEvent(event)
        return true
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            // Zoom multiplies by the pinch factor and is clamped: 2 with a factor of 1.5 gives 3,
            // or the maximum if that is lower.
            setZoomRatioClamped(zoomRatio * scaleFactor)
            return true
        }
    }

    companion object
}
