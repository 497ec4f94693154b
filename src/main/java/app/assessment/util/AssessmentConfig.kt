/*
 * Holds process-wide session timing values and sets up the assessment HTTP service with the
 * current enterprise name and user token. setSessionInfo overwrites all three timing fields
 * together, so the getters return the DefaultValues timeout and null times until it is first
 * called.
 */
package app.assessment.util

import android.content.Context
import app.base2.DefaultValues
import app.name.CombineNameHelper
import app.name.UserSession
import cn.nordalix.assessment.biz.sync.api.AssessmentHttpService

object AssessmentConfig {
    private var sessionTimeout: Long = DefaultValues.LONG_INVALID_NUMBER.toLong()
    private var startTime: Long? = null
    private var endTime: Long? = null
    
    fun getSessionTimeout(): Long {
        return sessionTimeout
    }
    
    fun setSessionInfo(timeout: Long, start: Long?, end: Long?) {
        sessionTimeout = timeout
        startTime = start
        endTime = end
    }
    
    fun getStartTime(): Long? {
        return startTime
    }
    
    fun getEndTime(): Long? {
        return endTime
    }
    
    /**
     * 初始化 HTTP 服务
     */
    fun initHttpService(context: Context) {
        // The service is initialized for the enterprise first, and only then given the current
        // session token.
        AssessmentHttpService.initialize(CombineNameHelper.getEnterpriseName())
        val sessionToken = UserSession.getInstance().getToken()
        AssessmentHttpService.updateToken(sessionToken)
    }
}
