/*
 * Puts starting the push and statistics SDKs behind the user's consent to the privacy policy, and
 * shows the dialog that asks for it. showPolicyDialog builds a dialog that cannot be cancelled.
 * Its message holds two clickable spans that open the terms-of-service and privacy-policy screens,
 * and its buttons run the caller's actions. Consent is stored as a boolean preference. agreePolicy
 * saves it and then starts the SDKs. isPolicyAgreed reads the same key, so other startup code can
 * hold back those SDKs until consent is given.
 */
package cn.nordalix.bizbase.util

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.nordalix.bizbase.R
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import app.push.PushManager
import com.alibaba.android.arouter.launcher.ARouter

object PrivacyPolicyUtil {
    fun isPolicyAgreed(): Boolean {
        // The default is false, so on a fresh install the policy counts as not agreed until
        // agreePolicy has run.
        return PreferenceStore.getInstance().getDefaultBoolean(IS_AGREE_POLICY_CLICK_KEY, false)
    }

    fun setLoginPolicyChecked(checked: Boolean) {
        PreferenceStore.getInstance()
                .putDefaultBoolean(IS_LOGIN_POLICY_CHECK_KEY, checked)
    }

    fun showPolicyDialog(context: Context, positiveAction: () -> Unit, negativeAction: () -> Unit) {
        val teamOfService = TeamServiceSpan(context)
        val privacyPolicy = PrivacyPolicySpan(context)
        val policySpan = SpannableString(context.resources.getString(R.string.policy_dialog_message_click))

        // The span ranges are fixed character offsets into the string resource (5 to 9 and 12 to
        // 16, end exclusive), so changing or translating that text means updating these numbers
        // too.
        policySpan.setSpan(teamOfService, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        policySpan.setSpan(privacyPolicy, 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_layout_policy_hint_message, null)
        val tvContent = dialogContent.findViewById<TextView>(R.id.tv_policy_click)!!
        tvContent.text = policySpan
        // Without LinkMovementMethod the TextView would draw the spans but would not pass taps to
        // their onClick.
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        // Back presses and taps outside cannot close the dialog, so it only closes through the
        // positive or negative button.
        AlertDialog.Builder(context).setTitle(R.string.policy_dialog_title).setView(dialogContent)
                .setPositiveButton(R.string.policy_dialog_yes_btn) { dialog, which ->
                    onPositiveClick(positiveAction, dialog, which)
                }
                .setNegativeButton(R.string.policy_dialog_no_btn) { dialog, which ->
                    onNegativeClick(negativeAction, dialog, which)
                }
                .setCancelable(false)
                .show()
    }

    private class TeamServiceSpan internal constructor(internal val context: Context) : ClickableSpan() {

        override fun onClick(widget: View) {
            val bundle = Bundle()
            bundle.putString("NAME", context.resources.getString(R.string.app_name))
            ARouter.getInstance().build("/publicui/activity/team_of_service").with(bundle).navigation()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Links take the theme's primary color with no underline, and PrivacyPolicySpan
            // repeats this styling.
            ds.color = context.resources.getColor(R.color.base_theme_primary)
            ds.isUnderlineText = false
        }
    }

    private class PrivacyPolicySpan internal constructor(internal val context: Context) : ClickableSpan() {

        override fun onClick(widget: View) {
            ARouter.getInstance().build("/publicui/activity/privacy_policy").navigation()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = context.resources.getColor(R.color.base_theme_primary)
            ds.isUnderlineText = false
        }
    }

    /**
     * The click goes to DialogInjector with a null listener first, and only then does the caller's
     * positive action run.
     */
    private fun onPositiveClick(positiveAction: () -> Unit, dialog: DialogInterface?, which: Int) {
        DialogInjector.dialogOnClick(null, dialog, which)
        positiveAction.invoke()
    }

    private fun onNegativeClick(negativeAction: () -> Unit, dialog: DialogInterface?, which: Int) {
        DialogInjector.dialogOnClick(null, dialog, which)
        negativeAction.invoke()
    }

    /**
     * Consent is saved before the SDKs start, so isPolicyAgreed already returns true while they
     * initialize.
     */
    fun agreePolicy(application: Application) {
        saveAgreePolicy(true)
        initSdks(application)
    }

    private fun saveAgreePolicy(agree: Boolean) {
        PreferenceStore.getInstance()
                .putDefaultBoolean(IS_AGREE_POLICY_CLICK_KEY, agree)
    }

    /**
     * This is the same UmengAnalytics.initPush call that initUmeng skips until consent exists.
     */
    private fun initSdks(application: Application) {
        StatisticsTracker.restartSdkIfLogin()
        UmengAnalytics.initPush(application)
        PushManager.registerVendorPush(application.applicationContext)
    }

    private const val IS_AGREE_POLICY_CLICK_KEY = "is_agree_policy_clicked"
    private const val IS_LOGIN_POLICY_CHECK_KEY = "is_login_policy_checked"
}
