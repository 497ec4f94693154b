// Stand-in for JsBridge CallBackFunction: the reply to one bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
