/*
 * Callback for one download's lifecycle: start, progress reports, success, failure and pause.
 */
package cn.nordalix.document.biz.presenter.download;

public interface DownloadCallback {

    void onDownloadStart();

    void onDownloadProgress(double Progress);

    void onDownloadSuccess();

    void onDownloadFail();

    void onDownloadPaused();

}
