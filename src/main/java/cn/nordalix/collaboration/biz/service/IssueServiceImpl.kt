/*
 * Reads and writes collaboration issues and their field lists in the per-user greenDAO database,
 * and is exposed as an ARouter service. Each query method clears the issue DAO's cached entities,
 * builds a QueryBuilder from required ids plus optional filters, and returns a list, a single row
 * or counts. Writes go through updateIssue. createIssue reuses it after merging only the non-null
 * arguments into an issue that is already stored. deleteIssues checks an incoming batch against
 * stored rows: it deletes those marked deleted and replaces the rest only when the stored
 * upload_flag is 0, the same flag getIssueIds selects on for values 1 and 2.
 */
package cn.nordalix.collaboration.biz.service

import cn.nordalix.brirevio.db.dataobject.common.CheckItemInfo
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5
import android.content.Context
import android.text.TextUtils
import app.base2.DefaultValues
import app.db.UserDatabase
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.CollaborationIssueDao
import cn.nordalix.brirevio.db.dataobject.CollaborationIssueFieldListDao
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.brirevio.db.dataobject.common.MapInfo
import cn.nordalix.collaboration.entity.bo.LevelInfo
import cn.nordalix.collaboration.entity.condition.IssueFilterCondition
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * Registers the class under this ARouter path so callers can look the service up by path instead
 * of constructing it.
 */
@Route(path = "/collaboration/service/issue")
class IssueServiceImpl : IssueService {

    /**
     * Needs no setup, because both DAOs are fetched on each use by the getters below.
     */
    override fun init(context: Context) {

    }

    /**
     * The custom getter means every access asks UserDatabase for its current instance and session,
     * instead of the object keeping one DAO reference.
     */
    private val issueDao: CollaborationIssueDao
        get() = UserDatabase.getInstance().daoSession.collaborationIssueDao
    /**
     * Does the same lookup on every access as issueDao, but for the table of field-list rows.
     */
    private val issueFieldListDao: CollaborationIssueFieldListDao
        get() = UserDatabase.getInstance().daoSession.collaborationIssueFieldListDao


