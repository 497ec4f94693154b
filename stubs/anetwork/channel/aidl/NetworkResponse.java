// Stand-in for Alibaba ACCS anetwork NetworkResponse: a response parcelled through IPC.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class NetworkResponse implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
