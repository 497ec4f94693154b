/*
 * Notified with the new DocumentFile whenever a document file changes.
 */
package document.callback;

import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;

public interface DocumentChangeListener {
    void onDocumentFileChanged(DocumentFile newFile);
}
