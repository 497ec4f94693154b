/*
 * Adds to the base business response the APK version details it returns.
 */
package cn.nordalix.brirevio.entity.response;

import cn.nordalix.brirevio.entity.biz.ApkBean;
import cn.nordalix.network.response.BaseBizResponse;

import com.google.gson.annotations.SerializedName;

public class ApkVersionInfoResponse extends BaseBizResponse {

    /**
     * Gson binds this field to the JSON key "update_info", so the Java field name can change
     * freely, but the annotation value must match the payload.
     */
    @SerializedName("update_info")
    private ApkBean versionInfo;

    public ApkBean getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(ApkBean versionInfo) {
        this.versionInfo = versionInfo;
    }
}
