package app.network.callback;

import anetwork.channel.aidl.ParcelableConnection;

/**
 * Delivers a response of type ParcelableConnection together with the original object.
 */
public interface ResultCallback extends NetworkCallback {
    void onResult(ParcelableConnection response, Object original);
}
