/*
 * Keeps the local DocumentFile table and each file's resource-log and sync-config records in step,
 * and answers which files still need downloading or updating. Writes end in DAO upserts or
 * deletes; each deleting path (saveFileList, updateFiles and deleteFiles through it) also clears
 * the matching log and config records through removeSyncRecords. Reads start in buildQueryBuilder,
 * which turns a FileCondition into a greenDAO QueryBuilder. Callers then add inner joins on
 * DocumentResourceLog, DocumentSyncConfig, DocumentMark or DocumentExtendResource to narrow the
 * result to pending files. Collaborating services are resolved lazily through ARouter on first
 * use, and the DAO is fetched from the user database on each access.
 */
package cn.nordalix.document.biz.service

import android.content.Context
import android.text.TextUtils
import app.db.QueryUtils
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.DocumentExtendResourceDao
import cn.nordalix.brirevio.db.dataobject.DocumentFileDao
import cn.nordalix.brirevio.db.dataobject.DocumentMarkDao
import cn.nordalix.brirevio.db.dataobject.DocumentResourceLogDao
import cn.nordalix.brirevio.db.dataobject.DocumentSyncConfigDao
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.document.DocumentExtendResource
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.brirevio.db.dataobject.document.DocumentMark
import cn.nordalix.brirevio.db.dataobject.document.DocumentResourceLog
import cn.nordalix.brirevio.db.dataobject.document.DocumentShareRoot
import cn.nordalix.brirevio.db.dataobject.document.DocumentSyncConfig
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.document.biz.helper.ShareDocSetting
import cn.nordalix.document.entity.condition.FileCondition
import cn.nordalix.document.entity.enumeration.OrderByEnum
import cn.nordalix.document.entity.extend.isNeedCheckSyncConfig
import cn.nordalix.document.entity.extend.toDocumentFile
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Registered under this ARouter path; the collaborating services below are likewise obtained
 * through ARouter by interface type.
 */
@Route(path = "/document/service/file")
class DocumentFileServiceImpl : DocumentFileService {

    private var context: Context? = null
    /**
     * Resolved on first access, so ARouter must already be initialized before any method that
     * touches resource logs runs.
     */
    private val documentResourceLogService: DocumentResourceLogService by lazy {
        ARouter.getInstance().navigation(DocumentResourceLogService::class.java)
    }
    private val documentSyncConfigService: DocumentSyncConfigService by lazy {
        ARouter.getInstance().navigation(DocumentSyncConfigService::class.java)
    }
    private val teamService by lazy {
        ARouter.getInstance().navigation(TeamService::class.java)
    }
    private val projectService by lazy {
        ARouter.getInstance().navigation(ProjectService::class.java)
    }
    private val shareRootService by lazy {
        ARouter.getInstance().navigation(ShareRootService::class.java)
    }
    /**
     * A getter, not a stored field: each access asks the UserDatabase singleton for its session,
     * so the DAO follows whatever session that singleton holds at call time.
     */
    private val documentFileDao: DocumentFileDao
        get() = UserDatabase.getInstance().daoSession.documentFileDao

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Makes one delete call to each of the two services per uuid. The deleting paths call it so
     * log and config records do not outlive their DocumentFile rows.
     */
    private fun removeSyncRecords(uuidList: List<String>) {
        for (uuid in uuidList) {
            documentResourceLogService.deleteResourceLog(uuid)
            documentSyncConfigService.deleteSyncConfig(uuid)
        }
    }

    /**
     * Removes rather than stores: it collects each share root's local_file_uuid, deletes the
     * DocumentFile rows with those uuids in one SQL statement, then deletes their log and config
     * records. The delete bypasses greenDAO's entity cache, so objects already loaded in this
     * session stay attached to it.
     */
    override fun saveFileList(shareRootList: List<DocumentShareRoot>) {
        val uuidList = ArrayList<String>(shareRootList.size)
        for (shareRoot in shareRootList) {
            uuidList.add(shareRoot.local_file_uuid)
        }

        //清理旧的数据
        documentFileDao
                .queryBuilder()
                .where(DocumentFileDao.Properties.File_uuid.`in`(uuidList))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
        removeSyncRecords(uuidList)
    }

