/*
 * Shows join requests in a RecyclerView, with loading and data coming from RequestListViewModel.
 * onCreate inflates the binding, then initViews sets up the list. initViews subscribes to the view
 * model's loading and requestList LiveData before it starts the first load. Loading changes show
 * or dismiss a shared dialog, and each new list replaces the adapter's contents. When a result
 * with request code 20 comes back OK, the list is reloaded and this activity reports OK to its own
 * caller.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import cn.nordalix.brirevio.entity.biz.JoinRequest
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.vm.RequestListViewModel
import cn.nordalix.combine.ui.adapter.JoinRequestAdapter
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import combine.binding.RequestListBinding
import widget.dialog.LoadingDialogManager
import com.chad.library.adapter.base.BaseQuickAdapter
import util.DensityUtils

class RequestListActivity : TitleActivity() {

    private var binding: RequestListBinding? = null
    /**
     * Starts with an empty list. showRequests replaces the whole contents on every emission, so
     * nothing else adds to this list.
     */
    private val requestListAdapter by lazy { JoinRequestAdapter(ArrayList<JoinRequest>()) }
    /**
     * Lazy, so the provider is only queried once the activity exists. The instance is scoped to
     * this activity.
     */
    private val requestListViewModel by lazy { ViewModelProviders.of(this).get(RequestListViewModel::class.java) }

    companion object {
        /**
         * Started for result with request code 18, so the caller's onActivityResult receives
         * whatever setResult this activity makes before finishing.
         */
        fun launch(activity: Activity) {
            activity.startActivityForResult(
                    Intent(activity, RequestListActivity::class.java),
                    18, null)
        }
    }

    private fun initViews() {
        setTitleRes(R.string.combine_request_list)
        binding?.rvRequestList?.layoutManager = LinearLayoutManager(this)
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The divider is inset by 16 dp on the left, converted to pixels for the device density.
        dividerItemDecoration.setLeftOffset(DensityUtils.dp2px(this, 16F))
        binding?.rvRequestList?.addItemDecoration(dividerItemDecoration)
        binding?.rvRequestList?.adapter = requestListAdapter
        // Inflated without a parent. The adapter shows it whenever its list is empty, including
        // before the first load finishes.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_list_hint_3, null)
        requestListAdapter.setEmptyView(emptyView)
        requestListAdapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            val joinRequest = requestListAdapter.getItem(position)
            // A null item makes the tap do nothing.
            if (joinRequest != null) {
                RequestDetailActivity.start(this, joinRequest)
            }
        }
        // Both observers are registered before loadRequestList so the first loading flag and list
        // reach the UI. With this activity as owner, delivery stops once it is destroyed.
        requestListViewModel.loading.observe(this, Observer { updateLoading(this, it) })
        requestListViewModel.requestList.observe(this, Observer { showRequests(this, it) })
        requestListViewModel.loadRequestList(this)
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // Reloads so the list reflects the change made on the returned screen. Setting
            // RESULT_OK lets the caller of launch refresh too.
            requestListViewModel.loadRequestList(this)
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initViews, which reaches rvRequestList through binding; with binding
        // still null those calls would silently do nothing.
        binding = RequestListBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        initViews()
    }

    private fun showRequests(activity: RequestListActivity, list: List<JoinRequest>) {
        activity.requestListAdapter.setList(list)
    }

    private fun updateLoading(activity: RequestListActivity, loading: Boolean) {
        if (loading) {
            LoadingDialogManager.getInstance().showLoading(activity)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }
}
