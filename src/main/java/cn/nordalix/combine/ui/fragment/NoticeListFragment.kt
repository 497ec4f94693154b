/*
 * Shows a list of notices in a pull-to-refresh RecyclerView and leaves loading and state changes
 * to a NoticeListPresenter, which reports back through the NoticeListCallback methods. The view is
 * inflated and wired once. initData builds the QueryFilter from the arguments and starts the first
 * load. That same filter object is passed to every later reload, whether it comes from
 * pull-to-refresh, a push message, setOnlyNotRead or the mark-all-read dialog. A tapped row is
 * remembered in selectedPosition and handed to the presenter, and onResume later asks the
 * presenter to update that row's status.
 */
package cn.nordalix.combine.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.notice.NoticeListCallback
import cn.nordalix.combine.biz.presenter.notice.NoticeListPresenter
import cn.nordalix.combine.biz.presenter.notice.NoticeListView
import cn.nordalix.combine.biz.service.NoticeService
import cn.nordalix.combine.biz.util.parseExtraInfo
import cn.nordalix.combine.ui.activity.NoticeDetailActivity
import cn.nordalix.combine.ui.adapter.NoticeAdapter
import cn.nordalix.publicui.ui.activity.ViewFileActivity
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import app.base2.DefaultValues
import util.DensityUtils
import app.filter2.QueryFilter
import net.jalvovia.HttpUtils
import widget.dialog.LoadingDialogManager
import app.push.PushManager
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import app.name.CombineNameHelper

class NoticeListFragment : BaseFragment(), NoticeListCallback {

