/*
 * Shows a pull-to-refresh list of related-issue sections for one relation type. The rows are
 * loaded through a view model and drawn by an adapter with inset dividers. onViewCreated reads the
 * type from the arguments before setting up views, and every load, first or refresh, passes that
 * type to loadSectionList. The view model's section list and loading LiveData drive the adapter
 * contents, the empty hint and the refresh spinner. Tapping a row opens a module screen, an
 * approval-flow web page or an H5 page, chosen by the section's itemType.
 */
package cn.nordalix.combine.ui.fragment.column

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.combine.biz.util.RelatedIssueHelper
import cn.nordalix.combine.biz.vm.RelatedIssueViewModel
import cn.nordalix.combine.entity.todo.RelationIssueSection
import cn.nordalix.combine.ui.adapter.RelatedIssueAdapter
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import combine.binding.FragmentRelatedIssueBinding
import app.name.CombineNameHelper
import app.name.UserSession
import net.jalvovia.HttpUtils
import util.DensityUtils
import com.alibaba.android.arouter.launcher.ARouter

class RelatedIssueFragment : BaseFragment() {

    /**
     * Set in onCreateView; every access uses safe calls, so view updates are skipped while it is
     * null.
     */
    private var binding: FragmentRelatedIssueBinding? = null
    private val adapter = RelatedIssueAdapter()
    /**
     * Lazily scoped to this fragment, so refreshes reuse one instance and the same LiveData.
     */
    private val relatedIssueViewModel: RelatedIssueViewModel by lazy {
        ViewModelProvider(this).get(RelatedIssueViewModel::class.java)
    }

    /**
     * Keeps the default 20 until readArguments runs, and also when the argument is absent.
     */
    private var relatedType: Int = 20

    companion object {

        /**
         * Stores the type in the fragment arguments, which the framework restores when it
         * recreates the fragment.
         */
        fun newInstance(relatedType: Int): RelatedIssueFragment {
            val bundle = Bundle().apply {
                putInt("EXTRA_RELATED_TYPE", relatedType)
            }
            return RelatedIssueFragment().apply {
                this.arguments = bundle
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initViews, because initViews starts the first load with relatedType.
        readArguments()
        initViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentRelatedIssueBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private fun readArguments() {
        // arguments!! throws if the fragment was built without a bundle, for example by calling
        // the constructor instead of newInstance.
        relatedType = arguments!!.getInt("EXTRA_RELATED_TYPE", 20)
    }

    private fun initViews() {
        binding?.relatedIssueList?.adapter = adapter
        binding?.relatedIssueList?.layoutManager = LinearLayoutManager(context)
        val dividerDecoration = DividerItemDecoration(
            context!!,
            DividerItemDecoration.VERTICAL
        ).apply {
            // Dividers start 78dp from the left edge, converted to pixels for the screen density.
            setLeftOffset(DensityUtils.dp2px(context, 78f))
        }
        binding?.relatedIssueList?.addItemDecoration(dividerDecoration)
        adapter.setOnItemClickListener { _, _, position ->
            onItemClick(position)
        }
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            onRefreshRequested()
        }
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, while the view
        // model lives as long as the fragment.
        relatedIssueViewModel.sectionList.observe(viewLifecycleOwner) {
            updateList(it)
        }
        relatedIssueViewModel.loading.observe(viewLifecycleOwner) {
            updateRefreshing(it)
        }
        // Runs after both observers are registered, so the result and the loading state reach the
        // view.
        relatedIssueViewModel.loadSectionList(context!!, relatedType)
    }

    private fun onItemClick(position: Int) {
        // The position indexes the adapter's current list, so it matches the rows last passed to
        // setList.
        val section = adapter.getItem(position)
        when (section.itemType) {
            // module entry
            0 -> {
                // A section with no payload for its type is ignored on click.
                val moduleVO = section.relatedIssueModuleVO ?: return
                RelatedIssueHelper
                    .openRelatedIssueActivity(
                        activity!!,
                        moduleVO.module,
                        relatedType
                    )
            }
            // approval flow entry
            1 -> {
                val appFlow = section.appFlow ?: return
                val appHost = "${CombineNameHelper.getEnterpriseName()}"
                // Fills five positional placeholders in order: the fixed page level "group", the
                // view model's current team id, the flow id, the session token and the relation
                // type mapped from relatedType. The result is then appended to the enterprise-name
                // prefix.
                val url = String.format(
                    "/public/app3/bpm/app/upcoming.html?page_level=%1\$s&group_id=%2\$s&app_id=%3\$s&token=%4\$s&type=%5\$s#/",
                    "group",
                    relatedIssueViewModel.currentTeamId,
                    appFlow.id,
                    UserSession.getInstance().token,
                    relatedIssueViewModel.getRelationType(relatedType)
                )
                val webUrl = "$appHost$url"
                // Opens the web view route with the full URL and a progress indicator.
                ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
                    .with(Bundle().apply {
                        putString("COMMON_URL", webUrl)
                        putBoolean("SHOW_PROGRESS", true)
                    }).navigation()
            }
            // H5 link entry
            2 -> {
                val h5URL = section.h5URL ?: return
                // Joins the prefix and direct_url, then buildUrl adds the session token as the
                // "token" parameter.
                val h5Url: String = CombineNameHelper.getEnterpriseName() + h5URL.direct_url
                val url = HttpUtils.buildUrl(h5Url, mapOf("token" to UserSession.getInstance().token))
                ARouter.getInstance().build("/publicui/activity/jsbridge_webview")
                    .with(Bundle().apply {
                        putString("COMMON_URL", url)
                        putBoolean("SHOW_PROGRESS", true)
                    }).navigation()
            }
        }
    }

    private fun onRefreshRequested() {
        relatedIssueViewModel.loadSectionList(context!!, relatedType)
    }

    private fun updateList(list: List<RelationIssueSection>) {
        // An empty list still goes to setList, so old rows are cleared while the hint shows.
        binding?.emptyHint?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        adapter.setList(list)
    }

    private fun updateRefreshing(isRefreshing: Boolean?) {
        // isRefreshing!! throws if the loading LiveData emits null.
        binding?.swipeRefreshLayout?.isRefreshing = isRefreshing!!
    }
}
