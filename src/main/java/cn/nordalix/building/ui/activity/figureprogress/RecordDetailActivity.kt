/*
 * Shows one figure-progress inspection record. The group, team, project and record uuid come from
 * the launching intent; a RecordDetailPresenter is asked to load that record and calls back
 * through FigureRecordView. showRecord fills the status banner, text fields and recipients, and
 * keeps the record for the plan button. showRecords hands over photo urls, which are shown in a
 * five-column grid. Pull-to-refresh repeats the same load, and clearRecords and refreshRecords
 * turn the refresh spinner on and off, so loadIntentData must run before initViews sets up
 * listeners that read its fields.
 */
package cn.nordalix.building.ui.activity.figureprogress

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.base2.DefaultValues
import app.base3.TitleActivity
import app.binding.FigureProgressRecordDetailBinding
import app.building.helper.FileResourceHelper
import logging.Logger
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord
import cn.nordalix.building.R
import cn.nordalix.building.biz.presenter.figureprogress.FigureProgressView
import cn.nordalix.building.biz.presenter.figureprogress.FigureRecordView
import cn.nordalix.building.biz.presenter.figureprogress.RecordDetailPresenter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TakePhotoUtils
import cn.nordalix.widget.photo.BasePhotoAdapter2
import cn.nordalix.widget.photo.PhotoConfig
import com.alibaba.android.arouter.facade.annotation.Route
import java.util.Date

@Route(path = "/figure/activity/record_detail")
class RecordDetailActivity : TitleActivity(),FigureRecordView {

    /**
     * Assigned in loadIntentData, so touching it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: FigureProgressView
    /**
     * Lazy, so the media directory is looked up only when a photo grid is first built, after the
     * activity has a usable context.
     */
    private val photoSavePath by lazy { FileDirUtil.getMediaDir(this, "gongcheng", 1, 5) }
    private var binding: FigureProgressRecordDetailBinding? = null
    private var figureRecord: FigureRecord? = null
    /**
     * The ids fall back to the invalid marker, and the uuid falls back to empty, when the intent
     * lacks an extra; they are passed to the presenter unchanged.
     */
    private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var teamId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private var recordUuid: String = ""

