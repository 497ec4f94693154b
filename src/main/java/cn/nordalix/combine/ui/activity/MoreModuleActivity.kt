/*
 * Lists modules grouped by team under alphabetical letter headers, with a side bar for jumping
 * between letters. onCreate creates the presenter, then builds the side bar, adapter and list, and
 * only then asks the presenter to show status, since mPresenter and mAdapter are lateinit.
 * sortModules turns the team list into header rows and team rows for the adapter. A tap on the
 * side bar scrolls to the matching header, and when scrolling stops the side bar highlights the
 * letter of the first visible row.
 */
package cn.nordalix.combine.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.module.ModuleOrderPresenter
import cn.nordalix.combine.biz.presenter.module.ModuleSortCallback
import cn.nordalix.combine.biz.presenter.module.ModuleStatusView
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.entity.ModuleTitleSectionVO
import cn.nordalix.combine.ui.adapter.ModuleMoreAdapter
import cn.nordalix.combine.ui.adapter.OnModuleLongClickListener
import cn.nordalix.widget.ListSideBar
import app.base3.TitleActivity
import combine.binding.ActivityMoreModuleBinding

class MoreModuleActivity : TitleActivity(), ModuleSortCallback {

    lateinit var mPresenter: ModuleStatusView
    private var binding: ActivityMoreModuleBinding? = null
    private lateinit var mAdapter: ModuleMoreAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMoreModuleBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleRes(R.string.combine_more_project)
        setupPresenter()
        initViews()
        // Must follow setupPresenter and initViews, since results may need mAdapter to exist.
        mPresenter.showStatus()
    }

    override fun isPageStatsDisabled() = false

    private fun setupPresenter() {
        mPresenter = ModuleOrderPresenter(this)
    }

    private fun initViews() {
        binding?.letterSideBar?.setAlphabetData()
        binding?.letterSideBar?.enableSelectedColor(true)
        binding?.letterSideBar?.setOnTouchItemChangedListener(object : ListSideBar.OnTouchItemChangedListener {
            override fun onItemChanged(item: ListSideBar.SideBarItem) {
                scrollToSection(item.name)
            }
        })
        mAdapter = ModuleMoreAdapter(ArrayList(), object : OnModuleLongClickListener {
            override fun onModuleLongClick(teamId: Long, groupId: Long, moduleItemBO: ModuleItemBO) {
                AppModuleHelper.startModule(this@MoreModuleActivity, teamId, groupId, moduleItemBO.appId, "平铺")
            }
        })
        // Shown by the adapter whenever the list holds no rows.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty_list_hint, null))
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        binding?.recyclerView?.adapter = mAdapter

        // Keeps the side bar letter in sync with the first visible item when scrolling stops
        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = binding?.recyclerView?.layoutManager as? LinearLayoutManager
                    // An empty list makes findFirstVisibleItemPosition return -1, so getItemOrNull
                    // yields null and the handler returns without changing the side bar.
                    val position = manager?.findFirstVisibleItemPosition() ?: 0
                    val vo = mAdapter.getItemOrNull(position)
                        ?: return
                    // Type 0 rows are letter headers and carry the letter directly; team rows use
                    // the first character of the team's spelling.
                    if (vo.itemType == 0) {
                        binding?.letterSideBar?.selectItem(vo.letter.toString())
                    } else {
                        binding?.letterSideBar?.selectItem(vo.moduleTitleBO?.teamNameSpell?.first().toString())
                    }
                }
            }
        })
    }

    private fun scrollToSection(letter: String) {
        val list = mAdapter.data
        list.forEachIndexed { index, titleSectionVO ->
            if (titleSectionVO.itemType == 0 && titleSectionVO.letter.toString() == letter.uppercase()) {
                val manager = binding?.recyclerView?.layoutManager as? LinearLayoutManager
                manager?.scrollToPositionWithOffset(index, 0)
                // Returns from scrollToSection at the first matching header, because
                // forEachIndexed is inline.
                return
            }
        }
    }

    override fun sortModules(originalList: MutableList<ModuleTitleBO>) {
        val newList = ArrayList<ModuleTitleSectionVO>()
        var first: Char? = null
        for (moduleTitle in originalList) {
            val c = moduleTitle.teamNameSpell.first()
            // A header is added whenever the first character differs from the previous team's. For
            // example, spellings "ab", "ac", "bd" give [A, ab, ac, B, bd]. This grouping relies on
            // the input already being ordered by spelling, and the comparison is case-sensitive.
            if (first == null || c != first) {
                first = c
                newList.add(ModuleTitleSectionVO(first.uppercaseChar()))
            }
            newList.add(ModuleTitleSectionVO(moduleTitle))
        }
        // Replaces all adapter rows with the rebuilt list.
        mAdapter.setList(newList)
    }
}
