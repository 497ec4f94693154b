/*
 * Adds a gzip Content-Encoding header to responses for paths ending in ".gz"; returning false does
 * not intercept, so the request still reaches its handler.
 */
package app.webserver

import com.yanzhenjie.andserver.framework.HandlerInterceptor
import com.yanzhenjie.andserver.framework.handler.RequestHandler
import com.yanzhenjie.andserver.http.HttpRequest
import com.yanzhenjie.andserver.http.HttpResponse

class GzipEncodingInterceptor : HandlerInterceptor {

    override fun onIntercept(request: HttpRequest, response: HttpResponse, handler: RequestHandler): Boolean {
        val path = request.path
        if (path.endsWith(".gz")) {
            response.setHeader("Content-Encoding", "gzip")
        }
        return false
    }
}
