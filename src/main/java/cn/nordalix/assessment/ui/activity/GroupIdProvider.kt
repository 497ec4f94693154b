/*
 * Supplies the current team's id as a () -> Long function, so it can back a lazy delegate; each
 * invoke looks up TeamService through ARouter again.
 */
package cn.nordalix.assessment.ui.activity

import cn.nordalix.brirevio.service.base.TeamService
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter

// 注意，在没有选择团队前，访问此属性将会返回DefaultValues.LONG_INVALID_NUMBER
internal object GroupIdProvider : () -> Long {
    override fun invoke(): Long {
        val teamService = ARouter.getInstance().navigation(TeamService::class.java)
        return teamService.getCurrentTeam()?.id ?: DefaultValues.LONG_INVALID_NUMBER
    }
}
