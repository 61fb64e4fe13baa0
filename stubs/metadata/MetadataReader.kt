// Stand-in for emoji2's metadata reader: reads the emoji metadata of a font with emoji2's own (package-private) MetadataListReader.
package metadata

import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer

object MetadataReader {
    fun read(buffer: ByteBuffer): Any = try {
        Class.forName("androidx.emoji2.text.MetadataListReader")
            .getDeclaredMethod("read", ByteBuffer::class.java)
            .apply { isAccessible = true }
            .invoke(null, buffer)
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }
}
