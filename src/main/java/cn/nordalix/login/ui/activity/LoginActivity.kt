package cn.nordalix.login.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.captcha.GeetestCaptchaHelper
import app.db.UserDatabase
import app.exception.BizExceptions
import app.login.binding.LoginActivityBinding
import app.login.config.LoginConfig
import app.name.CombineNameHelper
import app.name.UserSession
import callback.DialogCallback
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.PrivacyPolicyUtil
import cn.nordalix.bizsync.base.SyncControlService
import cn.nordalix.brirevio.entity.biz.LoginPrepareBO
import cn.nordalix.brirevio.entity.biz.LoginSuccessfulBO
import cn.nordalix.brirevio.entity.biz.ServerInfo
import cn.nordalix.brirevio.entity.response.LoginResponse
import cn.nordalix.brirevio.helper.ServerInfoHelper
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.login.R
import cn.nordalix.login.ui.presenter.LoginPresenter
import cn.nordalix.network.response.HttpResponse
import cn.nordalix.util.common.AppInfo
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager

/**
 * 登录页面：账号密码登录（企业编号可带服务器标识，选择服务器），多次失败后先过极验验证；SSO 链接登录；
 * 验证码登录、注册和体验中心的入口。登录成功后保存会话，打开清单 meta-data 给出的主页路由。
 */
@Route(path = "/login/activity/login")
class LoginActivity : LoginActivityBase() {

    private lateinit var binding: LoginActivityBinding
    private val presenter = LoginPresenter()
    private val captchaHelper by lazy { GeetestCaptchaHelper(this) }

    /**
     * Servers listed by the default host; null until loaded, which happens on the first login.
     */
    private var serverList: List<ServerInfo>? = null

    /**
     * Error dialogs of this screen only inform; both buttons just close them.
     */
    private val closeOnlyCallback = object : DialogCallback {
        override fun onPositiveClick(dialog: DialogInterface) {}
        override fun onNegativeClick(dialog: DialogInterface) {}
    }

    val activityContext: Context
        get() = this

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        presenter.pullSplashPage(this)
        presenter.pullAppConfig(this)

