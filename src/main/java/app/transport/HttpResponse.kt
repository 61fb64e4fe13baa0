package app.transport

import java.net.URL

// The outcome of one event-log request: its status code, where a 30x points, and how long to wait before the next request.
class HttpResponse(val code: Int, val redirectUrl: URL?, val nextRequestMillis: Long)
