/*
 * Collects the account fields for a phone number and captcha that the starting screen has already
 * checked, and passes them to RegisterViewModel. The register button is enabled only while the
 * inputs pass refreshRegisterButton, and register() chooses between the plain and the
 * team-creating request. Results come back through LiveData observers set up in initData: the
 * loading flag drives the shared loading dialog, each region list opens one picker dialog, and a
 * non-null user either finishes the screen or first runs template project creation. The withGroup
 * flag is shared between register() and the user observer.
 */
package cn.nordalix.login.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import app.login.binding.RegisterAccountBinding
import cn.nordalix.bizbase.util.PasswordUtil
import cn.nordalix.brirevio.db.dataobject.common.AreaRegion
import cn.nordalix.login.R
import cn.nordalix.login.ui.fragment.WaitingForCreateProjectDialogFragment
import cn.nordalix.login.ui.vm.RegisterViewModel
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.edittext.EditTextTipLayout
import widget.dialog.LoadingDialogManager

/**
 * 注册账号：验证手机号后填写用户名、姓名、密码和邮箱；填了团队名时连同团队（含地区）一起创建并建好模板项目。
 * 成功时会话已保存，以 14 返回。
 */
class RegisterAccountActivity : TitleActivity() {

    /**
     * Nullable for the activity's life, so every view access goes through a safe call.
     */
    private var binding: RegisterAccountBinding? = null
    /**
     * Created on first use, which is the observer setup in initData, and scoped to this activity
     * through ViewModelProviders.of(this).
     */
    private val registerViewModel: RegisterViewModel by lazy {
        ViewModelProviders.of(this).get(RegisterViewModel::class.java)
    }
    /**
     * Both values come from the extras put by start, or are empty when an extra is missing, and
     * are passed unchanged to both create calls.
     */
    private var mobile = ""
    private var captcha = ""