    /**
     * Returns one page of at most 10 issues. The job class and project ids are always matched,
     * then each supplied filter narrows the query with AND, and the result is sorted by
     * condition.order. pageIndex counts from 0.
     */
    override fun getIssueListByFilter(jobClassifyId: Long, projectId: Long, pointId: Long, type: Int?, condition: IssueFilterCondition?, isClippingRecord: Boolean?, pageIndex: Int): List<CollaborationIssue> {

        // Clears the DAO's identity scope so the list is built from database rows, rather than
        // returning entity objects cached by earlier loads that may have been changed in memory.
        issueDao.detachAll()
        val qb = issueDao.queryBuilder()
        qb.where(CollaborationIssueDao.Properties.Job_cls_id.eq(jobClassifyId))
        qb.where(CollaborationIssueDao.Properties.Project_id.eq(projectId))
        // The invalidLong sentinel means no point was chosen, so issues with any Issue_grp_id are
        // kept.
        if (pointId != DefaultValues.invalidLong) {
            qb.where(CollaborationIssueDao.Properties.Issue_grp_id.eq(pointId))
        }
        // type selects whose issues to list: 20 keeps those the current user sent, and 30 matches
        // Recipient_ids against the user's id through like. A null type, or any value not listed
        // in the when, adds no user filter.
        if (type != null) {
            when(type) {
                10 -> qb.or(qb.and(CollaborationIssueDao.Properties.Manager_id.eq(UserSession.getInstance().userId),
                        qb.or(CollaborationIssueDao.Properties.Status.eq(10), CollaborationIssueDao.Properties.Status.eq(20))),
                        qb.and(CollaborationIssueDao.Properties.Auditor_ids.like(UserSession.getInstance().userId.toString()),
                                CollaborationIssueDao.Properties.Status.eq(30))
                )
                20 -> qb.where(CollaborationIssueDao.Properties.Sender_id.eq(UserSession.getInstance().userId))
                30 -> qb.where(CollaborationIssueDao.Properties.Recipient_ids.like(UserSession.getInstance().userId.toString()))
            }
        }
        // A null condition skips every field filter below and also falls to the default sort. Each
        // text filter applies only when its string is non-empty, so an empty string means no
        // constraint.
        if (condition != null) {
            if (!TextUtils.isEmpty(condition.name)) {
                qb.where(CollaborationIssueDao.Properties.Name.like(condition.name))
            }
            if (!TextUtils.isEmpty(condition.desc)) {
                qb.where(CollaborationIssueDao.Properties.Desc.like(condition.desc))
            }
            // Comma-separated ids are split into a list for an IN clause. For example, "3,7"
            // becomes ["3", "7"], and a row passes when Manager_id is either one.
            if (!TextUtils.isEmpty(condition.manager_ids)) {
                val managers = condition.manager_ids.split(",")
                qb.where(CollaborationIssueDao.Properties.Manager_id.`in`(managers))
            }
            if (!TextUtils.isEmpty(condition.auditor_ids)) {
                val auditors = condition.auditor_ids.split(",")
                qb.where(CollaborationIssueDao.Properties.Auditor_ids.`in`(auditors))
            }
            if (!TextUtils.isEmpty(condition.recipient_ids)) {
                val recipients = condition.recipient_ids.split(",")
                qb.where(CollaborationIssueDao.Properties.Recipient_ids.`in`(recipients))
            }
            if (!TextUtils.isEmpty(condition.sender_ids)) {
                val senders = condition.sender_ids.split(",")
                qb.where(CollaborationIssueDao.Properties.Sender_id.`in`(senders))
            }
            if (!TextUtils.isEmpty(condition.plan_start_time)) {
                val startTimes = condition.plan_start_time.split(",")
                if (startTimes.size > 1) {
                    qb.and(CollaborationIssueDao.Properties.Plan_start_time.ge(TimeUtils.secondsToMillis(java.lang.Long.valueOf(startTimes[0]))), CollaborationIssueDao.Properties.Plan_start_time.le(TimeUtils.secondsToMillis(java.lang.Long.valueOf(startTimes[1]))))
                }
            }
            if (!TextUtils.isEmpty(condition.plan_end_time)) {
                val endTimes = condition.plan_end_time.split(",")
                if (endTimes.size > 1) {
                    qb.and(CollaborationIssueDao.Properties.Plan_end_time.ge(TimeUtils.secondsToMillis(java.lang.Long.valueOf(endTimes[0]))), CollaborationIssueDao.Properties.Plan_end_time.le(TimeUtils.secondsToMillis(java.lang.Long.valueOf(endTimes[1]))))
                }
            }
            // Maps the filter's status code to the stored value. Codes 1, 2 and 3 become Status
            // 10, 20 and 30, code 9 becomes 40, and -1 and 5 match themselves. Codes 7 and 8 test
            // Show_status 80 and 90 instead. Any other code, such as 0, adds no status filter.
            when (condition.status) {
                -1 ->
                    qb.where(CollaborationIssueDao.Properties.Status.eq(-1))
                1 ->
                    qb.where(CollaborationIssueDao.Properties.Status.eq(10))
                2 ->
                    qb.where(CollaborationIssueDao.Properties.Status.eq(20))
                3 ->
                    qb.where(CollaborationIssueDao.Properties.Status.eq(30))
                4 ->
                    qb.and(CollaborationIssueDao.Properties.Status.eq(50), CollaborationIssueDao.Properties.Issue_type.eq(30))
                5 ->
                    qb.where(CollaborationIssueDao.Properties.Status.eq(5))
                6 ->
                    qb.and(CollaborationIssueDao.Properties.Status.eq(50), CollaborationIssueDao.Properties.Issue_type.notEq(10)
                            , CollaborationIssueDao.Properties.Actual_end_time.le(CollaborationIssueDao.Properties.Plan_end_time))
                7 ->
                    qb.where(CollaborationIssueDao.Properties.Show_status.eq(80))
                8 ->
                    qb.where(CollaborationIssueDao.Properties.Show_status.eq(90))
                9 ->
                    qb.where(CollaborationIssueDao.Properties.Status.eq(40))
            }

            if (!TextUtils.isEmpty(condition.area_ids)) {
                qb.where(CollaborationIssueDao.Properties.Area_id.`in`(condition.area_ids))
            }
            if (!TextUtils.isEmpty(condition.category_keys)) {
                qb.where(CollaborationIssueDao.Properties.Category_key.`in`(condition.category_keys))
            }
            // Zero means the field was not chosen, so stage, priority, significance,
            // order_of_severity and level are matched only when nonzero.
            if (condition.stage != 0) {
                qb.where(CollaborationIssueDao.Properties.Stage.eq(condition.stage))
            }
            if (condition.priority != 0) {
                qb.where(CollaborationIssueDao.Properties.Priority.eq(condition.priority))
            }
            if (condition.significance != 0) {
                qb.where(CollaborationIssueDao.Properties.Significance.eq(condition.significance))
            }
            if (condition.order_of_severity != 0) {
                qb.where(CollaborationIssueDao.Properties.Order_of_severity.eq(condition.order_of_severity))
            }
            if (!TextUtils.isEmpty(condition.manage_party)) {
                qb.where(CollaborationIssueDao.Properties.Manage_party.like(condition.manage_party))
            }
            if (!TextUtils.isEmpty(condition.num_of_people)) {
                val manage_party = condition.num_of_people.split(",")
                if (manage_party.size > 1) {
                    qb.and(CollaborationIssueDao.Properties.Num_of_people.ge(manage_party[0]), CollaborationIssueDao.Properties.Num_of_people.le(manage_party[1]))
                }
            }
            if (!TextUtils.isEmpty(condition.fines)) {
                val fines = condition.fines.split(",")
                if (fines.size > 1) {
                    qb.and(CollaborationIssueDao.Properties.Fines.ge(fines[0]), CollaborationIssueDao.Properties.Fines.le(fines[1]))
                }
            }
            if (!TextUtils.isEmpty(condition.amounts)) {
                val amounts = condition.amounts.split(",")
                if (amounts.size > 1) {
                    qb.and(CollaborationIssueDao.Properties.Amounts.ge(amounts[0]), CollaborationIssueDao.Properties.Amounts.le(amounts[1]))
                }
            }
            if (condition.level != 0) {
                qb.where(CollaborationIssueDao.Properties.Level.eq(condition.level))
            }
            if (!TextUtils.isEmpty(condition.extra_str_1)) {
                qb.where(CollaborationIssueDao.Properties.Extra_str_1.like(condition.extra_str_1))
            }
            if (!TextUtils.isEmpty(condition.extra_str_2)) {
                qb.where(CollaborationIssueDao.Properties.Extra_str_2.like(condition.extra_str_2))
            }
            if (!TextUtils.isEmpty(condition.extra_str_3)) {
                qb.where(CollaborationIssueDao.Properties.Extra_str_3.like(condition.extra_str_3))
            }
            if (!TextUtils.isEmpty(condition.extra_num_1)) {
                val extra_num_1 = condition.extra_num_1.split(",")
                if (extra_num_1.size > 1) {
                    qb.and(CollaborationIssueDao.Properties.Extra_num_1.ge(extra_num_1[0]), CollaborationIssueDao.Properties.Extra_num_1.le(extra_num_1[1]))
                }
            }
            if (!TextUtils.isEmpty(condition.extra_num_2)) {
                val extra_num_2 = condition.extra_num_2.split(",")
                if (extra_num_2.size > 1) {
                    qb.and(CollaborationIssueDao.Properties.Extra_num_2.ge(extra_num_2[0]), CollaborationIssueDao.Properties.Extra_num_2.le(extra_num_2[1]))
                }
            }
            if (!TextUtils.isEmpty(condition.extra_num_3)) {
                val extra_num_3 = condition.extra_num_3.split(",")
                if (extra_num_3.size > 1) {
                    qb.and(CollaborationIssueDao.Properties.Extra_num_3.ge(extra_num_3[0]), CollaborationIssueDao.Properties.Extra_num_3.le(extra_num_3[1]))
                }
            }
        }
        // Only an explicit true narrows the result to rows with Is_draft = 1; null and false
        // return drafts and non-drafts alike.
        if (isClippingRecord != null && isClippingRecord) {
            qb.where(CollaborationIssueDao.Properties.Is_draft.eq(1))
        }

        // A null condition, or an order outside 1 to 4, falls to the else branch, which puts the
        // newest Create_at first.
        when(condition?.order) {
            1 -> qb.orderDesc(CollaborationIssueDao.Properties.Create_at)       // 创建时间降序
            2 -> qb.orderAsc(CollaborationIssueDao.Properties.Create_at)        // 创建时间升序
            3 -> qb.orderDesc(CollaborationIssueDao.Properties.Plan_end_time)   // 计划完成时间降序
            4 -> qb.orderAsc(CollaborationIssueDao.Properties.Plan_end_time)    // 计划完成时间升序
            else -> qb.orderDesc(CollaborationIssueDao.Properties.Create_at)    // 创建时间降序
        }

        // Pages are fixed at 10 rows. For example, pageIndex 2 gives offset 20 and returns the
        // 21st to 30th rows of the sorted result.
        val query = qb.offset(pageIndex * 10).limit(10).list()
        return query
    }


