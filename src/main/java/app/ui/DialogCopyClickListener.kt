package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.Toast
import com.zalrevio.qurbonov.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import tj.swallow.components.DayliBottomSheetDialog

/**
 * Kind 0 copies the title and message. Every other kind runs the same path, which ends in
 * sheet.dismiss().
 */
class DialogCopyClickListener(@JvmField val sheet: DayliBottomSheetDialog, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val context = sheet.requireContext()
                val allText = sheet.title + "\n\n" + sheet.message
                val toastText = sheet.requireContext().getString(R.string.toast_log_copied)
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
                val dialog = sheet.dialog
                if (dialog is BottomSheetDialog) {
                    // Only reads the flag; the behavior is left unchanged.
                    dialog.behavior.isHideable
                }
                sheet.dismiss()
            }
            else -> {
                val dialog = sheet.dialog
                if (dialog is BottomSheetDialog) {
                    // Only reads the flag; the behavior is left unchanged.
                    dialog.behavior.isHideable
                }
                sheet.dismiss()
            }
        }
    }
}
