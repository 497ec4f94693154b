/*
 * Presenter contract that saves a list of photo md5 values for a task and queries that task's
 * photos.
 */
package cn.nordalix.polling.biz.presenter.photo;

import app.callback.Callback2;

import java.util.List;

public interface PhotoContract extends Callback2 {

    void savePhotos(long taskId, List<String> md5s);

    void queryPhoto(long taskId);
}