    /**
     * Works only on an issue already stored under uuid; when the load finds none, nothing is
     * written. Every argument left null keeps the stored value, and the merged issue is saved
     * through updateIssue.
     */
    override fun createIssue(uuid: String, desc: String?, manager_id: Long?, auditor_ids: String?, recipient_ids: String?, category_key: String?,
                             category_path_and_key: String?, category_info: List<CheckItemInfo>?,
                             check_item_info: List<CheckItemInfo>?, plan_start_time: Long?,
                             plan_end_time: Long?, area_id: Long?, area_path_and_id: String?,
                             stage: Int?, priority: Int?, significance: Int?,
                             order_of_severity: Int?, managePartyStr: String?,
                             numOfPeople: String?, fines: String?,
                             amounts: String?, extra_str_1: String?, extra_str_2: String?, extra_str_3: String?,
                             extra_num_1: String?, extra_num_2: String?, extra_num_3: String?, custom_field_info: MutableList<MapInfo>?, panorama_url: String?,
                             attachment_md5s: String?, media_md5_list: List<MediaMd5>?, isUpload: Int?) {
        val issue = getIssueByUuid(uuid)
        if (issue != null) {
            if (null != desc) {
                issue.desc = desc
            }
            if (null != manager_id) {
                issue.manager_id = manager_id
            }
            if (null != auditor_ids) {
                issue.auditor_ids = auditor_ids
            }
            if (null != recipient_ids) {
                issue.recipient_ids = recipient_ids
            }
            if (null != category_key) {
                issue.category_key = category_key
            }
            if (null != category_path_and_key) {
                issue.category_path_and_key = category_path_and_key
            }
            if (null != category_info) {
                issue.category_info = category_info
            }
            if (null != check_item_info) {
                issue.check_item_info = check_item_info
            }
            if (null != plan_start_time) {
                issue.plan_start_time = plan_start_time
            }
            if (null != plan_end_time) {
                issue.plan_end_time = plan_end_time
            }
            if (null != area_id) {
                issue.area_id = area_id
            }
            if (null != area_path_and_id) {
                issue.area_path_and_id = area_path_and_id
            }
            if (null != stage) {
                issue.stage = stage
            }
            if (null != priority) {
                issue.priority = priority
            }
            if (null != significance) {
                issue.significance = significance
            }
            if (null != order_of_severity) {
                issue.order_of_severity = order_of_severity
            }
            if (null != managePartyStr) {
                issue.manage_party = managePartyStr
            }
            // The numeric fields arrive as strings and are parsed here. A non-numeric value such
            // as "abc" throws NumberFormatException before updateIssue runs, so nothing is saved.
            if (null != numOfPeople) {
                issue.num_of_people = numOfPeople.toInt()
            }
            if (null != fines) {
                issue.fines = fines.toDouble()
            }
            if (null != amounts) {
                issue.amounts = amounts.toDouble()
            }
            if (null != extra_str_1) {
                issue.extra_str_1 = extra_str_1
            }
            if (null != extra_str_2) {
                issue.extra_str_2 = extra_str_2
            }
            if (null != extra_str_3) {
                issue.extra_str_3 = extra_str_3
            }
            if (null != extra_num_1) {
                issue.extra_num_1 = extra_num_1.toDouble()
            }
            if (null != extra_num_2) {
                issue.extra_num_2 = extra_num_2.toDouble()
            }
            if (null != extra_num_3) {
                issue.extra_num_3 = extra_num_3.toDouble()
            }
            // When the issue already has a list, custom fields are merged by key rather than
            // replaced.
            if (null != custom_field_info) {
                if (null != issue.custom_field_info) {
                    // Update the value of an existing field with the same key, otherwise append the new field
                    custom_field_info.mapIndexed { i, mapInfo ->
                        val mapInfo1 = issue.custom_field_info.find { it.key == mapInfo.key }
                        // For example, stored [a=1, b=2] merged with incoming [b=5, c=9] becomes
                        // [a=1, b=5, c=9]. A matched entry is changed in place, so stored entries
                        // keep their order and new keys go to the end.
                        if (mapInfo1 != null) {
                            mapInfo1.value = mapInfo.value
                        } else {
                            issue.custom_field_info.add(custom_field_info[i])
                        }
                    }
                } else {
                    // With no stored list, the incoming list is taken whole.
                    issue.custom_field_info = custom_field_info
                }
            }
            if (null != panorama_url) {
                issue.panorama_url = panorama_url
            }
            if (null != attachment_md5s) {
                issue.attachment_md5s = attachment_md5s
            }
            if (null != media_md5_list) {
                issue.media_md5_list = media_md5_list
            }
            if (null != isUpload) {
                issue.upload_flag = isUpload
            }
            // Persists the merged entity by replacing the row that has the same key.
            updateIssue(issue)
        }
    }

