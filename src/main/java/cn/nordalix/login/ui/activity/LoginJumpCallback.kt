/*
 * Navigation callback for the route opened after login: a lost route shows a fixed toast on the
 * login activity, and an arrival may close the activity.
 */
package cn.nordalix.login.ui.activity

import cn.nordalix.util.common.ToastUtils
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.facade.Postcard

class LoginJumpCallback(
    private val shouldFinish: Boolean,
    private val activity: LoginActivity
) : NavCallback() {
    override fun onLost(postcard: Postcard?) {
        super.onLost(postcard)
        // The activity is not finished here, whatever shouldFinish holds.
        ToastUtils.showToast(
            activity.activityContext,
            "\u767b\u5f55\u6210\u529f\uff0c\u4f46\u6ca1\u6709\u627e\u5230\u8df3\u8f6c\u76ee\u6807"
        )
    }

    override fun onArrival(postcard: Postcard) {
        // When false, the login activity stays in the back stack after the jump.
        if (shouldFinish) {
            activity.finish()
        }
    }
}
