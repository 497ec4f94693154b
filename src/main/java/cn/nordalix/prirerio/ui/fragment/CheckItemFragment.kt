/*
 * Shows a two-pane check screen: an area-class list on the left and, to its right, a horizontally
 * scrolling row of check-item columns, one RecyclerView per level of the category tree.
 * IssueCheckItemViewModel supplies the data through LiveData observed in initData, and each new
 * category list rebuilds the columns from level 0. Tapping a category that has children replaces
 * every deeper column. Tapping at a leaf level opens the camera, and a successful photo result
 * then launches AddIssueActivity. Activity results refresh issue counts or reload data and set
 * dataChanged, which onBackPressed reports to the host activity as RESULT_OK.
 */
package cn.nordalix.prirerio.ui.fragment

import app.prirerio.adapter.AreaClassCheckAdapter
import app.prirerio.adapter.CheckItemIssueAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.DefaultValues
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.PaymentFeatureHelper
import cn.nordalix.prirerio.biz.viewmodel.IssueCheckItemViewModel
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.domain.condition.IssueFilterCondition
import cn.nordalix.prirerio.ui.activity.AddIssueActivity
import cn.nordalix.prirerio.ui.activity.GuideToAddIssueActivity
import cn.nordalix.prirerio.ui.activity.IssueManagerActivity
import cn.nordalix.lorrovex.ui.widget.NoVerticalScrollHorizontalScrollView
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.TakePhotoUtils
import app.setting.SettingManager
import cn.nordalix.widget.fragment.BaseFragment
import widget.dialog.LoadingDialogManager
import util.DensityUtils
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * Description: to display area list and the levels of check items.
 */
class CheckItemFragment : BaseFragment(), BaseFragment.BackPressedListener, BaseFragment.DismissListener {

    /**
     * Rebuilt on every emission of the area-class list, so any listener or selection state lives
     * only until the next emission.
     */
    private var areaAdapter: AreaClassCheckAdapter? = null
    private var taskInfo: TaskInfoBo? = null
    private var rootView: View? = null
    /**
     * Set by any successful result in onActivityResult; onBackPressed then finishes the activity
     * with RESULT_OK.
     */
    private var dataChanged: Boolean = false
    private val areaClassViewWidth by lazy {
        DensityUtils.dp2px(context, 106f)
    }
    private val firstCheckItemWidth by lazy {
        DensityUtils.dp2px(context, 106f)
    }
    private val otherCheckItemWidth by lazy {
        // Width for every column after level 0, filling what the area list and first column leave.
        // At density 3 on a 1080 px screen this is 1080 - 318 - 318 = 444 px.
        DensityUtils.getScreenWidth(context) - areaClassViewWidth - firstCheckItemWidth
    }
    private val moduleLocalName by lazy { "owner_house" }
    private val photoSavePath by lazy {
        FileDirUtil.getMediaDir(context, moduleLocalName, 1, 1)
    }
    private val tempPhotoPath by lazy {
        // Lazy, so one temp path is created per fragment instance and reused for every camera
        // launch.
        TakePhotoUtils.createTempImagePath(context, photoSavePath)
    }

