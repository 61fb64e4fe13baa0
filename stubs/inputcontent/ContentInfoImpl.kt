// Stand-in for androidx.core's InputContentInfoCompat implementation: it wraps the platform InputContentInfo.
package inputcontent

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class ContentInfoImpl(private val info: InputContentInfo) {
    fun contentUri(): Uri = info.contentUri
    fun getDescription(): ClipDescription = info.description
    fun linkUri(): Uri? = info.linkUri
    fun requestPermission() = info.requestPermission()
    fun unwrap(): Any = info
}
