/*
 * Lets the user choose which tab opens as the homepage and which UI language the app uses, each
 * from its own list. onCreate inflates the binding, ties the FocusViewModel loading flag to a
 * shared loading dialog, and builds two RecyclerViews. The list contents are built here in code
 * and marked checked against values kept in PreferenceStore. Clicking an unchecked entry writes
 * the new value, shows a toast, sets result code 10 or 17 and finishes. The caller that used
 * launch can then react to the change.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.TitleActivity
import combine.binding.SettingHomeBinding
import cn.nordalix.bizbase.util.LocaleUtils
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.NetworkHomepageSettings
import cn.nordalix.combine.biz.vm.FocusViewModel
import cn.nordalix.combine.entity.HomeEntity
import cn.nordalix.combine.entity.LanguageEntity
import cn.nordalix.combine.ui.adapter.HomeSettingAdapter
import cn.nordalix.combine.ui.adapter.LanguageAdapter
import cn.nordalix.combine.ui.fragment.WorkbenchFragment
import cn.nordalix.combine.ui.fragment.column.TodoFragment
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import widget.dialog.LoadingDialogManager
import com.chad.library.adapter.base.BaseQuickAdapter

class SettingHomeActivity : TitleActivity() {

    companion object {
        /**
         * Starts the screen for a result with request code 5, so the caller can tell the two
         * outcomes apart by result code: 10 after a homepage change, 17 after a language change.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, SettingHomeActivity::class.java)
            activity.startActivityForResult(intent, 5)
        }
    }

    /**
     * Null until onCreate inflates the layout, so every later access goes through safe calls.
     */
    private var binding: SettingHomeBinding? = null
    private var homeAdapter: HomeSettingAdapter? = null
    private var languageAdapter: LanguageAdapter? = null

    /**
     * Lazy, so the view model is fetched from this activity's provider only when observeFocusState
     * first touches it in onCreate.
     */
    private val focusViewModel: FocusViewModel by lazy {
        ViewModelProviders.of(this).get(FocusViewModel::class.java)
    }

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflated = SettingHomeBinding.inflate(layoutInflater)
        binding = inflated
        setContentView(inflated.root)
        setTitleRes(R.string.combine_homepage_setting)

        observeFocusState()
        initRecyclerViews()
    }

    private fun observeFocusState() {
        // Observed with the activity as lifecycle owner, so dialog updates stop once the activity
        // is destroyed.
        focusViewModel.loading.observe(this) { showLoading ->
            applyFocusState(showLoading)
        }
    }

    private fun applyFocusState(showLoading: Boolean) {
        if (showLoading) {
            LoadingDialogManager.getInstance().showLoading(this)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    private fun initRecyclerViews() {
        // Both adapters start empty; loadHomeEntities and loadLanguageEntities fill them at the
        // end of this method, after the RecyclerViews are wired.
        homeAdapter = HomeSettingAdapter(ArrayList())
        homeAdapter?.setOnItemClickListener { baseQuickAdapter, _, position ->
            onHomeEntityClicked(baseQuickAdapter, position)
        }
        binding?.rvList?.let {
            it.adapter = homeAdapter
            it.layoutManager = LinearLayoutManager(this)
            it.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        }
        languageAdapter = LanguageAdapter(ArrayList())
        languageAdapter?.setOnItemClickListener { baseQuickAdapter, _, position ->
            onLanguageEntityClicked(baseQuickAdapter, position)
        }
        binding?.languageList?.let {
            it.adapter = languageAdapter
            it.layoutManager = LinearLayoutManager(this)
            it.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        }
        loadHomeEntities()
        loadLanguageEntities()
    }

    private fun onHomeEntityClicked(baseQuickAdapter: BaseQuickAdapter<*, *>, position: Int) {
        val list = homeAdapter?.data
        // Returns early when the adapter, its data or the cast to HomeEntity gives null.
        val item = list?.get(position) as? HomeEntity ?: return
        // Clicking the already selected homepage, or an entry without a tag, does nothing, so a
        // result is only set on a real change.
        if (TextUtils.isEmpty(item.tag) || item.isChecked) return
        // The tag goes both to local user preferences, which loadHomeEntities reads back, and to
        // NetworkHomepageSettings.
        PreferenceStore.getInstance().putUserString("select_home", item.tag)
        NetworkHomepageSettings.saveHomepageSetting(this, item.tag)
        ToastUtils.showToast(this, getString(R.string.combine_setting_home_success))
        setResult(10)
        finish()
    }

    private fun onLanguageEntityClicked(baseQuickAdapter: BaseQuickAdapter<*, *>, position: Int) {
        val list = languageAdapter?.data
        val item = list?.get(position) as? LanguageEntity ?: return
        if (item.isChecked) return
        // The integer tag is stored under language_setting, the same key loadLanguageEntities
        // reads with default 1.
        PreferenceStore.getInstance().putDefaultInt("language_setting", item.tag)
        // Re-marks the checked row before the new locale is applied and the screen closes.
        loadLanguageEntities()
        LocaleUtils.applyLocale(this)
        ToastUtils.showToast(this, getString(R.string.combine_setting_language_success))
        setResult(17)
        finish()
    }

    private fun loadHomeEntities() {
        val modules: MutableList<HomeEntity> = ArrayList()
        val workbenchTag = WorkbenchFragment.FACTORY.tag
        modules.add(HomeEntity(workbenchTag, getString(R.string.combine_tab_module), R.drawable.ic_tab_module_normal))
        modules.add(HomeEntity(TodoFragment.getTag(), getString(R.string.combine_tab_focus), R.drawable.ic_tab_focus_normal))
        val pref = PreferenceStore.getInstance()
        // With nothing stored, the workbench tag is used, so the workbench row is checked by
        // default.
        val tag = pref.getUserString("select_home", WorkbenchFragment.FACTORY.tag)
        var isTagFound = false
        for (entity in modules) {
            if (entity.tag == tag) {
                isTagFound = true
                entity.isChecked = true
            } else {
                entity.isChecked = false
            }
        }
        // If the stored tag matches no listed module, for example a tag from a module no longer
        // offered, the first row (workbench) is checked so one row always shows as selected.
        if (!isTagFound) {
            modules.getOrNull(0)?.isChecked = true
        }
        homeAdapter?.setList(modules)
    }

    private fun loadLanguageEntities() {
        val languages: MutableList<LanguageEntity> = ArrayList()
        // Tags are stored codes, not list positions: English has tag 0 but sits fourth, so
        // selection always goes through entity.tag.
        languages.add(LanguageEntity(1, getString(R.string.combine_tab_language_simplified_chinese)))
        languages.add(LanguageEntity(2, getString(R.string.combine_tab_language_traditional_chinese)))
        languages.add(LanguageEntity(3, getString(R.string.combine_tab_language_traditional_chinese_tw)))
        languages.add(LanguageEntity(0, getString(R.string.combine_tab_language_english)))
        languages.add(LanguageEntity(4, getString(R.string.combine_tab_language_vn)))
        // Default 1 checks the first row. A stored value matching no tag leaves every row
        // unchecked, unlike the homepage list.
        val tag = PreferenceStore.getInstance().getDefaultInt("language_setting", 1)
        for (entity in languages) {
            entity.isChecked = entity.tag == tag
        }
        languageAdapter?.setList(languages)
    }
}
