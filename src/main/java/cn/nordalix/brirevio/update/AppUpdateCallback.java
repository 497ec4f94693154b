package cn.nordalix.brirevio.update;

import cn.nordalix.brirevio.entity.biz.ApkBean;

/**
 * Receives the outcome of one update check: a new version, none, or a failure.
 */
public interface AppUpdateCallback {
    void onNewVersion(ApkBean apkBean);

    void onNoNewVersion();

    void onFailure(Exception e);
}
