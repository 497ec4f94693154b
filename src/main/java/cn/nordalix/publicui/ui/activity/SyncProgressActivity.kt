package cn.nordalix.publicui.ui.activity

import android.os.Bundle
import analytics.AnalyticsHelper
import app.base3.TransparentTitleActivity
import app.binding2.SyncProgressBinding

/**
 * Base screen for sync progress: onCreate inflates the layout, clears the title, shows a back
 * button, records a page view, then calls onSyncStart for subclasses to begin their work.
 * Subclasses report back through updateProgress and setTipText, which should be called after
 * onCreate so the shown layout is the one that changes.
 */
open class SyncProgressActivity : TransparentTitleActivity() {

    override fun isPageStatsDisabled() = true

    /**
     * Lazy, so the layout is inflated on first access, which normally happens in onCreate.
     */
    private val viewBinding: SyncProgressBinding by lazy {
        SyncProgressBinding.inflate(layoutInflater)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(viewBinding.root)
        setupViews()
        startSync()
    }

    private fun setupViews() {
        // do nothing
    }

    private fun startSync() {
        setTitleText("")
        showBackButton()
        AnalyticsHelper.trackPage(this)
        onSyncStart()
    }

    /**
     * Hook for subclasses; called once from onCreate, after the views and title are set up.
     */
    open fun onSyncStart() {
        // do nothing
    }

    fun updateProgress(progress: Int) {
        viewBinding.progressView.setProgress(progress)
    }

    fun setTipText(tipText: String) {
        viewBinding.tvSyncTip.text = tipText
    }

    override fun isStatusBarPaddingEnabled(): Boolean = false

}
