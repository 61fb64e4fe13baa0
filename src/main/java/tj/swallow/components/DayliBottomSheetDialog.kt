/*
 * Keeps the title and message in the fragment's arguments instead of fields and reads them back
 * through getters. A sheet that the system rebuilds through the empty constructor therefore still
 * shows both.
 */
package tj.swallow.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.DialogCopyClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrevio.qurbonov.R

/**
 * A bottom sheet showing a log's title and message. The copy button puts both on the clipboard;
 * the close icon and the close button dismiss the sheet.
 */
class DayliBottomSheetDialog() : BottomSheetDialogFragment() {

    /**
     * Only fills the arguments bundle. The no-argument constructor is what the framework calls
     * when it recreates the fragment.
     */
    constructor(title: String, message: String) : this() {
        arguments = Bundle().apply {
            putString("title", title)
            putString("message", message)
        }
    }

    /**
     * A missing bundle or a missing key gives an empty string, never null.
     */
    val title: String get() = arguments?.getString("title").orEmpty()
    val message: String get() = arguments?.getString("message").orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dayli_bottom_sheet, container, false)
        view.findViewById<TextView>(R.id.sheetTitle).text = title
        view.findViewById<TextView>(R.id.sheetMessage).text = message
        // One listener class serves all three buttons. Its number picks the action: 0 for copying,
        // and 1 and 2 for the close icon and close button, which dismiss the sheet.
        view.findViewById<View>(R.id.sheetCopy).setOnClickListener(DialogCopyClickListener(this, 0))
        view.findViewById<View>(R.id.sheetClose).setOnClickListener(DialogCopyClickListener(this, 1))
        view.findViewById<View>(R.id.sheetOk).setOnClickListener(DialogCopyClickListener(this, 2))
        return view
    }
}
