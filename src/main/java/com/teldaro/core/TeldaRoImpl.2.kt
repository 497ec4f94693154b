/*
 * Serves as the survey SDK's core. It sets up networking and storage, restores or fetches a
 * visitor identity and loads the server config. It also sends tracked events that may return a
 * survey, and shows that survey in a dialog. Most public calls go through launchInScope, which
 * queues them on one thread behind a mutex so they run in call order. Callbacks are delivered on
 * Main. config, survey, identity and disabledInfo are the shared state. disabledInfo acts as a
 * kill switch, set by storage, connectivity, HTTP or server-config failures during setup and
 * identity calls. configure must run first, because isReady only reflects whether it has run.
 */
package com.teldaro.core

import analytics.AnalyticsTracker
import android.content.Context
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.teldaro.R
import com.teldaro.SurveyState
import com.teldaro.TeldaRoInterface
import com.teldaro.core.events.AnalyticsEvent
import com.teldaro.internal.network.NetworkConfig
import com.teldaro.internal.network.NetworkResult
import com.teldaro.internal.network.Repository
import com.teldaro.internal.network.requests.Event
import com.teldaro.internal.network.requests.User
import com.teldaro.internal.network.responses.Config
import com.teldaro.internal.network.responses.Details
import com.teldaro.internal.network.responses.FailureReason
import com.teldaro.internal.network.responses.Labels
import com.teldaro.internal.network.responses.Option
import com.teldaro.internal.network.responses.Question
import com.teldaro.internal.network.responses.QuestionType
import com.teldaro.internal.network.responses.Survey
import com.teldaro.internal.ui.FragmentCallback
import com.teldaro.internal.ui.SurveyDialogFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import retry.BackoffState
import retry.TimeUnits
import java.util.UUID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Also implements FragmentCallback so the survey dialog can call didFinish and release the pending
 * survey.
 */
internal open class TeldaRoImpl : TeldaRoInterface, FragmentCallback {

    /**
     * Null until fetchConfig succeeds, so every length limit falls back to defaultMaxLength before
     * then.
     */
    private var config: Config? = null
    /**
     * The survey waiting to be shown. trackImpl and presentSurveyWithId only fill it when it is
     * empty, presentDebugSurvey overwrites it, and didFinish clears it.
     */
    private var survey: Survey? = null
    /**
     * Set true at the end of the first configure block even if storage or network setup failed.
     */
    var isConfigured = false

    /**
     * Record kept while the SDK is switched off: the FailureReason, a throwable for the report, a
     * cause text and the method that triggered it.
     */
    internal data class DisabledInfo(
        val disabled: FailureReason,
        val error: Throwable,
        val cause: String,
        val callSite: String
    )

    /**
     * In-memory copy of the stored session (token, visitor id, user), kept in step with
     * LocalDataStore by storeIdentity.
     */
    private var identity = LocalData(null, null, null)

    val defaultMaxLength: Int = 255

    /**
     * Backoff steps 1, 5, 15 and 30 are passed through TimeUnits.toMillis. recordAttempt is called
     * after failed identity or config fetches.
     */
    var retryDelays = BackoffState(listOf(1, 5, 15, 30).map { TimeUnits.toMillis(it) })
        private set

    private val singleThreadContext = newSingleThreadContext("TeldaRoContext")

    /**
     * Launched blocks all run on the single thread above; the mutex is still needed because blocks
     * suspend on network calls and would otherwise interleave.
     */
    private val scope = CoroutineScope(singleThreadContext)

    private val mutex = Mutex()

