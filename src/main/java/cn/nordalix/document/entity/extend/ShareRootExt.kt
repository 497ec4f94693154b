/*
 * Converts a share root from the server into a local directory entry. It derives a stable local
 * uuid from the root's identifying fields and builds a root DocumentFile marked as shared.
 */
package cn.nordalix.document.entity.extend

import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.brirevio.db.dataobject.document.DocumentShareRoot
import cn.nordalix.util.common.FileUtil

/**
 * 共享文件的local_file_uuid的生成规则
 */
fun DocumentShareRoot.generateLocalUuid(): String {
    // Concatenates classify, space, external id and type as text and hashes the result, so the
    // same four values always give the same uuid.
    return FileUtil.md5("" + this.file_classify + this.space_id + this.external_id + this.external_type)
}

/**
 * 把共享文件DTO改造成文件操作实体
 */
fun DocumentShareRoot.toDocumentFile(): DocumentFile {
    val shareRootFile = DocumentFile()
    shareRootFile.file_uuid = this.local_file_uuid
    // With an empty parent uuid, getDirPath reports this root as "/".
    shareRootFile.parent_file_uuid = ""
    shareRootFile.space_id = this.space_id
    shareRootFile.is_dir = true
    shareRootFile.file_name = this.folder_name
    shareRootFile.path = this.folder_name
    shareRootFile.file_size = 0
    shareRootFile.is_del = false
    // Uses the newest update_at among the shared files, or 0 when file_list is empty.
    shareRootFile.update_at = this.file_list.map { it.update_at }.maxOrNull() ?: 0
    shareRootFile.file_classify = this.file_classify
    shareRootFile.project_id = this.project_id
    shareRootFile.team_id = this.team_id
    shareRootFile.external_id = this.external_id
    shareRootFile.external_type = this.external_type
    shareRootFile.is_share = true
    return shareRootFile
}
