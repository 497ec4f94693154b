/*
 * Turns a Single of a raw HttpResponse into its business payload: a non-zero result becomes an
 * error built from the result code, the message and requestPort, and a zero result emits the data
 * after linking it back to its response.
 */
package cn.nordalix.brirevio.sync;

import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.BaseBizResponse;
import cn.nordalix.network.response.HttpResponse;
import app.exception.BizExceptions;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

public class RequestPortSingleTransformer<T extends BaseBizResponse> implements SingleTransformer<HttpResponse<T>, T> {

    //使用request port可以区分是哪个接口发出的请求
    private RequestPortBO requestPort;

    public RequestPortSingleTransformer(RequestPortBO requestPort) {
        this.requestPort = requestPort;
    }

    @Override
    public SingleSource<T> apply(Single<HttpResponse<T>> upstream) {
        return upstream.flatMap(new Function<HttpResponse<T>, SingleSource<T>>() {
            @Override
            public SingleSource<T> apply(HttpResponse<T> httpResponse) throws Exception {
                // Zero means success; e.g. result 5 with message m fails with the request
                // exception built from 5, m and requestPort.
                if (httpResponse.getResult() != 0) {
                    return Single.error(BizExceptions.createRequestException(httpResponse.getResult(), httpResponse.getMessage(), requestPort));
                } else {
                    // A success with no data emits an EmptyResponse instead, so downstream always
                    // gets a non-null payload that carries its response.
                    if (httpResponse.getData() == null) {
                        httpResponse.setData((T) new EmptyResponse());
                    }
                    httpResponse.getData().setHttpResponse(httpResponse);
                    return Single.just(httpResponse.getData());
                }
            }
        });
    }
}