    companion object {
        /**
         * The extra keys written here must match the ones read back in loadIntentData, or the ids
         * arrive as the invalid defaults.
         */
        fun start(context: Context, groupId: Long, teamId: Long, projectId: Long, recordUuid: String) {
            val intent = Intent(context, RecordDetailActivity::class.java)
            intent.putExtra("GROUP_ID", groupId)
            intent.putExtra("TEAM_ID", teamId)
            intent.putExtra("PROJECT_ID", projectId)
            intent.putExtra("RECORD_UUID", recordUuid)
            context.startActivity(intent)
        }
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the activity. Each
     * photo that loads is saved alone through the FileResourceHelper singleton; failures are only
     * logged.
     */
    class PhotoEventListener : BasePhotoAdapter2.OnPhotoLoadListener {
        override fun onLoadSuccess(photoInfo: PhotoInfo) {
            FileResourceHelper.getInstance().saveFileResources(mutableListOf(photoInfo))
        }

        override fun onLoadFail(url: String, throwable: Throwable) {
            Logger.error(throwable.message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FigureProgressRecordDetailBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        // Must come before initViews, because the refresh listener uses mPresenter and the ids set
        // here.
        loadIntentData()
        initViews()
    }

    private fun loadIntentData() {
        val intent = intent
        groupId = intent.getLongExtra("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER)
        teamId = intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        recordUuid = intent.getStringExtra("RECORD_UUID") ?:""
        mPresenter = RecordDetailPresenter(this,this)
        mPresenter.saveRecord(this,groupId,teamId,projectId,recordUuid)
    }

    private fun initViews(){
        setTitleText(resources.getString(R.string.building_figure_progress_detail))
        binding?.apply {
            // Opens the plan read-only at the record's position
            llTile.setOnClickListener(){
                // Until showRecord has stored a non-null record, tapping the plan row does
                // nothing.
                val record = this@RecordDetailActivity.figureRecord ?:return@setOnClickListener
                val planCheckIntent = Intent(this@RecordDetailActivity, PlanCheckActivity::class.java)
                planCheckIntent.putExtra("CATEGORY_CLS", 34)
                planCheckIntent.putExtra("EDITABLE", false)
                planCheckIntent.putExtra("AREA_ID", record.area_id)
                planCheckIntent.putExtra("pos_x", record.pos_x)
                planCheckIntent.putExtra("pos_y", record.pos_y)
                startActivityForResult(planCheckIntent, 22)
            }

            // Reloads with the same ids from the intent; the presenter's
            // clearRecords/refreshRecords callbacks drive the spinner state.
            srlRoot.setOnRefreshListener {
                mPresenter.saveRecord(this@RecordDetailActivity,groupId,teamId,projectId,recordUuid)
            }
        }
    }

    /**
     * Each url becomes a PhotoInfo with showType 2 and the url as its path; an empty list hides
     * the grid instead.
     */
    private fun showPhotos(originList: MutableList<String>){
        if (ListUtil.isEmpty(originList)) {
            binding?.rvRecordPhoto?.visibility = View.GONE
        } else {
            binding?.rvRecordPhoto?.visibility = View.VISIBLE
            val photoList = mutableListOf<PhotoInfo>()
            for (url in originList) {
                val photoInfo = PhotoInfo()
                photoInfo.apply {
                    showType = 2
                    path = url
                    showType = 2
                }
                photoList.add(photoInfo)
            }
            if (!ListUtil.isEmpty(photoList)) {
                val config = PhotoConfig()
                config.cachePath = photoSavePath
                // A fresh adapter is built on every call and replaces the old one, so repeated
                // refreshes do not stack photos.
                val adapter = BasePhotoAdapter2(config, photoList)
                adapter.setLoadListener(PhotoEventListener())
                adapter.setPreviewListener(object : BasePhotoAdapter2.OnPhotoPreviewListener {
                    override fun onPreview(currentList: List<PhotoInfo>, position: Int) {
                        startPhotoPreview(currentList, position)
                    }
                })
                binding?.rvRecordPhoto?.apply {
                    this.adapter = adapter
                    this.layoutManager = GridLayoutManager(
                        this@RecordDetailActivity,
                        5
                    )
                    this.visibility = View.VISIBLE
                }
            } else {
                binding?.rvRecordPhoto?.visibility = View.GONE
            }
        }
    }

    private fun startPhotoPreview(currentList: List<PhotoInfo>, position: Int) {
        val imageList = ArrayList<String>()
        for (p in currentList) {
            // A null path becomes an empty string rather than being dropped, so the list keeps its
            // size and position still points at the tapped photo.
            imageList.add(p.path ?: "")
        }
        TakePhotoUtils.openPhotoGallery(this@RecordDetailActivity, false, position, ArrayList(imageList))
    }

    override fun clearRecords() {
        // Called by the presenter when a load begins, which shows the spinner even when the load
        // was not started by a pull.
        binding?.srlRoot?.isRefreshing = true
    }

    override fun refreshRecords() {
        binding?.srlRoot?.isRefreshing = false
    }

    override fun showRecord(record: FigureRecord?) {
        // Stored before the null check, so a missing record also clears any earlier one and
        // disables the plan row.
        this.figureRecord = record
        if (record == null){
            ToastUtils.showToast(this, resources.getString(R.string.building_figure_progress_record_not_exist))
            return
        }
        // Status values other than 1, 2 and 3 leave the banner as it was.
        when(record.check_status){
            1 ->{
                binding?.rlStatus?.setBackgroundColor(ContextCompat.getColor(this,R.color.building_figure_progress_status_doing))
                binding?.imageStatus?.setImageResource(R.drawable.progress_node_state_doing)
                binding?.tvStatus?.text = resources.getString(R.string.building_figure_status_doing)
            }
            2 ->{
                binding?.rlStatus?.setBackgroundColor(ContextCompat.getColor(this,R.color.building_figure_progress_status_delay))
                binding?.imageStatus?.setImageResource(R.drawable.progress_node_state_delay)
                binding?.tvStatus?.text = resources.getString(R.string.building_figure_status_delay)
            }
            3 ->{
                binding?.rlStatus?.setBackgroundColor(ContextCompat.getColor(this,R.color.building_figure_progress_status_finish))
                binding?.imageStatus?.setImageResource(R.drawable.progress_node_state_finish)
                binding?.tvStatus?.text = resources.getString(R.string.building_figure_status_finish)
            }
        }
        binding?.tvRecorder?.text = String.format(resources.getString(R.string.building_figure_recorder_name),record.checker_name)
        // check_at is handed to Date(Long), so it is read as milliseconds since the epoch.
        binding?.tvTime?.text =  String.format(resources.getString(R.string.building_figure_recorder_time),
                TimeUtils.formatDateWithPattern(Date(record.check_at),resources.getString(R.string.building_figure_year_month_and_day_format)))
        binding?.tvDesc?.text = record.desc
        binding?.tvStage?.text = record.category_path_name + "-" + record.check_item_name
        binding?.tvArea?.text = record.area_path_name
        // A position of (0, 0) means no spot was picked on the plan, so the label stays empty. Any
        // other pair shows the selected text.
        binding?.tvTile?.text = if (record.pos_x == 0 && record.pos_y == 0){ "" }
        else{
            resources.getText(R.string.building_figure_add_record_plan_selected)
        }

        // Names are joined with "、" and no trailing separator, e.g. [A, B, C] gives "A、B、C"; a
        // null or empty list leaves the previous text in place.
        val recipients = record.recipients_name
        if (recipients != null && recipients.size > 0) {
            var recipientName = ""
            for ((i, recipient) in recipients.withIndex()) {
                val name: String = if (i != recipients.size - 1) {
                    recipient.name + "、"
                } else {
                    recipient.name
                }
                recipientName += name
            }
            binding?.tvRecipients?.text = recipientName
        }
    }

    /**
     * The strings delivered here are photo urls, not records.
     */
    override fun showRecords(records: MutableList<String>) {
        showPhotos(records)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }
}
