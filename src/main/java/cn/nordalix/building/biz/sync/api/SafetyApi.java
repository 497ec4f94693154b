/*
 * Declares the Retrofit endpoints under /safety_inspection/v1/papi for safety tasks, inspection
 * objects, check records and their item records. Each method returns an RxJava Single that sends
 * its request on subscription and emits one HttpResponse. TreeMap parameters are written in sorted
 * key order. Creating a record and creating an item record are the two form-encoded POSTs; every
 * other call is a GET.
 */
package cn.nordalix.building.biz.sync.api;

import cn.nordalix.building.domain.response.safety.AddCheckRecordResponse;
import cn.nordalix.building.domain.response.safety.AddRecordCheckItemResponse;
import cn.nordalix.building.domain.response.safety.AllRecentRecordStatusResponse;
import cn.nordalix.building.domain.response.safety.AllRecordListResponse;
import cn.nordalix.building.domain.response.safety.CheckRecordListResponse;
import cn.nordalix.building.domain.response.safety.InspectionObjectListResponse;
import cn.nordalix.building.domain.response.safety.MyAuthResponse;
import cn.nordalix.building.domain.response.safety.RecordCheckItemListResponse;
import cn.nordalix.building.domain.response.safety.RecordDetailResponse;
import cn.nordalix.building.domain.response.safety.TaskResponse;
import cn.nordalix.network.response.HttpResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface SafetyApi {

    @GET("/safety_inspection/v1/papi/record/recent_for_inspection_obj/")
    Single<HttpResponse<AllRecentRecordStatusResponse>> getAllRecentRecordStatusByTask(@QueryMap TreeMap<String, String> paramMap);

    /**
     * Returns AllRecordListResponse, the type that SafetyTaskService.saveTaskRelations takes along
     * with a task id, so this body fits that method's parameter directly.
     */
    @GET("/safety_inspection/v1/papi/record/list_by_inspection_object_id/")
    Single<HttpResponse<AllRecordListResponse>> getAllRecordList(@QueryMap TreeMap<String, String> paramMap);

    /**
     * Uses the safety-domain TaskResponse, not the building one that BuildingApi.pullTask returns
     * under the same method name.
     */
    @GET("/safety_inspection/v1/papi/scheduled_task/my_task_list/")
    Single<HttpResponse<TaskResponse>> pullTask(@QueryMap TreeMap<String, String> paramMap);

    /**
     * The path graphqls/classifications has no trailing slash, and Retrofit sends it exactly as
     * written.
     */
    @GET("/safety_inspection/v1/papi/graphqls/classifications")
    Single<HttpResponse<InspectionObjectListResponse>> getInspectionObjectList(@QueryMap TreeMap<String, String> paramMap);

    @GET("/safety_inspection/v1/papi/scheduled_task/my_auth/")
    Single<HttpResponse<MyAuthResponse>> getMyAuth(@QueryMap TreeMap<String, String> paramMap);

    @FormUrlEncoded
    @POST("/safety_inspection/v1/papi/record/create/")
    Single<HttpResponse<AddCheckRecordResponse>> addCheckRecord(@FieldMap TreeMap<String, String> paramMap);

    @GET("/safety_inspection/v1/papi/record/list_by_obj_id_task_id/")
    Single<HttpResponse<CheckRecordListResponse>> getRecordListByInspectionObjectId(@QueryMap TreeMap<String, String> paramMap);

    @GET("/safety_inspection/v1/papi/record/detail/")
    Single<HttpResponse<RecordDetailResponse>> getRecordDetail(@QueryMap TreeMap<String, String> paramMap);

    @FormUrlEncoded
    @POST("/safety_inspection/v1/papi/item_record/create/")
    Single<HttpResponse<AddRecordCheckItemResponse>> addRecordCheckItem(@FieldMap TreeMap<String, String> paramMap);

    @GET("/safety_inspection/v1/papi/item_record/list/")
    Single<HttpResponse<RecordCheckItemListResponse>> getRecordCheckItemList(@QueryMap TreeMap<String, String> paramMap);

}
