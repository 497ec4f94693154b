package cn.nordalix.collaboration.ui.fragment

import androidx.lifecycle.ViewModelProviders
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.IssueLogService
import cn.nordalix.collaboration.biz.vm.UserViewModel
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogViewModel
import cn.nordalix.publicui.ui.fragment.SelectDateBottomDialogFragment
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import com.airbnb.mvrx.fragmentViewModel
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Calendar

class AddIssueLogFragment : BaseEpoxyFragment() {

    private val addIssueLogViewModel: AddIssueLogViewModel by fragmentViewModel()
    private val issueLogService = ARouter.getInstance().navigation(IssueLogService::class.java)
    private val issueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java)

    //记录需要变化的数据
    private var issueLogType: Int = DefaultValues.INTEGER_INVALID_NUMBER
    private var descriptionText: String = ""

    private var logRemark: String = ""
    private var issueFieldType: Int = DefaultValues.INTEGER_INVALID_NUMBER
    private var issueUuid: String = ""

    private var fieldKey: String = ""
    private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var issueGroupId: Long = DefaultValues.LONG_INVALID_NUMBER

    /**
     * Scoped to this fragment, so it is not shared with the host activity or sibling fragments.
     */
    private val userViewModel: UserViewModel by lazy {
        ViewModelProviders.of(this).get(UserViewModel::class.java)
    }
    /**
     * requireContext() throws IllegalStateException if this is first read before the fragment is
     * attached.
     */
    private val dirPath: String by lazy {
        FileDirUtil.getMediaDir(requireContext(), "collaboration", 5, 1)
    }
    private val uploadDirPath: String by lazy {
        FileDirUtil.getMediaDir(requireContext(), "collaboration", 5, 100)
    }

    /**
     * Fixed at first access and shared, so minDate, maxDate and every dialog's initial selection
     * come from the same instant.
     */
    private val today: Calendar by lazy {
        Calendar.getInstance()
    }

    private var issueLogType2: Int = 0

    // One year before today
    private val minDate: Calendar by lazy {
        val calendar = Calendar.getInstance()
        // Copies today rather than taking a fresh instance, so the one-year window is centred on
        // exactly the same moment as the default selection.
        calendar.time = today.time
        calendar.add(Calendar.YEAR, -1)
        calendar
    }

    // One year after today
    private val maxDate: Calendar by lazy {
        val calendar = Calendar.getInstance()
        calendar.time = today.time
        calendar.add(Calendar.YEAR, 1)
        calendar
    }

    private val selectPlanStartDateDialogFragment: SelectDateBottomDialogFragment by lazy {
        SelectDateBottomDialogFragment(today.timeInMillis, object : SelectDateBottomDialogFragment.DatePickCallback {
            override fun onSelected(selectedTimeMillis: Long) {
            }
        }, minDate.timeInMillis, maxDate.timeInMillis)
    }

    private val selectPlanEndDateDialogFragment: SelectDateBottomDialogFragment by lazy {
        SelectDateBottomDialogFragment(today.timeInMillis, object : SelectDateBottomDialogFragment.DatePickCallback {
            override fun onSelected(selectedTimeMillis: Long) {
            }
        }, today.timeInMillis, maxDate.timeInMillis)
    }

    private val selectActualStartDateDialogFragment: SelectDateBottomDialogFragment by lazy {
        SelectDateBottomDialogFragment(today.timeInMillis, object : SelectDateBottomDialogFragment.DatePickCallback {
            override fun onSelected(selectedTimeMillis: Long) {
            }
        }, today.timeInMillis, maxDate.timeInMillis)
    }

    private val selectActualEndDateDialogFragment: SelectDateBottomDialogFragment by lazy {
        SelectDateBottomDialogFragment(today.timeInMillis, object : SelectDateBottomDialogFragment.DatePickCallback {
            override fun onSelected(selectedTimeMillis: Long) {
            }
        }, today.timeInMillis, maxDate.timeInMillis)
    }

    /**
     * Lazy, so projectId is read on first access only. If that happens before projectId is set,
     * the lookup runs with LONG_INVALID_NUMBER and that result is kept for the fragment's life.
     */
    private val issueGroup: CollaborationIssueGroup? by lazy { issueGroupService.getIssueGroup(projectId) }

    companion object {
        private val TAG: String = AddIssueLogFragment::class.java.simpleName
    }
}
