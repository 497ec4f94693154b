/*
 * Shows one house issue read-only: its id label, a list of description logs with photos and audio,
 * and the memo audio recordings kept for the issue. The presenter supplies the logs, filters
 * attachment md5s, downloads attachments and looks up stored files, while IssueDescAdapter renders
 * the logs and sends photo taps to the photo viewer, audio plays to playDescAudio and loaded media
 * back to the presenter. The init methods read originalIssue, task and presenter directly, so
 * those lateinit fields must be assigned before the methods run. Launcher opens the screen with
 * the issue uuid under the extra key ISSUE_UUID.
 */
package cn.nordalix.house.ui.activity.issue

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.house.R
import cn.nordalix.house.biz.presenter.issue.IssuePresenter2
import cn.nordalix.house.biz.presenter.issue.IssueView
import cn.nordalix.house.biz.service.FunctionSwitchService
import cn.nordalix.house.ui.adapter.IssueDescAdapter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.activity.BaseActivity
import cn.nordalix.widget.media.MediaAdapter
import com.growingio.android.sdk.autoburry.VdsAgent
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.nordalix.audiorecordsdk.layout.MyMp3LinearLayout

class IssueViewActivity : BaseActivity(), IssueView, View.OnClickListener {
    private lateinit var originalIssue: HouseIssue
    private lateinit var categoryView: TextView
    private lateinit var etIssueDescribe: EditText
    private lateinit var audioMemoIconView: ImageView
    private lateinit var rvDesc: RecyclerView
    private lateinit var issueDescAdapter: IssueDescAdapter
    private lateinit var presenter: IssuePresenter2
    private lateinit var tvSelectArea: TextView
    private lateinit var ivDialRepairFollow: ImageView
    private lateinit var task: HouseTask
    private lateinit var memoMp3Layout: MyMp3LinearLayout
    /**
     * Collects each memo AudioInfo as it is added to memoMp3Layout, in the same order as the
     * layout positions.
     */
    private val audioInfoList = ArrayList<AudioInfo>()

    interface TouchListener {
        fun onTouch(motionEvent: MotionEvent): Boolean
    }

    private fun initDescList() {
        val issueLogList = presenter.getIssueLogs(originalIssue.uuid)
        // The adapter is built from issueLogList whether or not this list is empty; attachments
        // are only downloaded when the list has entries and the device is online, and otherwise
        // nothing is retried here.
        val md5List = presenter.filterAttachmentMd5s(originalIssue.attachment_md5_list, issueLogList)
        // 下载问题描述附件
        if (!ListUtil.isEmpty(md5List) && NetworkUtil.isNetworkConnected(this)) {
            presenter.downloadAttachments(md5List)
        }
        // 初始化问题描述 Adapter
        issueDescAdapter = IssueDescAdapter(this, issueLogList)
        issueDescAdapter.setOnPhotoClickListener(object : IssueDescAdapter.OnPhotoClickListener {
            override fun onPhotoClick(
                houseIssueLog: HouseIssueLog,
                mediaAdapter: MediaAdapter,
                position: Int
            ) {
                // An empty real photo list means the media has not finished loading, so a toast is
                // shown instead of the viewer.
                if (!ListUtil.isEmpty(mediaAdapter.getRealPhotoInfoList())) {
                    val photoInfo = mediaAdapter.getRealPhotoInfoList()[position] as PhotoInfo
                    val showPhotos = issueDescAdapter!!.allPhotoInfoList
                    // The position is local to one log, but the viewer gets the photo's place in
                    // the combined list of all logs. If one log has 2 photos and the next has 3,
                    // tapping the second photo of the next log gives position 1 but index 3.
                    // indexOf returns -1 when the photo is not in the combined list.
                    val index = showPhotos.indexOf(photoInfo)

                    // 显示照片浏览
                    this@IssueViewActivity.showPhotos(false, index, showPhotos)

                } else {
                    ToastUtils.showToast(
                        this@IssueViewActivity,
                        getString(R.string.loading_photo_failed)
                    )
                }
            }

        })
        issueDescAdapter.setMemoMp3Listener(object : MyMp3LinearLayout.OnNotifierListener {

            override fun onAudioChanged() {

            }

            override fun onPlay() {
                playDescAudio()
            }
        })
        issueDescAdapter.setMediaListener(object : MediaAdapter.MediaListener {
            override fun onLoadFailed(
                url: String,
                throwable: Throwable
            ) {
                // A failed load is only printed, and the item keeps whatever the adapter shows for
                // it.
                throwable.printStackTrace()
            }

            override fun onMediaLoad(mediaInfo: PhotoInfo) {
                presenter.onMediaClick(this@IssueViewActivity, mediaInfo)
            }
        })

        // 初始化问题描述列表
        rvDesc = findViewById(R.id.rv_desc)
        rvDesc.layoutManager = LinearLayoutManager(this)
        rvDesc.adapter = issueDescAdapter
    }

