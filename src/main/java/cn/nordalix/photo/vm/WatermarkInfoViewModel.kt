/*
 * Keeps the list of watermark entries for photos and publishes it through infoLiveData.
 * refreshWatermarkInfos builds and caches the default list; setAddress and the time updater then
 * edit entries by key in the current list, falling back to the cache while LiveData has no value.
 * startWatermarkUpdates reads the time once, from NTP after a successful sync or else from the
 * device clock, then schedules updates just after each minute boundary, all bound to the given
 * lifecycle. getInfoText serializes the current list to JSON.
 */
package cn.nordalix.photo.vm

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.nordalix.photo.helper.ntp.SntpClient
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import cn.nordalix.brirevio.db.dataobject.common.WatermarkInfo
import cn.nordalix.photo.R
import cn.nordalix.photo.helper.PhotoWatermarkHelper
import cn.nordalix.util.common.TimeUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.sensor.OrientationSensor

class WatermarkInfoViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Edits mutate the held list in place and post that same list again to notify observers.
     */
    val infoLiveData: MutableLiveData<MutableList<WatermarkInfo>> = MutableLiveData()
    private val compass by lazy { OrientationSensor(appContext) }
    private val sntpClient = SntpClient()
    /**
     * Set by the first successful NTP request and never reset; while false, every fetch retries
     * the request. It is also stored as isReal on the time entry.
     */
    private var ntpSynced = false
    private val appContext: Context
        get() = getApplication<Application>().applicationContext
    /**
     * Replaced by buildWatermarkInfos and used as the edit target only until infoLiveData holds a
     * value.
     */
    private var cachedInfoList = mutableListOf<WatermarkInfo>()
    private val infoList: MutableList<WatermarkInfo>
        get() = infoLiveData.value ?: cachedInfoList

    /**
     * Updates content and isReal of the entry with a matching key or appends a new one; name is
     * used only on creation. Because postValue is asynchronous, right after a refresh the edit may
     * land on cachedInfoList, which is the same list that was just posted.
     */
    private fun saveWatermarkInfo(key: String, name: String, contents: String, isReal: Boolean? = null) {
        val info = infoList
        var watermarkInfo = info.find { it.key == key }
        if (watermarkInfo != null) {
            watermarkInfo.content = contents
            watermarkInfo.isReal = isReal
        } else {
            watermarkInfo = WatermarkInfo()
            watermarkInfo.key = key
            watermarkInfo.name = name
            watermarkInfo.content = contents
            watermarkInfo.isReal = isReal
            info.add(watermarkInfo)
        }

        infoLiveData.postValue(info)
    }

    private fun updateTimeWatermark(context: Context, timeMills: Long) {
        val timeDisplayName = context.resources.getString(R.string.photo_watermark_time)
        val timeStr = TimeUtils.formatDateWithPattern(timeMills, "yyyy-MM-dd HH:mm")
        // isReal records whether the shown time came from NTP rather than the device clock.
        saveWatermarkInfo("water_mark_time", timeDisplayName, timeStr, ntpSynced)
    }

    private fun scheduleMinuteUpdates(context: Context, lifecycleOwner: LifecycleOwner, initialDelaySeconds: Long) {
        // The first tick comes after initialDelaySeconds and later ones every 60 seconds. Each
        // tick fetches the time again instead of adding a minute, and the subscription ends with
        // the lifecycle.
        Observable.interval(initialDelaySeconds, 60, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AndroidLifecycle.createLifecycleProvider(lifecycleOwner).bindToLifecycle<Long>())
                .subscribe({
                    fetchNtpTime(lifecycleOwner) {
                        updateTimeWatermark(context, it)
                    }
                }, { obj: Throwable ->
                    obj.printStackTrace()
                })
    }

    private fun fetchNtpTime(lifecycleOwner: LifecycleOwner, afterGetTime: (Long) -> Unit) {
        // Runs on the io scheduler because the NTP request blocks on the network, with a timeout
        // argument of 1000.
        Single.create<Long> {
            if (!ntpSynced) {
                if (sntpClient.requestTime("ntp.aliyun.com", 1000)) {
                    ntpSynced = true
                }
            }

            if (ntpSynced) {
                // NTP time at sync plus the elapsed time since then. With a reference of 5000 and
                // elapsedRealtime now at 65000, the result is the NTP time plus 60000, unaffected
                // by later changes to the device clock.
                it.onSuccess(sntpClient.getNtpTime() + SystemClock.elapsedRealtime() - sntpClient.getNtpTimeReference())
            } else {
                it.onSuccess(TimeUtils.currentTimeMillis())
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AndroidLifecycle.createLifecycleProvider(lifecycleOwner).bindToLifecycle<Long>())
                .subscribe({
                    afterGetTime(it)
                }, { obj: Throwable ->
                    obj.printStackTrace()
                })
    }

    fun setAddress(context: Context, address: String) {
        val addressDisplayName = context.resources.getString(R.string.photo_watermark_address)
        saveWatermarkInfo("water_mark_address", addressDisplayName, address)
    }

    private fun startUpdateTime(context: Context, lifecycleOwner: LifecycleOwner) {
        fetchNtpTime(lifecycleOwner) {
            val c = Calendar.getInstance()
            c.timeInMillis = it
            val seconds = c.get(Calendar.SECOND)
            // Delay to one second past the next minute: at 10:15:40 the seconds are 40 and the
            // delay is 21, so ticks fall at 10:16:01, 10:17:01 and so on; at second 0 the delay is
            // 61.
            val initialDelaySeconds = 61 - seconds

            scheduleMinuteUpdates(context, lifecycleOwner, initialDelaySeconds.toLong())
            // Shows the time at once instead of waiting for the first tick.
            updateTimeWatermark(context, it)
        }
    }

    fun startWatermarkUpdates(activity: Activity, lifecycleOwner: LifecycleOwner) {
        startUpdateTime(activity, lifecycleOwner)
    }

    fun getInfoText(): String {
        // Reads infoList, so before any refresh this serializes the cached list, which starts
        // empty.
        return PhotoWatermarkHelper.watermarksToJson(infoList)
    }

    fun refreshWatermarkInfos(context: Context, projectId: Long, categoryId: Long, projectName: String, userName: String) {
        val watermarkInfos = buildWatermarkInfos(context, projectId, categoryId, projectName, userName)
        // Replaces the whole list, so any address or time set earlier is gone until it is set
        // again.
        infoLiveData.postValue(watermarkInfos)
    }

    /**
     * 生成默认的水印信息并缓存
     */
    private fun buildWatermarkInfos(context: Context, projectId: Long,
                                    categoryId: Long, projectName: String, userName: String): MutableList<WatermarkInfo> {
        cachedInfoList = PhotoWatermarkHelper.getWatermarkList(
                context, projectId, categoryId, projectName, userName).toMutableList()
        return cachedInfoList
    }

    fun setCompassValue(value: Int) {
        // The sensor is created from the application context on the first call.
        compass.setOffset(value.toFloat())
    }

}
