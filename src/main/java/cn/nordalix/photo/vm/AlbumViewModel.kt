/*
 * Backs an album screen. It reads pages of app album records through services looked up with
 * ARouter, joins each record with its photo file info and keeps it only while the file still
 * exists, then posts the result to resultData. It also deletes album entries along with their file
 * resources, and asks the module service whether related modules or module data exist.
 */
package cn.nordalix.photo.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.db.dataobject.common.AppAlbumInfo
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.common.AppAlbumService
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.util.common.FileUtil
import entity.AppAlbumEntity
import com.alibaba.android.arouter.launcher.ARouter

class AlbumViewModel: ViewModel() {
    /**
     * Each service is looked up once per view model and cast to its type, so a null lookup makes
     * the cast fail when the view model is created.
     */
    private val fileResourceService: FileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService
    private val appAlbumService: AppAlbumService = ARouter.getInstance().navigation(AppAlbumService::class.java) as AppAlbumService
    private val moduleService: ModuleService = ARouter.getInstance().navigation(ModuleService::class.java) as ModuleService
    val albumInfoData= MutableLiveData<List<AppAlbumInfo>>()
    /** true while a page is being read */
    val loadingData = MutableLiveData<Boolean>()
    val resultData = MutableLiveData<List<AppAlbumEntity>>()

    /**
     * 删除AppAlbum中的照片
     * @param uuidList AppAlbum中的uuidList
     * @param md5List 照片md5List
     */
    fun deleteAlbumFiles(uuidList: List<String>,md5List: List<String>) {
        // File resources are resolved by md5 and removed before the album rows are deleted by
        // uuid; the two lists are used independently and need not match in size.
        fileResourceService.removeFileResources(fileResourceService.getResourcesByMd5s(md5List))
        appAlbumService.deleteAppAlbumsByUuids(uuidList)
    }

    /**
     * 是否存在照片关联的模块
     */
    fun hasModuleService(): Boolean {
        // True when at least one combined module exists for the primary module app names.
        return moduleService.getCombineModules(ModuleAppHelper.getPrimaryModuleAppNames()).isNotEmpty()
    }

    fun isFeatureEnabled()=moduleService.hasModuleData()


    /**
     * 获取分页数据
     */
    fun loadAlbumInfos(page: Int, mediaType: Int) {
        val list = mutableListOf<AppAlbumEntity>()
        // mediaType is the camera feature: 1 photos only, 2 videos only, anything else both.
        (appAlbumService.getAppAlbumPage(page, mediaType).map {
            val photoInfo = fileResourceService.getPhotoInfo(it.mediaMd5)
            // Rows whose file has gone from disk are dropped, so a page can hold fewer entries
            // than the service returned.
            if (FileUtil.isExistingFile(photoInfo.path)) {
                list.add(AppAlbumEntity(it.uuid, photoInfo, it.update_at))
            }

        })
        // postValue allows this to run off the main thread; an empty list is still posted when no
        // file survives.
        resultData.postValue(list)
    }
}
