/*
 * Shows two tappable text entries that open statistics screens. The first reads the current
 * project id from BusinessInfoManager, looks the project up through the ProjectService obtained
 * from ARouter, and starts ProjectStatisticsActivity with that project's id and name. The second
 * starts StatisticsNewActivity with no extras. Both views are looked up on every access, so they
 * can only be used while the fragment's view exists.
 */
package cn.nordalix.building.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.nordalix.bizbase.BaseConstant
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.building.R
import cn.nordalix.building.biz.manager.BusinessInfoManager
import cn.nordalix.building.ui.activity.ProjectStatisticsActivity
import cn.nordalix.building.ui.activity.StatisticsNewActivity
import cn.nordalix.widget.fragment.BaseFragment
import com.alibaba.android.arouter.launcher.ARouter
import android.widget.TextView

class StatisticsModelFragment: BaseFragment() {
    /**
     * Resolved through requireView() each time it is read, so touching it before onCreateView
     * returns or after the view is destroyed throws.
     */
    private val tv_statistics get() = requireView().findViewById<TextView>(R.id.tv_statistics)
    private val tv_new_statistics get() = requireView().findViewById<TextView>(R.id.tv_new_statistics)


  companion object {
    val TAG : String = "StatisticsModelFragment"
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.building_fragment_statistics_model, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupClickListeners()
  }

  private fun setupClickListeners() {
    // 传统统计入口
    tv_statistics.setOnClickListener {
      val projectId = BusinessInfoManager.getInstance().projectId
      // The default id means no project is selected, and the tap is then ignored.
      if (projectId == BaseConstant.DEFAULT_LONG_ID) {
        return@setOnClickListener
      }

      // The service is fetched on each tap, not cached in the fragment.
      val projectService = ARouter.getInstance().navigation(ProjectService::class.java)

      // If the service finds no project for the id, nothing starts.
      projectService.getProject(projectId)?.let { project ->
        val projectStatisticsIntent = Intent(activity, ProjectStatisticsActivity::class.java)
        projectStatisticsIntent.putExtra("PROJECT_ID", project.id)
        projectStatisticsIntent.putExtra("NAME", project.name)
        startActivity(projectStatisticsIntent)
      }
    }

    // 新统计入口
    tv_new_statistics.setOnClickListener {
      val statisticsIntent = Intent(context, StatisticsNewActivity::class.java)
      startActivity(statisticsIntent)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
