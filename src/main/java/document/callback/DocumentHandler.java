/*
 * Extends Callback2 to query document files by project, classification, parent UUID and keyword,
 * and to handle a single file.
 */
package document.callback;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;

import java.util.List;

public interface DocumentHandler extends Callback2 {
    // 查询文件列表
    List<DocumentFile> queryDocumentFiles(long projectId, int fileClassify, String parentUuid, String keyword);

    void handleDocumentFile(DocumentFile documentFile);
}
