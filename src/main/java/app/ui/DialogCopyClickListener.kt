package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.E_2
import com.zalrevio.qurbonov.R
import o2.d_2
import tj.swallow.components.DayliBottomSheetDialog

/**
 * Kind 0 copies the title and message. Every other kind runs the same path, which ends in
 * sheet.N(false, false).
 */
class DialogCopyClickListener(@JvmField val sheet: DayliBottomSheetDialog, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val context = sheet.J()
                val allText = E_2.h(sheet.title, "\n\n", sheet.message)
                val toastText = sheet.J().getString(R.string.toast_log_copied)
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("text", allText)
                clipboard.setPrimaryClip(clip)
                // From API 33 the system shows its own clipboard confirmation, so the toast
                // appears only on older versions.
                if (Build.VERSION.SDK_INT < 33) {
                    Toast.makeText(context, toastText ?: "Скопирован!", Toast.LENGTH_SHORT).show()
                }
            }
            1 -> {
                val dialog = sheet.f0
                if (dialog is d_2) {
                    var behavior = dialog.g_3
                    // g_3 can still be null here. j() is called and g_3 read again, and the !!
                    // below throws if it stays null.
                    if (behavior == null) {
                        dialog.j()
                        behavior = dialog.g_3
                    }
                    // Only reads the flag; the behavior is left unchanged.
                    behavior!!.I
                }
                sheet.N(false, false)
            }
            else -> {
                val ddialog = sheet.f0
                if (ddialog is d_2) {
                    var behavior = ddialog.g_3
                    if (behavior == null) {
                        ddialog.j()
                        behavior = ddialog.g_3
                    }
                    // Only reads the flag; the behavior is left unchanged.
                    behavior!!.I
                }
                sheet.N(false, false)
            }
        }
    }
}