        // A deep link forwarded by the splash carries SSO parameters; it wins over a saved login.
        val ssoUri = intent.getParcelableExtra<Uri>("URI")
        when {
            ssoUri != null -> {
                if (!LoginConfig.isShowRootLayoutWhileSso(this)) {
                    binding.llRootContainer.visibility = View.INVISIBLE
                }
                // The SSO answer names the enterprise by group code, so the server list comes first.
                loadServerList(EnterpriseSsoLoginAction(this, ssoUri)) {
                    binding.llRootContainer.visibility = View.VISIBLE
                }
            }
            UserSession.getInstance().isUserLogin -> jumpToMainActivity()
            intent.getBooleanExtra("IS_AUTO_JUMP_TO_TRIAL_CENTER", false) -> openTrialCenter()
            intent.getBooleanExtra("IS_REGISTER", false) -> RegisterPhoneActivity.start(this)
        }
    }

    private fun initViews() {
        val iconVisibility = if (LoginConfig.isShowAppIconAndName(this)) View.VISIBLE else View.GONE
        binding.slAppIcon.visibility = iconVisibility
        binding.tvAppName.visibility = iconVisibility
        binding.llLoginByVerify.visibility = if (CombineNameHelper.isLoginShowByVerify(this)) View.VISIBLE else View.GONE
        // Without the account links there is no policy row either, and agreeing is implied.
        if (!LoginConfig.isShowGetAccountTextLink(this)) {
            binding.llRegister.visibility = View.GONE
            binding.llTrialCenter.visibility = View.GONE
            binding.llPrivacyPolicy.visibility = View.GONE
            binding.cbSelect.isChecked = true
        }
        binding.cbSelect.setOnCheckedChangeListener { _, isChecked -> PrivacyPolicyUtil.setLoginPolicyChecked(isChecked) }

        // The last account and its enterprise ("enterprise.server") are filled in again.
        binding.etLoginUsername.setText(UserSession.getInstance().loginUserName)
        binding.etEnterpriseId.setText(CombineNameHelper.getCombinedName())
        val inputWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshLoginButton()
            }
        }
        binding.etLoginUsername.addTextChangedListener(inputWatcher)
        binding.etLoginPwd.addTextChangedListener(inputWatcher)
        refreshLoginButton()

        binding.btnLogin.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            if (!binding.cbSelect.isChecked) {
                ToastUtils.showToast(this, R.string.login_before_agree_privacy_policy_tip)
                return@setOnClickListener
            }
            checkLoginInput()
        }
        binding.tvLoginByVerificationCode.setOnClickListener { LoginByVerificationPhoneActivity.start(this) }
        binding.tvRegister.setOnClickListener { RegisterPhoneActivity.start(this) }
        binding.tvRegisterRightNow.setOnClickListener { RegisterPhoneActivity.start(this) }
        binding.tvTrialCenter.setOnClickListener { openTrialCenter() }
    }

    private fun refreshLoginButton() {
        binding.btnLogin.isEnabled = !TextUtils.isEmpty(binding.etLoginUsername.text)
                && !TextUtils.isEmpty(binding.etLoginPwd.text)
    }

    /**
     * Runs the input check again, once the server list it needs has been loaded.
     */
    fun retryCheckLoginInput() {
        checkLoginInput()
    }

    private fun checkLoginInput() {
        val servers = serverList
        if (servers == null) {
            loadServerList(CheckLoginInputAction(this)) {}
            return
        }
        val account = binding.etLoginUsername.text?.toString()?.trim() ?: ""
        val password = binding.etLoginPwd.text?.toString() ?: ""
        val enterprise = binding.etEnterpriseId.text?.toString()?.trim() ?: ""
        val (server, enterpriseId) = if (TextUtils.isEmpty(enterprise)) Pair<ServerInfo?, String>(null, "") else findServerInfo(enterprise)
        // Without a matching server the account is looked up on the default server.
        val target = server ?: servers.firstOrNull { it.host == UserSession.getDefaultHost() }
        val bo = LoginPrepareBO(account, password, target?.id ?: UserSession.getInstance().defaultServerId,
                target?.host ?: UserSession.getDefaultHost())
        bo.passwordEncryptType = target?.options?.passwordEncryptType
        bo.enterpriseId = enterpriseId
        bo.enterpriseResUrl = target?.let { ServerInfoHelper.getServerUrl(it) }
        bo.enterpriseResVer = target?.let { ServerInfoHelper.getServerVersion(it) }
        bo.useServerId = server != null
        onPrepareLogin(bo)
    }

    /**
     * Splits an enterprise input or SSO group code: "enterprise<separator>server id", a bare server id
     * (no enterprise number), or a bare enterprise number of the default server. Gives the matched
     * server (null when none) and the enterprise number.
     */
    fun findServerInfo(groupCode: String): Pair<ServerInfo?, String> {
        val servers = serverList ?: emptyList()
        val parts = groupCode.split(CombineNameHelper.getSeparator())
        return if (parts.size >= 2) {
            Pair(servers.firstOrNull { it.id.equals(parts[1], true) }, parts[0])
        } else {
            val server = servers.firstOrNull { it.id.equals(groupCode, true) }
            Pair(server, if (server != null) "" else groupCode)
        }
    }

    /**
     * Switches to the chosen server and logs in, through the captcha when the server asks for one
     * after failed attempts.
     */
    fun onPrepareLogin(bo: LoginPrepareBO) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
            return
        }
        CommonBizHttpService.init(bo.serverHost)
        LoadingDialogManager.getInstance().showLoading(this)
        CommonBizHttpService.getOrCreateInstance().isTriggerVerify(bo.account)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.is_trigger == 1) loginWithCaptcha(bo) else login(bo)
            }, {
                // Retry in this dialog runs the check again; cancel also closes the loading.
                BizExceptions.showExceptionDialog(this, BizExceptions.wrapException(it, "C02"), true, true,
                        VerifyDialogListener(this, bo))
            })
    }

    private fun login(bo: LoginPrepareBO) {
        CommonBizHttpService.getOrCreateInstance().login(bo.account, bo.password, bo.enterpriseId, bo.passwordEncryptType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLoginResponse(it, bo) }, {
                LoadingDialogManager.getInstance().dismiss()
                // The server's message, e.g. for a wrong password, is what the dialog shows.
                BizExceptions.showExceptionDialog(this, BizExceptions.wrapException(it, "C04"), true, false, closeOnlyCallback)
            })
    }

    /**
     * The captcha's validate step posts the login form itself; its raw answer is the login answer.
     */
    private fun loginWithCaptcha(bo: LoginPrepareBO) {
        val params = HashMap<String, String>(CommonBizHttpService.newParamMap())
        params["username"] = bo.account
        params["password"] = if (bo.passwordEncryptType == "none") bo.password else FileUtil.md5(bo.password)
        if (!TextUtils.isEmpty(bo.enterpriseId)) {
            params["group_code"] = bo.enterpriseId
        }
        val host = bo.serverHost
        captchaHelper.startCaptcha("$host/uc/user/verify_code_register/", "$host/uc/app/verify_login/", params,
                object : GeetestCaptchaHelper.ResultListener {
                    override fun onSuccess(result: String) {
                        val response: HttpResponse<LoginResponse> = Gson().fromJson(result, LoginResponseTypeToken().type)
                        val data: LoginResponse? = response.data
                        if (data == null) {
                            LoadingDialogManager.getInstance().dismiss()
                            return
                        }
                        onLoginResponse(data, bo)
                    }

                    override fun onError(message: String?) {
                        LoadingDialogManager.getInstance().dismiss()
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(this@LoginActivity, message)
                        }
                    }
                })
    }

    private fun onLoginResponse(response: LoginResponse, bo: LoginPrepareBO) {
        // A first login only gets a token for setting the password; InitPasswordActivity answers 19.
        if (response.isNeed_init_password) {
            LoadingDialogManager.getInstance().dismiss()
            InitPasswordActivity.start(this, response.token, bo)
            return
        }
        val loginBo = LoginSuccessfulBO()
        loginBo.user = response.user
        loginBo.token = response.token
        loginBo.pwd = bo.password
        loginBo.serverId = bo.serverId
        loginBo.serverHost = bo.serverHost
        loginBo.enterpriseId = bo.enterpriseId
        loginBo.enterpriseResUrl = bo.enterpriseResUrl
        loginBo.enterpriseResVer = bo.enterpriseResVer
        loginBo.useServerId = bo.useServerId
        saveLoginAndEnter(loginBo)
    }

    /**
     * Logs in with the query parameters of an SSO link; a link with a ticket goes through the zjzz
     * adapter.
     */
    fun onSsoLogin(uri: Uri) {
        val params = HashMap<String, String>()
        for (name in uri.queryParameterNames) {
            params[name] = uri.getQueryParameter(name) ?: ""
        }
        val ticket = params["ticket"]
        val loginSingle = if (ticket != null) {
            CommonBizHttpService.getOrCreateInstance()
                .loginZjzzSso(ticket, params["login_id"] ?: "", params["customer"] ?: "", params["code"] ?: "")
                .map { ZjzzSsoLoginMapper(it) }
        } else {
            val mapper = SsoLoginResponseMapper(params, this)
            CommonBizHttpService.getOrCreateInstance().loginSso(params).map { mapper(it) }
        }
        LoadingDialogManager.getInstance().showLoading(this)
        loginSingle.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ saveLoginAndEnter(it) }, {
                LoadingDialogManager.getInstance().dismiss()
                binding.llRootContainer.visibility = View.VISIBLE
                BizExceptions.showExceptionDialog(this, BizExceptions.wrapException(it, "C23"), true, false, closeOnlyCallback)
            })
    }

    private fun saveLoginAndEnter(bo: LoginSuccessfulBO) {
        UserSession.getInstance().saveLoginInfo(bo)
        // The database, preference scope and token all read the new user back from the session.
        UserDatabase.getInstance().switchUser(UserSession.getInstance().userId)
        PreferenceStore.getInstance().setCurrentUserId(UserSession.getInstance().userId)
        CommonBizHttpService.updateToken(UserSession.getInstance().token)
        LoadingDialogManager.getInstance().dismiss()
        if (ServerTimeHelper.isTimeDeviated()) {
            ServerTimeHelper.showTimeCalibrationDialog(this) { _, _ -> enterMain() }
        } else {
            enterMain()
        }
    }

    /**
     * For a session saved here or by the code-login and register screens.
     */
    private fun enterMain() {
        UserSession.getInstance().login()
        jumpToMainActivity()
    }

    private fun jumpToMainActivity() {
        startSyncService()
        val mainActivityPath = AppInfo.getMetaData(this, "cn.nordalix.login.ui.activity.LoginActivity.MAIN_ACTIVITY_PATH")
        if (TextUtils.isEmpty(mainActivityPath)) {
            ToastUtils.showToast(this, "没有找到跳转目标")
            return
        }
        ARouter.getInstance().build(mainActivityPath).navigation(this, LoginJumpCallback(true, this))
    }

    private fun startSyncService() {
        val intent = Intent(this, SyncControlService::class.java)
        intent.putExtra("HOST", CombineNameHelper.getEnterpriseName())
        intent.putExtra("TOKEN", UserSession.getInstance().token)
        intent.putExtra("USER_ID", UserSession.getInstance().userId)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }
    }

    private fun openTrialCenter() {
        ARouter.getInstance().build("/combine/activity/trial_center_guide").navigation(this, 144)
    }

    /**
     * Loads the servers from the default host and notes which one is the default, then runs the
     * action.
     */
    private fun loadServerList(succeedAction: () -> Unit, errorAction: () -> Unit) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            DialogUtils.showNoNetworkDialog(this)
            errorAction()
            return
        }
        LoadingDialogManager.getInstance().showLoading(this)
        CommonBizHttpService.getOrCreateInstance().getEnterpriseList()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { LoadingDialogManager.getInstance().dismiss() }
            .subscribe({ servers ->
                LoadingDialogManager.getInstance().dismiss()
                serverList = servers
                servers.firstOrNull { it.host == UserSession.getDefaultHost() }?.let {
                    UserSession.getInstance().defaultServerId = it.id
                }
                succeedAction()
            }, EnterpriseLoginErrorHandler(errorAction))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // First password set: the result carries the whole login.
            requestCode == 142 && resultCode == 19 ->
                (data?.getSerializableExtra("login_successful_bo") as? LoginSuccessfulBO)?.let { saveLoginAndEnter(it) }
            // Code login (123) and registration (113) have saved the session already.
            (requestCode == 123 || requestCode == 113) && resultCode == 14 -> enterMain()
            // The code login found no account for the phone: register it.
            requestCode == 123 && resultCode == 16 -> RegisterPhoneActivity.start(this)
            // The trial centre switched to a demo account.
            requestCode == 144 && resultCode == 14 -> jumpToMainActivity()
        }
    }

    companion object {
        /**
         * Opens login and from it the registration, for the guide pages' register buttons.
         */
        fun startForRegister(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("IS_REGISTER", true)
            context.startActivity(intent)
        }
    }
}