    /**
     * Returns every issue of the job class whose Group_id equals projectId and whose upload_flag
     * is 1 or 2. It can also match Project_id to pointId and Issue_grp_id to issueGroupId. No
     * paging or ordering is applied.
     */
    override fun getIssueIds(jobClassifyId: Long, projectId: Long, pointId: Long?, issueGroupId: Long?): List<CollaborationIssue> {
        issueDao.detachAll()
        val qb = issueDao.queryBuilder()

        qb.where(CollaborationIssueDao.Properties.Group_id.eq(projectId))
        qb.where(CollaborationIssueDao.Properties.Job_cls_id.eq(jobClassifyId))
        if (pointId != null) {
            qb.where(CollaborationIssueDao.Properties.Project_id.eq(pointId))
        }
        // Both null and the invalidLong sentinel mean no group filter.
        if (issueGroupId != null && issueGroupId != DefaultValues.invalidLong) {
            qb.where(CollaborationIssueDao.Properties.Issue_grp_id.eq(issueGroupId))
        }
        // whereOr joins the two flag tests with OR, and the result is ANDed with the earlier
        // conditions, so a flag of 0 or any other value excludes the row.
        qb.whereOr(CollaborationIssueDao.Properties.Upload_flag.eq(1), CollaborationIssueDao.Properties.Upload_flag.eq(2))
        val issueList = qb.build().list()
        return issueList
    }


