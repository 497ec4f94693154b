/*
 * Keeps the editing state for a parent area class and its child area classes, which are grouped
 * under tags, and syncs that state with the server. The tag groups are held in tagInfoListLiveData
 * and the parent in selectedSubInfoLiveData. The add and remove methods change the held list in
 * place and then post it again. Each entry carries a need_update flag, which saveAreaClass reads
 * when it builds either a create payload or an edit payload. The area classes the server returns
 * are saved locally. Every async job posts true to loadingLiveData when it starts and false in
 * doFinally.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.entity.upload.EditAreaClassInfo
import cn.nordalix.brirevio.entity.upload.UploadAreaClass
import cn.nordalix.brirevio.entity.upload.UploadAreaClassInfo
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.prirerio.biz.helper.AreaClassHelper
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.domain.bo.AreaClassTagInfo
import cn.nordalix.prirerio.domain.bo.AreaClassTagSubInfo
import cn.nordalix.util.common.NetworkUtil
import app.base2.DefaultValues
import app.base3.BaseActivity
import app.exception.BizExceptions
import widget.dialog.DialogUtils
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AreaClassManagerViewModel(application: Application) : AndroidViewModel(application) {

  /**
   * Both services are looked up through ARouter once, when the view model is built.
   */
  private val httpPortService: HttpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)
  private val areaClassService = ARouter.getInstance().navigation(AreaClassService::class.java)
  val loadingLiveData = MutableLiveData(false)
  val areaClassListLiveData = MutableLiveData<MutableList<AreaClass>>()
  val selectedSubInfoLiveData = MutableLiveData<AreaClassTagSubInfo?>()
  /**
   * Stays null until initData or addNewFloor posts a list. Later calls change that same list
   * object in place.
   */
  val tagInfoListLiveData = MutableLiveData<MutableList<AreaClassTagInfo>?>()

  /**
   * Builds the new tag group on the io thread and appends it on the main thread. The chain is
   * composed with the activity's bindToLifecycle.
   */
  fun addNewFloor(activity: BaseActivity, floorName: String) {
    loadingLiveData.postValue(true)
    Single.create<AreaClassTagInfo> {
      val areaClassTagInfo = AreaClassHelper.createTagInfo(floorName)
      it.onSuccess(areaClassTagInfo)
    }.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(activity.bindToLifecycle())
      .doFinally {
        loadingLiveData.postValue(false)
      }.subscribe({ tagInfo ->
        val list = tagInfoListLiveData.value ?: ArrayList()
        list.add(tagInfo)
        tagInfoListLiveData.postValue(list)
      }) {
        AddNewFloorErrorHandler(it)
      }
  }

  /**
   * The value passed to onSuccess is not inserted into the list. The current list, or an empty
   * one, is posted again so observers refresh.
   */
  fun addNewRoom(activity: BaseActivity, tagInfo: AreaClassTagInfo, floorName: String) {
    loadingLiveData.postValue(true)
    Single.create<AreaClassTagInfo> {
      val newTagInfo = AreaClassHelper.addAreaClassToTag(tagInfo, floorName)
      it.onSuccess(newTagInfo)
    }.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(activity.bindToLifecycle())
      .doFinally {
        loadingLiveData.postValue(false)
      }.subscribe({ info ->
        tagInfoListLiveData.postValue(tagInfoListLiveData.value ?: ArrayList())
      }) {
        AddNewRoomErrorHandler(it)
      }
  }

  fun saveAreaClass(
    activity: Activity,
    projectId: Long,
    parentId: Long,
    tagInfoList: MutableList<AreaClassTagInfo>?,
    successCallback: () -> Unit
  ) {
    // Without a connection, the no-network dialog is shown and no request is made.
    if (!NetworkUtil.isNetworkConnected(activity)) {
      DialogUtils.showNoNetworkDialog(activity)
      return
    }
    // A valid parentId means the parent already exists, so changes go through editAreaClass. The
    // invalid marker sends the call to createAreaClass instead.
    if (parentId != DefaultValues.LONG_INVALID_NUMBER) {
      editAreaClass(activity, projectId, parentId, tagInfoList, successCallback)
    } else {
      createAreaClass(activity, projectId, tagInfoList, successCallback)
    }
  }

  fun removeTag(tagInfo: AreaClassTagInfo) {
    // Does nothing while no list is held. remove drops the first element equal to tagInfo.
    val list = tagInfoListLiveData.value ?: return
    list.remove(tagInfo)
    tagInfoListLiveData.postValue(list)
  }

  fun removeSubTag(tagInfo: AreaClassTagInfo, tagSubInfo: AreaClassTagSubInfo) {
    val list = tagInfoListLiveData.value ?: return
    // If no group equals tagInfo, or its areaClassList is null, nothing is removed, but the list
    // is still posted.
    list.firstOrNull() { it == tagInfo }?.areaClassList?.remove(tagSubInfo)
    tagInfoListLiveData.postValue(list)
  }

  // need_update: 0 = unchanged, 1 = new, 2 = modified
  fun updateAreaClassName(projectId: Long, name: String) {
    val subInfo = selectedSubInfoLiveData.value
      ?: AreaClassTagSubInfo().apply {
        this.areaClass = AreaClass().also {
          it.id = System.currentTimeMillis()
          it.project_id = projectId
        }
        need_update = 1
      }
    subInfo.areaClass.name = name
    subInfo.need_update = if (subInfo.need_update == 0 || subInfo.need_update == 2) 2 else 1
    selectedSubInfoLiveData.postValue(subInfo)
  }

  /**
   * Returns the result at once, but observers get it later through postValue. A null id gives a
   * blank new entry with flag 1. An id that is found is wrapped with flag 0. An id that is not
   * found posts null and returns null.
   */
  fun loadAreaClassForEdit(projectId: Long, areaClassId: Long?): AreaClassTagSubInfo? {
    var subInfo: AreaClassTagSubInfo? = null
    if (areaClassId == null) {
      subInfo = AreaClassTagSubInfo()
      subInfo.areaClass = AreaClass().also {
        it.id = System.currentTimeMillis()
        it.project_id = projectId
        it.name = ""
      }
      subInfo.need_update = 1
    } else {
      val areaClass = areaClassService.getAreaClass(areaClassId)
      if (areaClass != null) {
        subInfo = AreaClassTagSubInfo()
        subInfo.areaClass = areaClass
        subInfo.need_update = 0
      }
    }
    selectedSubInfoLiveData.postValue(subInfo)
    return subInfo
  }

  /**
   * Loads the tag groups on the io thread. On failure it posts an empty list, so observers still
   * get a non-null list.
   */
  fun initData(activity: BaseActivity, projectId: Long) {
    loadingLiveData.postValue(true)
    Single.create<MutableList<AreaClassTagInfo>> {
      it.onSuccess(AreaClassHelper.getAreaClassTagInfoList(activity, projectId).toMutableList())
    }.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(activity.bindToLifecycle())
      .doFinally {
        loadingLiveData.postValue(false)
      }.subscribe({
        tagInfoListLiveData.postValue(it)
      }, {
        it.printStackTrace()
        tagInfoListLiveData.postValue(ArrayList())
      })
  }

  // Pages through the server until a response with last_id == -1 arrives
  fun pullAreaClassList(projectId: Long) {
    // The concatMap lambda reads lastId and the subscriber writes it. With no observeOn, the
    // subscriber runs while each page is being emitted, so lastId is updated before concatMap
    // subscribes to the next request.
    var lastId = 0L
    // This is the mark passed to every page request. The final page's end_time is saved under the
    // same key and project.
    val areaClassUpdatedSecond = httpPortService.getUpdatedSecond("C63", projectId.toString())
    loadingLiveData.postValue(true)
    // The range only drives repeated requests, and takeUntil ends it.
    Observable.range(0, Int.MAX_VALUE)
      .subscribeOn(Schedulers.io())
      .concatMap {
        CommonBizHttpService.getInstance().getAreaClassList(projectId, lastId, areaClassUpdatedSecond).toObservable()
      }
      .takeUntil {
        // takeUntil passes the matching page downstream before completing, so the final page is
        // still saved.
        PullAreaClassLastResponseCheck(it)
      }
      .doFinally { loadingLiveData.postValue(false) }
      .subscribe({
        val areaClassList = it.items
        PrireRioTaskHelper.downloadMissingDrawings(areaClassList)
        areaClassService.saveAreaClasses(areaClassList)
        lastId = it.last_id
        // Only the final page saves end_time and posts the project's area classes. If a page
        // fails, the error branch posts the local list but leaves the saved mark unchanged.
        if (lastId == -1L) {
          val endTime = it.end_time
          httpPortService.saveHttpPort("C63", endTime, projectId.toString())
          areaClassListLiveData.postValue(AreaClassHelper.queryAreaClassesByProject(projectId, false).toMutableList())
        }
      }, {
        it.printStackTrace()
        areaClassListLiveData.postValue(AreaClassHelper.queryAreaClassesByProject(projectId, false).toMutableList())
      })
  }

  // Category 4 is the parent area class, 5 its child area classes
  private fun createAreaClass(activity: Activity, projectId: Long, tagInfoList: MutableList<AreaClassTagInfo>?, successCallback: () -> Unit) {
    // The parent is sent with id 0 and the selected name, or an empty name if none is selected.
    loadingLiveData.postValue(true)
    val uploadAreaClassList = ArrayList<UploadAreaClass>()
    val subInfo = selectedSubInfoLiveData.value
    val areaClassName = subInfo?.areaClass?.name ?: ""
    val uploadAreaClass = UploadAreaClass(0L, projectId, 4, areaClassName, "", 0L)
    if (tagInfoList != null) {
      // Every child in every group is sent as category 5 with its tag, whatever its need_update
      // is.
      tagInfoList.forEach { tagInfo ->
        tagInfo.areaClassList.forEach {
          val subAreaClassName = it.areaClass?.name ?: ""
          val tag = it.areaClass?.tag ?: ""
          uploadAreaClassList.add(UploadAreaClass(0L, projectId, 5, subAreaClassName, tag, 0L))
        }
      }
    }
    val areaClassInfo = UploadAreaClassInfo(projectId, uploadAreaClass, uploadAreaClassList)
    CommonBizHttpService.getInstance().createAreaClass(areaClassInfo).observeOn(AndroidSchedulers.mainThread())
      .doFinally { loadingLiveData.postValue(false) }.subscribe({
        // The area classes the server returns are saved locally, and only then is successCallback
        // run.
        PrireRioTaskHelper.downloadMissingDrawings(it)
        areaClassService.saveAreaClasses(it)
        successCallback()
      }, {
        it.printStackTrace()
        val bizException = BizExceptions.wrapException(it, "C66")
        showErrorDialog(activity, bizException)
      })
  }

  /**
   * Sends only children whose flag is 1 or 2, all under parentId. A 2 goes to the edit list with
   * its id and stored fields. A 1 goes to the insert list with id 0. For example, children flagged
   * 0, 1 and 2 give one insert and one edit.
   */
  private fun editAreaClass(activity: Activity, projectId: Long, parentId: Long, tagInfoList: MutableList<AreaClassTagInfo>?, successCallback: () -> Unit) {
    loadingLiveData.postValue(true)
    val insertAreaClassList = ArrayList<UploadAreaClass>()
    val editAreaClassList = ArrayList<UploadAreaClass>()
    tagInfoList?.forEach { tagInfo ->
      tagInfo.areaClassList.forEach {
        if (it.need_update == 1 || it.need_update == 2) {
          val areaClass = it.areaClass
          if (areaClass != null) {
            // Children in the default tag group are sent with an empty tag.
            val areaClassTag = if (!tagInfo.isIs_default_tag) areaClass.tag ?: "" else ""
            if (it.need_update == 2) {
              val areaClassId = areaClass.id ?: 0L
              val areaClassName = areaClass.name ?: ""
              editAreaClassList.add(UploadAreaClass(areaClassId, projectId, 5,
                areaClassName, areaClassTag, parentId, areaClass.drawing_md5s, areaClass.locations, areaClass.path,
                areaClass.create_at, areaClass.delete_at))
            } else {
              val areaClassName = areaClass.name ?: ""
              insertAreaClassList.add(UploadAreaClass(0L, projectId, 5, areaClassName, areaClassTag, parentId))
            }
          }
        }
      }
    }

    val subInfo = selectedSubInfoLiveData.value
    // The parent is added as a category 4 edit only when it was renamed (flag 2).
    if (subInfo != null && subInfo.need_update == 2) {
      val areaClass = subInfo.areaClass
      if (areaClass != null) {
        val areaClassId = areaClass.id ?: 0L
        val areaClassName = areaClass.name ?: ""
        editAreaClassList.add(UploadAreaClass(areaClassId, projectId, 4,
          areaClassName, "", 0L, areaClass.drawing_md5s, areaClass.locations, areaClass.path, areaClass.create_at, areaClass.delete_at))
      }
    }

    val areaClassInfo = EditAreaClassInfo(projectId, insertAreaClassList, editAreaClassList)
    CommonBizHttpService.getInstance().editAreaClass(areaClassInfo).observeOn(AndroidSchedulers.mainThread())
      .doFinally { loadingLiveData.postValue(false) }.subscribe({
        // Both the inserted and the edited lists from the response are saved before
        // successCallback runs.
        areaClassService.saveAreaClasses(it.insert_area_class_list)
        areaClassService.saveAreaClasses(it.edit_area_class_list)
        successCallback()
      }, {
        it.printStackTrace()
        val bizException = BizExceptions.wrapException(it, "C67")
        showErrorDialog(activity, bizException)
      })
  }

  private fun showErrorDialog(activity: Activity, e: BizException) {
    // The dialog gets a DialogDismissListener, so a positive click dismisses it.
    BizExceptions.showExceptionDialog(activity, e, true, false, DialogDismissListener())
  }
}
