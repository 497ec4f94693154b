/*
 * Callbacks that report dismissal, a refresh request and a changed document file.
 */
package app.document.callback;

import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;

public interface DocumentFileCallback {
    void onDismiss();
    void onRefresh();
    void onDocumentFileChanged(DocumentFile documentFile);
}
