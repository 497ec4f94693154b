/*
 * Collects a trial user's name, company, region, phone and SMS code, and submits them through
 * TrialCenterAccountViewModel along with the launch extras that start() put into the intent. The
 * view model drives the screen through three LiveData streams. `loading` shows or hides a loading
 * dialog. `applyState` opens group selection once the apply succeeds. `regionList` reopens the
 * region picker one level deeper on each pick. Text watchers on the four edit fields re-run
 * updateSubmitButtons, and the `counting` flag set during the 60-second SMS countdown keeps the
 * send button disabled until it finishes.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.ViewModelProviders

import app.base3.TitleActivity
import app.captcha.GeetestCaptchaHelper
import app.base2.DefaultValues

import cn.nordalix.bizbase.util.PasswordUtil
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.common.AreaRegion
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.TrialCenterAccountViewModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils

import combine.binding.TrialCenterAccountBinding

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import keyboard.KeyboardUtils

import widget.dialog.LoadingDialogManager

import com.alibaba.android.arouter.launcher.ARouter

class TrialCenterAccountActivity : TitleActivity() {
    private val binding by lazy { TrialCenterAccountBinding.inflate(layoutInflater) }
    private val viewModel by lazy { ViewModelProviders.of(this).get(TrialCenterAccountViewModel::class.java) }
    /**
     * Because start() skips empty values, userGroup, scenes and groupCode read null here when the
     * caller passed an empty string or list; they go to applyTrialUser as they are.
     */
    private val userGroup by lazy { intent.getStringExtra(KEY_USER_GROUP) }
    private val scenes by lazy { intent.getStringArrayListExtra(KEY_SCENES) }
    /**
     * Falls back to DefaultValues.LONG_INVALID_NUMBER only when the extra is absent; start()
     * always puts it.
     */
    private val trailCenterId by lazy {
        intent.getLongExtra(
            KEY_TRIAL_CENTER_ID,
            DefaultValues.LONG_INVALID_NUMBER
        )
    }
    private val groupCode by lazy { intent.getStringExtra(KEY_GROUP_CODE) }
    /**
     * True from startCountDown until the countdown's onComplete; updateSubmitButtons reads it so
     * typing in the phone field cannot re-enable the send button mid-countdown.
     */
    private var counting = false
    /**
     * Captured in onSubscribe so onDestroy can stop the running countdown.
     */
    private var countDownDisposable: Disposable? = null
    /**
     * Created in observeViewModel, which onCreate runs before initView attaches the send-code
     * click listener, so it is set before any click can use it.
     */
    private lateinit var verifyHelper: GeetestCaptchaHelper
    /**
     * Limits the focus-and-keyboard step to the first time the window gains focus; cleared inside
     * the posted runnable.
     */
    private var shouldFocusUserName = true

    // Region names picked level by level
    private val selectedList = mutableListOf<String>()

    companion object {
        private const val KEY_USER_GROUP = "user_group"
        private const val KEY_SCENES = "scenes"
        private const val KEY_GROUP_CODE = "group_code"
        private const val KEY_TRIAL_CENTER_ID = "trail_center_id"

        // Empty strings and empty lists are not stored, so the lazy fields above see null for
        // them. The caller receives the result under request code 146.
        fun start(
            activity: Activity,
            userGroup: String?,
            scenes: ArrayList<String>?,
            trailCenterId: Long,
            groupCode: String?
        ) {
            val intent = Intent(activity, TrialCenterAccountActivity::class.java)
            if (!TextUtils.isEmpty(userGroup)) {
                intent.putExtra(KEY_USER_GROUP, userGroup)
            }
            if (!ListUtil.isEmpty(scenes)) {
                intent.putStringArrayListExtra(KEY_SCENES, scenes)
            }
            if (!TextUtils.isEmpty(groupCode)) intent.putExtra(KEY_GROUP_CODE, groupCode)
            intent.putExtra(KEY_TRIAL_CENTER_ID, trailCenterId)
            activity.startActivityForResult(
                intent,
                146
            )
        }
    }

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        observeViewModel()
        initView()
    }

    override fun onDestroy() {
        // Disposing stops further onNext/onComplete calls, which would otherwise keep writing to
        // the binding after the activity is gone.
        countDownDisposable?.dispose()
        super.onDestroy()
    }

    private fun observeViewModel() {
        verifyHelper = GeetestCaptchaHelper(this)
        viewModel.loading.observe(this) {
            // The value is force-unwrapped, so a null posted to `loading` would throw.
            toggleLoading(it!!)
        }
        viewModel.applyState.observe(this) {
            // openGroupSelection ignores false and null, so only a successful apply moves on.
            openGroupSelection(it)
        }
        viewModel.regionList.observe(this) {
            // Every non-null emission opens a new picker dialog, including each deeper level
            // requested from showRegionDialog.
            showRegionList(it)
        }
    }

    private fun initView() {
        setTitleText(resources.getString(R.string.combine_collect_info))
        binding.verifyButton.setOnClickListener { onSendCodeClick(it) }
        binding.confirmButton.setOnClickListener { onSubmitClick(it) }
        binding.userNameEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateSubmitButtons()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.companyEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateSubmitButtons()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.phoneEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateSubmitButtons()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.verifyEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateSubmitButtons()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Tapping the region text discards every pick made so far and restarts from the top level.
        binding.regionText.setOnClickListener { onClearRegionClick(it) }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (shouldFocusUserName) {
                // Posting defers focus and the keyboard request until the view has been laid out
                // and attached.
                binding.userNameEdit.post {
                    binding.userNameEdit.requestFocus()
                    KeyboardUtils.showSoftInput(binding.userNameEdit)
                    shouldFocusUserName = false
                }
            }
        }
    }

    /**
     * Called by each text watcher. For example, with an 11-digit phone that passes isValidPhone
     * and no countdown running, the send button enables. Confirm also needs all five fields
     * non-empty, including the region text built by showRegionDialog, and a code that passes
     * isValidVerifyCode.
     */
    private fun updateSubmitButtons() {
        val userName = binding.userNameEdit.text?.toString().orEmpty()
        val company = binding.companyEdit.text?.toString().orEmpty()
        val region = binding.regionText.text?.toString().orEmpty()
        val phone = binding.phoneEdit.text?.toString().orEmpty()
        val verify = binding.verifyEdit.text?.toString().orEmpty()
        binding.verifyButton.isEnabled =
            !TextUtils.isEmpty(phone) && PasswordUtil.isValidPhone(phone) && !counting
        binding.confirmButton.isEnabled =
            !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(company)
                    && !TextUtils.isEmpty(region)
                    && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verify)
                    && PasswordUtil.isValidVerifyCode(verify)
    }

    private fun onSendCodeClick(v: View?) {
        if (!ClickFilter.isFastClick()) {
            // Returns silently on a null text or an invalid phone, so no request or captcha is
            // started.
            val phone = binding.phoneEdit.text ?: return
            if (!PasswordUtil.isValidPhone(phone.toString())) return
            // The helper is passed so the view model can run the captcha before sending. Only the
            // success callback acts: it toasts, locks the button and starts the countdown. The
            // failure callback does nothing.
            viewModel.sendVerifyCode(
                this, phone.toString(), verifyHelper,
                {
                    ToastUtils.showToast(
                        this, R.string.combine_trial_center_send_verification_success
                    )
                    binding.verifyButton.isClickable = false
                    binding.verifyButton.isEnabled = false
                    startCountDown()
                },
                {
                }
            )
        }
    }

    /**
     * Tick 0 arrives immediately and maps to 60, so the button shows "60s", then "59s" and so on
     * down to "1s". At tick 60 the value 0 restores the label text, and take(61) then completes
     * the stream.
     */
    private fun startCountDown() {
        counting = true
        // Emits 60 down to 0, once per second
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(61)
            .map { time -> 60 - time }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                // Runs after the final tick has already reset the label; it only unlocks the
                // button and clears `counting`.
                override fun onComplete() {
                    binding.verifyButton.isClickable = true
                    binding.verifyButton.isEnabled = true
                    counting = false
                }

                override fun onNext(time: Long) {
                    updateCountText(time)
                }

                override fun onSubscribe(d: Disposable) {
                    countDownDisposable = d
                }

                override fun onError(e: Throwable) {
                }

                private fun updateCountText(time: Long) {
                    // A zero value shows the original "get code" string instead of "0s".
                    binding.verifyButton.text =
                        if (time != 0L) "${time}s"
                        else resources.getString(R.string.combine_trial_center_account_get_verify)
                }
            })
    }

    private fun onSubmitClick(v: View?) {
        if (!ClickFilter.isFastClick()) {
            submitAccount()
        }
    }

    /**
     * Reads the fields without validating them. Only the confirm button's enabled state, set by
     * updateSubmitButtons, gates this call.
     */
    private fun submitAccount() {
        val userName = binding.userNameEdit.text?.toString().orEmpty()
        val company = binding.companyEdit.text?.toString().orEmpty()
        val phone = binding.phoneEdit.text?.toString().orEmpty()
        val verifyCode = binding.verifyEdit.text?.toString().orEmpty()
        // Levels are taken by position in selectedList, and a missing level becomes "". For
        // example, two picks give a province and a city with an empty county.
        val provinceName = selectedList.getOrNull(0).orEmpty()
        val cityName = selectedList.getOrNull(1).orEmpty()
        val countyName = selectedList.getOrNull(2).orEmpty()
        viewModel.applyTrialUser(
            this, provinceName, cityName, countyName,
            userGroup, scenes, company,
            userName, phone, verifyCode, trailCenterId, groupCode
        )
    }

    private fun toggleLoading(loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    /**
     * Opens the group selection route with request code 118. A false or null value does nothing.
     */
    private fun openGroupSelection(applied: Boolean?) {
        if (applied == true) {
            ARouter.getInstance().build(
                "/combine/activity/select_or_create_group"
            )
                .navigation(this, 118)
        }
    }

    private fun onClearRegionClick(v: View?) {
        if (!ClickFilter.isFastClick()) {
            // Clearing the list before the request ensures the next pick lands at index 0 as the
            // province.
            binding.regionText.text = ""
            selectedList.clear()
            viewModel.getRegionList(this, null)
        }
    }

    private fun showRegionList(list: List<AreaRegion>?) {
        if (list != null) {
            showRegionDialog(list)
        }
    }

    /**
     * Each pick appends the name to selectedList and to the region text with a trailing space, for
     * example "A B C ". The dialog only fetches child regions; the dialog for the next level opens
     * when regionList emits them.
     */
    private fun showRegionDialog(list: List<AreaRegion>) {
        val title = resources.getString(R.string.select_region)
        val nameList = list.map { it.text }
        val dialog = AlertDialog.Builder(this).run {
            setTitle(title)
            setItems(nameList.toTypedArray()) { _, which ->
                val item = list[which]
                selectedList.add(item.text.orEmpty())
                // Stops descending when the item is marked last (is_last == 1) or once three
                // levels are picked. For example, picking a county as the third pick stops even if
                // it is not marked last.
                if (item.is_last != 1 && (selectedList.size) < 3) {
                    viewModel.getRegionList(this@TrialCenterAccountActivity, item.value.toInt())
                }
                binding.regionText.text = "${binding.regionText.text}${item.text} "
            }
            create()
        }
        dialog.show()
    }

}
