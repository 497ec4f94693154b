// Stand-in for the Alibaba ACCS anetwork remote connection interface: the binder-backed object a Connection hands back.
package anetwork.channel.aidl;

import android.os.IInterface;

public interface ParcelableConnection extends IInterface {
}
