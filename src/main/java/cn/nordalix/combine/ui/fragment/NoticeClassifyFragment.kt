/*
 * Shows notice categories in a list with pull-to-refresh, an empty-list hint and a tip shown while
 * app notifications are off. onCreateView builds the view only once, creates the presenter and
 * wires the widgets in initView before any presenter callback can touch them. Loading goes through
 * the presenter's showFragment, and results come back through the NoticeCallback methods. The
 * shouldRefresh flag keeps onResume from starting a new load until the presenter calls
 * setNoticeLoading(true). Badge counts pass to a BadgeCountViewModel scoped to the host activity.
 */
package cn.nordalix.combine.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.bizbase.util.UmengAnalytics
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.notice.NoticeCallback
import cn.nordalix.combine.biz.presenter.notice.NoticeClassifyPresenter
import cn.nordalix.combine.biz.presenter.notice.NoticeView
import cn.nordalix.combine.biz.util.NotificationPermissionHelper
import cn.nordalix.combine.biz.vm.BadgeCountViewModel
import cn.nordalix.combine.entity.NoticeClassify
import cn.nordalix.combine.ui.activity.MainActivity
import cn.nordalix.combine.ui.activity.NoticeListActivity
import cn.nordalix.combine.ui.adapter.NoticeClassifyAdapter
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import combine.binding.FragmentNoticeClassifyBinding
import util.DensityUtils

class NoticeClassifyFragment : BaseFragment(), NoticeCallback {

    companion object {
        val TAG: String = NoticeClassifyFragment::class.java.simpleName

        val tag: String
            get() = TAG
    }

    private var rootView: View? = null

    /**
     * Scoped to the activity, so the count reaches the activity and any other fragment using the
     * same model. Resolved on first use, and it throws if the fragment is detached by then.
     */
    private val noticeViewModel: BadgeCountViewModel by lazy {
        ViewModelProviders.of(activity!!).get(BadgeCountViewModel::class.java)
    }

    private lateinit var rv_notice_classify_list: RecyclerView
    private lateinit var swipe_refresh_layout: SwipeRefreshLayout
    private lateinit var view_empty_notice_list_hint: View
    private lateinit var noticeClassifyAdapter: NoticeClassifyAdapter
    private lateinit var view_notice_permission_tip: View
    private var binding: FragmentNoticeClassifyBinding? = null
    /**
     * Assigned in onCreateView. Reading it before then throws.
     */
    lateinit var mPresenter: NoticeView
    /**
     * Starts true so the first onResume call loads; onResume clears it and only
     * setNoticeLoading(true) re-enables loading.
     */
    private var shouldRefresh = true

    private fun initView() {
        // Status bar placeholder takes the height of the system status bar
        binding?.statusBarSpace?.let {
            // Sizes the status bar placeholder to the system status bar height.
            it.layoutParams?.height = DensityUtils.getStatusBarHeight(activity!!)
        }
        rv_notice_classify_list = rootView!!.findViewById(R.id.rv_notice_classify_list)
        swipe_refresh_layout = rootView!!.findViewById(R.id.swipe_refresh_layout)
        view_empty_notice_list_hint = rootView!!.findViewById(R.id.view_empty_notice_list_hint)
        view_notice_permission_tip = rootView!!.findViewById(R.id.view_no_permission)
        val data: ArrayList<NoticeClassify> = ArrayList()
        noticeClassifyAdapter = NoticeClassifyAdapter(data)
        rv_notice_classify_list.adapter = noticeClassifyAdapter
        val itemDecoration =
            DividerItemDecoration(this@NoticeClassifyFragment.context!!, DividerItemDecoration.VERTICAL)
        // Starts each divider 78dp from the left edge.
        itemDecoration.setLeftOffset(DensityUtils.dp2px(this@NoticeClassifyFragment.context, 78f))
        rv_notice_classify_list.addItemDecoration(itemDecoration)
        rv_notice_classify_list.layoutManager = LinearLayoutManager(context)

        //列表项点击，进入通知列表页面
        noticeClassifyAdapter.setOnItemClickListener { _, _, position ->
            val classify = noticeClassifyAdapter.getItemOrNull(position) as NoticeClassify?
            classify?.let {
                // Opens the notice list with the id of the category's last notice, converted to
                // Long.
                NoticeListActivity.start(this, it.lastNotice.id.toLong())
            }
        }
        // Pull-to-refresh passes refresh=false but still requests data and forces migration; the
        // onResume load passes true for all three.
        swipe_refresh_layout.setOnRefreshListener { mPresenter.showFragment(this, false, true, true) }
        rootView?.findViewById<Button>(R.id.btn_go_setting)?.setOnClickListener {
            NotificationPermissionHelper.openAppNotificationSettings(context)
        }
        rootView?.findViewById<TextView>(R.id.tv_go_to_notification_doc)?.setOnClickListener {
            NotificationPermissionHelper.openNotificationDoc(context)
        }
    }

    /**
     * Rechecked on every onResume call, since the setting can change outside the app through
     * btn_go_setting.
     */
    private fun checkNotificationStatus() {
        val isEnabled = NotificationPermissionHelper.isNotificationEnabled(context)
        if (isEnabled) {
            view_notice_permission_tip.visibility = View.GONE
        } else {
            view_notice_permission_tip.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks the presenter to show its notice dialog whenever the fragment is destroyed.
        mPresenter.showNoticeDialog()
    }

    override fun showNoticeList(data: List<NoticeClassify>) {
        // setList replaces the adapter's contents with the whole new list.
        noticeClassifyAdapter.setList(data)
        //消息为空的时候显示空页面
        if (data.isEmpty()) {
            view_empty_notice_list_hint.visibility = View.VISIBLE
        } else {
            view_empty_notice_list_hint.visibility = View.GONE
        }
    }

    override fun setNoticeLoading(isLoading: Boolean) {
        // Passing true lets the next onResume call load again. Passing false keeps it blocked.
        shouldRefresh = isLoading
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefresh) {
            // On the first resume the flag is true, so data loads and the flag turns false. Later
            // resumes skip loading until setNoticeLoading(true) is called.
            mPresenter.showFragment(this, true, true, true)
            shouldRefresh = false   //上次刷新完成前，不再刷新
        }
        // Runs on every resume, whether or not a load started.
        checkNotificationStatus()
        // Records this event on every resume.
        UmengAnalytics.trackEvent(context, "OPEN_NOTICELIST")
    }

    override fun onNoticeStart() {
        swipe_refresh_layout.isRefreshing = false
    }

    override fun onNoticeStop() {
        swipe_refresh_layout.isRefreshing = true
    }

    override fun onNoticeTabSelected(count: Int) {
        // Passes the count to the shared view model.
        noticeViewModel.setCount(count)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 13 reloads with the first flag true and the other two false.
        if (requestCode == 13) {
            mPresenter.showFragment(this, true, false, false)
        }
        // The superclass is called after the reload check, for every request code.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView stays set after the first call. Later calls return the cached view and skip
        // setup, so initView and the presenter are created only once.
        if (rootView == null) {
            binding = FragmentNoticeClassifyBinding.inflate(inflater, container, false)
            rootView = binding?.root
            mPresenter = NoticeClassifyPresenter(this)
            initView()
            mPresenter.dismissNotice()
            // The callback runs after the base permissions are handled. The safe cast means data
            // only syncs when the host is a MainActivity.
            PermissionHelper.applyBasePermissions(activity!!) {
                val activity = activity as? MainActivity
                if (activity != null) {
                    activity.syncAppData()
                }
            }
        }
        return rootView
    }

}
