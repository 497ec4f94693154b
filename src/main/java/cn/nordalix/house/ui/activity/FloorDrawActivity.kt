/*
 * Shows the floor plan of one area inside FloorDrawFragment, with a menu toggle for showing
 * sub-area names. onCreate hands off to initFromIntent, which reads the task info, mode, apartment
 * type and area id, and closes the screen if the view model cannot find the area or the task. Next
 * it initializes the view model and reads the saved name visibility for the task's category and
 * project. Only then does it create and attach the fragment and load the floor state on a
 * background thread. Toggling the menu item saves the new setting, pushes it to the fragment and
 * rebuilds the menu.
 */
package cn.nordalix.house.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.house.R
import cn.nordalix.house.biz.viewmodel.FloorDrawViewModel
import cn.nordalix.house.domain.area.FloorState
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.ui.fragment.FloorDrawFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils
import app.base2.DefaultValues
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import house.binding.FloorDrawBinding

/**
 * 总户型图（校验室状态）
 */
class FloorDrawActivity : TitleActivity() {
    private var binding: FloorDrawBinding? = null
    private var houseTask: HouseTask? = null
    /**
     * Set in initFromIntent before floorDrawFragment is first read; the lazy fragment needs it, so
     * touching the fragment earlier would throw.
     */
    private lateinit var taskInfoBO: TaskInfoBO

    /**
     * Drives the menu label and icon and what the fragment is told; each menu click inverts it.
     */
    private var isAreaNameVisible = true

    // Values(初始化自Intent)
    private var currentModel: String = "MODEL_RECEIVE"
    private var currentApartmentType: String = ""
    private var areaId: Long = DefaultValues.LONG_INVALID_NUMBER

    // Values(初始化自数据库加载)
    private var categoryCls = DefaultValues.INTEGER_INVALID_NUMBER

    /**
     * Because this is lazy, the fragment is built on first access with the field values at that
     * moment. Later changes to these fields do not reach it.
     */
    private val floorDrawFragment: FloorDrawFragment by lazy {
        FloorDrawFragment.newInstance(taskInfoBO, currentModel, currentApartmentType, areaId) }

    /**
     * ViewModelProviders.of(this) scopes the view model to this activity.
     */
    private val viewModel: FloorDrawViewModel by lazy { ViewModelProviders.of(this).get(FloorDrawViewModel::class.java) }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    companion object Launcher {
        fun start(context: Context, bo: TaskInfoBO, mCurrentModel: String, currentApartmentType: String, areaId: Long) {
            val intent = Intent(context, FloorDrawActivity::class.java)
            // These extra keys must match the ones read in initFromIntent.
            intent.putExtra("TASK_INFO", bo)
            intent.putExtra("CURRENT_MODEL", mCurrentModel)
            intent.putExtra("CURRENT_APARTMENT_TYPE", currentApartmentType)
            intent.putExtra("AREA_ID", areaId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FloorDrawBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        initFromIntent()
    }

    /**
     * 初始化获取数据
     */
    private fun initFromIntent() {
        // The caller must supply TASK_INFO, since the non-null cast cannot accept a missing extra.
        taskInfoBO = intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
        currentModel = intent.getStringExtra("CURRENT_MODEL")
                ?: "MODEL_RECEIVE"
        currentApartmentType = intent.getStringExtra("CURRENT_APARTMENT_TYPE")
                ?: ""
        areaId = intent.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)

        val taskId = taskInfoBO.taskId
        val userRoleList = taskInfoBO.roleTypeList
        // The area and the task are both checked before initialize. If either is missing, a load
        // error is shown and the screen closes without attaching the fragment.
        if (viewModel.getArea(areaId) == null) {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            return
        }

        val house_task = viewModel.getTaskById(taskInfoBO.taskId)
        if (house_task == null) {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            return
        }
        houseTask = house_task

        viewModel.initialize(taskId, areaId, userRoleList)
        // Read from the view model's task after initialize. Together with the project id, it
        // selects the stored sub-area name setting.
        categoryCls = viewModel.task.category_cls
        isAreaNameVisible = viewModel.isSubAreaNameShown(categoryCls, taskInfoBO.projectId)

        // This first access creates the fragment, so it picks up the intent values read above.
        floorDrawFragment.setShowSubAreaName(isAreaNameVisible)

        val area = viewModel.getArea(areaId)
        setTitleText(area?.name ?: "")
        showFragment()
        // Runs after showFragment, so the floor state arrives at a fragment that has already been
        // added.
        loadListByDb()
    }

    private fun showFragment() {
        supportFragmentManager.beginTransaction().replace(R.id.frameContent, floorDrawFragment,
                FloorDrawFragment.TAG).commit()
    }

    /**
     * Defaults ask for a full refresh with no current area. getFloorState runs on a new thread and
     * the result is delivered on the main thread. A null state emits nothing, so the fragment is
     * not updated, and errors are only printed.
     */
    fun loadListByDb(isRefreshAll: Boolean = true, currentAreaId: Long? = null) {
        Observable.create<FloorState> { emitter ->
            val floorState = viewModel.getFloorState(taskInfoBO, areaId)
            if (floorState != null) {
                emitter.onNext(floorState)
            }
        }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ floorState -> floorDrawFragment.updateFloorState(isRefreshAll, floorState, currentAreaId) }
                ) { it.printStackTrace() }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.house_menu_floor_area_name, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The label and icon name the action a click will take: while names are visible they read as
     * hide, otherwise as show.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        //获取menu实例
        val menuFloorName = menu?.findItem(R.id.action_floor_name)
        //根据isAreaNameVisible判断是否显示房间名称
        val tvChangeName = menuFloorName?.actionView?.findViewById<TextView>(R.id.tv_setting_name)
        tvChangeName?.apply {
            val name = if (isAreaNameVisible) {
                resources.getString(R.string.house_hide_area_name)
            } else {
                resources.getString(R.string.house_show_area_name)
            }
            tvChangeName.text = name
        }
        menuFloorName?.actionView?.findViewById<ImageView>(R.id.iv_setting_name)?.apply {
            if (isAreaNameVisible) {
                setImageDrawable(getDrawable(R.mipmap.ic_hide_name))
            } else {
                setImageDrawable(getDrawable(R.mipmap.ic_show_name))
            }
        }
        menuFloorName?.actionView?.setOnClickListener {
            // Rapid repeated taps are dropped so the setting is not flipped twice.
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            isAreaNameVisible = !isAreaNameVisible
            viewModel.setSubAreaNameShown(categoryCls, taskInfoBO.projectId, isAreaNameVisible)
            floorDrawFragment.setShowSubAreaName(isAreaNameVisible)
            // Makes the system call onPrepareOptionsMenu again, which redraws the label and icon
            // for the new state.
            invalidateOptionsMenu()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to each attached fragment, whatever its request code.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
        }

    }

}
