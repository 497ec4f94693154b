/*
 * Shows a board with a remaining count, a recharge button and a contact text whose phone and copy
 * fragments can be tapped. The view is inflated once and cached in rootView, so initViewModel runs
 * only on the first onCreateView call. The count flows from BoardViewModel's LiveData into
 * updateLeaveNum, which also sets up the button and rebuilds the contact text on every change.
 * Each PayResultEvent on RxBus reloads the count, and that subscription is disposed in onDestroy.
 */
package cn.nordalix.prirerio.ui.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import cn.nordalix.bizbase.entity.rxbus.PayResultEvent
import cn.nordalix.bizbase.util.ClipboardUtils
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.viewmodel.BoardViewModel
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import app.name.CombineNameHelper
import io.reactivex.disposables.Disposable
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/fragment/board")
class OwnerBoardFragment : BaseFragment() {

    /**
     * Created lazily and scoped to this fragment.
     */
    private val viewModel: BoardViewModel by lazy {
        ViewModelProviders.of(this).get(BoardViewModel::class.java)
    }

    private var rootView: View? = null
    /**
     * Assigned in subscribePayResultEvent and cleared in unsubscribePayResult.
     */
    private var subscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Later calls reuse the cached view and skip initialisation, so subscriptions and
        // observers are not registered twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.owner_fragment_board, container, false)
            initViewModel()
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed in onDestroy, not onDestroyView, so payment events keep reloading the count for
        // as long as the fragment lives.
        unsubscribePayResult()
    }

    /**
     * Called from updateLeaveNum, so it is rebuilt on every count change. The phone string and the
     * copy label are located inside the full text, and each one found becomes a blue,
     * non-underlined clickable span. For example, a phone found at index 5 with 11 characters
     * covers the range 5 to 16.
     */
    private fun setupContactText() {
        val contactTextStr = resources.getString(R.string.owner_guide_contract_us)
        val contractUsPhone = resources.getString(R.string.owner_guide_contract_us_phone)
        val contractUsWechat = resources.getString(R.string.owner_guide_contract_us_wechat)
        val copyStr = resources.getString(R.string.copy)

        val builder = SpannableStringBuilder()
        val boardSpan = SpannableString(contactTextStr)

        var phoneIndex = contactTextStr.indexOf(contractUsPhone)
        // Skipped when the phone string does not occur in the text.
        if (phoneIndex != -1 && phoneIndex < contactTextStr.length) {
            val phoneSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    viewModel.copyPhone(context, contractUsPhone)
                }

                override fun updateDrawState(drawState: TextPaint) {
                    super.updateDrawState(drawState)
                    drawState.color = resources.getColor(R.color.base_blue_1)
                    drawState.isUnderlineText = false
                }
            }
            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge falls outside the span.
            boardSpan.setSpan(phoneSpan, phoneIndex, phoneIndex + contractUsPhone.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        var copyIndex = contactTextStr.indexOf(copyStr)
        if (copyIndex != -1 && copyIndex < contactTextStr.length) {
            val copySpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    // Returns without copying when the fragment is detached. The copied text is
                    // the WeChat string, not the copy label.
                    val context = this@OwnerBoardFragment.context ?: return
                    ClipboardUtils.copyToClipboard(context, contractUsWechat)
                    ToastUtils.showToast(context, R.string.copy_succeed)
                }

                override fun updateDrawState(drawState: TextPaint) {
                    super.updateDrawState(drawState)
                    drawState.color = resources.getColor(R.color.base_blue_1)
                    drawState.isUnderlineText = false
                }
            }
            boardSpan.setSpan(copySpan, copyIndex, copyIndex + copyStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        builder.append(boardSpan)

        rootView?.findViewById<TextView>(R.id.tv_contract_us)?.apply {
            text = builder
            // Without LinkMovementMethod, the ClickableSpans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun initViewModel() {
        viewModel.openModule()
        subscribePayResultEvent()
        // The observer is bound to the fragment's lifecycle and registered before loadLeaveNumber,
        // so the first loaded value reaches it.
        viewModel.getLeaveNumber().observe(this) { onLeaveNumChanged(it) }
        viewModel.loadLeaveNumber(this)
    }

    private fun onLeaveNumChanged(integer: Int?) {
        updateLeaveNum(integer)
    }

    private fun updateLeaveNum(integer: Int?) {
        rootView?.findViewById<TextView>(R.id.tv_leave_num)?.let { tvLeavenum ->
            if (integer == null) {
                // A null count clears the text but leaves the previous colour.
                tvLeavenum.text = ""
            } else {
                // For example, 1200 shows "999+", 5 shows "5" in red, and 10 or more uses the base
                // text colour.
                tvLeavenum.text = if (integer > 999) "999+" else integer.toString()
                tvLeavenum.setTextColor(
                    if (integer < 10) tvLeavenum.resources.getColor(R.color.red) else tvLeavenum.resources.getColor(
                        R.color.base_text_black_3
                    )
                )
            }
        }

        rootView?.findViewById<Button>(R.id.btn_recharge)?.apply {
            // INVISIBLE hides the button but keeps its layout space.
            visibility = if (CombineNameHelper.isPrireRio(context)) View.VISIBLE else View.INVISIBLE
            setOnClickListener {
                onRechargeClick(it)
            }
        }

        setupContactText()
    }

    private fun onRechargeClick(view: View) {
        viewModel.openRechargePage(activity)
    }

    private fun subscribePayResultEvent() {
        val rxBus = RxBus.getInstance()
        subscription = rxBus.observe(PayResultEvent::class.java)
                .subscribe({
                    // Any non-null event reloads the count, whatever its contents; an error is
                    // printed and, under RxJava rules, ends the subscription.
                    if (it != null) viewModel.loadLeaveNumber(this)
                }) { it.printStackTrace() }
    }

    private fun unsubscribePayResult() {
        // Disposes only a live subscription; one that is already disposed is left in the field.
        if (subscription?.isDisposed() == false) {
            subscription?.dispose()
            subscription = null
        }
    }
}
