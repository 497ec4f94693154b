/*
 * Hosts audio capture as a screen with up to two tabs, one for recording and one for recording
 * with recognition, chosen by intent extras that are read lazily on first use. onCreate
 * initializes the speech SDK, requests the record-audio permission, then builds the pager. The
 * last selected tab is restored from user preferences on creation and saved again in onStop.
 * Fragments return results through finishWithResult and lock the tab bar and paging through
 * setTabsVisible.
 */
package cn.nordalix.publicui.ui.activity

import app.tabs.TitledFragmentPagerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.base3.TransparentTitleActivity
import app.binding2.AudioRecordBinding
import cn.nordalix.bizbase.entity.rxbus.AudioRecognizeDoneEvent
import cn.nordalix.bizbase.util.PermissionHelper
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.publicui.R
import cn.nordalix.publicui.ui.fragment.RecognizeAudioFragment
import cn.nordalix.publicui.ui.fragment.RecordAudioFragment
import cn.nordalix.publicui.util.SoftKeyboardHelper
import com.nordalix.audiorecordsdk.domain.AudioInfo
import com.alibaba.android.arouter.facade.annotation.Route
import speech.SpeechHelper

@Route(path = "/publicui/activity/record_audio")
class AudioRecordActivity : TransparentTitleActivity() {

    /**
     * Empty string when the caller passes no directory; the value goes unchanged to both
     * fragments.
     */
    private val outputDirPath by lazy {
        intent.getStringExtra("audio_dir_path") ?: ""
    }
    private val isOnlyRecord by lazy {
        intent.getBooleanExtra("audio_is_only_record", false)
    }
    private val isOnlyRecognize by lazy {
        intent.getBooleanExtra("audio_is_only_recognize", false)
    }
    private val isRecognizeOnlyNeedTextResult by lazy {
        intent.getBooleanExtra("audio_recognize_only_text_result", false)
    }
    private val viewBinding: AudioRecordBinding by lazy { AudioRecordBinding.inflate(layoutInflater) }

    private val callerViewId by lazy {
        intent.getStringExtra("VIEW_ID")
    }

    // Tab bar visibility to restore once the soft keyboard is hidden
    private var savedVisibility = View.INVISIBLE
    private lateinit var viewPagerAdapter: TitledFragmentPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)

        initSdk()
        applyPermission()
        setupViewPager()
    }

    /**
     * The second callback calls this method again, so the request repeats each time that callback
     * fires, with no limit on attempts.
     */
    private fun applyPermission() {
        PermissionHelper.applyRecordAudioPermissions(
            this,
            {},
            {
                applyPermission()
            }
        )
    }

    private fun initSdk() {
        SpeechHelper.initialize(applicationContext)
    }

    private fun setupViewPager() {
        setTitleText("")
        viewPagerAdapter = TitledFragmentPagerAdapter(supportFragmentManager)

        viewBinding.viewPager.adapter = viewPagerAdapter
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)

        viewBinding.tabLayout.addTab(
            viewBinding.tabLayout.newTab().setText(R.string.tab_record_audio)
        )
        // The recognition tab is added unless the caller asked for recording only, so tabCount is
        // 1 or 2.
        if (!isOnlyRecord) {
            viewBinding.tabLayout.addTab(
                viewBinding.tabLayout.newTab().setText(R.string.tab_record_and_recognize_audio)
            )
        }

        if (!isOnlyRecognize) {
            viewPagerAdapter.addFragment(
                RecordAudioFragment.newInstance(outputDirPath),
                getString(R.string.tab_record_audio)
            )
        }
        if (!isOnlyRecord) {
            viewPagerAdapter.addFragment(
                RecognizeAudioFragment.newInstance(outputDirPath, isRecognizeOnlyNeedTextResult),
                getString(R.string.tab_record_and_recognize_audio)
            )
        }

        // With a single tab there is nothing to restore; otherwise the stored index defaults to 1,
        // so with nothing saved the pager opens on the second page.
        if (viewBinding.tabLayout.tabCount > 1) {
            val selectedTabPosition = PreferenceStore.getInstance()
                .getUserInt("record_audio_tab_selected_position", 1)
            viewBinding.viewPager.setCurrentItem(selectedTabPosition, false)
            // Posted so the selection runs after the current setup, letting the tab indicator
            // follow the page already set without animation.
            viewBinding.tabLayout.post {
                viewBinding.tabLayout.getTabAt(selectedTabPosition)?.select()
            }
        }

        // The current visibility is saved rather than assuming VISIBLE, so a bar hidden by
        // setTabsVisible(false) stays INVISIBLE when the keyboard closes.
        SoftKeyboardHelper.attach(this, object : SoftKeyboardHelper.SoftKeyboardChangeListener {
            override fun onKeyboardShown(keyboardHeightInPx: Int) {
                savedVisibility = viewBinding.tabLayout.visibility
                viewBinding.tabLayout.visibility = View.GONE
            }

            override fun onKeyboardHidden(keyboardHeightInPx: Int) {
                viewBinding.tabLayout.visibility = savedVisibility
            }
        })
    }

    /**
     * Skipped with a single tab, which leaves the stored position from an earlier two-tab session
     * untouched.
     */
    override fun onStop() {
        super.onStop()
        if (viewBinding.tabLayout.tabCount > 1) {
            val selectedTabPosition = viewBinding.tabLayout.selectedTabPosition
            PreferenceStore.getInstance().putUserInt("record_audio_tab_selected_position", selectedTabPosition)
        }
    }

    /**
     * Extras are put only for non-null arguments, so the receiver must check each key. When the
     * launching intent carried a non-empty VIEW_ID, the same result intent is also posted on RxBus
     * as an AudioRecognizeDoneEvent before the activity finishes.
     */
    fun finishWithResult(audioInfo: AudioInfo?, text: String?) {
        val intent = Intent().apply {
            if (audioInfo != null) {
                putExtra("audio_info", audioInfo)
            }
            if (text != null) {
                putExtra("audio_text", text)
            }
        }

        setResult(Activity.RESULT_OK, intent)
        if (callerViewId != null && !TextUtils.isEmpty(callerViewId)) {
            RxBus.getInstance().post(AudioRecognizeDoneEvent(callerViewId!!, intent))
        }
        finish()
    }

    /**
     * INVISIBLE keeps the bar's space in the layout. Paging and the back button are switched
     * together with it, so the user cannot swipe or go back while the tabs are hidden.
     */
    fun setTabsVisible(visible: Boolean) {
        if (visible) {
            showBackButton()
            viewBinding.tabLayout.visibility = View.VISIBLE
            viewBinding.viewPager.setCanScroll(true)
        } else {
            hideBackButton()
            viewBinding.tabLayout.visibility = View.INVISIBLE
            viewBinding.viewPager.setCanScroll(false)
        }
    }

    override fun isPageStatsDisabled() = true

    override fun isStatusBarPaddingEnabled() = false
}
