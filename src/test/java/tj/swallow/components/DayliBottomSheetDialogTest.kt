package tj.swallow.components

import android.content.ClipboardManager
import android.view.View
import com.zalrevio.qurbonov.InfoActivity
import com.zalrevio.qurbonov.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DayliBottomSheetDialogTest {
    @Test
    fun copyPutsTitleAndMessageOnTheClipboardAndTheOtherButtonsDismiss() {
        val activity = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        for (close in listOf(R.id.sheetClose, R.id.sheetOk)) {
            val sheet = DayliBottomSheetDialog("Error", "at line $close")
            sheet.show(fragments, "log")
            ShadowLooper.idleMainLooper()
            sheet.requireView().findViewById<View>(R.id.sheetCopy).performClick()
            assertEquals("Error\n\nat line $close", clipboard.primaryClip!!.getItemAt(0).text)
            assertSame(sheet, fragments.findFragmentByTag("log"))
            sheet.requireView().findViewById<View>(close).performClick()
            ShadowLooper.idleMainLooper()
            assertNull(fragments.findFragmentByTag("log"))
        }
    }
}
