/*
 * Retrofit declarations for a streamed file download from any URL and a multipart upload to a
 * fixed path.
 */
package cn.nordalix.network.api;

import cn.nordalix.network.response.HttpResponse;
import cn.nordalix.network.response.UploadFileResponse;

import io.reactivex.Single;

import java.util.TreeMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 上传文件接口 API
 */
public interface FileApi {

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String fileUrl);

    /**
     * The form parts come from the TreeMap, which sends them in key order, followed by the file
     * part; the result arrives through an RxJava Single.
     */
    @Multipart
    @POST("/platform/v1/papi/app_file/upload/")
    Single<HttpResponse<UploadFileResponse>> doUploadFile(@PartMap TreeMap<String, RequestBody> treeMap
            , @Part MultipartBody.Part file);

}
