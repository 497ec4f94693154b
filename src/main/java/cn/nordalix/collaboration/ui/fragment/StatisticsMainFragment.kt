/*
 * Lists the statistics configurations of the current job class and opens the chosen one in a web
 * view. Rows follow MainViewModel.jobClsInfoLiveData, which is scoped to the activity, so every
 * new job class info is filtered again and replaces the list. On tap, the URL is chosen by the
 * view model's selection level, the user token is appended as a query parameter, and the page is
 * opened through ARouter.
 */
package cn.nordalix.collaboration.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsConfigDetail
import cn.nordalix.collaboration.biz.vm.MainViewModel
import cn.nordalix.collaboration.ui.adapter.StatisticsClassifyAdapter
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment
import collaboration.binding.StatisticsMainBinding
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The statistics tab of the module home: the statistics pages the job class enables for the
 * current level (project, company or group). Each opens as a web page.
 */
class StatisticsMainFragment : BaseFragment() {

    private var binding: StatisticsMainBinding? = null
    /**
     * Created with the fragment, so it outlives the view. Its rows are set again by the observer
     * each time the view is recreated.
     */
    private val adapter = StatisticsClassifyAdapter(ArrayList())

    // Shared with the host activity, which loads the job class of the current project
    private val mainViewModel by lazy {
        ViewModelProviders.of(requireActivity())[MainViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = StatisticsMainBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageTitle("工程协同-App-统计页")
        binding?.rvStatClassifyList?.layoutManager = LinearLayoutManager(context)
        binding?.rvStatClassifyList?.adapter = adapter
        // Positions beyond the current data are ignored.
        adapter.setOnItemClickListener { _, _, position -> adapter.data.getOrNull(position)?.let { openStatistics(it) } }
        // Observed with viewLifecycleOwner, so the observer stops with the view, in step with
        // binding being cleared in onDestroyView.
        mainViewModel.jobClsInfoLiveData.observe(viewLifecycleOwner) { jobClsInfo ->
            val configs = mainViewModel.filterJobClsConfigs(jobClsInfo?.function_config)
            adapter.setList(configs)
            // Nothing to show at this level means the user has no statistics permission here
            binding?.viewNoPermission?.visibility = if (configs.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun openStatistics(config: CollaborationJobClsConfigDetail) {
        if (ClickFilter.isFastClick()) {
            return
        }
        // Any level other than "proj" or "company" uses the group URL. A null URL for the chosen
        // level ends the tap with no navigation.
        val url = when (mainViewModel.getSelectionLevel()) {
            "proj" -> config.app_project_url
            "company" -> config.app_team_url
            else -> config.app_group_url
        } ?: return
        // Keeps the query valid either way: "a?x=1" becomes "a?x=1&token=T", and "a" becomes
        // "a?token=T".
        val separator = if (url.contains("?")) "&" else "?"
        val bundle = Bundle().apply {
            putString("COMMON_URL", url + separator + "token=" + UserSession.getInstance().token)
            putBoolean("SHOW_PROGRESS", true)
        }
        ARouter.getInstance().build("/publicui/activity/jsbridge_webview").with(bundle).navigation(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view. Binding is accessed through safe calls above, so late
        // callbacks do nothing.
        binding = null
    }

    companion object {
        fun newInstance(): StatisticsMainFragment = StatisticsMainFragment()
    }
}
