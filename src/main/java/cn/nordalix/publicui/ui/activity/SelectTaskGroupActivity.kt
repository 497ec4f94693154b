/*
 * Shows a task-group picker: it reads a list of task groups and an optional service route from the
 * launching intent, then hosts a fragment built from that list. When a task is picked, it is
 * forwarded to a SelectTaskGroupService looked up by that route. The fragment and its listener are
 * created lazily on the first call to initFragment, so the intent extras are read at that point.
 */
package cn.nordalix.publicui.ui.activity

import android.os.Bundle
import android.text.TextUtils
import app.base3.TitleActivity
import cn.nordalix.bizbase.util.FragmentTransactionUtils
import cn.nordalix.brirevio.entity.biz.TodoTaskGroupInfo
import cn.nordalix.brirevio.entity.biz.TodoTaskInGroupInfo
import cn.nordalix.publicui.R
import cn.nordalix.publicui.service.SelectTaskGroupService
import cn.nordalix.publicui.ui.fragment.SelectTaskGroupFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import keyboard.KeyboardUtils

@Route(path = "/publicui/activity/select_task_group")
class SelectTaskGroupActivity : TitleActivity() {


    /**
     * A missing extra gives an empty list, so the fragment always receives a non-null list.
     */
    private val taskGroupList: ArrayList<TodoTaskGroupInfo> by lazy {
        intent?.getParcelableArrayListExtra("task_group_array_list")
                ?: arrayListOf()
    }

    private val customServicePath: String? by lazy {
        intent.getStringExtra("SERVICE_PATH")
    }

    private val selectProjectFragment: SelectTaskGroupFragment by lazy {
        SelectTaskGroupFragment.newInstance(taskGroupList).apply {
            taskSelectListener = (object : SelectTaskGroupFragment.TaskSelectListener {

                override fun onTaskSelected(taskInfo: TodoTaskInGroupInfo) {
                    // With no route configured the service is null, and the selection is silently
                    // dropped.
                    taskGroupService?.selectTaskGroup(this@SelectTaskGroupActivity, taskInfo)
                }
            })
        }
    }

    /**
     * Runs ARouter navigation again on every access, so each selection resolves the route anew; an
     * empty or null route returns null.
     */
    private val taskGroupService: SelectTaskGroupService?
        get() {
            if (TextUtils.isEmpty(customServicePath)) {
                return null
            }
            return ARouter.getInstance().build(customServicePath)
                .navigation(this) as SelectTaskGroupService
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_project)

        initFragment()
    }

    private fun initFragment() {
        setTitleRes(R.string.my_task_group)

        FragmentTransactionUtils.replaceFragment(this, selectProjectFragment, R.id.layout_container)
    }

    /**
     * The keyboard is hidden after the default back handling has run.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        KeyboardUtils.hideSoftInput(this, rootLayout)
    }

    override fun isPageStatsDisabled() = false
}
