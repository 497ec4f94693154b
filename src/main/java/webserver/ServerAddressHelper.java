package webserver;

import android.text.TextUtils;
import android.util.Patterns;

public class ServerAddressHelper {

    /**
     * A dotted IPv4 address that a page can be loaded from; the wildcard 0.0.0.0 is not one.
     */
    public static boolean isValidHost(String host) {
        return !TextUtils.isEmpty(host) && Patterns.IP_ADDRESS.matcher(host).matches() && !"0.0.0.0".equals(host);
    }
}
