// Stand-in for androidx.core's font file helper: maps the file at a uri through androidx.core's own TypefaceCompatUtil.
package files

import android.content.Context
import android.net.Uri
import androidx.core.graphics.TypefaceCompatUtil
import java.nio.MappedByteBuffer

object FileUtils {
    fun mapFile(context: Context, uri: Uri): MappedByteBuffer? =
        TypefaceCompatUtil.mmap(context, null, uri) as MappedByteBuffer?
}
