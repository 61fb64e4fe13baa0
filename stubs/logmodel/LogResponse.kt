// Stand-ins for datatransport's log request and response: the request is the library's, the response is parsed by the library's reader.
package logmodel

import java.io.Reader

typealias BatchedRequest = com.google.android.datatransport.cct.internal.BatchedLogRequest

class LogResponse(val waitMillis: Long) {
    companion object {
        fun parse(reader: Reader) =
            LogResponse(com.google.android.datatransport.cct.internal.LogResponse.fromJson(reader).nextRequestWaitMillis)
    }
}