    /**
     * Returns the first row matching the job class, group and field type, or null when none match.
     * With no ordering, the database decides which of several matches comes first.
     */
    override fun getIssueFieldList(jobClassifyId: Long, groupId: Long, issueFieldType: Int): CollaborationIssueFieldList? {
        issueFieldListDao.detachAll()
        val qb = issueFieldListDao.queryBuilder()
        qb.where(CollaborationIssueFieldListDao.Properties.Job_cls_id.eq(jobClassifyId))
        qb.where(CollaborationIssueFieldListDao.Properties.Group_id.eq(groupId))
        qb.where(CollaborationIssueFieldListDao.Properties.Issue_field_type.eq(issueFieldType))
        val list = qb.build().list()
        return list.getOrNull(0)

    }

    /**
     * Loads by the primary key uuid and returns null when no row has it.
     */
    override fun getIssueByUuid(uuid: String): CollaborationIssue? {
        return issueDao.load(uuid)
    }

    override fun deleteIssue(uuid: String) {
        return issueDao.deleteByKey(uuid)
    }

    /**
     * Inserts a new row, or overwrites the whole existing row with the same uuid, inside a
     * transaction, so every column takes the entity's current value.
     */
    override fun updateIssue(issue: CollaborationIssue) {
        return issueDao.insertOrReplaceInTx(issue)
    }

