/*
 * Lets a user join an existing group by scanning an invitation, or by opening a help web page
 * through a clickable hint. The companion's start opens it for result with request code 22.
 * onCreate inflates the binding before initViews wires the scan row and the hint. ScanHelper's
 * result comes back in onActivityResult, where the view model turns the content into an invitation
 * id and looks it up. An invitation in state 1 leads to GroupInfoActivity, and anything else shows
 * a toast.
 */
package cn.nordalix.combine.ui.activity.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.SelectGroupViewModel
import cn.nordalix.util.common.ToastUtils
import combine.binding.SelectGroupBinding
import logging.Logger
import scan.ScanHelper
import com.alibaba.android.arouter.launcher.ARouter

class SelectGroupActivity : TitleActivity() {

    companion object SelectGroupLauncher {
        /**
         * Uses startActivityForResult with request code 22, so the caller's onActivityResult
         * receives this screen's result under that code.
         */
        fun start(activity: Activity) {
            activity.startActivityForResult(
                    Intent(activity, SelectGroupActivity::class.java),
                    22
            )
        }
    }

    private var binding: SelectGroupBinding? = null
    private val viewModel: SelectGroupViewModel by lazy {
        ViewModelProviders.of(this).get(SelectGroupViewModel::class.java)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun initData() {

    }

    private fun initViews() {
        setTitleRes(R.string.combine_join_group_title)

        binding?.rlScan?.setOnClickListener { onScanInviteClick(it) }

        // A tap opens the common web view route with the help URL, a title and a progress flag.
        // updateDrawState removes the underline and paints the text in the theme primary colour,
        // so the link stands out without the default link styling.
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("COMMON_URL", "https://www.company.example/%e5%a6%82%e4%bd%95%e9%82%80%e8%af%b7%e6%88%90%e5%91%98%e5%8a%a0%e5%85%a5%e5%9b%a2%e9%98%9f%e6%88%96%e9%a1%b9%e7%9b%ae/")
                bundle.putString("TITLE", resources.getString(R.string.combine_select_group_other_way_title))
                bundle.putBoolean("SHOW_PROGRESS", true)
                ARouter.getInstance().build("/publicui/activity/common_webview")
                        .with(bundle)
                        .navigation(this@SelectGroupActivity)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = resources.getColor(R.color.base_theme_primary)
            }
        }
        val hintSpannableString = SpannableString(resources.getString(R.string.combine_select_group_other_way))
        // Only the last six characters are clickable, so the string resource must have at least
        // six characters or setSpan throws. For a 20-character string the span covers indices 14
        // to 20.
        hintSpannableString.setSpan(clickSpan, hintSpannableString.length - 6, hintSpannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding?.tvOtherWay?.text = hintSpannableString
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the text is
        // coloured but does not respond.
        binding?.tvOtherWay?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onScanInviteClick(view: View) {
        ScanHelper(this).startScan()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result from request 23 is passed on to this activity's own caller, and then this
        // screen finishes.
        if (requestCode == 23) {
            setResult(resultCode)
            finish()
        }
        //处理扫描结果
        val result = ScanHelper.parseResult(requestCode, resultCode, data)
        val scanResult = result?.content
        Logger.log("扫描内容:$scanResult")
        if (scanResult != null) {
            try {
                // extractInvitationId returns null for content it does not recognise, and that
                // shows the error toast. An exception thrown while extracting or starting the
                // lookup is caught below and shows the same toast.
                val invitationId = viewModel.extractInvitationId(scanResult)
                if (invitationId != null) {
                    viewModel.getViewInvitation(this, invitationId) {
                        // State 1 is the only state treated as open. The invitation and its
                        // gen_request_url are handed to GroupInfoActivity.
                        if (it.invitation.state == 1) {
                            GroupInfoActivity.start(this, it.invitation, it.gen_request_url)
                        } else {
                            ToastUtils.showToast(this, resources.getString(R.string.combine_invitation_code_close))
                        }
                    }
                } else {
                    ToastUtils.showToast(this, resources.getString(R.string.combine_invitation_code_error))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showToast(this, resources.getString(R.string.combine_invitation_code_error))
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initViews runs, because initViews reaches every view
        // through it.
        binding = SelectGroupBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        initData()
        initViews()
    }

}
