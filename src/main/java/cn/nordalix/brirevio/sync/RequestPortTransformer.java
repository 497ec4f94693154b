/*
 * Observable counterpart of RequestPortSingleTransformer: a non-zero result becomes a request
 * error tagged with requestPort, and a zero result emits the data after setHttpResponse links it
 * to the whole response.
 */
package cn.nordalix.brirevio.sync;

import cn.nordalix.bizbase.entity.RequestPortBO;
import cn.nordalix.network.response.BaseBizResponse;
import cn.nordalix.network.response.HttpResponse;
import app.exception.BizExceptions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class RequestPortTransformer<T extends BaseBizResponse> implements ObservableTransformer<HttpResponse<T>, T> {

    //使用request port可以区分是哪个接口发出的请求
    private RequestPortBO requestPort;

    public RequestPortTransformer(RequestPortBO requestPort) {
        this.requestPort = requestPort;
    }

    @Override
    public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {
        return upstream.flatMap(new Function<HttpResponse<T>, ObservableSource<T>>() {
            @Override
            public ObservableSource<T> apply(HttpResponse<T> httpResponse) throws Exception {
                // Any result other than 0 ends the stream with the exception, and the data is then
                // not touched.
                if (httpResponse.getResult() != 0) {
                    return Observable.error(BizExceptions.createRequestException(httpResponse.getResult(), httpResponse.getMessage(), requestPort));
                } else {
                    httpResponse.getData().setHttpResponse(httpResponse);
                    return Observable.just(httpResponse.getData());
                }
            }
        });
    }
}
