/*
 * Extends Callback2 with notices that a DocumentFile download started within a Context or was
 * cancelled.
 */
package cn.nordalix.document.biz.presenter.download;

import android.content.Context;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;

public interface DownloadView extends Callback2 {

    void onFileDownloadStart(Context context, DocumentFile file);

    void onFileDownloadCancel();

}
