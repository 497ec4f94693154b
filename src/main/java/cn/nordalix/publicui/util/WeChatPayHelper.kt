/*
 * Registers the app with the WeChat SDK and sends payment requests built from the fields of a
 * PayInfo. registerWxApi must run first, because it creates the IWXAPI instance that
 * sendPayRequest uses; until then, a pay request is silently dropped. It also listens for the
 * WeChat refresh broadcast and registers the app id again whenever that broadcast arrives.
 */
package cn.nordalix.publicui.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import cn.nordalix.bizbase.entity.js.biz.PayInfo
import cn.nordalix.publicui.R
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WeChatPayHelper {
    private var wxApi: IWXAPI? = null

    fun sendPayRequest(context: Context?, prePayInfo: PayInfo) {
        val payReq = PayReq()

        // A null context leaves appId empty, while the other fields still come from prePayInfo.
        payReq.appId = context?.getString(R.string.weixin_app_id) ?: ""
        payReq.partnerId = prePayInfo.partnerId
        payReq.prepayId = prePayInfo.prepayId
        payReq.packageValue = prePayInfo.mPackage
        payReq.nonceStr = prePayInfo.nonceStr
        payReq.timeStamp = prePayInfo.timestamp
        payReq.sign = prePayInfo.sign

        wxApi?.sendReq(payReq)
    }

    fun registerWxApi(context: Context) {
        wxApi = WXAPIFactory.createWXAPI(context, context.getString(R.string.weixin_app_id), true)
        wxApi?.registerApp(context.getString(R.string.weixin_app_id))
        // Context.RECEIVER_EXPORTED exists from API 33 on; it lets broadcasts sent by another app,
        // such as WeChat, reach this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(
                    object : BroadcastReceiver() {
                        override fun onReceive(context: Context?, intent: Intent?) {
                            wxApi?.registerApp(context?.getString(R.string.weixin_app_id))
                        }
                    },
                    IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
                    Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(
                    object : BroadcastReceiver() {
                        override fun onReceive(context: Context?, intent: Intent?) {
                            wxApi?.registerApp(context?.getString(R.string.weixin_app_id))
                        }
                    },
                    IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
            )
        }
    }
}
