/*
 * Appends the session token to a caller-supplied URL and sends it through CombineHttpService when
 * the device is online, showing the shared loading dialog meanwhile. The nested callback closes
 * that dialog on every outcome. It calls success only when the body's result is 0. Otherwise the
 * error callback gets the server message, the HTTP status message, or the throwable's message.
 */
package cn.nordalix.combine.biz.vm

import android.app.Activity
import androidx.lifecycle.ViewModel
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.network.response.EmptyResponse
import cn.nordalix.network.response.HttpResponse
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.name.UserSession

/**
 * 请求带 token 的链接
 */
class IssueLabelHelper : ViewModel() {

    fun requestWithToken(activity: Activity, requestUrl: String, successCallback: () -> Unit, errorCallback: (String?) -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            LoadingDialogManager.getInstance().showLoading(activity)
            // The token is joined with '&', so requestUrl must already carry a query string; e.g.
            // "a?x=1" becomes "a?x=1&token=…". The token is read at call time.
            val url = "$requestUrl&token=${UserSession.getInstance().token}"
            CombineHttpService.getService(activity).getRequestInvitation(
                url,
                UrlRequestCallback(errorCallback, successCallback)
            )
        } else {
            // When offline, no request is sent and neither callback runs.
            DialogUtils.showNoNetworkDialog(activity)
        }
    }


    class UrlRequestCallback(private val errorCallback: (String?) -> Unit, private val successCallback: () -> Unit) : Callback<HttpResponse<EmptyResponse>> {

        override fun onFailure(call: Call<HttpResponse<EmptyResponse>>, t: Throwable) {
            LoadingDialogManager.getInstance().dismiss()
            errorCallback(t.message)
        }

        override fun onResponse(call: Call<HttpResponse<EmptyResponse>>, response: Response<HttpResponse<EmptyResponse>>) {
            LoadingDialogManager.getInstance().dismiss()

            // Retrofit gives a null body for non-2xx responses, which then falls to the HTTP
            // status message below.
            val httpResponse = response.body() as HttpResponse<*>?
            if (httpResponse != null) {
                // Only result 0 counts as success; any other code passes the server message, which
                // may be null.
                if (httpResponse.result == 0) {
                    successCallback()
                } else {
                    errorCallback(httpResponse.message)
                }
            } else {
                errorCallback(response.message())
            }
        }
    }
}