    /**
     * Lists one folder level. A null directParentUuid becomes "", so the equality filter then
     * matches rows whose parent_file_uuid is the empty string. The onlyShowDoneExtendRes flag only
     * has an effect for classify 15.
     */
    override fun queryFilesByOrder(fileClassify: Int, projectId: Long, directParentUuid: String?, orderBy: OrderByEnum): List<DocumentFile> {
        val condition = FileCondition()
        condition.fileClassify = fileClassify
        condition.projectId = projectId
        condition.directParentUuid = directParentUuid ?: ""
        condition.orderBy = orderBy
        condition.onlyShowDoneExtendRes = true
        return queryFiles(condition)
    }

    /**
     * Unions the four pending queries in this order: drawings (10), documents (5), models (15),
     * then mark-linked documents (5). LinkedHashSet keeps each element's first position and drops
     * later ones that DocumentFile equality treats as the same. For example, a classify 5 file
     * that is both sync-pending and mark-linked keeps its place from the download list.
     */
    override fun getFilesByParentId(projectId: Long): List<DocumentFile> {
        //用LinkedHashSet保持查询结果的顺序
        val allNeedSyncFiles = LinkedHashSet<DocumentFile>()
        allNeedSyncFiles.addAll(getPendingDrawingFiles(projectId))
        allNeedSyncFiles.addAll(getPendingDownloadFiles(projectId))
        allNeedSyncFiles.addAll(getPendingModelFiles(projectId))
        allNeedSyncFiles.addAll(getPendingLinkMarkFiles(projectId))

        return allNeedSyncFiles.toList()
    }

    /**
     * Converts each share root and passes the result to updateFiles. A row is removed only if the
     * converted file has is_del set; otherwise it is upserted.
     */
    override fun deleteFiles(shareRootList: List<DocumentShareRoot>) {
        updateFiles(shareRootList.map { it.toDocumentFile() })
    }

    /**
     * Every classify 10 file returns true. Any other file, including one with a null
     * file_classify, returns true only when isNeedCheckSyncConfig holds and its row matches one of
     * two checks. Each check needs a log row with is_need_update: the first also needs a sync
     * setting of 1 or 2, the second at least one DocumentMark linking to the file. Every other
     * case returns false.
     */
    override fun isFileExisted(documentFile: DocumentFile): Boolean {
        if (documentFile.file_classify != null && documentFile.file_classify == 10) {
            //看图文件视为一定存在
            return true
        } else {
            //判断文件是否是待更新状态
            if (documentFile.isNeedCheckSyncConfig()) {
                val condition = FileCondition()
                condition.fileUuid = documentFile.file_uuid
                val queryBuilder = buildQueryBuilder(condition)
                // greenDAO's join matches DocumentFile's key (the uuid, as load shows) to the
                // given column as an inner join, so a file without a DocumentResourceLog row never
                // matches.
                queryBuilder!!.join(DocumentResourceLog::class.java, DocumentResourceLogDao.Properties.File_uuid)
                        .where(DocumentResourceLogDao.Properties.Is_need_update.eq(true))
                // A second inner join: a sync config row must also exist with setting 2 or 1, and
                // both joins' conditions must hold together.
                queryBuilder
                        .join(DocumentSyncConfig::class.java, DocumentSyncConfigDao.Properties.File_uuid)
                        .whereOr(DocumentSyncConfigDao.Properties.Sync_setting.eq(2),
                                DocumentSyncConfigDao.Properties.Sync_setting.eq(1))


                val list = queryBuilder.list()

                if (list != null && list.isNotEmpty()) {
                    return true
                } else {
                    //判断Link文件是否是待更新状态
                    val linkCondition = FileCondition()
                    linkCondition.fileUuid = documentFile.file_uuid
                    val linkQueryBuilder = buildQueryBuilder(linkCondition)
                    // Fallback when the file is not sync-pending. It uses the same log check, but
                    // joins marks whose link_file_uuid equals this file's uuid, so any non-empty
                    // link mark pointing at a pending file counts.
                    linkQueryBuilder!!.join(DocumentResourceLog::class.java, DocumentResourceLogDao.Properties.File_uuid)
                            .where(DocumentResourceLogDao.Properties.Is_need_update.eq(true))
                    linkQueryBuilder
                            .join(DocumentMark::class.java, DocumentMarkDao.Properties.Link_file_uuid)
                            .where(DocumentMarkDao.Properties.Link_file_uuid.notEq(""))

                    val linkList = linkQueryBuilder.list()
                    if (linkList != null && linkList.isNotEmpty()) {
                        return true
                    }
                }

            }

            return false
        }
    }

