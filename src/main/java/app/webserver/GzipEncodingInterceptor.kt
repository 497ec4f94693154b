package app.webserver

class GzipEncodingInterceptor : bj.b_2 {

    override fun a(request: gj.b_2, response: gj.c_2, handler: dj.b_2): Boolean {
        val path = request.path
        if (path.endsWith(".gz")) {
            response.b("Content-Encoding", "gzip")
        }
        // Only paths ending in .gz get the header. The result is always false.
        return false
    }
}
