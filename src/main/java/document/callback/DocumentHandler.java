package document.callback;

import app.callback.Callback2;
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile;

import java.util.List;

/**
 * The query returns a raw List, so callers cast the elements themselves.
 */
public interface DocumentHandler extends Callback2 {
    // 查询文件列表
    List queryDocumentFiles(long managerId, int offset, String prefix, String tag);

    void handleDocumentFile(DocumentFile documentFile);
}
