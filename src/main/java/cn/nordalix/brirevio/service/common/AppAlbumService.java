/*
 * ARouter provider contract for AppAlbumInfo records: read the first or all of them, read a page
 * filtered by an int type, save one, and delete a batch by uuid.
 */
package cn.nordalix.brirevio.service.common;

import cn.nordalix.brirevio.db.dataobject.common.AppAlbumInfo;

import java.util.List;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppAlbumService extends IProvider {

    AppAlbumInfo getFirstAppAlbum();

    List<AppAlbumInfo> getAllAppAlbums();

    void deleteAppAlbumsByUuids(List<String> uuids);

    List<AppAlbumInfo> getAppAlbumPage(int page, int type);

    void saveAppAlbum(AppAlbumInfo appAlbum);

}