    /**
     * Maps a tree level to the views it added to ll_root: the RecyclerView, plus a leading
     * separator for every level except 0. refreshCheckItemLevel uses it to know which views to
     * remove.
     */
    private val levelViews = HashMap<Int, ArrayList<View>>()
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private val viewModel: IssueCheckItemViewModel by lazy {
        ViewModelProviders.of(this).get(IssueCheckItemViewModel::class.java)
    }
    private val filterCondition = IssueFilterCondition()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated and initData runs each time the view is created.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.owner_fragment_check_item, container, false)
            initData()
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped together with rootView because the stored views belong to the destroyed layout.
        levelViews.clear()
        rootView = null
    }

    private fun setupAreaClassList(list: List<AreaClassInfo>) {
        // The adapter receives the current-area LiveData itself, and the observer in initData
        // calls notifyDataSetChanged when it changes, so the selection highlight follows the
        // ViewModel.
        areaAdapter = AreaClassCheckAdapter(viewModel.getCurrentAreaClass(), list)
        areaAdapter?.setOnItemClickListener { _, _, position ->
            onAreaClassClick(position)
        }

        val rvAreaClassList = rootView?.findViewById<RecyclerView>(R.id.rv_area)
        rvAreaClassList?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = areaAdapter
        }
    }

    private fun onAreaClassClick(position: Int) {
        if (ClickFilter.isFastClick()) return
        val list = areaAdapter?.data ?: return
        val clickItem = list[position] as? AreaClassInfo ?: return
        // Rows of itemType 2 are not selectable; other rows switch area only when their areaClass
        // differs from the current one, so tapping the selected area does not reload.
        if (clickItem.itemType == 2) return

        if (clickItem.areaClass != null && clickItem.areaClass != viewModel.getCurrentAreaClass().value?.areaClass) {
            viewModel.changeAreaClassData(clickItem)
        }
    }

    /**
     * Removes the views of the given level and every deeper level, then builds the new level and
     * its first-child chain. For example, with levels 0 to 3 shown, refreshing level 2 removes
     * levels 2 and 3 first.
     */
    private fun refreshCheckItemLevel(level: Int, list: List<BaseNode>, needScroll: Boolean) {
        val llRoot = rootView?.findViewById<LinearLayout>(R.id.ll_root)
        if (llRoot != null) {
            val removedViews = ArrayList<View>()
            val removedLevels = ArrayList<Int>()
            // Keys are collected first and removed afterwards so the map is not modified while its
            // entries are being iterated.
            levelViews.entries.forEach {
                if (it.key >= level && !ListUtil.isEmpty(it.value)) {
                    removedViews.addAll(it.value)
                    removedLevels.add(it.key)
                }
            }
            removedLevels.forEach {
                levelViews.remove(it)
            }
            removedViews.forEach { llRoot.removeView(it) }
        }

        addCheckItemLevel(level, list)

        // Level 0 is rebuilt when new data arrives and stays where it is; deeper levels are
        // scrolled into view after layout via post, because the new widths are not measured until
        // then.
        if (needScroll && level > 1) {
            val horizontalScrollView = rootView?.findViewById<NoVerticalScrollHorizontalScrollView>(R.id.hsv_root)
            horizontalScrollView?.let { view ->
                view.post {
                    smoothScrollToLevel(level, view)
                }
            }
        }
    }

    private fun smoothScrollToLevel(level: Int, horizontalScrollView: NoVerticalScrollHorizontalScrollView) {
        try {
            val llRoot = rootView?.findViewById<LinearLayout>(R.id.ll_root)
            llRoot?.apply {
                // Aligns the scroll so the requested level and the levels after it fill the right
                // edge. Example: ll_root width 1500, column width 444, three levels stored and
                // level 2 requested gives 1500 - 444 * 2 = 612.
                val scrollX = width - otherCheckItemWidth * (levelViews.size - level + 1)
                horizontalScrollView.smoothScrollTo(scrollX, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Skips null or invalid ids; otherwise the ViewModel counts issues for that area, and a count
     * other than -1 is written into the matching row and only that row is redrawn.
     */
    private fun updateIssueNumByAreaId(areaId: Long?) {
        if (areaId == null || areaId == DefaultValues.LONG_INVALID_NUMBER) {
            return
        }
        viewModel.updateCurrentAreaIssueData(taskInfo, areaId) {
            if (it != -1) {
                val pos = areaAdapter?.data?.indexOfFirst { data -> (data as? AreaClassInfo)?.areaClass?.id == areaId } ?: -1
                if (pos != -1) {
                    (areaAdapter?.data?.getOrNull(pos) as? AreaClassInfo)?.issueNumber = it
                    areaAdapter?.notifyItemChanged(pos)
                }
            }
        }
    }

    private fun hideProgress() {
        LoadingDialogManager.getInstance().dismiss()
    }

    private fun showProgress() {
        LoadingDialogManager.getInstance().showLoading(context)
    }

    /**
     * Recursive: after adding this level, it descends into the first item's children, so the
     * initial build expands the first branch all the way to a leaf. Empty lists add nothing and
     * stop the recursion.
     */
    private fun addCheckItemLevel(level: Int, list: List<BaseNode>) {
        if (ListUtil.isEmpty(list)) return

        val rvLevel = RecyclerView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                if (level == 0) firstCheckItemWidth else otherCheckItemWidth,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(resources.getColor(R.color.white))
        }

        val childNode = list.getOrNull(0)?.childNode
        // Only levels that have a next level mark their first item as the current one
        val itemKey = if (childNode != null) {
            (list.getOrNull(0) as? CategoryCheckItemSection)?.categoryCheckItem?.key ?: ""
        } else {
            ""
        }
        // itemKey marks the first item as the selected one; at a leaf level it is empty, so
        // nothing is highlighted.
        val mAdapter = CheckItemIssueAdapter(itemKey, list.filterIsInstance<CategoryCheckItemSection>())
        // The click handler captures this level's first-item children, so whether a tap opens the
        // camera or drills down is decided per level rather than per tapped item.
        mAdapter.setOnItemClickListener { _, _, position ->
            onCheckItemClick(mAdapter, childNode, level, position)
        }
        rvLevel.adapter = mAdapter
        rvLevel.layoutManager = LinearLayoutManager(context)
        val llRoot = rootView?.findViewById<LinearLayout>(R.id.ll_root)
        if (llRoot != null) {
            // Reuses any list already stored for this level so views added earlier are not lost
            // from tracking.
            val levels = levelViews[level] ?: ArrayList()
            if (level != 0) {
                val view = createSeparatorView()
                levels.add(view)
                llRoot.addView(view)
            }

            llRoot.addView(rvLevel)
            levels.add(rvLevel)
            levelViews[level] = levels
        }
        childNode?.let {
            addCheckItemLevel(level + 1, it)
        }
    }

    private fun onCheckItemClick(mAdapter: CheckItemIssueAdapter, childList: List<BaseNode>?, level: Int, position: Int) {
        if (ClickFilter.isFastClick()) return
        val checkItem = mAdapter.data[position] as? CategoryCheckItemSection ?: return
        val childNode = checkItem.childList
        // At a leaf level the tap starts the camera and passes a params bundle with TASK_INFO,
        // AREA_ID and CHECK_ITEM_KEY; the 102 branch of onActivityResult reads the same keys.
        if (childList == null || ListUtil.isEmpty(childList)) {
            val params = Bundle()
            params.putSerializable("TASK_INFO", taskInfo)
            viewModel.getCurrentAreaClass().value?.areaClass?.id?.let {
                params.putLong("AREA_ID", it)
            }
            checkItem.categoryCheckItem.key?.let {
                params.putString("CHECK_ITEM_KEY", it)
            }
            val projectName = viewModel.getProjectName(projectId)
            // 自动保存拍照
            val isAutoSavePhoto = SettingManager.getInstance().isAutoSaveTakePicture
            val autoSaveToAppAlbum = SettingManager.getInstance().isAutoSaveTakePictureToAppAlbum
            TakePhotoUtils.openCameraWithOptions(requireActivity(), projectName, projectId, moduleLocalName, true,
                    isAutoSavePhoto, autoSaveToAppAlbum, null, 3, tempPhotoPath,
                    "/owner_house/service/take_photo_with_skip", null, null, null, null, null, 5, null, null, true,
                    false, true, true, null, params)
        } else {
            // The tapped item becomes the highlighted one, and its children replace every column
            // deeper than this level, with a scroll to the new column.
            val key = checkItem.categoryCheckItem.key
            mAdapter.setCurrentKey(key)
            refreshCheckItemLevel(level + 1, childNode!!, true)
        }
    }

    private fun createSeparatorView(): View {
        val view = View(context)
        view.layoutParams = LinearLayout.LayoutParams(DensityUtils.dp2px(view.context, 1f), ViewGroup.LayoutParams.MATCH_PARENT)
        view.setBackgroundColor(view.resources.getColor(R.color.base_bg_grey_2))
        return view
    }

    private fun initData() {
        // Without TASK_INFO the project id stays invalid and the host activity is closed, so no
        // observers are registered.
        taskInfo = arguments?.getSerializable("TASK_INFO") as? TaskInfoBo
        projectId = taskInfo?.projectId ?: DefaultValues.LONG_INVALID_NUMBER
        if (projectId == DefaultValues.LONG_INVALID_NUMBER) {
            activity?.finish()
            return
        }
        filterCondition.project_id = projectId
        filterCondition.task_uuid = taskInfo?.taskUuid?.orEmpty() ?: ""
        viewModel.getLoadingState().observe(viewLifecycleOwner, Observer {
            if(it) showProgress() else hideProgress()
        })
        // Only redraws the area list; the new area's categories arrive through
        // getCategorySections.
        viewModel.getCurrentAreaClass().observe(viewLifecycleOwner, Observer {
            if (it != null) {
                areaAdapter?.notifyDataSetChanged()
            }
        })
        viewModel.getAreaClassInfoList().observe(viewLifecycleOwner, Observer {
            setupAreaClassList(it)
        })
        // Each new tree rebuilds from level 0 without scrolling; the guide is offered only when
        // the list is non-empty.
        viewModel.getCategorySections().observe(viewLifecycleOwner, Observer {
            refreshCheckItemLevel(0, it,false)

            if (!ListUtil.isEmpty(it)) {
                showGuideToAddIssue()
            }
        })
        // 初始化数据
        onDismiss2()
    }

    private fun showGuideToAddIssue() {
        // The guide screen is placed using positions taken from IssueManagerActivity; with another
        // host both fall back to Point().
        if (PaymentFeatureHelper.INSTANCE.isFeature1021Locked()) {
            val viewPagerLocation = (activity as? IssueManagerActivity)?.viewPagerLocation ?: Point()
            val topBarLocation = (activity as? IssueManagerActivity)?.topBarLocation ?: Point()
            GuideToAddIssueActivity.start(requireContext(), viewPagerLocation, topBarLocation)
        }
    }

    override fun onDismiss2() {
        // Also the initial load triggered from initData, so dismissing a dialog and opening the
        // fragment both reload the area and category data.
        viewModel.initRecyclerViewData(this, taskInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 106 is the request code passed to AddIssueActivity.launch below; a success refreshes
            // only the returned area's issue count instead of reloading everything.
            106 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val areaId = data?.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
                    updateIssueNumByAreaId(areaId)
                    dataChanged = true
                }
            }
            1002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.initRecyclerViewData(this, taskInfo)
                    dataChanged = true
                }
            }
            1004 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.initRecyclerViewData(this, taskInfo)
                    dataChanged = true
                }
            }
            1005 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.initRecyclerViewData(this, taskInfo)
                    dataChanged = true
                }
            }
            // Turns the camera result into photo info, either a list built from the app album or
            // one processed photo. It stops silently if QUERY_ARGS or its TASK_INFO is missing,
            // then opens AddIssueActivity for the same task, area and check item.
            102 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val cameraResult = data?.getParcelableExtra<CameraResult>("camera_result")
                    val photoInfoList = if (cameraResult != null) {
                        if (cameraResult.isAppAlbum) {
                            ArrayList(CameraHelper.buildPhotoInfoList(requireActivity(),
                                    cameraResult, photoSavePath))
                        } else {
                            val info = CameraHelper.processCameraResult(requireContext(), cameraResult, photoSavePath)
                            info?.let { arrayListOf(it) }
                        }
                    } else {
                        null
                    }

                    val params = data?.getBundleExtra("QUERY_ARGS") ?: return
                    val taskInfo = params.getSerializable("TASK_INFO") as? TaskInfoBo ?: return
                    val areaId = params.getLong("AREA_ID")
                    val checkItemKey = params.getString("CHECK_ITEM_KEY")
                    StatisticsTracker.trackEvent("owner_house_add_issue", hashMapOf(
                            "add_issue_way" to "分类记录",
                            "module_name" to "owner_inspection"
                    ))
                    AddIssueActivity.launch(requireActivity(), 106, taskInfo, areaId, checkItemKey, photoInfoList)
                } else if (resultCode == 18) {
                    val areaId = data?.getBundleExtra("QUERY_ARGS")?.getLong("AREA_ID")
                    updateIssueNumByAreaId(areaId)
                    dataChanged = true
                }
            }
        }
    }

    /**
     * Returning true consumes the back press after handing TASK_UUID back with RESULT_OK.
     * Returning false lets the host handle back normally when nothing changed.
     */
    override fun onBackPressed(): Boolean {
        val taskUuid = taskInfo?.taskUuid.orEmpty()
        return if (dataChanged) {
            val intent = Intent().apply { putExtra("TASK_UUID", taskUuid) }
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
            true
        } else {
            false
        }
    }

    companion object {

        private val TAG = CheckItemFragment::class.java.simpleName

        fun newInstance(bo: TaskInfoBo?): CheckItemFragment {
            val args = Bundle()
            // A null bo leaves the bundle empty, which makes initData close the host activity.
            if (bo != null) args.putSerializable("TASK_INFO", bo)
            return CheckItemFragment().apply {
                arguments = args
            }
        }
    }
}
