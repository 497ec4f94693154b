/*
 * Receives results that the WXAPI SDK sends back to the app, forwards a payment result to the rest
 * of the app over RxBus, then closes. Both onCreate and onNewIntent hand the incoming Intent to
 * the SDK, which calls back onReq or onResp on this activity.
 */
package cn.nordalix.combine.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import cn.nordalix.R;
import cn.nordalix.bizbase.entity.rxbus.PayResultEvent;
import cn.nordalix.bizbase.util.RxBus;

import com.growingio.android.sdk.autotrack.inject.ActivityInjector;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(
                this,
                getString(R.string.weixin_app_id),
                true
        );
        // Registration and intent handling use the same app id from resources; handleIntent
        // delivers any result to onResp here.
        api.registerApp(getString(R.string.weixin_app_id));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ActivityInjector.onActivityNewIntent(this, intent);

        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest result when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(
                "WXPayEntryActivity",
                "onResp result:" + resp.getType() + ",errCode=" + resp.errCode
        );
        // 5 is the pay response type
        if (resp.getType() == 5) {
            // Listeners get the type and the SDK's errCode; other response types leave the
            // activity open.
            RxBus.getInstance().post(new PayResultEvent(5, resp.errCode));
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ActivityInjector.menuItemOnOptionsItemSelected(this, item);
        return super.onOptionsItemSelected(item);
    }
}
