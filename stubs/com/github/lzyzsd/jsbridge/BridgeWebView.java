// Stand-in for JsBridge BridgeWebView (not served): a WebView whose page and native code call each other by handler
// name and answer through callbacks. The page gets window.WebViewJavascriptBridge (init, registerHandler, callHandler,
// send) and the 'WebViewJavascriptBridgeReady' event; messages go through a JavaScript interface.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String BRIDGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "function callHandler(n,d,cb){var id='';if(cb){id='js_'+(++uid);callbacks[id]=cb;}"
            + "__jsbridge__.callNative(n||'',str(d),id);}"
            + "window.WebViewJavascriptBridge={init:function(h){handlers['']=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},callHandler:callHandler,"
            + "send:function(d,cb){callHandler('',d,cb);},"
            + "_reply:function(id,d){var cb=callbacks[id];if(cb){delete callbacks[id];cb(d);}},"
            + "_call:function(n,d,id){var h=handlers[n]||handlers[''];if(!h)return;"
            + "h(d,function(r){if(id)__jsbridge__.reply(id,str(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> replies = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private boolean injected;
    private int replyId;
    private OnScrollCompleteListener scrollCompleteListener;

    public interface OnScrollCompleteListener {
        void onScrollComplete();
    }

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), "__jsbridge__");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Native code that answers the page's calls of name. */
    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /** Calls the page's handler name with data; its answer goes to callback. */
    public void callHandler(String name, String data, CallBackFunction callback) {
        String id = "";
        if (callback != null) {
            id = "java_" + (++replyId);
            replies.put(id, callback);
        }
        run("WebViewJavascriptBridge._call(" + JSONObject.quote(name) + "," + JSONObject.quote(data == null ? "" : data)
                + "," + JSONObject.quote(id) + ");");
    }

    /** A new page has no bridge until it has finished loading. */
    void pageStarted() {
        injected = false;
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
        injected = true;
        for (String script : pending) {
            evaluateJavascript(script, null);
        }
        pending.clear();
    }

    private void run(String script) {
        if (injected) {
            evaluateJavascript(script, null);
        } else {
            pending.add(script);
        }
    }

    public void setCompleteScrollListener(OnScrollCompleteListener listener) {
        scrollCompleteListener = listener;
    }

    /** Scrolls to (x, y) and tells the complete-scroll listener once the view has moved there. */
    public void scrollToAndNotify(int x, int y) {
        scrollTo(x, y);
        post(() -> {
            if (scrollCompleteListener != null) {
                scrollCompleteListener.onScrollComplete();
            }
        });
    }

    /** Called by the page's script on a binder thread; the work is handed to the main thread. */
    private final class JsInterface {
        @JavascriptInterface
        public void callNative(String name, String data, String callbackId) {
            post(() -> {
                BridgeHandler handler = handlers.get(name);
                if (handler == null) {
                    return;
                }
                handler.handler(data, response -> {
                    if (!callbackId.isEmpty()) {
                        run("WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId) + ","
                                + JSONObject.quote(response == null ? "" : response) + ");");
                    }
                });
            });
        }

        @JavascriptInterface
        public void reply(String callbackId, String data) {
            post(() -> {
                CallBackFunction callback = replies.remove(callbackId);
                if (callback != null) {
                    callback.onCallBack(data);
                }
            });
        }
    }
}
