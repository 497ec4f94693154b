/*
 * Binder interface for requesting an open id string from a service; Stub.asInterface returns the
 * same-process implementation when the binder has one, and otherwise a Proxy that marshals each
 * request into a Parcel transaction.
 */
package openid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenIdService extends IInterface {

    public abstract class Stub extends Binder implements OpenIdService {
        public static OpenIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Uses the same descriptor the proxy writes as its interface token.
            IInterface iOpenId = binder.queryLocalInterface("com.heytap.openid.IOpenID");
            if (iOpenId != null && iOpenId instanceof OpenIdService) {
                return (OpenIdService) iOpenId;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements OpenIdService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String requestOpenId(String pkg, String signature, String appId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    data.writeString(pkg);
                    data.writeString(signature);
                    data.writeString(appId);
                    // Transaction code 1 with flags 0 blocks until the service replies;
                    // readException then rethrows any exception the service reported before the
                    // string is read.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels came from Parcel.obtain and go back to the pool even when the
                    // call throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
