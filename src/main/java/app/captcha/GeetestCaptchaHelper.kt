/*
 * Wraps the Geetest GT3 SDK so a captcha can be run and its result checked against a server. The
 * constructor builds and registers the SDK config, so geetestUtils and configBean exist before any
 * flow starts. startCaptcha stores the URLs, extra form fields and result listener, then starts
 * the SDK's custom flow. FetchCaptchaTask loads the first JSON off the main thread into configBean
 * and then calls getGeetest. VerifyCaptchaTask posts the verify code with the extra fields, shows
 * the SDK's success or failure dialog and reports to the stored listener.
 */
package app.captcha

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import com.geetest.sdk.GT3ConfigBean
import com.geetest.sdk.GT3GeetestUtils
import com.google.gson.JsonObject
import logging.Logger
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class GeetestCaptchaHelper(context: Context) {
    private var geetestUtils: GT3GeetestUtils? = null
    private var configBean: GT3ConfigBean? = null
    /**
     * Built with this helper so the listener can reach the helper's state; it is set on the config
     * bean before init.
     */
    private val captchaListener = CaptchaListener(this)

    var captchaUrl: String? = null
    var validateUrl: String? = null
    var secondMap: HashMap<String, String>? = null
    private var resultListener: ResultListener? = null

    init {
        initGeetest(context)
    }

    /**
     * Must run before startCaptcha, because init receives the bean that carries the mode, the
     * timeouts and the listener.
     */
    private fun initGeetest(context: Context) {
        geetestUtils = GT3GeetestUtils(context)
        // 配置bean文件
        val bean = GT3ConfigBean()
        // 设置验证模式
        bean.pattern = 1
        // 设置加载webview超时时间，单位毫秒
        bean.timeout = 15000
        // 设置webview请求超时时间，单位毫秒
        bean.webviewTimeout = 10000
        // 设置回调监听
        bean.listener = captchaListener
        configBean = bean
        // 调用初始化方法
        geetestUtils?.init(bean)
    }

    /**
     * Results only reach resultListener if it is stored here before VerifyCaptchaTask finishes;
     * the safe calls skip the callback while it is null.
     */
    fun startCaptcha(
        captchaURL: String,
        validateURL: String,
        secondMap: HashMap<String, String>,
        resultListener: ResultListener
    ) {
        captchaUrl = captchaURL
        validateUrl = validateURL
        this.secondMap = secondMap
        this.resultListener = resultListener
        Logger.log("captchaURL:" + captchaUrl + ",validateURL:" + validateUrl + ",secondMap:" + secondMap)
        if (geetestUtils != null) {
            geetestUtils!!.startCustomFlow()
        }
    }

    interface ResultListener {
        fun onError(message: String?)
        fun onSuccess(result: String)
    }

    inner class FetchCaptchaTask(private val url: String?) : AsyncTask<Void, Void, JSONObject?>() {
        protected override fun doInBackground(vararg params: Void): JSONObject? {
            return if (url != null) requestJson(url) else null
        }

        /**
         * getGeetest runs even when the fetch failed, with api1Json set to null in that case.
         */
        override fun onPostExecute(result: JSONObject?) {
            configBean?.api1Json = result
            geetestUtils?.getGeetest()
        }

        /**
         * Returns null for a missing body, a network IOException or a body that isn't valid JSON,
         * so callers never see these exceptions.
         */
        private fun requestJson(url: String): JSONObject? {
            val request = Request.Builder()
                .url(url)
                .build()
            // Each call builds its own OkHttpClient, and execute blocks, which is why this runs
            // inside doInBackground.
            val client = OkHttpClient()
            return try {
                val NullableJSONObject: JSONObject? = client.newCall(request).execute().body()
                    ?.string()?.run { JSONObject(this) }
                NullableJSONObject
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }

    }

    /**
     * The constructor's params map holds the extra form fields, while the first execute argument
     * carries the verify code.
     */
    inner class VerifyCaptchaTask(private val url: String?, private val params: HashMap<String, String>?) :
        AsyncTask<String?, Void?, String?>() {
        override fun doInBackground(vararg params: String?): String? {
            return if (url != null) postForm(url, params.firstOrNull()) else null
        }

        override fun onPostExecute(result: String?) {
            parseVerifyResult(result)
        }

        /**
         * Success needs a non-empty body whose "result" field is 0. For {"result":0}, the success
         * dialog shows and onSuccess gets the untrimmed raw text. For {"result":3,"message":"x"},
         * onError("x") runs before the failed dialog. A missing "result" also counts as failure.
         */
        private fun parseVerifyResult(rawResponse: String?) {
            if (rawResponse != null && !TextUtils.isEmpty(rawResponse)) {
                try {
                    val jsonObject: JsonObject = GsonUtil.parseJson(rawResponse.trim())
                    val result = jsonObject.get("result")?.asInt
                    val message = jsonObject.get("message")?.asString
                    if (result != null && result == 0) {
                        if (geetestUtils != null) {
                            geetestUtils!!.showSuccessDialog()
                        }
                        resultListener?.onSuccess(rawResponse)
                    } else {
                        resultListener?.onError(message)
                        if (geetestUtils != null) {
                            geetestUtils!!.showFailedDialog()
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure shows only the failed dialog; no listener callback runs.
                    e.printStackTrace()
                    if (geetestUtils != null) {
                        geetestUtils!!.showFailedDialog()
                    }
                }
            } else {
                // A null or empty response, such as a null url or an IOException in postForm, also
                // ends in the failed dialog.
                if (geetestUtils != null) {
                    geetestUtils!!.showFailedDialog()
                }
            }
        }

        private fun postForm(url: String, verifyCode: String?): String? {
            val formBuilder = FormBody.Builder()
            buildParams(verifyCode).forEach { formBuilder.add(it.key, it.value) }
            val request = Request.Builder()
                .url(url)
                .post(formBuilder.build())
                .build()
            val client = OkHttpClient()
            return try {
                client.newCall(request).execute().body()?.string()
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * When params isn't null, verify_code is written into that same map object, not into a
         * copy, so the caller's map gains the entry.
         */
        private fun buildParams(verifyCode: String?): HashMap<String, String> {
            val veriParams = params ?: HashMap()
            verifyCode?.let {
                veriParams["verify_code"] = it
            }
            return veriParams
        }

    }

}
