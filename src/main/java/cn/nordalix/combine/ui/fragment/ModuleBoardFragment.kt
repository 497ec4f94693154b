/*
 * Shows the workbench: a four-column module grid, a tab strip over a child BoardListFragment with
 * one card per board widget, and a spinner and web view for the user's own boards. onCreateView
 * inflates the binding, wires the listeners, subscribes to the view model's LiveData and registers
 * for photo results. Data flows from viewModel.loadData, started from onResume or after returning
 * from the all-modules screen, into the observers that fill the grid, tabs and cards. Tabs and the
 * child list follow each other both ways: a selected tab scrolls the list, and a scroll reported
 * through onWidgetVisible selects the tab. moduleTitle, set by the titles observer, is read by the
 * grid click and by showBoardList, which both do nothing until it is set.
 */
package cn.nordalix.combine.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.DefaultValues
import app.setting.SettingManager
import cn.nordalix.brirevio.entity.biz.ModuleDiyBoardInfo
import cn.nordalix.combine.R
import cn.nordalix.combine.ui.activity.MainActivity
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.DashboardUrlBuilder
import cn.nordalix.combine.biz.util.DiyBoardListHelper
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.biz.vm.ModuleBoardViewModel
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.ui.activity.AllModuleActivity
import cn.nordalix.combine.ui.adapter.ModuleItemAdapter2
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import combine.binding.ModuleBoardFragmentBinding
import tooltip.TooltipHelper
import java.util.UUID

/**
 * Workbench in aggregation mode: the modules of the selected organization as a grid, then its
 * module boards (one card each, with a tab per card) and, where allowed, the user's own boards as
 * a web page. The camera button takes photos into a quick add issue.
 */
class ModuleBoardFragment : BaseFragment(), BoardListFragment.OnScrollPositionListener {

    companion object {
        private val TAG: String = ModuleBoardFragment::class.java.simpleName

        fun getTag(): String = TAG
    }

