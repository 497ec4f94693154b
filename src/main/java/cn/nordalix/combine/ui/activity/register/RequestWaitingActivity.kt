/*
 * Waiting screen shown after a join request, where the user taps refresh to ask
 * CommonBizHttpService for the organization status. If the response is still waiting, the screen
 * stays open. If it is no longer waiting and group creation or init is needed, it reports a
 * rejection and returns result 15. In any other case it returns 14. A loading dialog covers each
 * request and is dismissed in every branch of both callbacks. A second link opens the
 * function-introduction page in the common webview route.
 */
package cn.nordalix.combine.ui.activity.register

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.widget.Toast
import app.base3.TitleActivity
import callback.DialogCallback
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.combine.R
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import util.DensityUtils
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import combine.binding.RequestWaitingBinding
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager

@Route(path = "/combine/activity/request_waiting")
class RequestWaitingActivity : TitleActivity() {

    private var binding: RequestWaitingBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RequestWaitingBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        hideBackButton()

        initView()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun initView() {
        setTitleText(resources.getString(R.string.combine_request_waiting_title))
        initRefreshStatusText()
        binding?.tvRefreshStatus?.setOnClickListener { handleRefreshClick() }
        binding?.tvIntroduce?.setOnClickListener { handleIntroduceClick() }
    }

    private fun initRefreshStatusText() {
        // The icon is sized to 16dp square so it lines up with the text beside it.
        val drawable = resources.getDrawable(R.drawable.combine_refresh_status)
        drawable.setBounds(0, 0, DensityUtils.dp2px(this, 16f), DensityUtils.dp2px(this, 16f))
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        // The "icon" placeholder text is replaced by the refresh image
        val spanString = SpannableString("icon " + resources.getString(R.string.combine_request_waiting_refresh_status))
        // The span covers indices 0 to 3, exactly the four letters of "icon", so the following
        // space stays as a gap before the text.
        spanString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // append keeps any text the layout already gives the view and adds the icon and label
        // after it.
        binding?.tvRefreshStatus?.append(spanString)
        binding?.tvRefreshStatus?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun handleRefreshClick() {
        if (ClickFilter.isFastClick()) {
            return
        }
        applyOrgStatus()
    }

    private fun handleIntroduceClick() {
        val bundle = Bundle()
        // The common webview route reads the page address, title and progress flag under these
        // keys.
        bundle.putString("COMMON_URL", "https://intro.example/function-introduce")
        bundle.putString("TITLE", resources.getString(R.string.combine_function_introduce_title))
        bundle.putBoolean("SHOW_PROGRESS", true)
        ARouter.getInstance().build("/publicui/activity/common_webview")
                .with(bundle)
                .navigation(this)
    }

    private fun applyOrgStatus() {
        // When offline, no request is made and no loading dialog is shown, only the no-network
        // dialog.
        if (NetworkUtil.isNetworkConnected(this)) {
            LoadingDialogManager.getInstance().showLoading(this)
            // observeOn moves the callbacks to the main thread, so they can show toasts, set
            // results and finish.
            val single = CommonBizHttpService.getInstance().getOrgStatus().observeOn(AndroidSchedulers.mainThread())
            single.subscribe({ response ->
                if (!response.isRequest_waiting) {
                    // Either flag counts as a rejection, for example isInit_need true with
                    // isGroup_create_need false still returns 15.
                    if (response.isGroup_create_need || response.isInit_need) {
                        ToastUtils.showToast(this, R.string.combine_request_rejected, Toast.LENGTH_LONG)
                        setResult(15)
                        LoadingDialogManager.getInstance().dismiss()
                        finish()
                        // Returning here skips the shared dismiss, which this branch has already
                        // done.
                        return@subscribe
                    }
                    // Accepted path: 14 goes back to the caller, and the dismiss below still runs
                    // after finish.
                    setResult(14)
                    finish()
                }

                LoadingDialogManager.getInstance().dismiss()
            }, { throwable ->
                val e = BizExceptions.wrapException(throwable, "C40")
                BizExceptions.showDialogCancelable(this, e, true, object : DialogCallback {
                    override fun onPositiveClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                })
                LoadingDialogManager.getInstance().dismiss()
            })
        } else {
            DialogUtils.showNoNetworkDialog(this)
        }
    }

    companion object {
        fun start(activity: Activity) {
            // GroupInfoActivity matches request code 119 in its onActivityResult.
            activity.startActivityForResult(Intent(activity, RequestWaitingActivity::class.java), 119);
        }
    }
}