    /**
     * Empty input returns before any DAO or service call. Files without is_del are upserted by
     * uuid, then their logs and sync configs are saved from the same objects. Uuids flagged is_del
     * lose their records before their rows are deleted. The shown code wraps no transaction around
     * this sequence, so a failure midway leaves the earlier steps applied. For example, three
     * files with one flagged is_del give two upserts and one key delete.
     */
    override fun updateFiles(fileList: List<DocumentFile>) {
        if (fileList.isEmpty()) {
            return
        }

        // Holds only files without is_del; these are the ones upserted and given log and config
        // records.
        val insertOrDeleteList = ArrayList<DocumentFile>()
        val deleteUuidList = ArrayList<String>()
        for (file in fileList) {
            if (file.is_del) {
                deleteUuidList.add(file.file_uuid)
            } else {
                insertOrDeleteList.add(file)
            }
        }

        // Replace writes every column of the incoming object over an existing row with the same
        // uuid.
        documentFileDao.insertOrReplaceInTx(insertOrDeleteList)
        documentResourceLogService.saveResourceLogs(insertOrDeleteList)
        documentSyncConfigService.saveSyncConfigs(insertOrDeleteList)
        removeSyncRecords(deleteUuidList)
        // The key delete runs last, after removeSyncRecords has cleared the dependent records for
        // the same uuids.
        documentFileDao.deleteByKeyInTx(deleteUuidList)
    }

    /**
     * A read-only check. It returns true when at least one file below parentFile's stored path,
     * with the same classify, external type and external id, has a log row with is_need_update. If
     * parentFile.isNeedCheckSyncConfig holds, that file also needs sync setting 1 or 2. limit 1
     * stops at the first hit. If the uuid has no stored row, the path filter is skipped and the
     * check covers every file matching the other fields.
     */
    override fun saveOrUpdateFile(parentFile: DocumentFile): Boolean {
        val condition = FileCondition()
        condition.fileClassify = parentFile.file_classify
        condition.externalType = parentFile.external_type
        condition.externalId = parentFile.external_id
        condition.parentUuidInPath = parentFile.file_uuid
        condition.limit = 1
        // 查询该目录下是否有需要下载/更新的文件
        val builder = buildQueryBuilder(condition)
        // 查询下载状态, 需要下载/更新的标志是 is_need_update == true
        builder!!.join(DocumentResourceLog::class.java, DocumentResourceLogDao.Properties.File_uuid)
                .where(DocumentResourceLogDao.Properties.Is_need_update.eq(true))
        if (parentFile.isNeedCheckSyncConfig()) {
            builder.join(DocumentSyncConfig::class.java, DocumentSyncConfigDao.Properties.File_uuid)
                    .whereOr(DocumentSyncConfigDao.Properties.Sync_setting.eq(2),
                            DocumentSyncConfigDao.Properties.Sync_setting.eq(1))
        }

        val list = builder.list()

        return list != null && list.size > 0
    }

