// Stand-in for JsBridge BridgeHandler: native code that answers a named call from the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
