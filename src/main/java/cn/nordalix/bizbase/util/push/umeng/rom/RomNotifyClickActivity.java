/*
 * Handles a notification click delivered through a phone maker's push channel. onMessage reads the
 * "body" extra as JSON and turns its "extra" object into a string map. It then asks the
 * PushManager's message router to handle that map. When there is no router, the map is empty, the
 * router's check returns false, or any step throws, it opens the launch activity instead, and in
 * every case the activity finishes.
 */
package cn.nordalix.bizbase.util.push.umeng.rom;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.nordalix.bizbase.R;
import cn.nordalix.bizbase.util.GsonUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.message.UmengNotifyClickActivity;

import java.util.HashMap;
import java.util.Map;

import app.push.PushManager;

public class RomNotifyClickActivity extends UmengNotifyClickActivity {
    private static String TAG = RomNotifyClickActivity.class.getName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_rom_notify_click);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        Log.i(TAG, "厂商通道点击唤醒");
        try {
            String body = intent.getStringExtra("body");
            Log.i(TAG, body);
            JsonObject bodyJson = GsonUtil.parseJson(body);
            // A missing "extra" key gives null here, and the loop then throws, which sends control
            // to the launch-activity fallback in the catch.
            JsonObject jsonObject = bodyJson.getAsJsonObject("extra");
            Map<String, String> data = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                // A nested object or a JSON null as a value can make getAsString throw, which also
                // ends in the catch fallback.
                data.put(entry.getKey(), entry.getValue().getAsString());
            }
            PushManager pushManager = PushManager.getInstance(this);
            // Fall back to the launch activity when the message cannot be routed
            boolean isRouter = pushManager.getMessageRouter() == null || data.isEmpty();
            if (!isRouter) {
                // A false result means the router did not take the message, so the launch activity
                // is opened instead.
                if (!pushManager.getMessageRouter().check(this, data)) {
                    isRouter = true;
                }
            }
            if (isRouter)
                pushManager.startLaunchActivity();
        } catch (Exception e) {
            e.printStackTrace();
            // A missing or unparsable body still opens the app rather than leaving the click with
            // no effect.
            PushManager.getInstance(this).startLaunchActivity();
        } finally {
            // Finishing in finally means this activity never stays on screen, whichever branch
            // ran.
            finish();
        }
    }

}
