/*
 * Loads the task and area named in the intent, finds or creates their report, and ends with a
 * toast if either lookup fails. initViews fills the fixed parts and wires every control, then
 * showReport copies the report's fields into the views. Each handler follows the same order:
 * change the report object, write it through the matching HouseReportManager update, then call
 * showReport again so the screen matches what was stored. Signature results come back from
 * SignActivity through onActivityResult under REQUEST_SIGN, while the remark and satisfaction text
 * are written only on submit.
 */
package cn.nordalix.house.ui.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import app.house.helper.HouseAcceptanceItemService
import app.house.helper.HouseReportManager
import app.house.helper.IssueDataHelper
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseReport
import cn.nordalix.brirevio.db.dataobject.house.HouseSatisfactionRating
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.house.R
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.ui.fragment.EntrustKeyDialogFragment
import app.base2.DefaultValues
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import com.alibaba.android.arouter.launcher.ARouter
import house.adapter.MeterRecordAdapter
import house.binding.InspectionReportBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 验房报告 of one apartment (task + area), opened from the apartment plan page. It shows the
 * area and its issue counts and collects the hand-over facts of the report: keys taken and
 * entrusted, house received, expected receive date, the owner's, the accompanying inspector's and
 * the repair confirmation signatures (SignActivity, sign_type 0/1/2), meter readings and the
 * remark. Each change is stored through HouseReportManager, which writes a report log for upload
 * with the next sync.
 */
class InspectionReportActivity : TitleActivity(), EntrustKeyDialogFragment.OnEntrustKeyCountChangeListener {

