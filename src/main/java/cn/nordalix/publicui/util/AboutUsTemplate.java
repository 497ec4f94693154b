/*
 * Renders the about-us text by filling a Mustache template with the image path, app name and app
 * version. The template is read from assets under a folder named by the current lowercase country
 * code, and the method returns null if reading or rendering fails.
 */
package cn.nordalix.publicui.util;

import android.content.Context;

import cn.nordalix.bizbase.util.LocaleUtils;
import cn.nordalix.util.common.FileUtil;

import com.samskivert.mustache.Mustache;

import java.util.HashMap;

public class AboutUsTemplate {
    private static HashMap buildParams(String imgPath, String appName, String appVersion) {
        HashMap params = new HashMap();
        params.put("imgPath", imgPath);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        return params;
    }

    public static String renderAboutUs(Context context, String imgPath, String appName, String appVersion) {
        String countryCode = LocaleUtils.INSTANCE.getCountryCodeLower();
        HashMap params = buildParams(imgPath, appName, appVersion);
        try {
            // For a country code of "de" the asset read is "de/about_us.mustache", so each
            // supported country needs its own template file.
            return Mustache.compiler().compile(FileUtil.readAssetText(context, countryCode + "/about_us.mustache")).execute(params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
