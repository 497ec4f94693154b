/*
 * RxJava SingleTransformer that unwraps an HttpResponse envelope into its typed body. A non-zero
 * result code becomes an error Single built from the code, the message and the stored request
 * port. A success passes the body on, with a back-link to its envelope set first. Apply it with
 * compose to the Singles that ScheduleApi returns.
 */
package cn.nordalix.schedule.sync;

import app.exception.BizExceptions;
import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.network.response.BaseBizResponse;
import cn.nordalix.network.response.EmptyResponse;
import cn.nordalix.network.response.HttpResponse;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.functions.Function;

public class HttpResponseTransformer<T extends BaseBizResponse> implements SingleTransformer<HttpResponse<T>, T> {
    private final RequestPortBO requestPort;


    public HttpResponseTransformer(RequestPortBO requestPort) {
        this.requestPort = requestPort;
    }

    @Override
    public SingleSource<T> apply(final Single<HttpResponse<T>> upstream) {
        return upstream.flatMap(new Function<HttpResponse<T>, SingleSource<T>>() {
            @Override
            public SingleSource<T> apply(HttpResponse<T> response) {
                // Any result other than 0 counts as failure. The data field is not read, so a
                // failed call never emits a body.
                if (response.getResult() != 0) {
                    return Single.error(BizExceptions.createRequestException(response.getResult(), response.getMessage(), HttpResponseTransformer.this.requestPort));
                }
                BaseBizResponse data;
                if (response.getData() == null) {
                    // 无数据时补一个空响应，保证下游拿到非空结果
                    data = new EmptyResponse();
                    // Storing the placeholder back into the envelope keeps the getData call below
                    // non-null. The cast is unchecked because T is erased at runtime.
                    response.setData((T) data);
                } else {
                    data = response.getData();
                }
                // Lets subscribers reach the envelope, for example its result and message, from
                // the body alone.
                data.setHttpResponse(response);
                return Single.just(response.getData());
            }
        });
    }
}
