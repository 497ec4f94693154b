/*
 * Shows a task's photos in one tab per category planning and lets the user take photos into the
 * category of the visible tab. Loading runs as a chain of LiveData callbacks: loadTask feeds
 * onTaskLoaded, which sets the title and starts the check-item sync. When the sync's loading flag
 * turns false, the planning list is loaded, and that result rebuilds the tabs. Camera capture is
 * tied to this screen by requestId: onTakePhotoClick hands it to the camera, and the
 * take-photo-done subscription saves each photo under the current page's root category key. The
 * view model is released in onDestroy.
 */
package cn.nordalix.assessment.ui.activity

import app.tabs.TitledFragmentPagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.assessment.R
import cn.nordalix.assessment.biz.vm.CheckItemViewModel
import cn.nordalix.assessment.biz.vm.PhotoClassifyViewModel
import cn.nordalix.assessment.ui.fragment.PhotoClassifyFragment
import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import cn.nordalix.brirevio.db.dataobject.assessment.CategoryPlanning
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.widget.TakePhotoUtils
import app.base2.DefaultValues
import assessment.binding.PhotoClassifyActivityBinding
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter
import app.setting.SettingManager
import java.util.UUID

class PhotoClassifyActivity : TitleActivity() {

    private val viewBinding: PhotoClassifyActivityBinding by lazy {
        PhotoClassifyActivityBinding.inflate(layoutInflater)
    }
    /**
     * Falls back to DefaultValues.LONG_INVALID_NUMBER when the launching intent has no TASK_ID
     * extra, as when the screen was not opened through start.
     */
    private val taskId: Long by lazy {
        intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
    }
    private val photoClassifyViewModel: PhotoClassifyViewModel by lazy {
        ViewModelProviders.of(this).get(PhotoClassifyViewModel::class.java)
    }
    private val checkItemViewModel: CheckItemViewModel by lazy {
        ViewModelProviders.of(this).get(CheckItemViewModel::class.java)
    }
    private lateinit var viewPagerAdapter: TitledFragmentPagerAdapter
    /**
     * Random for each activity instance; the same value subscribes to take-photo-done events and
     * opens the camera.
     */
    private val requestId: String = UUID.randomUUID().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)

        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 102 reloads the photos of the visible page. The as? cast skips the
        // reload when that page is not a PhotoClassifyFragment.
        if (requestCode == 102) {
            (viewPagerAdapter.getPrimaryFragment() as? PhotoClassifyFragment)?.loadPhotos()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        photoClassifyViewModel.release()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun initViews() {

        // A tap on the title is passed on as a long click on the same view.
        findTitleTextView()?.setOnClickListener {
            onTitleClick(it)
        }

        viewPagerAdapter = TitledFragmentPagerAdapter(supportFragmentManager)
        viewBinding.vpFragments.adapter = viewPagerAdapter

        // Binds tabs to the pager once; addCategoryTabs later clears and refills both the tabs and
        // the adapter pages.
        viewBinding.tabLayoutRootCategory.setupWithViewPager(viewBinding.vpFragments)

        viewBinding.tvUpload.setOnClickListener {
            onAlbumClick(it)
        }
        viewBinding.btnTakePhoto.setOnClickListener {
            onTakePhotoClick(it)
        }

        // Null task values are ignored, so the title and the check-item sync start only once a
        // task is present.
        photoClassifyViewModel.taskLiveData.observe(this) {
            it?.let { task -> onTaskLoaded(task) }
        }
        photoClassifyViewModel.classifyListLiveData.observe(this) {
            onPlanningsLoaded(it)
        }
        // The sync's loading flag drives both the loading dialog and the planning reload.
        checkItemViewModel.loading.observe(this) {
            onSyncStateChanged(it)
        }
        // 加载任务
        photoClassifyViewModel.loadTask(taskId)

        // 订阅拍照事件
        photoClassifyViewModel.subscribeTakePhotoDoneEvent(requestId) {
            // Runs for each take-photo-done event under requestId. The task id is null until the
            // task has loaded. The category key comes from the page visible when the event
            // arrives, not when the camera was opened.
            photoClassifyViewModel.savePhoto(
                    this@PhotoClassifyActivity,
                    it, photoClassifyViewModel.taskLiveData.value?.id, currentFragment.rootCategoryKey)
        }
    }

    private fun onTitleClick(view: View) {
        findTitleTextView()?.performLongClick()
    }

    private fun onAlbumClick(view: View) {
        PhotoLibraryActivity.start(this@PhotoClassifyActivity, taskId)
    }

    private fun onTakePhotoClick(view: View) {
        val config = TakePhotoConfig(TakePhotoUtils.getTempImagePath(this@PhotoClassifyActivity))
        config.showAlbum = false
        config.isSupportSkipDIYOption = true
        config.moduleAppName = "zhongliang_xunjian"
        config.canContinueTake = true
        config.isAutoSave2Album = SettingManager.getInstance().isAutoSaveTakePicture
        // Project name and id are filled in only after the task has loaded; before that the camera
        // opens without them.
        photoClassifyViewModel.taskLiveData.value?.let {
            config.projectName = ARouter.getInstance().navigation(ProjectService::class.java)
                    .getProjectName(it.project_id)
            config.projectId = it.project_id
        }
        config.btnCustomDrawableId = R.mipmap.ic_album_default
        config.btnCustomDrawablePath = photoClassifyViewModel.getThumbnailPath()
        config.servicePath = "/assessment/service/take_photo_repeat"
        config.moduleAppName = "zhongliang_xunjian"
        config.customCancelString = resources.getString(R.string.cancel)
        // TASK_ID and CATEGORY_KEY are added to the config's bundle before the camera opens.
        val bundle: Bundle = config.bundle
        bundle.putLong("TASK_ID", this@PhotoClassifyActivity.taskId)
        // When the primary page is not a PhotoClassifyFragment, the method returns here and the
        // camera is never opened.
        val fragment = viewPagerAdapter.getPrimaryFragment() as? PhotoClassifyFragment ?: return
        bundle.putString("CATEGORY_KEY", fragment.rootCategoryKey)
        TakePhotoUtils.openCamera(this@PhotoClassifyActivity, config, requestId)
    }

    private fun onTaskLoaded(task: AssessmentTask) {
        // The check-item sync started next uses the task's group id; its loading flag later leads
        // to the planning load.
        setTitleText(task.name)

        // 同步任务检查项
        checkItemViewModel.loadCheckItem(this@PhotoClassifyActivity,
                task.grp_group_id,
                task)
    }

    private fun onPlanningsLoaded(categoryPlannings: List<CategoryPlanning>) {
        addCategoryTabs(categoryPlannings)
    }

    /**
     * True shows the shared loading dialog. False requests the planning list and dismisses the
     * dialog, so the tabs are rebuilt after each false value.
     */
    private fun onSyncStateChanged(syncing: Boolean) {
        if (syncing) {
            LoadingDialogManager.getInstance().showLoading(this@PhotoClassifyActivity)
        } else {
            photoClassifyViewModel.loadPlanningList()
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    /**
     * Drops the pages of an earlier load, then adds one tab and one fragment per planning, in list
     * order. An empty list leaves no tabs.
     */
    private fun addCategoryTabs(categoryPlannings: List<CategoryPlanning>) {
        viewBinding.tabLayoutRootCategory.removeAllTabs()
        // Removes the first page until none remain; the loop ends only if removeFragment lowers
        // getCount on each pass.
        while (viewPagerAdapter.getCount() > 0) viewPagerAdapter.removeFragment(viewPagerAdapter.getItem(0))
        for (categoryPlanning in categoryPlannings) {
            viewBinding.tabLayoutRootCategory.addTab(viewBinding
                    .tabLayoutRootCategory.newTab().setText(categoryPlanning.name))
            viewPagerAdapter.addFragment(PhotoClassifyFragment
                    .newInstance(taskId, categoryPlanning), categoryPlanning.name)
        }
    }

    /**
     * Requires the primary page to be a PhotoClassifyFragment; the unchecked cast throws when the
     * page is of another type or absent.
     */
    private val currentFragment: PhotoClassifyFragment
        get() = viewPagerAdapter.getPrimaryFragment() as PhotoClassifyFragment

    companion object {

        /**
         * Puts taskId into the TASK_ID extra that the taskId field reads back.
         */
        fun start(context: Context, taskId: Long) {
            val intent = Intent(context, PhotoClassifyActivity::class.java)
            intent.putExtra("TASK_ID", taskId)
            context.startActivity(intent)
        }
    }
}
