/*
 * Declares the Retrofit endpoints under /visual_progress/v1/papi for progress summaries, project
 * and area settings, and progress records. Each method returns an RxJava Single that sends its
 * request on subscription and emits one HttpResponse. TreeMap parameters are written in sorted key
 * order. Reads use GET with query strings, and only addRecord sends a form-encoded POST body, to
 * multi_create.
 */
package cn.nordalix.building.biz.sync.api;

import cn.nordalix.building.domain.response.figureprogress.AddRecordResponse;
import cn.nordalix.building.domain.response.figureprogress.AreaSettingResponse;
import cn.nordalix.building.domain.response.figureprogress.DeletedRecordListResponse;
import cn.nordalix.building.domain.response.figureprogress.ProgressSummaryResponse;
import cn.nordalix.building.domain.response.figureprogress.ProjectSettingResponse;
import cn.nordalix.building.domain.response.figureprogress.RecordDetailResponse;
import cn.nordalix.building.domain.response.figureprogress.RecordListResponse;
import cn.nordalix.network.response.HttpResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface FigureApi {

    /**
     * Shares ProgressSummaryResponse with getSummaryByArea, whose path is show_by_building. The
     * caller chooses the grouping by which method it calls, and one class reads both bodies.
     */
    @GET("/visual_progress/v1/papi/record/show_by_stage/")
    Single<HttpResponse<ProgressSummaryResponse>> getSummaryByStage(@QueryMap TreeMap<String, String> paramMap);

    @GET("/visual_progress/v1/papi/record/show_by_building/")
    Single<HttpResponse<ProgressSummaryResponse>> getSummaryByArea(@QueryMap TreeMap<String, String> paramMap);

    @GET("/visual_progress/v1/papi/project_setting/detail/")
    Single<HttpResponse<ProjectSettingResponse>> getProjectSetting(@QueryMap TreeMap<String, String> paramMap);

    @GET("/visual_progress/v1/papi/check_item/get_area_setting/")
    Single<HttpResponse<AreaSettingResponse>> getAreaSetting(@QueryMap TreeMap<String, String> paramMap);

    /**
     * Shares RecordListResponse with pullAllRecordList, which calls record/list/ instead of
     * list_by_area_and_stage/.
     */
    @GET("/visual_progress/v1/papi/record/list_by_area_and_stage/")
    Single<HttpResponse<RecordListResponse>> getMoreRecordList(@QueryMap TreeMap<String, String> paramMap);

    @GET("/visual_progress/v1/papi/record/list/")
    Single<HttpResponse<RecordListResponse>> pullAllRecordList(@QueryMap TreeMap<String, String> paramMap);

    /**
     * Reads the get_invalid path into DeletedRecordListResponse, a class separate from
     * RecordListResponse.
     */
    @GET("/visual_progress/v1/papi/record/get_invalid/")
    Single<HttpResponse<DeletedRecordListResponse>> pullAllDeletedRecordList(@QueryMap TreeMap<String, String> paramMap);

    @GET("/visual_progress/v1/papi/record/detail/")
    Single<HttpResponse<RecordDetailResponse>> getRecordDetail(@QueryMap TreeMap<String, String> paramMap);

    @FormUrlEncoded
    @POST("/visual_progress/v1/papi/record/multi_create/")
    Single<HttpResponse<AddRecordResponse>> addRecord(@FieldMap TreeMap<String, String> paramMap);

}
