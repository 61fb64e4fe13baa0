// Stand-in for material's private BottomSheetDialog edge-to-edge callback: pads the sheet under the status bar and sets its icons.
package o2

import android.view.View
import android.view.Window
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import java.util.WeakHashMap

/**
 * Reads the sheet's colour only from a MaterialShapeDrawable background, whereas material's
 * callback also falls back to the background tint and to a ColorDrawable background.
 */
class c_2(bottomSheet: View, private val insets: WindowInsetsCompat) : BottomSheetBehavior.BottomSheetCallback() {

    // Null when the sheet's colour is unknown: the window's own setting is then kept.
    private val lightSheet: Boolean? = (bottomSheet.background as? MaterialShapeDrawable)?.fillColor
        ?.let { ColorUtils.calculateLuminance(it.defaultColor) > 0.5 }
    private var window: Window? = null
    private var lightStatusBar = false

    fun setWindow(window: Window?) {
        this.window = window
        if (window != null) {
            lightStatusBar = WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) = setPaddingForPosition(bottomSheet)

    override fun onSlide(bottomSheet: View, slideOffset: Float) = setPaddingForPosition(bottomSheet)

    private fun setPaddingForPosition(sheet: View) {
        val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        val under = sheet.top < inset
        if (!under && sheet.top == 0) {
            return
        }
        window?.let {
            WindowCompat.getInsetsController(it, it.decorView).isAppearanceLightStatusBars =
                if (under) lightSheet ?: lightStatusBar else lightStatusBar
        }
        sheet.setPadding(sheet.paddingLeft, if (under) inset - sheet.top else 0, sheet.paddingRight, sheet.paddingBottom)
    }
}

/**
 * Kept beside the dialog in a weak map, while material's dialog holds its callback in a private
 * field this map never sees.
 */
private val edgeCallbacks = WeakHashMap<BottomSheetDialog, c_2>()

/** The edge-to-edge callback last set for the dialog. */
var BottomSheetDialog.edgeToEdgeCallback: c_2?
    get() = edgeCallbacks[this]
    set(value) {
        if (value == null) edgeCallbacks.remove(this) else edgeCallbacks[this] = value
    }

/** The dialog's bottom-sheet frame. */
val BottomSheetDialog.bottomSheet: View
    get() = findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