    private var rootView: View? = null
    lateinit var recyclerView: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var emptyHintView: View
    lateinit var presenter: NoticeListView
    private lateinit var filterCondition: QueryFilter
    private lateinit var noticeAdapter: NoticeAdapter
    /**
     * Row last tapped, or null before the first tap; it is never cleared, so every later onResume
     * updates that row again.
     */
    private var selectedPosition: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is kept across view re-creation, so the same view comes back and the presenter,
        // adapter, filter and push listener are only set up once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.combine_fragment_notice_list, container, false)
            presenter = NoticeListPresenter(hostActivity.applicationContext, this)
            initView()
            initData()
            registerDataListener()
        }
        return rootView
    }

    override fun onDestroy() {
        // Clears the listener set in registerDataListener, so push messages stop triggering
        // reloads through this fragment's presenter.
        PushManager.getInstance(requireContext()).setMessageListener(null)
        presenter.onDone()
        super.onDestroy()
    }

    override fun onListStop() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onListStart() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun onListEmpty() {
        LoadingDialogManager.getInstance()
                .showLoadingResource(context, R.string.operating, true)
    }

    override fun onListShown() {
        // The adapter redraws from the current filter, and the empty hint's visibility then
        // follows presenter.isNoticeTaskValid for that same filter.
        noticeAdapter.refresh(filterCondition, recyclerView)

        if (presenter.isNoticeTaskValid(filterCondition)) {
            emptyHintView.visibility = View.VISIBLE
        } else {
            emptyHintView.visibility = View.GONE
        }
    }

    override fun onListRefresh() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun onListItemSelected(position: Int, notice: CombineNotice) {
        // The notice replaces the row in place and only that position is redrawn, so position must
        // lie within the adapter's data.
        noticeAdapter.data[position] = notice
        noticeAdapter.notifyItemChanged(position)
    }

    override fun onListNoticeChanged(notice: CombineNotice) {
        val noticeType = notice.notice_type
        // The first match wins. notice_type 3 opens behavior_url in the web view; otherwise
        // behavior_type 3 opens an attached file; any other notice opens NoticeDetailActivity by
        // id. A notice with both types set to 3 therefore goes to the web view. In the first two
        // branches presenter.updateNotice runs before anything is opened.
        if (noticeType != null && noticeType.toInt() == 3) {
            presenter.updateNotice(notice)
            // 跳入链接
            val jsonObject = notice.parseExtraInfo()
            jsonObject?.let {
                val urlElement = jsonObject["behavior_url"]
                if (urlElement != null) {
                    val url = urlElement.asString

                    if (url != null) {
                        val b = Bundle()
                        val token = UserSession.getInstance().token
                        // The token goes only to the app's own server; a link elsewhere opens without it.
                        b.putString("COMMON_URL", if (CombineNameHelper.isOwnHost(url)) HttpUtils.buildUrl(url, mapOf("token" to token)) else url)
                        b.putString("TITLE", getString(R.string.combine_sys_notify_detail))
                        b.putBoolean("SHOW_PROGRESS", true)

                        ARouter.getInstance()
                                .build("/publicui/activity/jsbridge_webview")
                                .with(b)
                                .navigation(hostActivity)
                    }
                }
            }
        } else if (notice.behavior_type == 3) {
            presenter.updateNotice(notice)
            // updateNotice has already run, so a failure here leaves the notice updated and only
            // prints the exception. Such a failure can be a missing md5, file_name or url key, a
            // null media dir or a failed launch.
            try {
                notice.parseExtraInfo()?.let {
                    val documentFileInfo = DocumentFileInfo()
                    documentFileInfo.md5 = it["md5"].asString.orEmpty()
                    documentFileInfo.file_name = it["file_name"].asString.orEmpty()
                    documentFileInfo.url = it["url"].asString.orEmpty()
                    val mediaDir = FileDirUtil.getMediaDir(context, "notice", 5, 1)
                    ViewFileActivity.start(requireContext(), documentFileInfo, mediaDir!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            NoticeDetailActivity.start(requireActivity(), notice.id)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on returning from whatever the tapped notice opened. If getItemOrNull gives no item
        // for the stored position, the status update is skipped.
        if (selectedPosition != null) {
            val notice = noticeAdapter.getItemOrNull(selectedPosition!!) as CombineNotice?
            if (notice != null) {
                presenter.setNoticeStatus(selectedPosition!!, notice.id)
            }
        }
    }

    private fun initView() {
        recyclerView = rootView!!.findViewById(R.id.rv_notice_list)
        swipeRefreshLayout = rootView!!.findViewById(R.id.swipe_refresh_layout)
        emptyHintView = rootView!!.findViewById(R.id.view_empty_notice_list_hint)

        noticeAdapter = NoticeAdapter(ArrayList())
        recyclerView.adapter = noticeAdapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Only the position is stored here, so that onResume can update the row;
        // presenter.showNotice decides what happens next.
        noticeAdapter.setOnItemClickListener { adapter, _, position ->
            selectedPosition = position
            val notice = adapter.getItem(position) as CombineNotice
            presenter.showNotice(notice)
        }
        val decoration = DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.VERTICAL)
        // The divider starts 30dp from the left, converted to pixels for the screen density.
        decoration.setLeftOffset(DensityUtils.dp2px(recyclerView.context, 30f))
        recyclerView.addItemDecoration(decoration)

        rootView!!.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            // Pull-to-refresh is the only reload that passes true as the third argument; the
            // others in this class pass false.
            presenter.updateNoticeTask(true, filterCondition, true)
        }
    }

    private fun initData() {
        filterCondition = QueryFilter()
        // Defaults to false when the flag or the whole arguments bundle is absent.
        filterCondition.enabled = arguments?.getBoolean("IS_ONLY_NOT_READ", false) ?: false

        val noticeId = arguments?.getLong("NOTICE_ID", DefaultValues.LONG_INVALID_NUMBER)
        // A NOTICE_ID other than DefaultValues.LONG_INVALID_NUMBER whose notice is found narrows
        // the list to that notice's app_id. An id with no stored notice leaves the filter as it
        // is.
        if (noticeId != DefaultValues.LONG_INVALID_NUMBER) {
            val noticeService = ARouter.getInstance().navigation(NoticeService::class.java)
            val notice = noticeService.queryNotice(noticeId!!)
            if (notice != null) {
                filterCondition.userIds = arrayListOf(notice.app_id)
            }
        }
        presenter.updateNoticeTask(true, filterCondition, false)
    }

    // Switches between all notices and unread ones, then reloads the list
    fun setOnlyNotRead(isOnlyNotRead: Boolean) {
        // filterCondition is first set in initData, so this must not be called before the
        // fragment's view has been created.
        filterCondition.enabled = isOnlyNotRead
        presenter.updateNoticeTask(true, filterCondition, false)
    }

    private fun registerDataListener() {
        PushManager.getInstance(requireContext()).setMessageListener { context, _ ->
            presenter.updateNoticeTask(true, filterCondition, false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_set_all_read) {
            showSetAllReadDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.combine_set_notice_read_action, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    private fun showSetAllReadDialog() {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle(R.string.hint)
        dialog.setMessage(R.string.combine_is_set_all_notice_read)
        dialog.setNegativeButton(R.string.no, null)
        // Only Yes hands the current filter to presenter.showNoticeTask; No just closes the
        // dialog.
        dialog.setPositiveButton(R.string.yes) { _, _ ->
            presenter.showNoticeTask(filterCondition)
        }
        dialog.show()
    }

    companion object Factory {
        private val TAG = NoticeListFragment::class.java.simpleName

        /**
         * Passing DefaultValues.LONG_INVALID_NUMBER as noticeId gives a list that initData does
         * not narrow to one app.
         */
        fun newInstance(noticeId: Long, isOnlyNotRead: Boolean): NoticeListFragment {
            val fragment = NoticeListFragment()
            val args = Bundle()
            args.putLong("NOTICE_ID", noticeId)
            args.putBoolean("IS_ONLY_NOT_READ", isOnlyNotRead)
            fragment.arguments = args
            return fragment
        }
    }
}
