/*
 * Shows the bottom sheet over InfoActivity and checks its two buttons. Copy puts the title and the
 * message, joined by a blank line, on the clipboard and leaves the sheet open. Close removes the
 * sheet.
 */
package tj.swallow.components

import android.content.ClipboardManager
import android.view.View
import com.zalrevio.qurbonov.InfoActivity
import com.zalrevio.qurbonov.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DayliBottomSheetDialogTest {
    @Test
    fun copyPutsTitleAndMessageOnTheClipboardCloseDismisses() {
        val activity = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        val sheet = DayliBottomSheetDialog("Error", "at line 1")
        sheet.show(activity.supportFragmentManager, "log")
        // Runs the pending fragment transaction so the sheet's view exists before requireView.
        ShadowLooper.idleMainLooper()
        sheet.requireView().findViewById<View>(R.id.sheetCopy).performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("Error\n\nat line 1", clip.getItemAt(0).text)
        assertTrue(sheet.isAdded)
        sheet.requireView().findViewById<View>(R.id.sheetClose).performClick()
        // Dismissal is committed asynchronously, so the looper must run before isAdded turns
        // false.
        ShadowLooper.idleMainLooper()
        assertFalse(sheet.isAdded)
    }
}
