/*
 * Starts the main activity under Robolectric and drives its toolbar menu. One test fires four
 * items and checks the intent each starts: the store page, a share chooser that wraps a subject
 * and a link, the info screen, and the developer page. The other test opens the theme sheet three
 * times. Each time it checks which radio is preselected, then that picking a row sets the night
 * mode, saves the row's name and recreates the activity.
 */
package menu

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate.*
import androidx.appcompat.widget.Toolbar
import com.zalrevio.qurbonov.InfoActivity
import com.zalrevio.qurbonov.R
import com.zalrevio.qurbonov.endActivities
import com.zalrevio.qurbonov.startMainActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MenuClickListenerTest {
    @After
    fun end() = endActivities()

    /**
     * Shared by the market link and the web store link asserted below.
     */
    private val store = "details?id=com.zalrevio.qurbonov"

    @Test
    fun eachItemStartsItsScreen() {
        val activity = startMainActivity().get()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        val started = listOf(R.id.action_rate, R.id.action_share, R.id.action_info, R.id.action_show_more).map {
            assertTrue(menu.performIdentifierAction(it, 0))
            // Taken right after each click, so the list keeps the order of the item IDs.
            shadowOf(activity).nextStartedActivity
        }
        assertEquals("market://$store", started[0].dataString)
        // The share intent is a chooser; the subject and text sit on the intent it wraps under
        // EXTRA_INTENT.
        val share = started[1].getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.extras!!
        assertEquals(activity.getString(R.string.share_subject), share.getString(Intent.EXTRA_SUBJECT))
        assertEquals("https://play.google.com/store/apps/$store", share.getString(Intent.EXTRA_TEXT))
        assertEquals(InfoActivity::class.java.name, started[2].component!!.className)
        assertEquals("market://dev?id=YOUR_DEVELOPER_ID", started[3].dataString)
    }

    @Test
    fun themeSheetPreselectsAppliesSavesRecreates() {
        val controller = startMainActivity()
        // The first sheet should mark the default radio; later sheets should mark the choice made
        // on the pass before.
        var checked = R.id.radioDefault
        for ((row, saved, mode) in listOf(Triple(R.id.layoutDark, "Dark", MODE_NIGHT_YES),
                Triple(R.id.layoutLight, "Light", MODE_NIGHT_NO), Triple(R.id.layoutDefault, "System", MODE_NIGHT_FOLLOW_SYSTEM))) {
            val activity = controller.get()
            activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_theme, 0)
            // The theme sheet is the latest dialog shown, so its radios and rows are looked up on
            // it.
            ShadowDialog.getLatestDialog().run {
                assertTrue(findViewById<RadioButton>(checked).isChecked)
                findViewById<View>(row).performClick()
            }
            // Runs posted work so the choice is applied and the activity recreated before the
            // asserts.
            ShadowLooper.idleMainLooper()
            assertEquals(mode, getDefaultNightMode())
            assertEquals(saved, activity.getSharedPreferences("theme_prefs_key", 0).getString("ui_mode", null))
            // After recreation the controller hands out a new instance, so it must differ from the
            // one clicked.
            assertTrue(controller.get() !== activity)
            // Dark leads to Dark being preselected next and Light to Light; the value set on the
            // last pass is never read.
            checked = if (saved == "Dark") R.id.radioDark else R.id.radioLight
        }
    }
}
