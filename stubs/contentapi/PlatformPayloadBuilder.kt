// Stand-in for androidx.core's API 31 payload builder: it builds the platform ContentInfo and wraps it.
package contentapi

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import androidx.core.view.ContentInfoCompat
import content.PayloadBuilder

class PlatformPayloadBuilder(clip: ClipData, source: Int) : PayloadBuilder {
    private val builder = ContentInfo.Builder(clip, source)

    override fun setLinkUri(uri: Uri?) {
        builder.setLinkUri(uri)
    }

    override fun setExtras(extras: Bundle?) {
        builder.setExtras(extras)
    }

    override fun build(): ContentInfoCompat = ContentInfoCompat.toContentInfoCompat(builder.build())
}
