/*
 * Shows one signature entry: a title, then either a prompt text or the signed image, plus optional
 * arrow, star and delete icons. The owner sets the public fields, calls initPhotoSavePath before
 * any tap can open the sign screen, calls setupClickListeners after clickable is set, and calls
 * updatePhotoDisplay whenever photoInfo changes. Taps open the sign screen through ARouter,
 * passing this row's viewId. While attached, the row listens on RxBus for SignatureDoneEvent and
 * hands the matching result to onSignatureChangeListener as a new PhotoInfo. Clearing is only
 * reported to the listener; the row changes nothing itself.
 */
package cn.nordalix.publicui.ui.epoxy.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.binding2.SignItemBinding
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.entity.rxbus.SignatureDoneEvent
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.publicui.R
import cn.nordalix.util.common.FileUtil
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.TakePhotoUtils
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import com.alibaba.android.arouter.launcher.ARouter
import java.util.UUID

class BasicSignatureRow @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    var resourceType: Int = 0
    var resourceBizType: Int = 0
    private var subscription: Disposable? = null
    /**
     * Lateinit, so opening the sign screen before initPhotoSavePath throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var photoSavePath: String
    private var takePhotoPath: String? = null
    var clickable: Boolean? = false
    var canEditPhotoInfo: Boolean? = false
    var onSignatureChangeListener: OnSignatureChangeListener? = null
    var photoInfo: PhotoInfo? = null
    /**
     * Random per instance, so several rows on one screen can tell their own results apart on the
     * shared bus.
     */
    private val viewId = UUID.randomUUID().toString()
    var moduleLocalName = ""

    /**
     * The layout is inflated into this row on first access, not in init, so the first setter or
     * display call builds the children.
     */
    private val viewBinding by lazy {
        val root = View.inflate(context, R.layout.view_basic_signature, this)
        SignItemBinding.bind(root)
    }

    init {
        orientation = LinearLayout.VERTICAL
        setPadding(resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingTop,
                resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin), paddingBottom)
        setBackgroundColor(resources.getColor(R.color.theme_widget_background))
    }

    private fun onSignClick(view: View) {
        if (clickable == true && context is Activity) {
            startSignActivity(context as Activity)
        }
    }

    /**
     * An editable row reopens the sign screen; otherwise an existing photo opens in the gallery as
     * a one-item list, and with no photo the tap does nothing.
     */
    private fun onPhotoClick(view: View) {
        if (context is Activity) {
            if (canEditPhotoInfo == true) {
                startSignActivity(context as Activity)
            } else if (photoInfo != null) {
                CameraHelper.openMediaGallery(context as Activity, 0,
                        arrayListOf(photoInfo!!), false)
            }
        }
    }

    /**
     * Returns true only when editable, so the event is consumed there; otherwise the long press
     * falls through to normal handling.
     */
    private fun onPhotoLongClick(view: View): Boolean {
        var hasPerformedLongClick = false

        if (canEditPhotoInfo == true) {
            if (viewBinding.ivDelete.visibility == View.VISIBLE) {
                viewBinding.ivDelete.visibility = View.GONE
            } else {
                viewBinding.ivDelete.visibility = View.VISIBLE
            }
            hasPerformedLongClick = true
        }

        return hasPerformedLongClick
    }

    private fun onClearClick(view: View) {
        onSignatureChangeListener?.onClear()
    }

    /**
     * Builds a fresh PhotoInfo instead of assigning photoInfo, so the image shown here stays as it
     * was until photoInfo is set and updatePhotoDisplay runs.
     */
    private fun notifyPhotoChanged(md5: String?, path: String?) {
        val listener = onSignatureChangeListener
        if (listener != null) {
            val photo = PhotoInfo().apply {
                this.md5 = md5
                this.path = path
                this.showType = 2
            }
            listener.onPhotoInfoChanged(photo)
        }
    }

    private fun startSignActivity(activity: Activity) {
        val bundle = Bundle().apply {
            putString("PATH", photoSavePath)

            // SIGN_PATH is sent only for a non-empty local path, so a photo known only by URL
            // opens the sign screen blank.
            if (!TextUtils.isEmpty(photoInfo?.path)) {
                putString("SIGN_PATH", photoInfo?.path)
            }
            // A null canEditPhotoInfo counts as editable here, unlike the click handlers, which
            // treat null as false.
            putBoolean("IS_CAN_EDIT", canEditPhotoInfo ?: true)
            putString("VIEW_ID", viewId)
        }
        ARouter.getInstance().build("/publicui/activity/sign")
            .with(bundle)
            .navigation(activity, 133)
    }


    /**
     * 订阅签名完成事件
     */
    private fun subscribeSignatureDoneEvent() {
        subscription = RxBus.getInstance().observe(SignatureDoneEvent::class.java)
                .subscribe(Consumer<SignatureDoneEvent> {
                    // Events for other rows arrive too and are dropped; only the one carrying this
                    // row's viewId is forwarded.
                    if (it.viewId == viewId) {
                        notifyPhotoChanged(it.md5, it.path)
                    }
                }, Consumer<Throwable> { throwable ->
                    throwable.printStackTrace()
                })
    }

    private fun unsubscribeSignatureDoneEvent() {
        subscription?.also {
            if (!it.isDisposed) {
                subscription!!.dispose()
                subscription = null
            }
        }
    }

    fun initPhotoSavePath() {
        photoSavePath = FileDirUtil.getMediaDir(
                context,
                moduleLocalName,
                resourceType, resourceBizType
        )
        takePhotoPath = TakePhotoUtils.createTempImagePath(context, photoSavePath)
    }

    fun setTitle(sequence: CharSequence?) {
        viewBinding.tvTitle.text = sequence
    }

    fun setupClickListeners() {
        // The arrow reflects clickable only at this call, while onSignClick reads clickable on
        // every tap.
        viewBinding.ivArrow.visibility = if (clickable == true) View.VISIBLE else View.GONE
        setOnClickListener { onSignClick(it) }
        viewBinding.igSign.setOnClickListener { onPhotoClick(it) }
        viewBinding.igSign.setOnLongClickListener { onPhotoLongClick(it) }
        viewBinding.ivDelete.setOnClickListener { onClearClick(it) }
    }

    fun setEditIconVisible(editIconVisible: Boolean) {
        viewBinding.imageStars.visibility = if (editIconVisible) View.VISIBLE else View.GONE
    }

    /**
     * The subscription exists only while attached, so a result posted while the row is detached is
     * never seen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeSignatureDoneEvent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unsubscribeSignatureDoneEvent()
    }

    /**
     * The image source is tried in order: an existing local file, then a non-empty URL, then a
     * placeholder. The delete icon is hidden on every refresh, so a long press must show it again.
     */
    fun updatePhotoDisplay() {
        if (photoInfo != null) {
            viewBinding.tvResult.visibility = View.GONE
            viewBinding.llSign.visibility = View.VISIBLE
            viewBinding.ivDelete.visibility = View.GONE
            val path = photoInfo!!.path
            val url = photoInfo!!.url
            if (FileUtil.isExistingFile(path)) {
                ImageLoader.loadLocalFile(context, path!!, viewBinding.igSign)
            } else if (!TextUtils.isEmpty(url)) {
                ImageLoader.loadUrl(context, url!!, viewBinding.igSign)
            } else {
                ImageLoader.loadPlaceholder(context, viewBinding.igSign)
            }
        } else {
            viewBinding.llSign.visibility = View.GONE
            viewBinding.tvResult.visibility = View.VISIBLE
            // With no photo, the text says please sign when clickable is true and not input when
            // it is false or null.
            viewBinding.tvResult.text = resources.getString(
                    if (clickable == true) R.string.please_sign else R.string.not_input)
        }
    }

    interface OnSignatureChangeListener {
        fun onPhotoInfoChanged(photoInfo: PhotoInfo)

        fun onClear()
    }
}