    /**
     * Applies a batch. Rows with delete_at above 0 are deleted by uuid. The rest overwrite stored
     * rows only when the stored upload_flag is 0 or the row does not exist yet. For example, an
     * incoming issue whose stored copy has upload_flag 2 is skipped, so the local copy is kept.
     */
    override fun deleteIssues(issueList: List<CollaborationIssue>) {
        val updateIssueList = ArrayList<CollaborationIssue>()
        val deleteUuidList = ArrayList<String>()
        for (temp in issueList) {
            if (temp.delete_at != null && temp.delete_at > 0) {
                deleteUuidList.add(temp.uuid)
            } else if ((issueDao.load(temp.uuid)?.upload_flag ?: 0) == 0) {
                // A local edit not uploaded yet (flag 1 or 2) stays until its upload sends it
                updateIssueList.add(temp)
            }
        }
        // Each list is written in its own transaction and only when non-empty; replacements run
        // before deletions.
        if (updateIssueList.size > 0) {
            issueDao.insertOrReplaceInTx(updateIssueList)
        }
        if (deleteUuidList.size > 0) {
            issueDao.deleteByKeyInTx(deleteUuidList)
        }
    }

    /**
     * Writes all field lists in one transaction, replacing rows with matching keys.
     */
    override fun saveIssueFieldList(issueIssueFieldList: List<CollaborationIssueFieldList>) {
        issueFieldListDao.insertOrReplaceInTx(issueIssueFieldList)
    }

    /**
     * Builds three counts for the job class, each optionally narrowed by projectId and
     * issueGroupId. The first counts all issues. The other two count level 1 and level 2 issues
     * whose Status is not 50, Issue_type is not 10 and Show_status is 90.
     */
    override fun getLevelInfo(jobClassifyId: Long, projectId: Long?, issueGroupId: Long?): LevelInfo {
        issueDao.detachAll()
        var qb = issueDao.queryBuilder()
        qb.where(CollaborationIssueDao.Properties.Job_cls_id.eq(jobClassifyId))
        if (projectId != null && projectId != DefaultValues.invalidLong) {
            qb.where(CollaborationIssueDao.Properties.Project_id.eq(projectId))
        }
        if (issueGroupId != null && issueGroupId != DefaultValues.invalidLong) {
            qb.where(CollaborationIssueDao.Properties.Issue_grp_id.eq(issueGroupId))
        }

        // count() runs a COUNT query without loading entities, so the detached cache plays no part
        // here.
        val issueCount = qb.buildCount().count().toInt()
        // A new builder starts with no conditions, so the job class and optional id filters are
        // repeated below.
        qb = issueDao.queryBuilder()
        /**
         * 查询重要问题
         * */
        qb.where(CollaborationIssueDao.Properties.Job_cls_id.eq(jobClassifyId))
        if (projectId != null && projectId != DefaultValues.invalidLong) {
            qb.where(CollaborationIssueDao.Properties.Project_id.eq(projectId))
        }
        if (issueGroupId != null && issueGroupId != DefaultValues.invalidLong) {
            qb.where(CollaborationIssueDao.Properties.Issue_grp_id.eq(issueGroupId))
        }
        qb.where(CollaborationIssueDao.Properties.Level.eq(1))
        qb.where(CollaborationIssueDao.Properties.Status.notEq(50))
        qb.where(CollaborationIssueDao.Properties.Issue_type.notEq(10))

        qb.where(CollaborationIssueDao.Properties.Show_status.eq(90))
        var importantCount = qb.buildCount().count().toInt()

        // Another fresh builder is needed here: reusing the previous one would keep Level = 1, and
        // ANDed with Level = 2 below it would match no row.
        qb = issueDao.queryBuilder()
        /**
         * 查询一般问题
         * */
        qb.where(CollaborationIssueDao.Properties.Job_cls_id.eq(jobClassifyId))
        if (projectId != null && projectId != DefaultValues.invalidLong) {
            qb.where(CollaborationIssueDao.Properties.Project_id.eq(projectId))
        }
        if (issueGroupId != null && issueGroupId != DefaultValues.invalidLong) {
            qb.where(CollaborationIssueDao.Properties.Issue_grp_id.eq(issueGroupId))
        }
        qb.where(CollaborationIssueDao.Properties.Level.eq(2))
        qb.where(CollaborationIssueDao.Properties.Status.notEq(50))
        qb.where(CollaborationIssueDao.Properties.Issue_type.notEq(10))

        qb.where(CollaborationIssueDao.Properties.Show_status.eq(90))
        var minorCount = qb.buildCount().count().toInt()

        // The counts go in the order built above: total, then level 1, then level 2. The label
        // slots are left as empty strings.
        return LevelInfo(issueCount, "", importantCount, "", minorCount, "")
    }

}
