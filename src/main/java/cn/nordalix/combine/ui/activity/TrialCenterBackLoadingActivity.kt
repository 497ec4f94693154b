/*
 * Shows a loading page while the trial-center view model runs its back step, and closes the page
 * once that step invokes the callback passed in initViews.
 */
package cn.nordalix.combine.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import cn.nordalix.combine.biz.vm.TrialCenterViewModel
import combine.binding.TrialCenterBackLoadingBinding
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 试用中心-返回加载页面
 */
@Route(path = "/combine/activity/trial_center_back")
class TrialCenterBackLoadingActivity : AppCompatActivity() {

    private val viewModel by lazy { ViewModelProvider(this).get(TrialCenterViewModel::class.java) }

    private val binding by lazy { TrialCenterBackLoadingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
    }

    /**
     * Because super is not called, the back key does nothing, and only the callback in initViews
     * closes this page.
     */
    override fun onBackPressed() {
        // 加载期间屏蔽返回键
    }

    private fun initViews() {
        viewModel.trialCenterBack(this) {
            finish()
        }
    }
}