    /**
     * Each set field adds one condition, and greenDAO ANDs the separate where and whereOr calls.
     * Null fields add nothing, so an empty condition selects every row. The return type is
     * nullable, but every path returns the builder, which is why callers use !!. Callers add joins
     * afterwards, so the raw SQL here qualifies the main table as T, greenDAO's alias for it.
     */
    private fun buildQueryBuilder(condition: FileCondition): QueryBuilder<DocumentFile>? {
        val queryBuilder = documentFileDao.queryBuilder()

        val fileUuid = condition.fileUuid
        if (fileUuid != null) {
            queryBuilder.where(DocumentFileDao.Properties.File_uuid.eq(fileUuid))
        }

        val classifyType = condition.fileClassify
        if (classifyType != null) {
            queryBuilder.where(DocumentFileDao.Properties.File_classify.eq(classifyType.toInt()))
        }

        val classifyTypeList = condition.fileClassifyList
        if (classifyTypeList != null) {
            queryBuilder.where(DocumentFileDao.Properties.File_classify.`in`(classifyTypeList))
        }

        val directParentUuid = condition.directParentUuid
        if (directParentUuid != null) {
            queryBuilder.where(DocumentFileDao.Properties.Parent_file_uuid.eq(directParentUuid))
        }

        // A subtree filter that matches descendants at any depth but not the folder itself. For
        // stored path "a_b" the pattern is "a\_b/%": "a_b/c.pdf" and "a_b/x/y.dwg" match, while
        // "a_b" and "aXb/c.pdf" do not. Escaping stops _ and % in folder names from acting as
        // wildcards. An unknown parent uuid adds no filter.
        if (!TextUtils.isEmpty(condition.parentUuidInPath)) {
            val parentDocumentFile = getFileByUuid(condition.parentUuidInPath!!)
            if (parentDocumentFile != null) {
                queryBuilder.where(WhereCondition.StringCondition(
                        "T." + DocumentFileDao.Properties.Path.columnName + " LIKE ? ESCAPE '\\'",
                        escapeLike("${parentDocumentFile.path}") + "/%"))
            }
        }

        if (!TextUtils.isEmpty(condition.keyword)) {
            queryBuilder.where(DocumentFileDao.Properties.File_name.like(QueryUtils.wrapLike(condition.keyword, "")))
        }

        // Only these four values add ORDER BY; any other value, including null, leaves row order
        // to SQLite.
        val orderBy = condition.orderBy
        when (orderBy) {
            OrderByEnum.UPDATE_AT_DESC ->
                queryBuilder.orderDesc(DocumentFileDao.Properties.Update_at)

            OrderByEnum.UPDATE_AT_ASC ->
                queryBuilder.orderAsc(DocumentFileDao.Properties.Update_at)

            OrderByEnum.NAME_DESC ->
                queryBuilder.orderDesc(DocumentFileDao.Properties.File_name)

            OrderByEnum.NAME_ASC ->
                queryBuilder.orderAsc(DocumentFileDao.Properties.File_name)

            else -> {
            }
        }

        val limit = condition.limit
        if (limit != null) {
            queryBuilder.limit(limit.toInt())
        }

        // Applies only to classify 15. Folders always stay, and a file stays only if some
        // DOCUMENT_EXTEND_RESOURCE row for its uuid has status 60. A subquery is used, so a file
        // with several such rows still appears once.
        if (condition.onlyShowDoneExtendRes) {
            val fileClassification = condition.fileClassify
            if (fileClassification != null && fileClassification.toInt() == 15) {
                queryBuilder.whereOr(DocumentFileDao.Properties.Is_dir.eq(true),
                        WhereCondition.StringCondition(
                                DocumentFileDao.Properties.File_uuid.columnName
                                        + " IN "
                                        + " (SELECT " + DocumentExtendResourceDao.Properties.File_uuid.columnName +
                                        " FROM DOCUMENT_EXTEND_RESOURCE" +
                                        " WHERE " + DocumentExtendResourceDao.Properties.Extend_resource_status.columnName + " = 60)"))
            }
        }

        // External scope: when either field is set, the base alternative is type AND id, or just
        // the one present. Further alternatives may be ORed in below.
        val whereConditionExternalType = if (condition.externalType != null)
            DocumentFileDao.Properties.External_type.eq(condition.externalType)
        else
            null

        val whereConditionExternalId = if (condition.externalId != null)
            DocumentFileDao.Properties.External_id.eq(condition.externalId)
        else
            null
        if (whereConditionExternalType != null || whereConditionExternalId != null) {
            val whereConditionList = ArrayList<WhereCondition>()
            var finalCondition = if (whereConditionExternalType != null && whereConditionExternalId != null) {
                queryBuilder.and(whereConditionExternalType, whereConditionExternalId)
            } else {
                whereConditionExternalType ?: whereConditionExternalId
            }
            finalCondition?.apply {
                whereConditionList.add(this)
            }
            // With sharing on, external type 5 files owned by the current team are also accepted.
            // externalId is read as a project id to find the project's team, and parent_team_id
            // links are followed until getTeam returns null, so the chain must end. Each team in
            // the chain except the current one adds an external type 10 alternative. Example:
            // project team 7, parents 3 then 1, current team 3 gives base, (5,3), (10,7) and
            // (10,1).
            if (ShareDocSetting.instance.isShareDocEnabled) {
                val curTeamId = teamService.getCurrentTeamId()
                val shareWhereCondition = queryBuilder.and(DocumentFileDao.Properties.External_type.eq(5),
                        DocumentFileDao.Properties.External_id.eq(curTeamId))
                whereConditionList.add(shareWhereCondition)

                var project: Project? = null
                val projectId = condition.externalId?.toLong()
                if (projectId != null) {
                    project = projectService.getProject(projectId)
                }
                var team = project?.let { teamService.getTeam(it.team_id) }
                if (team != null) {
                    val teamIds = ArrayList<Long>()
                    teamIds.add(team.id)
                    while (true) {
                        team = teamService.getTeam(team!!.parent_team_id)
                        if (team != null) {
                            teamIds.add(team.id)
                        } else {
                            break
                        }
                    }


                    val parentTeamIds = teamIds.filter {
                        it != curTeamId
                    }
                    for (teamId in parentTeamIds) {
                        //查询父团队下的组织图纸
                        val whereCondition = queryBuilder.and(DocumentFileDao.Properties.External_type.eq(10),
                                DocumentFileDao.Properties.External_id.eq(teamId))
                        whereConditionList.add(whereCondition)
                    }

                }

            }

            when {
                // The list always holds the base alternative. greenDAO's whereOr takes two
                // conditions plus varargs, hence the split by size. The resulting OR group is
                // ANDed with all earlier filters.
                whereConditionList.size == 1 -> queryBuilder.where(whereConditionList[0])
                whereConditionList.size == 2 -> queryBuilder.whereOr(whereConditionList[0], whereConditionList[1])
                else -> {
                    val firstItemCondition = whereConditionList[0]
                    val secondCondition = whereConditionList[1]
                    val remainingConditions = whereConditionList.subList(2, whereConditionList.size).toTypedArray()
                    queryBuilder.whereOr(
                            firstItemCondition, secondCondition,
                            *remainingConditions
                    )
                }
            }
        }

        return queryBuilder
    }