    /**
     * Sends the event and turns the result into a SurveyState for the caller. The second argument
     * tells sendEvent whether there is no callback. Network and HTTP errors report NO_SURVEY. On
     * success with a survey already pending, the callback is not invoked at all.
     */
    private suspend fun trackImpl(eventName: String, stateFunc: ((SurveyState) -> Unit)?) {
        when (val result = Repository().sendEvent(Event(eventName), stateFunc == null)) {
            is NetworkResult.IOError -> {
                logNetworkException(result)
                withContext(Dispatchers.Main) {
                    stateFunc?.invoke(SurveyState.NO_SURVEY)
                }
            }
            is NetworkResult.HttpError -> {
                onErrorResponse(result)
                withContext(Dispatchers.Main) {
                    stateFunc?.invoke(SurveyState.NO_SURVEY)
                }
            }
            is NetworkResult.Success -> {
                // we do nothing if we already have a survey
                if (survey == null) {
                    val returnedSurvey = result.value
                    // A usable survey needs at least one question and isSupported. Its locale, or
                    // "en" when missing, is saved before the visitor check.
                    if (returnedSurvey.questions.isNotEmpty() && returnedSurvey.isSupported) {
                        // we set the locale
                        LocalDataStore.saveLocale(returnedSurvey.locale ?: "en")
                        // we have a valid survey
                        // we need to make sure it's for the right visitor, though
                        if (returnedSurvey.vid == visitorIdentifierString) {
                            survey = returnedSurvey
                            withContext(Dispatchers.Main) {
                                stateFunc?.invoke(SurveyState.READY)
                            }
                        } else {
                            // the survey is for another visitor, so we ignore it
                            withContext(Dispatchers.Main) {
                                stateFunc?.invoke(SurveyState.NO_SURVEY)
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            stateFunc?.invoke(SurveyState.NO_SURVEY)
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Every non-null assignment is reported through recordError. Assigning null turns the SDK back
     * on without a report, which fetchConfig does on a clean config.
     */
    var disabledInfo: DisabledInfo? = null
        set(value) {
            field = value
            if (value != null) {
                Repository().recordError(
                    "kill switch triggered", value.error.stackTrace.contentToString(), value.cause, value.callSite
                )
            }
        }

    private fun logNetworkException(networkError: NetworkResult.IOError) {
        Repository().logException(networkError.throwable)
    }

    private fun onErrorResponse(networkError: NetworkResult.HttpError) {
    }

    /**
     * Connectivity failures disable with FailureReason.connectivity and keep the original
     * throwable.
     */
    private fun disableOnIoError(networkError: NetworkResult.IOError, callSite: String) {
        disabledInfo = DisabledInfo(
            disabled = FailureReason.connectivity,
            error = networkError.throwable,
            cause = "IOError",
            callSite = callSite
        )
    }

    private fun disableOnHttpError(httpError: NetworkResult.HttpError, callSite: String) {
        // For example, code 403 with no error body gives "http error: 403 null", because a null in
        // a string template prints as "null".
        val message = "http error: ${httpError.code} ${httpError.errorBody?.error}"
        val throwable = Throwable(message)
        disabledInfo = DisabledInfo(
            disabled = FailureReason.local,
            error = throwable,
            cause = message,
            callSite = callSite
        )
    }

    /**
     * Checks the kill switch on the calling thread, then runs the block on Main in a fresh scope.
     * This path bypasses the mutex and queue.
     */
    private fun runWhenEnabled(block: () -> Unit) {
        // do not run the block if disabledInfo is non-null
        if (disabledInfo == null) {
            CoroutineScope(Dispatchers.Main).launch(createUiScope()) {
                block()
            }
        }
    }

    /**
     * The disabled check happens inside the lock, after earlier queued blocks have finished.
     * Without an onDisabled handler the block runs even when the SDK is disabled.
     */
    private fun launchInScope(onDisabled: (() -> Unit)? = null, block: suspend () -> Unit) {
        scope.launch(createUiScope()) {
            // blocks run one at a time
            mutex.withLock {
                if (onDisabled != null && disabledInfo != null) {
                    withContext(Dispatchers.Main) { onDisabled() }
                } else {
                    block()
                }
            }
        }
    }

    /**
     * Each launch gets a handler that only prints the stack trace, so an exception in a queued
     * block does not crash the app.
     */
    private fun createUiScope(): CoroutineExceptionHandler {
        return object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Wipes network auth, stored data and the in-memory identity together so none of them keeps a
     * stale visitor.
     */
    private fun clearSession() {
        NetworkConfig.clearSession()
        LocalDataStore.clearLocalData()
        identity = LocalData(null, null, null)
    }

    private suspend fun refreshVisitorIdentifier() {
        // Re-fetches with the current user as a fresh lookup (isExisting is false).
        fetchVisitorIdentifier(identity.user, false)
    }

    private fun restoreStoredSession() {
        // A stored session is only restored when it has a visitor UUID. The token may still be
        // null.
        LocalDataStore.getLocalData()?.let (
            fun (localData: LocalData) {
                localData.visitorUUID?.let { visitorUUID ->
                    NetworkConfig.setAuthentication(localData.token, visitorUUID)
                    identity = localData
                }
            }
        )
    }

    /**
     * On success the old token is kept when the response has none. Any disabled state, including
     * one set earlier, counts as a retry attempt.
     */
    private suspend fun fetchVisitorIdentifier(user: String?, isExisting: Boolean) {
        when (val result = Repository().getUser(User(user), isExisting)) {
            is NetworkResult.IOError -> {
                disableOnIoError(result, callSite = "fetchVisitorIdentifier")
            }
            is NetworkResult.HttpError -> {
                disableOnHttpError(result, callSite = "fetchVisitorIdentifier")
            }
            is NetworkResult.Success -> {
                val authorization = result.value
                storeIdentity(
                    authorization.token ?: identity.token,
                    authorization.vid,
                    authorization.uid
                )
            }
            else -> {}
        }
        if (disabledInfo != null) {
            retryDelays.recordAttempt()
        }
    }

    /**
     * On success the config is kept even when it disables the SDK. A non-null disabled field
     * becomes the kill-switch reason; otherwise any earlier kill switch is cleared. The visitor
     * identity is only refreshed when the SDK ends up enabled.
     */
    private suspend fun fetchConfig() {
        when (val result = Repository().getConfig()) {
            is NetworkResult.IOError -> {
                disableOnIoError(result, callSite = "fetchConfig")
            }
            is NetworkResult.HttpError -> {
                disableOnHttpError(result, callSite = "fetchConfig")
            }
            is NetworkResult.Success -> {
                config = result.value
                val isDisabledFromConfig = config?.disabled
                if (config != null && isDisabledFromConfig != null) {
                    disabledInfo = DisabledInfo(
                        disabled = isDisabledFromConfig,
                        error = Throwable("server returned config disable"),
                        cause = "server returned config disable",
                        callSite = "fetchConfig"
                    )
                } else {
                    disabledInfo = null
                }
                if (disabledInfo == null) {
                    refreshVisitorIdentifier()
                }
            }
            else -> {}
        }
        if (disabledInfo != null) {
            retryDelays.recordAttempt()
        }
    }

    override fun configure(context: Context, environment: String) {
        // The application context is used so the SDK does not hold on to an Activity.
        val appContext = context.applicationContext
        launchInScope {
            // guard against this being called already
            if (!isConfigured) {
                NetworkConfig.setAppId(environment)
                NetworkConfig.init(appContext)
                NetworkConfig.initUserAgent(appContext)
                NetworkConfig.initWorkScheduler(appContext)
                val storageInitError = LocalDataStore.initialize(appContext)
                if ((storageInitError != null)) {
                    disabledInfo = DisabledInfo(
                        disabled = FailureReason.storage,
                        error = storageInitError,
                        cause = "Storage Exception",
                        callSite = "configure"
                    )
                } else {
                    // Restoring first lets fetchConfig's identity refresh reuse the stored user
                    // and token.
                    restoreStoredSession()
                    fetchConfig()
                }
                isConfigured = true
            }
        }
    }

    override val visitorIdentifier
        get() = NetworkConfig.numericId

    override val visitorIdentifierString
        get() = NetworkConfig.idString

    override fun didFinish() {
        // Called by the dialog; clearing the survey lets the next track accept a new one.
        this.survey = null
    }

    override fun track(event: String, stateFunc: ((SurveyState) -> Unit)?) {
        // Recorded before any validation or disabled check, so it counts every call.
        AnalyticsTracker.record(AnalyticsEvent.SEND_EVENT_TO_SURVEY_READY)
        // A disabled SDK answers NO_SURVEY without touching the network.
        launchInScope(onDisabled = { stateFunc?.invoke(SurveyState.NO_SURVEY) }) {
            // we need there to be an event name
            val maxEventNameLength = config?.maxEventLength ?: defaultMaxLength
            // For example, with the default limit of 255 a 256-character name is rejected, and so
            // is "   " because it trims to empty.
            if (event.length > maxEventNameLength || event.trim().isEmpty()) {
                withContext(Dispatchers.Main) {
                    stateFunc?.invoke(SurveyState.NO_SURVEY)
                }
            } else {
                // Before configure has run, the event is dropped and the callback is never
                // invoked.
                if (isReady) {
                    trackImpl(event, stateFunc)
                }
            }
        }
    }

    /**
     * The survey is only shown when there is a pending survey, an auth token, a matching visitor
     * id, no dialog under the same tag, and a resumed activity. Otherwise nothing happens and the
     * survey stays pending.
     */
    override fun presentSurvey(fragmentActivity: FragmentActivity) {
        runWhenEnabled {
            val surveyVal = survey
            if (surveyVal != null) {
                val authToken = NetworkConfig.authorization
                if (authToken != null) {
                    val visitorUUID = visitorIdentifierString
                    // the survey must belong to the current visitor, or be a debug survey
                    val surveyVid = surveyVal.vid
                    // The vid "0" comes from createSampleSurvey, which lets the debug survey
                    // through for any visitor.
                    if (surveyVid == visitorUUID || surveyVid == "0") {
                        val existingDialog = fragmentActivity.supportFragmentManager.findFragmentByTag(
                            "TeldaRoSurveyDialog"
                        )
                        // The tag lookup stops a second dialog stacking on top of one already
                        // showing.
                        if (existingDialog !is SurveyDialogFragment) {
                            val borderColorStr = config?.border ?: ""

                            // If config has no valid border colour, the parse exception is logged
                            // and the app's primary colour is used instead.
                            val didConvertColor = try {
                                Color.parseColor(borderColorStr)
                                true
                            } catch (e: Exception) {
                                Repository().logException(e)
                                false
                            }

                            val borderColor =
                                when (didConvertColor) {
                                    true -> borderColorStr
                                    false -> fragmentActivity.resources.getString(R.color.teldaro_colorPrimary)
                                }

                            // Skipping when the activity is not resumed avoids showing a fragment
                            // after its state may have been saved.
                            if (fragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                val dialog = SurveyDialogFragment.newInstance(
                                    surveyVal,
                                    borderColor,
                                    authToken
                                )
                                dialog.setFragmentCallback(this)
                                dialog.show(
                                    fragmentActivity.supportFragmentManager, "TeldaRoSurveyDialog"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun presentDebugSurvey(fragmentActivity: FragmentActivity) {
        // The empty onDisabled means a disabled SDK ignores the request. Otherwise any pending
        // survey is replaced and shown.
        launchInScope(onDisabled = {}) {
            survey = createSampleSurvey()
            presentSurvey(fragmentActivity)
        }
    }

    override fun presentSurveyWithId(surveyId: String, stateFunc: ((SurveyState) -> Unit)?) {
        // No onDisabled is given, so this fetch runs even while the SDK is disabled.
        launchInScope {
            when (val result = Repository().getSurvey(surveyId, 0)) {
                is NetworkResult.IOError -> {
                    logNetworkException(result)
                    withContext(Dispatchers.Main) {
                        stateFunc?.invoke(SurveyState.NO_SURVEY)
                    }
                }
                is NetworkResult.HttpError -> {
                    onErrorResponse(result)
                    withContext(Dispatchers.Main) {
                        stateFunc?.invoke(SurveyState.NO_SURVEY)
                    }
                }
                is NetworkResult.Success -> {
                    val returnedSurvey = result.value
                    if (returnedSurvey.questions.isNotEmpty() && returnedSurvey.isSupported) {
                        LocalDataStore.saveLocale(returnedSurvey.locale ?: "en")
                        // only taken when no other survey is pending; it is assigned to the current visitor
                        if (survey == null) {
                            survey = Survey(
                                returnedSurvey.surveyId,
                                visitorIdentifierString,
                                returnedSurvey.locale,
                                returnedSurvey.questions,
                                returnedSurvey.version,
                                returnedSurvey.responseId,
                                returnedSurvey.responseUid,
                                returnedSurvey.metadata
                            )
                            withContext(Dispatchers.Main) {
                                stateFunc?.invoke(SurveyState.READY)
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            stateFunc?.invoke(SurveyState.NO_SURVEY)
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Builds the debug survey: vid "0", locale "en", and one question each of likert, multiple
     * choice, multiple select and open type. The last value is a fresh random UUID on every call.
     */
    private fun createSampleSurvey(): Survey {
        val unitId = 2
        return Survey(
            unitId,
            "0",
            "en",
            listOf(
                Question(
                    unitId,
                    0,
                    QuestionType.likert,
                    Details(
                        "How many?",
                        null,
                        Labels("A few", "A lot"),
                        null,
                        null
                    )
                ),
                Question(
                    unitId,
                    1,
                    QuestionType.multiplechoice,
                    Details(
                        "Which ones?",
                        null,
                        null,
                        listOf(
                            Option(0, "Red", "red"),
                            Option(1, "Green", "green"),
                            Option(2, "Blue", "blue"),
                        ),
                        null
                    )
                ),
                Question(
                    unitId,
                    2,
                    QuestionType.multipleselect,
                    Details(
                        "Which ones?",
                        null,
                        null,
                        listOf(
                            Option(0, "Red", "red"),
                            Option(1, "Green", "green"),
                            Option(2, "Blue", "blue"),
                        ),
                        null
                    )
                ),
                Question(unitId, 3, QuestionType.open, Details("Why?", null, null, null, null))
            ),
            0,
            123,
            UUID.randomUUID().toString()
        )
    }

    override fun logout() {
        // After clearing, identity.user is null, so the refresh asks for a new anonymous visitor.
        launchInScope {
            clearSession()
            refreshVisitorIdentifier()
        }
    }

    override fun setEmailAddress(emailAddress: String) {
        // The address must pass the email limit here and the attribute value limit inside
        // setVisitorAttribute. It is sent under the key "!email".
        val maxLength = config?.maxEmailLength ?: defaultMaxLength
        if (emailAddress.length > maxLength) {
            return
        }
        setVisitorAttribute("!email", emailAddress)
    }

    override fun setLocale(locale: String) {
        launchInScope {
            LocalDataStore.saveLocale(locale)
        }
    }

    override fun setUserIdentifier(identifier: String) {
        // The length check uses whatever config is loaded at call time, before the queued block
        // runs.
        val maxLength = config?.maxUserIdLength ?: defaultMaxLength
        if (identifier.length > maxLength) {
            return
        }
        launchInScope {
            // Does nothing before configure or when the identifier equals the current user.
            if (isReady && identifier != identity.user) {
                val currentDeviceId = NetworkConfig.idString
                // without a visitor id or with a previous user a new identity is fetched
                if (currentDeviceId.isEmpty() || identity.user != null) {
                    fetchVisitorIdentifier(identifier, identity.user != null)
                } else {
                    when (val result = Repository().updateUser(User(identifier))) {
                        is NetworkResult.IOError -> {
                            disableOnIoError(result, "setUserIdentifier")
                        }
                        is NetworkResult.HttpError -> {
                            disableOnHttpError(result, "setUserIdentifier")
                        }
                        is NetworkResult.Success -> {
                            val authorization = result.value
                            storeIdentity(authorization.token, authorization.vid, authorization.uid)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    override fun setVisitorAttribute(key: String, value: String) {
        // Only string values have a length limit; Boolean and Int values only go through the key
        // check.
        val maxLength = config?.maxAttrValueLength ?: defaultMaxLength
        if (value.length > maxLength) {
            return
        }
        setVisitorAttributeInner(key, value)
    }

    override fun setVisitorAttribute(key: String, value: Boolean) {
        setVisitorAttributeInner(key, value)
    }

    override fun setVisitorAttribute(key: String, value: Int) {
        setVisitorAttributeInner(key, value)
    }

    private fun setVisitorAttributeInner(key: String, value: Any) {
        val maxLength = config?.maxAttrNameLength ?: defaultMaxLength
        if (key.length > maxLength) {
            return
        }
        // Attribute errors are only logged; losing an attribute does not disable the SDK.
        launchInScope {
            if (isReady) {
                when (val result = Repository().updateVisitorAttribute(key, value)) {
                    is NetworkResult.IOError -> {
                        // don't disable on this one, we're just losing attributes here
                        logNetworkException(result)
                    }
                    is NetworkResult.HttpError -> {
                        // we don't disable on HTTP errors either
                        onErrorResponse(result)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Readiness only reflects that configure has run, not whether config or identity loaded.
     */
    private val isReady: Boolean
        get() = isConfigured

    /**
     * Updates network auth first, then storage, then the in-memory identity, so later requests use
     * the new token and a restart restores the same session.
     */
    private fun storeIdentity(token: String?, vid: String, uid: String?) {
        NetworkConfig.setAuthentication(token, vid)
        val newIdentity = LocalData(token, vid, uid)
        LocalDataStore.saveLocalData(localData = newIdentity)
        identity = newIdentity
    }
}
