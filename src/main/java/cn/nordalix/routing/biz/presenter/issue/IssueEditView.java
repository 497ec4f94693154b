/*
 * Callback2 contract for the issue edit screen: it copies a chosen photo into a file, saves an
 * issue with its description and photos, loads issue detail into an activity, reports a loaded
 * count and starts a sync over a SyncConnection.
 */
package cn.nordalix.routing.biz.presenter.issue;

import android.content.Context;

import app.base3.BaseActivity;
import app.callback.Callback2;
import cn.nordalix.bizbase.entity.PhotoInfo;
import cn.nordalix.bizsync.util.SyncConnection;
import cn.nordalix.routing.entity.issue.SaveDescBO;
import cn.nordalix.routing.entity.issue.SaveIssueBO;

import java.io.File;

public interface IssueEditView extends Callback2 {

    void copyPhotoToFile(Context context, PhotoInfo localPhoto, String oriUUID, File sourceFile);

    void saveIssue(String uuid, SaveIssueBO issue, SaveDescBO saveDescBO);

    void startSync(SyncConnection connection);

    int getLoadedCount();

    void loadIssueDetail(BaseActivity activity, String issueUuid);

    /**
     * Identifies the issue by a numeric business id, while loadIssueDetail takes the issue uuid
     * string.
     */
    void syncIssueDetail(Context context, SyncConnection connection, long bizId);
}
