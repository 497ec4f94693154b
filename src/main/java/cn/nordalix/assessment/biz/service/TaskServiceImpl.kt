/*
 * Stores and queries assessment tasks through the greenDAO task DAO, always filtering by task
 * class and then by project or team scope. listTasks walks team ids through the team service and
 * maps them to projects. updateTasksByIds replaces a scope's tasks: it deletes rows matching the
 * OR of conditions built by addTaskConditions, clears the DAO cache, then inserts the input.
 */
package cn.nordalix.assessment.biz.service

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.AssessmentTaskDao
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition
import java.util.Stack
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/assessment/service/task")
class TaskServiceImpl : TaskService {

    /**
     * Both services are looked up through ARouter only on first use, so constructing this class
     * does no routing.
     */
    private val teamService: TeamService by lazy {
        ARouter.getInstance().navigation(TeamService::class.java)
    }
    private val projectService: ProjectService by lazy {
        ARouter.getInstance().navigation(ProjectService::class.java)
    }
    /**
     * Read from the current UserDatabase instance on every access, so each call uses whatever
     * session it holds then.
     */
    private val assessmentTaskDao: AssessmentTaskDao
        get() = UserDatabase.getInstance().daoSession.assessmentTaskDao

    override fun init(context: Context?) {

    }


    /**
     * insertOrReplace writes by primary key, so an existing id is overwritten.
     */
    override fun saveTask(task: AssessmentTask) {
        assessmentTaskDao.insertOrReplace(task)
    }

    override fun getTaskById(taskId: Long): AssessmentTask? {
        return assessmentTaskDao.load(taskId)
    }

    override fun listTasks(taskClsId: Long, groupId: Long, teamId: Long?, projectId: Long?): List<AssessmentTask> {
        val qb = assessmentTaskDao.queryBuilder()
        qb.where(AssessmentTaskDao.Properties.Task_cls_id.eq(taskClsId))
        // projectId takes precedence over teamId; with both null only the task class filter
        // applies.
        if (projectId != null) {
            qb.where(AssessmentTaskDao.Properties.Project_id.eq(projectId))
        } else if (teamId != null) {
            val teamIds = ArrayList<Long>()
            teamIds.add(teamId)

            val stack = Stack<Long>()
            stack.push(teamId)

            // Depth-first walk: every id returned by getTeamsByProject for a popped id is recorded
            // and pushed to be expanded in turn; if 1 yields 2 and 3 and 2 yields 4, teamIds ends
            // as 1, 2, 3, 4.
            while (stack.isNotEmpty()) {
                val currentTeamId = stack.pop()
                val teams = teamService.getTeamsByProject(currentTeamId)
                teams.map { it.id }.forEach {
                    teamIds.add(it)
                    stack.push(it)
                }
            }
            val projects = projectService.getProjectsByIds(teamIds)
            // Returning early avoids querying with an empty IN list.
            if (projects.isEmpty()) {
                return emptyList<AssessmentTask>()
            }
            qb.where(AssessmentTaskDao.Properties.Project_id.`in`(
                    projects.map { it.id }
            ))
        }

        return qb.list()
    }

    override fun updateTasksByIds(taskClsId: Long, groupId: Long, teamId: Long?, projectId: Long?, inputList: List<AssessmentTask>) {

        val queryBuilder = assessmentTaskDao.queryBuilder()
        addTaskConditions(queryBuilder, taskClsId, groupId, teamId, projectId)
        // Deletes in SQL without detaching loaded entities; detachAll then clears the identity
        // scope so later loads return no cached copies of deleted rows.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
        assessmentTaskDao.detachAll()

        // An empty input only deletes; a non-empty one is inserted in one transaction.
        if (inputList.isNotEmpty()) {
            assessmentTaskDao.insertOrReplaceInTx(inputList)
        }
    }

    private fun addTaskConditions(taskQB: QueryBuilder<AssessmentTask>, taskClsId: Long, groupId: Long, teamId: Long?, projectId: Long?) {
        taskQB.where(AssessmentTaskDao.Properties.Task_cls_id.eq(taskClsId))

//        groupId grp_team_id grp_project_id
//        10000   20000       30000
//        10000   55555       0
//        10000   0           0

        val groupWhere = taskQB.and(
                AssessmentTaskDao.Properties.Grp_group_id.eq(groupId),
                AssessmentTaskDao.Properties.Grp_team_id.eq(0L),
                AssessmentTaskDao.Properties.Grp_project_id.eq(0L)
        )
        // The group-wide condition is always the first entry, so the list never has fewer than one
        // element.
        val teamGroupWhereList = ArrayList<WhereCondition>()
        teamGroupWhereList.add(groupWhere)
        if (teamId != null) {
            val team = teamService.getTeam(teamId)
            if (team != null) {
                // The group id is dropped from the team path; groupId 10000 with path 10000,
                // 15000, 20000 adds two team conditions, three entries in total.
                val teamPathIdList = team.teamPathIds.filter { it != groupId }
                for (id in teamPathIdList) {
                    val tempWhere = taskQB.and(
                            AssessmentTaskDao.Properties.Grp_group_id.eq(groupId),
                            AssessmentTaskDao.Properties.Grp_team_id.eq(id),
                            AssessmentTaskDao.Properties.Grp_project_id.eq(0L)
                    )
                    teamGroupWhereList.add(tempWhere)
                }

            }
        }
        if (projectId != null) {
            val tempWhere = taskQB.and(
                    AssessmentTaskDao.Properties.Grp_group_id.eq(groupId),
                    AssessmentTaskDao.Properties.Grp_team_id.eq(teamId),
                    AssessmentTaskDao.Properties.Grp_project_id.eq(projectId)
            )
            teamGroupWhereList.add(tempWhere)
        }

        // whereOr takes two conditions plus varargs, so one entry goes through where and any tail
        // from index 2 is spread; three entries become whereOr(c0, c1, c2).
        when (teamGroupWhereList.size) {
            1 -> taskQB.where(teamGroupWhereList[0])
            2 -> taskQB.whereOr(teamGroupWhereList[0], teamGroupWhereList[1])
            else -> taskQB.whereOr(teamGroupWhereList[0], teamGroupWhereList[1], *teamGroupWhereList.subList(2, teamGroupWhereList.size).toTypedArray())
        }

    }

    companion object {
    }
}
