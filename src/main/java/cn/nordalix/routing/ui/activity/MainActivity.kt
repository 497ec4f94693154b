package cn.nordalix.routing.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base2.DefaultValues
import app.base3.TitleActivity
import app.exception.BizExceptions
import cn.nordalix.bizbase.entity.TakePhotoConfig
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.routing.R
import cn.nordalix.routing.biz.vm.MainViewModel
import cn.nordalix.routing.ui.fragment.IssueListFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.TakePhotoUtils
import com.alibaba.android.arouter.facade.annotation.Route
import routing.binding.MainActivityBinding
import java.util.UUID

/**
 * Routing 巡检主页面：当前任务、整改单数量与照片库数量，任务与数量都由 MainViewModel 读取。
 */
@Route(path = "/routing/activity/main")
class MainActivity : TitleActivity() {

    private lateinit var binding: MainActivityBinding
    private val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(this)[MainViewModel::class.java]
    }
    private val syncConnection = SyncConnection()

    /**
     * 本页拍照的 id，拍照完成事件只交给带这个 id 的订阅。
     */
    private val requestId: String = UUID.randomUUID().toString()

    private val syncListener = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progress: List<SyncProgress>) {
            // 无需处理同步进度
        }

        override fun onException(exception: BizException, state: SyncState, bundle: Bundle) {
            mainViewModel.resetLoading()
            BizExceptions.showDialogDefault(this@MainActivity, exception, null)
        }

        override fun onStateChanged(state: SyncState) {
            // 同步结束后重新读取任务、角色与数量
            when (state.count) {
                2, 3 -> {
                    mainViewModel.resetLoading()
                    mainViewModel.loadTask()
                }
            }
        }
    }

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The title click is set while the title view still shows its first text; the task name
        // replaces it once a task is loaded.
        initViews()
        setTitleText("")

        mainViewModel.subscribeTakePhotoDoneEvent(this, requestId)
        mainViewModel.loadTask()
        // 首次进入没有选过任务，先选择任务
        if (mainViewModel.currentTask.value == null) {
            TaskSelectActivity.start(this)
        }
    }

    override fun onStart() {
        super.onStart()
        syncConnection.connect(this, 13, syncListener)
    }

    override fun onResume() {
        super.onResume()
        // 拍照或照片库返回后刷新照片数量
        mainViewModel.loadPhotoLibrary()
    }

    override fun onStop() {
        super.onStop()
        mainViewModel.startSyncConnection(syncConnection)
        syncConnection.disconnect(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mainViewModel.disposeSubscription()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 整改单详情由列表页发起，结果交给各 Fragment
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            val taskId = data!!.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
            mainViewModel.saveSelectedTask(taskId)
            mainViewModel.loadTask()
            syncTask()
        }
    }

    private fun initViews() {
        // 点击标题切换任务
        findTitleTextView()?.setOnClickListener {
            TaskSelectActivity.start(this)
        }
        binding.cvSeeIssueList.setOnClickListener {
            if (!ClickFilter.isFastClick()) {
                showIssueList()
            }
        }
        binding.cvSeePhotoLibrary.setOnClickListener {
            mainViewModel.currentTask.value?.let { PhotoLibraryActivity.start(this, it.id) }
        }
        binding.btnTakePhoto.setOnClickListener {
            takePhoto()
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            syncTask()
        }
        // 整改单列表关闭后显示任务页并刷新数量
        supportFragmentManager.addOnBackStackChangedListener {
            val listShown = supportFragmentManager.backStackEntryCount > 0
            binding.root.visibility = if (listShown) View.GONE else View.VISIBLE
            if (!listShown) {
                mainViewModel.loadTask()
            }
        }

        mainViewModel.currentTask.observe(this) { task ->
            setTitleText(task?.name ?: "")
            binding.llTaskContentRoot.visibility = if (task != null) View.VISIBLE else View.GONE
        }
        // 角色在任务之后读取，拍照按钮随二者一起判断
        mainViewModel.statusList.observe(this) {
            binding.btnTakePhoto.visibility = if (mainViewModel.isTaskReady()) View.VISIBLE else View.GONE
        }
        mainViewModel.issueList.observe(this) {
            binding.tvNeedRepairIssueCount.text = "$it"
        }
        mainViewModel.doneIssueList.observe(this) {
            binding.tvAlreadyRepairIssueCount.text = "$it"
        }
        mainViewModel.photoLibraryItem.observe(this) {
            binding.tvTotalPhotoCount.text = "$it"
        }
        mainViewModel.photoCount.observe(this) {
            binding.tvSyncedPhotoCount.text = "$it"
        }
        mainViewModel.loading.observe(this) {
            binding.swipeRefreshLayout.isRefreshing = it
        }
    }

    /**
     * 同步当前任务的整改单与角色；没有任务时不同步。
     */
    private fun syncTask() {
        val task = mainViewModel.currentTask.value
        if (task == null) {
            mainViewModel.resetLoading()
            return
        }
        mainViewModel.loading.value = true
        syncConnection.pausePlan(mainViewModel.getSyncPlan(task.id))
    }

    private fun showIssueList() {
        val task = mainViewModel.currentTask.value ?: return
        supportFragmentManager.beginTransaction()
            .add(contentContainer.id, IssueListFragment.newInstance(task.id), IssueListFragment.TAG)
            .addToBackStack(IssueListFragment.TAG)
            .commit()
    }

    private fun takePhoto() {
        val task = mainViewModel.currentTask.value ?: return
        val config = TakePhotoConfig(TakePhotoUtils.getTempImagePath(this))
        config.moduleAppName = "xunjian"
        config.projectId = task.project_id
        config.canContinueTake = true
        // 相机的自定义按钮显示照片库最新一张，点击进入照片库
        config.btnCustomDrawableId = R.mipmap.ic_album_default
        config.btnCustomDrawablePath = mainViewModel.getThumbnailPath()
        config.servicePath = "/routing/service/take_photo_repeat"
        config.bundle.putLong("TASK_ID", task.id)
        TakePhotoUtils.openCamera(this, config, requestId)
    }
}
