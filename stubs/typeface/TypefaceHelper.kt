// Stand-in for androidx.core's typeface helper: builds the typeface of fetched fonts through androidx.core's TypefaceCompat.
package typeface

import android.content.Context
import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat
import androidx.core.provider.FontsContractCompat.FontInfo

class TypefaceHelper {
    fun createFromFontInfo(context: Context, fonts: Array<FontInfo>, style: Int): Typeface? =
        TypefaceCompat.createFromFontInfo(context, null, fonts, style)

    companion object {
        val instance = TypefaceHelper()
    }
}
