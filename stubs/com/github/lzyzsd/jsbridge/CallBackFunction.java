// Stand-in for JsBridge CallBackFunction (also minified as com.github.a.a.e, webview.d_2 and named webview.BigTaskIdProvider in callers): the reply to one bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
