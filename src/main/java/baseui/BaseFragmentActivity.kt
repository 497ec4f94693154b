package baseui

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base3.TitleActivity
import cn.nordalix.widget.R

/**
 * Hosts one fragment under the title bar. onCreate calls createFragment, then initData, then
 * initFragmentArgs, and adds the fragment into the content container.
 */
abstract class BaseFragmentActivity : TitleActivity() {

    protected abstract fun createFragment(): Fragment

    protected abstract fun initFragmentArgs()

    protected abstract fun initData()

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = createFragment()
        initData()
        initFragmentArgs()
        supportFragmentManager.beginTransaction().replace(R.id.content_container, fragment).commit()
    }
}
