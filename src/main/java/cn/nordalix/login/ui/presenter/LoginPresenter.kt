/*
 * Fetches splash-page and app-config data from the common business HTTP service on an IO thread,
 * then stores the results on the main thread. pullSplashPage saves the splash timing and ad URL,
 * and calls downloadSplashImage only when needed. The download then writes the saved image path
 * and URL together, and the next pull compares against those two keys. Both pulls return at once
 * outside the combine app, and errors are only printed.
 */
package cn.nordalix.login.ui.presenter

import android.content.Context
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.entity.response.AppConfigResponse
import cn.nordalix.brirevio.entity.response.SplashPageResponse
import cn.nordalix.brirevio.helper.CombineAppHelper
import cn.nordalix.brirevio.helper.CommonHeaders
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.util.BusinessSourceConfig
import cn.nordalix.network.entity.HttpDownloadResult
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.NetworkUtil
import app.network.client.DefaultHttpClient
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginPresenter : ILoginPresenter {

    /**
     * Skipped when offline. The download result is written to preferences only after the file is
     * confirmed on disk, so a failed or partial download leaves the old keys unchanged.
     */
    private fun downloadSplashImage(context: Context, splashImageUrl: String) {
        if (!NetworkUtil.isNetworkConnected(context)) return

        val mediaDirPath = FileDirUtil.getMediaDir(context, "common", 1, 102)
        // The blocking download runs inside the emitter on the IO scheduler, and its result is
        // emitted as the single success value.
        Single.create { e: SingleEmitter<HttpDownloadResult> ->
            DefaultHttpClient(CommonBizHttpService.host,
                    CommonHeaders.buildHeaders(context))
                    .download(splashImageUrl, mediaDirPath).apply {
                        e.onSuccess(this)
                    }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (FileUtil.isExistingFile(result.diskPath)) {
                        // The path and URL are stored as a pair; pullSplashPage reads both to
                        // decide whether to download again.
                        PreferenceStore.getInstance().run {
                            putDefaultString("custom_splash_path", result.diskPath)
                            putDefaultString("custom_splash_url", splashImageUrl)
                        }
                    }
                }
                ) { throwable -> throwable.printStackTrace() }
    }


    /**
     * Stores the timing and ad fields on every successful response, even when the image itself is
     * not re-downloaded.
     */
    override fun pullSplashPage(context: Context) {
        if (!CombineAppHelper.isInCombineApp(context)) return
        CommonBizHttpService.getOrCreateInstance().getBootPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ commonHttpSplashPageResponse: SplashPageResponse? ->
                    if (commonHttpSplashPageResponse != null) {
                        val sharedPreferences = PreferenceStore.getInstance()
                        // Both times are multiplied by 1000 before storing, so a show_time of 5 is
                        // stored as 5000.
                        sharedPreferences.putDefaultLong("custom_splash_show_time", commonHttpSplashPageResponse.show_time!!.toLong() * 1000)
                        sharedPreferences.putDefaultLong("custom_splash_end_time", commonHttpSplashPageResponse.end_time!!.toLong() * 1000)
                        sharedPreferences.putDefaultString("custom_splash_ad_url", commonHttpSplashPageResponse.ad_url)
                        val splashImageUrl: String? = commonHttpSplashPageResponse.url
                        // These values come from the last completed download in
                        // downloadSplashImage, not from earlier responses.
                        val historyImageUrl = PreferenceStore.getInstance().getDefaultString("custom_splash_url")
                        val historyImagePath: String? = PreferenceStore.getInstance().getDefaultString("custom_splash_path")
                        // download when the url changed or the cached image is missing
                        if (splashImageUrl != null && (splashImageUrl != historyImageUrl
                                || !FileUtil.isExistingFile(historyImagePath))) {
                            downloadSplashImage(context, splashImageUrl)
                        }
                    }
                }
                ) { throwable -> throwable.printStackTrace() }
    }

    /**
     * Hands the app and user sections of the response to BusinessSourceConfig; a null response is
     * ignored.
     */
    override fun pullAppConfig(context: Context) {
        if (!CombineAppHelper.isInCombineApp(context)) return
        CommonBizHttpService.getOrCreateInstance().getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ commonHttpConfigResponse: AppConfigResponse? ->
                    if (commonHttpConfigResponse != null) {
                        BusinessSourceConfig.saveAppConfigs(commonHttpConfigResponse.app, commonHttpConfigResponse.user)
                    }
                }
                ) { throwable -> throwable.printStackTrace() }
    }
}