    private lateinit var binding: InspectionReportBinding
    /**
     * Set in onCreate before initViews; when a lookup fails the activity finishes before any of
     * them is used.
     */
    private lateinit var task: HouseTask
    private lateinit var area: Area
    private lateinit var report: HouseReport
    /**
     * Stays null when the task has no acceptance items and the meter list is hidden.
     */
    private var meterAdapter: MeterRecordAdapter? = null

    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val areaBaseService: AreaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)

    companion object {
        private const val REQUEST_SIGN = 120

        fun launch(context: Context, taskId: Long, areaId: Long) {
            val intent = Intent(context, InspectionReportActivity::class.java)
            intent.putExtra("TASK_ID", taskId)
            intent.putExtra("AREA_ID", areaId)
            context.startActivity(intent)
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InspectionReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitleRes(R.string.building_inspection_report)

        // A missing extra gives the invalid number, whose lookup fails and closes the screen.
        val taskId = intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER)
        val areaId = intent.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
        val loadedTask = taskService.getTask(taskId)
        val loadedArea = areaBaseService.getArea(areaId)
        if (loadedTask == null || loadedArea == null) {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            return
        }
        task = loadedTask
        area = loadedArea
        // A missing report is created, the same as on the apartment's report tab.
        report = HouseReportManager.getInstance().findReport(task.task_id, area.id)
                ?: HouseReportManager.getInstance().createReport(task, area)

        initViews()
        showReport()
    }

    private fun initViews() {
        binding.tvAreaInfo.text = areaBaseService.getAreaFullName(area)
        val condition = IssueFilterCondition().apply {
            taskId = task.task_id
            areaIdInPath = area.id
        }
        // A null query result counts as no issues, so the total reads 0.
        val issues = IssueDataHelper.getInstance().queryIssues(condition) ?: emptyList()
        binding.tvIssueTotalCount.text = issues.size.toString()
        binding.iclIssueColor.setIssueNumber(issues)

        val acceptanceItems = HouseAcceptanceItemService.getInstance().listItems(task.project_id, task.task_id)
        if (!ListUtil.isEmpty(acceptanceItems)) {
            val records = HouseReportManager.getInstance().getMeterRecordsByRepossession(report.id)
            // The meter readings can be edited only while the report is not completed.
            val editable = HouseReportManager.getInstance().isNotCompleted(report)
            meterAdapter = MeterRecordAdapter(this, report, acceptanceItems, records, editable)
            binding.rcMeter.layoutManager = LinearLayoutManager(this)
            binding.rcMeter.adapter = meterAdapter
        } else {
            binding.rcMeter.visibility = View.GONE
        }

        binding.cbHomeownerHadReceiveKey.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            report.has_take_key = isChecked
            HouseReportManager.getInstance().updateTakeKeyStatus(report)
        }
        binding.llHomeownerEntrustKeyCount.setOnClickListener {
            // The dialog opens with the stored count, 0 when none is set, and reports the new one
            // through onEntrustKeyCountChanged.
            EntrustKeyDialogFragment.newInstance(report.trust_key_count ?: 0)
                    .show(supportFragmentManager, EntrustKeyDialogFragment::class.java.simpleName)
        }
        binding.cbHomeownerHadReceiveHouse.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            // Stored as 1 for received and 0 for not, the values showReport checks against 1.
            HouseReportManager.getInstance().updateRepossessionCheckStatus(report, if (isChecked) 1 else 0)
        }
        binding.llHomeownerHopeReceiveHouseTime.setOnClickListener { showExpectDatePicker() }
        binding.llHomeownerSign.setOnClickListener { startSign(0) }
        binding.llAccompanyingInspectorSign.setOnClickListener { startSign(1) }
        binding.llHomeownerRepairConfirmSign.setOnClickListener { startSign(2) }
        binding.btnCancel.setOnClickListener { finish() }
        binding.btnSubmit.setOnClickListener { submit() }
    }

    private fun showReport() {
        // A null has_take_key shows as unchecked.
        binding.cbHomeownerHadReceiveKey.isChecked = report.has_take_key == true
        binding.tvHomeownerEntrustKeyCount.text = (report.trust_key_count ?: 0).toString()
        binding.cbHomeownerHadReceiveHouse.isChecked = report.repossession_check_status == 1
        binding.tvHomeownerHopeReceiveHouseTime.text = report.expect_date?.let {
            // Formatted in the device's time zone, the same zone in which the picker stored the
            // day's midnight.
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(it))
        } ?: ""
        showSignState(binding.tvHomeownerSign, binding.cbHomeownerSign, report.sign_md5_list)
        showSignState(binding.tvAccompanyingInspectorSign, binding.cbAccompanyingInspectorSign, report.accompany_sign_md5_list)
        showSignState(binding.tvHomeownerRepairConfirmSign, binding.cbHomeownerRepairConfirmSign, report.repair_sign_md5_list)
        // The repair confirmation is only asked for once the owner's issues are being repaired.
        binding.llRepairFollow.visibility = if (report.repair_status != null && report.repair_status!! > 0) View.VISIBLE else View.GONE
        binding.cetComment.setText(report.remark ?: "")
        binding.cetSatisfactionDesc.setText(report.satisfaction_rating_desc ?: "")
    }

    private fun showSignState(textView: android.widget.TextView, checkBox: androidx.appcompat.widget.AppCompatCheckBox, md5: String?) {
        // A null or empty md5 counts as unsigned; the checkbox is disabled because signing goes
        // through SignActivity only.
        val signed = !md5.isNullOrEmpty()
        checkBox.isChecked = signed
        checkBox.isEnabled = false
        textView.setText(if (signed) R.string.sign_succeed else R.string.please_sign)
    }

    private fun startSign(signType: Int) {
        val intent = Intent(this, SignActivity::class.java)
        // The report id is passed as REPOSSESSION_ID.
        intent.putExtra("REPOSSESSION_ID", report.id)
        intent.putExtra("sign_type", signType)
        startActivityForResult(intent, REQUEST_SIGN)
    }

    private fun showExpectDatePicker() {
        val calendar = Calendar.getInstance()
        // With no expected date yet, the picker opens on today.
        report.expect_date?.let { calendar.timeInMillis = it }
        DatePickerDialog(this, { _, year, month, dayOfMonth ->
            val picked = Calendar.getInstance()
            // DatePickerDialog gives a zero-based month, the same as Calendar; the time is cleared
            // to local midnight so only the day is kept.
            picked.set(year, month, dayOfMonth, 0, 0, 0)
            picked.set(Calendar.MILLISECOND, 0)
            report.expect_date = picked.timeInMillis
            HouseReportManager.getInstance().updateRemark(report)
            showReport()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun onEntrustKeyCountChanged(entrustKeyCount: Int) {
        report.trust_key_count = entrustKeyCount
        // The entrust key count is stored by the same update as the take-key status.
        HouseReportManager.getInstance().updateTakeKeyStatus(report)
        showReport()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored; a cancelled signing returns a code that hits the else
        // branch and changes nothing.
        if (requestCode != REQUEST_SIGN) return
        val md5 = data?.getStringExtra("SIGN_MD5")
        // Result codes of SignActivity: 110 owner signed, 111 owner refused (with SIGN_COMMENT),
        // 112 accompanying inspector signed, 113 repair confirmed, 114 repair again.
        when (resultCode) {
            110 -> {
                report.sign_md5_list = md5
                report.sign_status = 1
                HouseReportManager.getInstance().updateSignStatus(report)
            }
            111 -> {
                report.sign_comment = data?.getStringExtra("SIGN_COMMENT")
                // A refusal clears any earlier owner signature and keeps the refusal comment
                // instead.
                report.sign_md5_list = ""
                report.sign_status = 2
                HouseReportManager.getInstance().updateSignStatus(report)
            }
            112 -> {
                report.accompany_sign_md5_list = md5
                HouseReportManager.getInstance().updateAccompanySign(report)
            }
            113 -> {
                report.repair_sign_md5_list = md5
                report.repair_status = 2
                HouseReportManager.getInstance().updateRepair(report)
            }
            114 -> {
                // Asking for the repair again clears the repair signature; a status of 1 is still
                // above 0, so the repair section stays visible.
                report.repair_sign_md5_list = ""
                report.repair_status = 1
                HouseReportManager.getInstance().updateRepair(report)
            }
            else -> return
        }
        showReport()
    }

    private fun submit() {
        val remark = binding.cetComment.text?.toString() ?: ""
        // A null stored remark is compared as an empty string, so an untouched empty field is not
        // written.
        if (remark != (report.remark ?: "")) {
            report.remark = remark
            HouseReportManager.getInstance().updateRemark(report)
        }
        val ratingDesc = binding.cetSatisfactionDesc.text?.toString() ?: ""
        if (ratingDesc != (report.satisfaction_rating_desc ?: "")) {
            // The stored ratings, or an empty list when there are none, go in with the new
            // description.
            HouseReportManager.getInstance().updateSatisfactionRating(report,
                    report.satisfaction_rating ?: ArrayList<HouseSatisfactionRating>(), ratingDesc)
        }
        ToastUtils.showToast(this, getString(R.string.save_success))
        // RESULT_OK tells the caller the report was saved.
        setResult(RESULT_OK)
        finish()
    }
}
