/*
 * Hosts NoticeListFragment under a title bar whose toolbar holds a read-status radio filter. The
 * fragment is created with the incoming notice id and true. Each filter change is passed to
 * whatever NoticeListFragment is currently in the container.
 */
package cn.nordalix.combine.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import app.base2.DefaultValues
import app.base3.TitleActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.ui.fragment.NoticeListFragment

class NoticeListActivity : TitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.combine_activity_notice_list)
        initFragment()
    }

    private fun initFragment() {
        // Empty title leaves the toolbar to the filter bar.
        setTitleText("")
        addFilterBar()
        supportFragmentManager.beginTransaction().replace(R.id.fl_fragment_container,
                NoticeListFragment.newInstance(intent.getLongExtra(NOTICE_ID, DefaultValues.LONG_INVALID_NUMBER), true))
                .commit()
    }

    private fun addFilterBar() {
        // Inflated without a parent, so the view has no layout params until addView supplies them;
        // setting the width before addView would fail on null params.
        val filterView = layoutInflater.inflate(R.layout.combine_layout_notice_read_status_filter_bar, null)
        toolbar.addView(filterView)
        filterView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Unread is checked before the listener is attached, so this initial selection does not
        // trigger setOnlyNotRead.
        filterView.findViewById<RadioButton>(R.id.rb_read_status_not_read).isChecked = true
        filterView.findViewById<RadioGroup>(R.id.rg_notice_read_status).setOnCheckedChangeListener { group, checkedId ->
            val showAllNotice = checkedId == R.id.rb_read_status_all
            val showNotReadNotice = checkedId == R.id.rb_read_status_not_read
            val fragment = supportFragmentManager.findFragmentById(R.id.fl_fragment_container)
            // Any checked id other than the two known buttons falls back to false, which means
            // show all.
            var isOnlyUnread = false
            if (showAllNotice) {
                isOnlyUnread = false
            } else if (showNotReadNotice) {
                isOnlyUnread = true
            }
            // The type check skips the update when the container holds no NoticeListFragment.
            if (fragment is NoticeListFragment) {
                fragment.setOnlyNotRead(isOnlyUnread)
            }
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    companion object {
        private const val NOTICE_ID = "NOTICE_ID"
        fun start(fragment: Fragment, noticeId: Long) {
            val intent = Intent(fragment.context, NoticeListActivity::class.java)
            intent.putExtra(NOTICE_ID, noticeId)
            // The result comes back to the given fragment's onActivityResult with request code 13.
            fragment.startActivityForResult(intent, 13)
        }
    }
}
