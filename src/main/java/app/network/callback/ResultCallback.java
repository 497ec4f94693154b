package app.network.callback;

import anetwork.channel.aidl.c_2;

/**
 * Delivers a response of type c_2 together with the original object.
 */
public interface ResultCallback extends NetworkCallback {
    void onResult(c_2 response, Object original);
}
