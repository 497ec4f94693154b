/*
 * Extracts the Android server URL and version from the JSON resources of a ServerInfo. A lookup
 * that fails returns a fallback value instead of throwing.
 */
package cn.nordalix.brirevio.helper;

import app.base2.DefaultValues;
import cn.nordalix.brirevio.entity.biz.ServerInfo;

public class ServerInfoHelper {
    public static String getServerUrl(ServerInfo serverInfo) {
        String host = "";
        try {
            // Any missing or mistyped step along v1, android, url throws; the exception is caught
            // and logged, and the empty string is returned.
            host = serverInfo.getResources().getAsJsonObject("v1").getAsJsonObject("android").get("url").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    public static Integer getServerVersion(ServerInfo serverInfo) {
        Integer version = DefaultValues.invalidInt;
        try {
            // On any failure along v1, android, ver, the result stays DefaultValues.invalidInt.
            version = serverInfo.getResources().getAsJsonObject("v1").getAsJsonObject("android").get("ver").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