    // 处理问题 ID
    private fun initIssueId() {
        // Fills the issue name into the format string from the house_issue_id resource.
        findViewById<TextView>(R.id.tv_issue_id).text =
            String.format(resources.getString(R.string.house_issue_id), originalIssue.name)
    }

    private fun initMemoAudio() {

        val tvMemoAudio = findViewById<TextView>(R.id.tv_memo_add_audio)
        memoMp3Layout = findViewById(R.id.linl_memo_mp3s)
        // 6 为语音备注功能的开关编号
        if (FunctionSwitchService.getInstance().isEnabled(task.project_id, 6)) {
            tvMemoAudio.setOnClickListener { recordMemoAudio(memoMp3Layout) }

            // 点击备注中的音频的监听
            memoMp3Layout.setNotifierListener(object : MyMp3LinearLayout.OnNotifierListener {

                override fun onAudioChanged() {
                    // Keeps the memo audio count in step with the number of recordings the layout
                    // currently holds.
                    setAudioMemoCount(memoMp3Layout.size)
                }

                override fun onPlay() {
                    playDescAudio()
                }
            })
        } else {
            val llAudioMemo = findViewById<View>(R.id.ll_audio_memo)
            llAudioMemo.visibility = View.GONE
            // Also reports the visibility change to the analytics agent, which setting visibility
            // alone does not do.
            VdsAgent.onSetViewVisibility(llAudioMemo, View.GONE)
        }

        // Memo logs are only loaded when the same switch is on, so a hidden memo section never
        // gets audio.
        if (FunctionSwitchService.getInstance().isEnabled(task.project_id, 6)) {
            // 设置备注中的音频
            val memoLogList = presenter.getMemoLogs(originalIssue.uuid)
            // index counts only the audio actually added, not k, so skipped logs leave no gaps.
            // With logs [no md5, md5 a, md5 b without a stored file, md5 c], a goes to 0 and c
            // goes to 1.
            var index = 0
            // Skips a memo log with no audio md5 and goes on to read the later logs that carry
            // audio.
            for (k in memoLogList.indices) {
                val houseIssueLog = memoLogList[k]
                val fileMd5 = houseIssueLog.memo_audio_md5_list
                if (TextUtils.isEmpty(fileMd5)) {
                    continue
                }
                val fileResource = presenter.getFileResource(fileMd5)
                // A log whose md5 has no stored file is dropped without a message.
                if (fileResource != null) {
                    val audioInfo = AudioInfo()
                    audioInfo.setPath(fileResource.path)
                    audioInfo.setMd5(fileResource.md5)
                    audioInfo.setSaved(true)
                    audioInfo.setCreateTime(houseIssueLog.client_create_at)
                    memoMp3Layout.addAudio(index, audioInfo)
                    audioInfoList.add(audioInfo)
                    index++
                }
            }
        }
    }

    companion object Launcher {
        fun start(activity: Activity, issueUuid: String, requestCode: Int?) {
            val intent = Intent(activity, IssueViewActivity::class.java).apply {
                putExtra("ISSUE_UUID", issueUuid)
            }

            // A null requestCode starts the screen without expecting a result; any other value,
            // zero included, starts it for a result.
            requestCode?.let {
                activity.startActivityForResult(intent, it)
            } ?: activity.startActivity(intent)
        }
    }
}
