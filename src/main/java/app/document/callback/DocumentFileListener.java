/*
 * Listener for document files: extends Callback2 with an action tied to a fragment, plus notices
 * that a file was updated or deleted.
 */
package app.document.callback;

import app.callback.Callback2;

import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;
import cn.nordalix.widget.fragment.BaseFragment;

public interface DocumentFileListener extends Callback2 {

    void onFileAction(BaseFragment fragment, DocumentFile documentFile);

    void onFileUpdate(DocumentFile documentFile);

    void onFileDelete(DocumentFile documentFile);
}