    /**
     * Province, city and district texts in picking order.
     */
    private val selectedRegions = ArrayList<String>()
    /**
     * Written on each register tap and read later by the user observer, so it must be set before
     * the view model request starts.
     */
    private var withGroup = false

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterAccountBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // These keys must match the ones put by start in the companion.
        mobile = intent.getStringExtra("MOBILE") ?: ""
        captcha = intent.getStringExtra("CAPTCHA") ?: ""
        // The observers are attached before the click handlers are wired in initViews.
        initData()
        initViews()
    }

    private fun initData() {
        registerViewModel.loadingLiveData.observe(this) { loading ->
            if (loading) {
                LoadingDialogManager.getInstance().showLoading(this)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
        // A null list is ignored, and elements that are not AreaRegion are dropped before the
        // dialog is built.
        registerViewModel.regionListLiveData.observe(this) { list ->
            list?.let { showRegionPicker(it.filterIsInstance<AreaRegion>()) }
        }
        // A user means the account exists and its session is saved.
        registerViewModel.userLiveData.observe(this) { user ->
            if (user != null) {
                // withGroup still holds the choice made by the last register tap that sent a
                // request.
                if (withGroup) createTemplateProject() else finishWithResult()
            }
        }
    }

    private fun initViews() {
        setTitleRes(R.string.login_register_new_user_title)
        // Shared by both name fields, so an edit in either one re-checks the button.
        val inputWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshRegisterButton()
            }
        }
        binding?.etUserName?.addTextChangedListener(inputWatcher)
        binding?.etRealName?.addTextChangedListener(inputWatcher)
        // The password layouts report edits through their own listener type, which re-checks the
        // button in the same way.
        val passwordListener = object : EditTextTipLayout.EditTextChangeListener {
            override fun onAfterTextChanged(editable: Editable?) {
                refreshRegisterButton()
            }
        }
        binding?.layoutNewPassword?.editTextChangeListener = passwordListener
        binding?.layoutNewPasswordConfirm?.editTextChangeListener = passwordListener
        binding?.layoutNewPassword?.tipChangeListener = object : EditTextTipLayout.TipChangeListener {
            // Empty input shows no error, so the error tip appears only for non-empty text that
            // PasswordUtil rejects.
            override fun getErrorTip(input: String): String =
                if (TextUtils.isEmpty(input) || PasswordUtil.isValid(input)) "" else getString(R.string.new_password_unavailable)

            override fun getInputTip(): String = getString(R.string.new_password_unavailable)
        }
        binding?.layoutNewPasswordConfirm?.tipChangeListener = object : EditTextTipLayout.TipChangeListener {
            // The confirm field shows a mismatch only once the first password is valid. While the
            // first password is invalid, the confirm field shows nothing.
            override fun getErrorTip(input: String): String {
                val password = binding?.layoutNewPassword?.edittextInput ?: ""
                return if (PasswordUtil.isValid(password) && password != input) getString(R.string.new_password_again_unavailable) else ""
            }

            override fun getInputTip(): String = ""
        }
        // Region picking always restarts from the top level. null is the parent, and the answer
        // arrives through regionListLiveData.
        binding?.tvRegion?.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            // Picking starts again from the top level.
            binding?.tvRegion?.text = ""
            selectedRegions.clear()
            registerViewModel.getRegionList(this, null)
        }
        binding?.btnRegister?.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            register()
        }
        // Sets the button state from the fields before any typing.
        refreshRegisterButton()
    }

    private fun refreshRegisterButton() {
        val password = binding?.layoutNewPassword?.edittextInput ?: ""
        // Checks the untrimmed name text. The confirm text must equal the password exactly, so a
        // trailing space in either one keeps the button disabled.
        binding?.btnRegister?.isEnabled = !TextUtils.isEmpty(binding?.etUserName?.text)
                && !TextUtils.isEmpty(binding?.etRealName?.text)
                && PasswordUtil.isValid(password)
                && password == binding?.layoutNewPasswordConfirm?.edittextInput
    }

    private fun register() {
        // Names and team are trimmed, but the password is sent exactly as typed.
        val userName = binding?.etUserName?.text?.toString()?.trim() ?: ""
        val realName = binding?.etRealName?.text?.toString()?.trim() ?: ""
        val password = binding?.layoutNewPassword?.edittextInput ?: ""
        val team = binding?.etTeam?.text?.toString()?.trim() ?: ""
        // A team name creates the user's own team too, which needs its region.
        withGroup = !TextUtils.isEmpty(team)
        if (withGroup) {
            // A team without a region only shows a toast, and no request is made.
            if (selectedRegions.isEmpty()) {
                ToastUtils.showToast(this, R.string.combine_create_group_region_hint)
                return
            }
            registerViewModel.createUserAccountWithGroup(this, userName, realName, password, mobile, captcha, team, selectedRegions)
        } else {
            // The email is read only on this branch, so the team request never carries one.
            val email = binding?.etEmail?.text?.toString()?.trim() ?: ""
            registerViewModel.createUserAccount(this, userName, realName, password, email, mobile, captcha)
        }
    }

    /**
     * Each pick appends its text and shows the picks joined by spaces, for example "A B" after two
     * picks. The next level is requested with region.value as the parent unless the region is
     * marked last (is_last 1) or three levels are picked. Its list returns through
     * regionListLiveData and opens the next dialog.
     */
    private fun showRegionPicker(regions: List<AreaRegion>) {
        AlertDialog.Builder(this)
            .setTitle(R.string.select_region)
            .setItems(regions.map { it.text }.toTypedArray()) { _, which ->
                val region = regions[which]
                selectedRegions.add(region.text)
                binding?.tvRegion?.text = TextUtils.join(" ", selectedRegions)
                // Three levels at most: province, city, district.
                if (region.is_last != 1 && selectedRegions.size < 3) {
                    registerViewModel.getRegionList(this, region.value.toInt())
                }
            }
            .show()
    }

    private fun createTemplateProject() {
        // The waiting dialog is dismissed on both outcomes. On failure the activity stays open
        // even though the user already exists.
        val dialog = WaitingForCreateProjectDialogFragment()
        dialog.show(supportFragmentManager, WaitingForCreateProjectDialogFragment.TAG)
        registerViewModel.createTemplateProject(this, {
            dialog.dismiss()
            finishWithResult()
        }, { dialog.dismiss() })
    }

    private fun finishWithResult() {
        // The result is sent with no Intent data.
        setResult(14)
        finish()
    }

    companion object {
        /**
         * Opened for result with request code 115; 14 comes back once the account is made and
         * logged in.
         */
        fun start(activity: Activity, mobile: String, captcha: String) {
            // The extras use the keys that onCreate reads back.
            val intent = Intent(activity, RegisterAccountActivity::class.java)
            intent.putExtra("MOBILE", mobile)
            intent.putExtra("CAPTCHA", captcha)
            activity.startActivityForResult(intent, 115)
        }
    }
}
