/*
 * Retrofit endpoint definitions for the document service, each returning an RxJava stream of an
 * HttpResponse-wrapped body. Every call takes its parameters as a TreeMap, which iterates in
 * ascending key order, so the encoded query or form fields are added sorted by name. Reads of
 * file, extend resource, mark and setting updates, preview URLs and parent share roots are GET
 * queries; the file download request and the mark change report are form-encoded POSTs. Most calls
 * emit a Single with one result, while the two download URL calls return an Observable.
 */
package cn.nordalix.document.biz.sync.api;

import cn.nordalix.document.entity.response.ExtendResourceUpdatesResponse;
import cn.nordalix.document.entity.response.ExtendResourceUrlResponse;
import cn.nordalix.document.entity.response.FilePreviewUrlResponse;
import cn.nordalix.document.entity.response.FileResourceUrlResponse;
import cn.nordalix.document.entity.response.FileUpdatesResponse;
import cn.nordalix.document.entity.response.MarkUpdatesResponse;
import cn.nordalix.document.entity.response.ParentShareRootResponse;
import cn.nordalix.document.entity.response.SettingListResponse;
import cn.nordalix.network.response.BaseBizResponse;
import cn.nordalix.network.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface DocumentApi {

    @GET("/op_docs/v1/papi/file/updates_v2/")
    Single<HttpResponse<FileUpdatesResponse>> doGetFileUpdates(
            @QueryMap TreeMap<String, String> param);

    @GET("/op_docs/v1/papi/file/preview_url/")
    Single<HttpResponse<FilePreviewUrlResponse>> doGetFilePreviewUrl(
            @QueryMap TreeMap<String, String> param);

    @FormUrlEncoded
    @POST("/op_docs/v1/papi/file/download/")
    Observable<HttpResponse<FileResourceUrlResponse>> doGetFileResourceUrl(
        @FieldMap TreeMap<String, String> param);

    @GET("/op_docs/v1/papi/file/extend_resource_updates/")
    Single<HttpResponse<ExtendResourceUpdatesResponse>> doGetExtendResourceUpdates(
            @QueryMap TreeMap<String, String> param);

    /**
     * Unlike the sibling update queries, this GET returns an Observable rather than a Single.
     */
    @GET("/op_docs/v1/papi/file/extend_resource_download_url/")
    Observable<HttpResponse<ExtendResourceUrlResponse>> doGetExtendResourceDownloadUrl(
        @QueryMap TreeMap<String, String> param);

    @GET("/op_docs/v1/papi/mark/updates/")
    Single<HttpResponse<MarkUpdatesResponse>> doGetMarkUpdates(
            @QueryMap TreeMap<String, String> param);

    @GET("/op_docs/v1/papi/setting/list/")
    Single<HttpResponse<SettingListResponse>> doGetSettingList(
            @QueryMap TreeMap<String, String> param);

    @GET("/op_docs/v1/papi/file/parent_share_root/")
    Single<HttpResponse<ParentShareRootResponse>> doGetParentShareRoot(
            @QueryMap TreeMap<String, String> param);

    @FormUrlEncoded
    @POST("/op_docs/v1/papi/mark/change/")
    Single<HttpResponse<BaseBizResponse>> doReportMarkChange(
            @FieldMap TreeMap<String, String> param);

}
