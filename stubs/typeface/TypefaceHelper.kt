// Stand-in for androidx.core's typeface helper: builds the typeface of fetched fonts through androidx.core's TypefaceCompat.
package typeface

import android.content.Context
import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat
import androidx.core.provider.FontsContractCompat
import fonts.FontsResult

class TypefaceHelper {
    fun createFromFontInfo(context: Context, fonts: Array<FontsResult>, style: Int): Typeface? =
        TypefaceCompat.createFromFontInfo(context, null,
            fonts.map { FontsContractCompat.FontInfo(it.uri, 0, 400, false, it.statusCode) }.toTypedArray(), style)

    companion object {
        val instance = TypefaceHelper()
    }
}