    private var binding: ModuleBoardFragmentBinding? = null
    /**
     * Scoped to this fragment, not its view, so the same view model and its photo subscription
     * outlive view recreation until onDestroy.
     */
    private val viewModel by lazy { ViewModelProviders.of(this).get(ModuleBoardViewModel::class.java) }
    /**
     * Created once per fragment with an empty list and reattached to each new RecyclerView in
     * initViews; the titles observer replaces its contents.
     */
    private val moduleAdapter = ModuleItemAdapter2(ArrayList())
    /**
     * Only the first title of the list is kept; it stays null until moduleTitles first emits.
     */
    private var moduleTitle: ModuleTitleBO? = null
    /**
     * One random id per fragment instance, given both to subscribeTakePhotoDone and as the camera
     * call's requestCode, so the two refer to the same request.
     */
    private val viewId = UUID.randomUUID().toString()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ModuleBoardFragmentBinding.inflate(inflater, container, false)
        initViews()
        observeViewModel()
        viewModel.subscribeTakePhotoDone(context, viewId)
        return binding?.root
    }

    private fun initViews() {
        // Returns when there is no view binding.
        val binding = binding ?: return
        binding.rvModuleList.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvModuleList.adapter = moduleAdapter
        moduleAdapter.setOnItemClickListener { _, _, position ->
            val item = moduleAdapter.getItem(position)
            // The "more" cell (app id -1) lists all modules of the organization.
            if (item.appId == -1L) {
                AllModuleActivity.start(this)
            } else {
                // A click that comes before any title has arrived is ignored.
                val title = moduleTitle ?: return@setOnItemClickListener
                AppModuleHelper.startModule(requireActivity(), title.teamId, title.projectId, item.appId, "组织架构-工作台首页")
            }
        }
        binding.boardWebview.setAppBarLayout(binding.appBarLayout)
        binding.boardWebview.setFloatingActionButton(binding.fabTakePic)
        binding.ivBoardWebviewReflash.setOnClickListener { binding.boardWebview.reload() }
        binding.fabTakePic.setOnClickListener { takePhoto() }
        // Tabs are added in widget order in the boards observer, so a tab's position is also the
        // index of its widget in the child list.
        binding.tlBoardColumn.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                boardListFragment()?.scrollToWidget(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            // Reselecting the current tab scrolls to its card again, bringing it back after the
            // user has scrolled away.
            override fun onTabReselected(tab: TabLayout.Tab) {
                boardListFragment()?.scrollToWidget(tab.position)
            }
        })
    }

    private fun observeViewModel() {
        viewModel.moduleTitles.observe(viewLifecycleOwner) { titles ->
            moduleTitle = titles.firstOrNull()
            binding?.tvOverviewTitle?.text = moduleTitle?.let { AppModuleHelper.getTitleText(it) } ?: ""
            moduleAdapter.setList(moduleTitle?.modules?.toMutableList())
        }
        // Each emission rebuilds every tab and either recreates or updates the child list with the
        // new widgets.
        viewModel.boardWidgetsValue.observe(viewLifecycleOwner) { boards ->
            val widgets = viewModel.buildModuleWidgets(requireContext(), boards.toMutableList())
            // With no enabled board the cards and tabs give way to the hint.
            binding?.cvAllFeatureDisableHint?.visibility = if (widgets.isEmpty()) View.VISIBLE else View.GONE
            binding?.llTabLayoutRoot?.visibility = if (widgets.isEmpty()) View.GONE else View.VISIBLE
            binding?.tlBoardColumn?.removeAllTabs()
            // Tabs are added unselected, so rebuilding them fires no onTabSelected and does not
            // scroll the list.
            widgets.forEach { binding?.tlBoardColumn?.addTab(binding!!.tlBoardColumn.newTab().setText(it.widgetLabel), false) }
            showBoardList(ArrayList(widgets))
        }
        // A null value counts as disabled and hides the spinner, the web view and its reload
        // button together.
        viewModel.diyBoardEnabled.observe(viewLifecycleOwner) { enabled ->
            val visibility = if (enabled == true) View.VISIBLE else View.GONE
            binding?.sSelectDiyBoard?.visibility = visibility
            binding?.boardWebview?.visibility = visibility
            binding?.ivBoardWebviewReflash?.visibility = visibility
        }
        viewModel.diyBoardList.observe(viewLifecycleOwner) { boards -> showDiyBoards(boards) }
    }

    private fun showBoardList(widgets: ArrayList<cn.nordalix.combine.entity.ModuleWidgetBO>) {
        // Before the first title arrives no board list is shown; the next boards emission after
        // that shows it.
        val title = moduleTitle ?: return
        // groupId comes from the view model, while teamId and projectId come from the selected
        // title.
        val groupId = viewModel.teamId
        val teamId = title.teamId
        // A title with no project sends the invalid-number default instead of its projectId.
        val projectId = if (title.project != null) title.projectId else DefaultValues.LONG_INVALID_NUMBER
        val current = boardListFragment()
        // The first call adds the fragment under its tag; later calls reuse it through
        // updateArguments, so only one board list exists.
        if (current == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_board_container, BoardListFragment.newInstance(groupId, teamId, projectId, widgets), BoardListFragment.TAG)
                .commit()
        } else {
            current.updateArguments(groupId, teamId, projectId, widgets)
        }
    }

    private fun showDiyBoards(boards: List<ModuleDiyBoardInfo>) {
        val spinner = binding?.sSelectDiyBoard ?: return
        // The adapter shows each board's toString text.
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, boards)
        val levelArg = DiyBoardListHelper.buildCurrentLevelArg()
        val selected = DiyBoardListHelper.getSelectedDiyBoard(levelArg)
        // Gives -1 when no board was saved for this level or it is no longer in the list, and then
        // the first entry is selected.
        val index = boards.indexOfFirst { it.id == selected?.id }
        spinner.setSelection(if (index >= 0) index else 0)
        // Android reports the initial selection to a listener set after setSelection once the
        // spinner lays out, so the saved or first board's page is loaded without a tap.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Guards the empty list, where position 0 has no board.
                val board = boards.getOrNull(position) ?: return
                // The choice is saved for this level before its page loads, so the next visit
                // selects it again.
                DiyBoardListHelper.saveSelectedDiyBoard(levelArg, board)
                binding?.boardWebview?.loadUrl(DashboardUrlBuilder.buildDashboardUrl(levelArg.level, board.id, levelArg.teamId, levelArg.projectId))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Null until the commit in showBoardList has run, since commit is carried out later rather
     * than at once.
     */
    private fun boardListFragment(): BoardListFragment? =
        childFragmentManager.findFragmentByTag(BoardListFragment.TAG) as? BoardListFragment

    private fun takePhoto() {
        // Uses the organization from OrganizationHelper, not moduleTitle; with none selected the
        // camera does not open.
        val title = OrganizationHelper.getSelectedOrganization() ?: return
        val settingManager = SettingManager.getInstance()
        TakePhotoUtils.openCameraWithOptions(
            requireActivity(),
            AppModuleHelper.getTitleText(title),
            title.projectId,
            "app_album",
            isSave2Album = settingManager.isAutoSaveTakePicture,
            isSave2AppAlbum = settingManager.isAutoSaveTakePictureToAppAlbum,
            teamId = title.teamId,
            requestCode = viewId,
            isSupportSendPicture = true
        )
    }

    /**
     * Called by the child list when a card becomes visible. Selecting its tab fires onTabSelected,
     * which asks the list to scroll to that same card; the isSelected check skips this for a tab
     * that is already current.
     */
    override fun onWidgetVisible(position: Int) {
        val tab = binding?.tlBoardColumn?.getTabAt(position) ?: return
        if (!tab.isSelected) {
            binding?.tlBoardColumn?.selectTab(tab)
        }
    }

    override fun onResume() {
        super.onResume()
        // As the tiled list does, the workbench syncs the modules from the server when shown; the
        // home's answer refreshes the boards.
        (activity as? MainActivity)?.loadModule() ?: refreshBoards()
    }

    fun refreshBoards() {
        viewModel.loadData(this)
    }

    /** Points once at the module grid; it is marked shown when dismissed. */
    fun showQuickUseTip() {
        TooltipHelper.showTooltip(1018, binding?.rvModuleList, R.string.combine_owner_house)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 14: back from all modules, where the common modules may have changed
        if (requestCode == 14) {
            refreshBoards()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding makes the observers' null-safe calls do nothing between
        // onDestroyView and the next onCreateView.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed here rather than in onDestroyView because the subscription belongs to the
        // fragment-scoped view model.
        viewModel.disposeSubscription()
    }
}