    /**
     * A primary-key lookup by uuid; it returns null when no row exists.
     */
    override fun getFileByUuid(fileUuid: String): DocumentFile? {
        return documentFileDao.load(fileUuid)
    }

    private fun queryFiles(condition: FileCondition): List<DocumentFile> {
        val builder = buildQueryBuilder(condition)
        return builder!!.list()
    }


    /** 文档待同步下载 */
    private fun getPendingDownloadFiles(projectId: Long): List<DocumentFile> {
        // Selects classify 5 files whose log has is_need_update and whose sync setting is 1 or 2.
        // Both are inner joins, so a file missing either record is left out. The count is logged
        // before returning.
        val condition = FileCondition()
        condition.fileClassify = 5
        condition.projectId = projectId

        val documentFileQueryBuilder = buildQueryBuilder(condition)

        // 查询下载状态, 需要下载/更新的标志是 is_need_update == true
        documentFileQueryBuilder!!.join(DocumentResourceLog::class.java, DocumentResourceLogDao.Properties.File_uuid)
                .where(DocumentResourceLogDao.Properties.Is_need_update.eq(true))

        // 查询同步配置
        // 同步配置需要下载/更新的标志是 sync_setting = 2 或 1
        documentFileQueryBuilder
                .join(DocumentSyncConfig::class.java, DocumentSyncConfigDao.Properties.File_uuid)
                .whereOr(DocumentSyncConfigDao.Properties.Sync_setting.eq(2),
                        DocumentSyncConfigDao.Properties.Sync_setting.eq(1))

        val result = documentFileQueryBuilder.list()
        Logger.log("文档待下载数量 = " + result.size)
        return result
    }

