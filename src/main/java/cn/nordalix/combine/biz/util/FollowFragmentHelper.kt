package cn.nordalix.combine.biz.util

import android.content.Context
import androidx.fragment.app.Fragment
import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleFollow
import cn.nordalix.combine.ui.fragment.column.RelatedIssueFragment
import cn.nordalix.combine.ui.fragment.column.TodoFragment

object FollowFragmentHelper {

    /**
     * 构建关注的 Fragments
     */
    fun buildFollowFragments(context: Context, combineModuleList: List<CombineModuleFollow>): Pair<List<Fragment>, List<String>> {
        val fragments = ArrayList<Fragment>()
        val titles = ArrayList<String>()

        // 遍历构建
        for (m in combineModuleList) {
            val url = m.follow_url
            // Each recognised URL adds one fragment and one title together, which keeps both lists
            // the same length and in input order; an unknown path adds neither.
            if (url.startsWith("fixed_native://")) {
                when (url) {
                    "fixed_native://todolist" -> {
                        fragments.add(TodoFragment())
                        titles.add(m.getName())
                    }
                    "fixed_native://copy_to_me" -> {
                        // copy_to_me and start_with_me both use RelatedIssueFragment and differ
                        // only in the argument passed to newInstance, 30 versus 20.
                        val f = RelatedIssueFragment.newInstance(30)
                        fragments.add(f)
                        titles.add(m.getName())
                    }
                    "fixed_native://start_with_me" -> {
                        val f = RelatedIssueFragment.newInstance(20)
                        fragments.add(f)
                        titles.add(m.getName())
                    }
                }
            }
        }

        return Pair(fragments, titles)
    }
}