    /** 与mark关联的文件同步下载 */
    private fun getPendingLinkMarkFiles(projectId: Long): List<DocumentFile> {
        // Selects classify 5 files with is_need_update that some DocumentMark links to; no sync
        // setting is required. The inner join yields one row per linking mark, so a file linked
        // from several marks can appear more than once here.
        val condition = FileCondition()
        condition.fileClassify = 5
        condition.projectId = projectId

        val documentFileQueryBuilder = buildQueryBuilder(condition)

        // 查询下载状态, 需要下载/更新的标志是 is_need_update == true
        documentFileQueryBuilder!!.join(DocumentResourceLog::class.java, DocumentResourceLogDao.Properties.File_uuid)
                .where(DocumentResourceLogDao.Properties.Is_need_update.eq(true))

        // 查询 Link 类型的 Mark, Link_file_uuid 不为空
        documentFileQueryBuilder
                .join(DocumentMark::class.java, DocumentMarkDao.Properties.Link_file_uuid)
                .where(DocumentMarkDao.Properties.Link_file_uuid.notEq(""))

        val result = documentFileQueryBuilder.list()
        Logger.log("Link标注文件待下载数量 = " + result.size)
        return result
    }

    /** 模型待同步下载 */
    private fun getPendingModelFiles(projectId: Long): List<DocumentFile> {
        // Works like the document query, but for classify 15, with a third inner join requiring an
        // extend resource row of status 60.
        val condition = FileCondition()
        condition.fileClassify = 15
        condition.projectId = projectId

        val documentFileQueryBuilder = buildQueryBuilder(condition)

        // 查询下载状态, 需要下载/更新的标志是 is_need_update == true
        documentFileQueryBuilder!!.join(DocumentResourceLog::class.java, DocumentResourceLogDao.Properties.File_uuid)
                .where(DocumentResourceLogDao.Properties.Is_need_update.eq(true))

        // 查询同步配置
        // 同步配置需要下载/更新的标志是 sync_setting = 2 或 1
        documentFileQueryBuilder
                .join(DocumentSyncConfig::class.java, DocumentSyncConfigDao.Properties.File_uuid)
                .whereOr(DocumentSyncConfigDao.Properties.Sync_setting.eq(2),
                        DocumentSyncConfigDao.Properties.Sync_setting.eq(1))

        // 仅拓展资料状态为 60 的模型
        documentFileQueryBuilder.join(DocumentExtendResource::class.java, DocumentExtendResourceDao.Properties.File_uuid)
                .where(DocumentExtendResourceDao.Properties.Extend_resource_status.eq(60))

        val result = documentFileQueryBuilder.list()
        Logger.log("模型待下载数量 = " + result.size)
        return result
    }

    /** 待同步下载图纸 */
    private fun getPendingDrawingFiles(projectId: Long): List<DocumentFile> {
        // Drawings (classify 10) need only the is_need_update flag. No sync setting is consulted,
        // in line with isFileExisted, which runs no query for classify 10.
        val condition = FileCondition()
        condition.fileClassify = 10
        condition.projectId = projectId

        val documentFileQueryBuilder = buildQueryBuilder(condition)
        // 查询下载状态, 需要下载/更新的标志是 is_need_update == true
        documentFileQueryBuilder!!.join(DocumentResourceLog::class.java, DocumentResourceLogDao.Properties.File_uuid)
                .where(DocumentResourceLogDao.Properties.Is_need_update.eq(true))
        val result = documentFileQueryBuilder.list()

        Logger.log("图纸待下载数量 = " + result.size)
        return result
    }

    /**
     * Rewrites parent_file_uuid and path on the given objects in memory; nothing is saved here. A
     * file is compared only with share roots of equal classify, external type and external id,
     * then with each entry in that root's file_list. An equal uuid makes the file a direct child
     * of the root's local folder; an original_path under the entry's name changes only the path.
     * Example: folder_name "Shared", entry "Plans" and original_path "Plans/a.pdf" give
     * "Shared/Plans/a.pdf".
     */
    override fun setFilesOfProject(projectId: Long, fileList: List<DocumentFile>) {
        val shareRootList = shareRootService.getShareRoots(projectId)

        outer@ for (file in fileList) {
            for (shareRoot in shareRootList) {
                if (file.file_classify == shareRoot.file_classify &&
                        file.external_type == shareRoot.external_type &&
                        file.external_id == shareRoot.external_id) {
                    //文件所属shareRoot
                    var matched = false
                    for (root in shareRoot.file_list) {
                        if (file.file_uuid == root.file_uuid) {
                            //recursive shareRoot file uuid equals file uuid(one-level file)
                            file.parent_file_uuid = shareRoot.local_file_uuid
                            file.path = "${shareRoot.folder_name}/${file.original_path}"
                            matched = true
                        }

                        if (file.original_path.startsWith("${root.file_name}/")) {
                            //original path lies under a shareRoot folder
                            file.path = "${shareRoot.folder_name}/${file.original_path}"
                            matched = true
                        }

                        // The first matching entry ends all work on this file across every share
                        // root. Files that match nothing keep their fields unchanged.
                        if (matched) {
                            continue@outer
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches the whole subtree below dirUuid, not one level, filtered by classify and keyword.
     * Classify 15 gets the same status-60 rule. No ordering or limit is applied.
     */
    override fun queryFilesPage(projectId: Long, fileClassify: Int, dirUuid: String, keyword: String): List<DocumentFile> {
        val condition = FileCondition()
        condition.projectId = projectId
        condition.fileClassify = fileClassify
        condition.keyword = keyword
        condition.parentUuidInPath = dirUuid
        condition.onlyShowDoneExtendRes = true
        return queryFiles(condition)
    }

    /**
     * Returns every descendant at any depth that shares the folder's classify and external scope,
     * not just direct children. An unknown uuid or a non-folder gives an empty list.
     */
    override fun getChildFiles(fileUuid: String): List<DocumentFile> {
        val parentFile = documentFileDao.load(fileUuid)
        if (parentFile != null) {
            if (parentFile.is_dir) {
                //only query when dir true
                val condition = FileCondition()
                condition.fileClassify = parentFile.file_classify
                condition.externalType = parentFile.external_type
                condition.externalId = parentFile.external_id
                condition.parentUuidInPath = parentFile.file_uuid
                return queryFiles(condition)
            }
        }

        return emptyList()
    }
}

/** Escapes LIKE's wildcards and the escape character itself, for a pattern with ESCAPE '\'. */
internal fun escapeLike(value: String): String {
    // Backslashes are doubled first, because doubling them afterwards would also double the
    // escapes just added. For example, "50%_a\b" becomes "50\%\_a\\b".
    return value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")
}
