// Stand-in for SideSheetBehavior's settling tracker: posts its task on the sheet view until the sheet settles.
package sheet

import android.view.View
import com.google.android.material.sidesheet.SideSheetBehavior

class Settler(val behavior: SideSheetBehavior<*>, val view: View) {
    lateinit var task: Runnable
    var posted = false
    var targetState = SideSheetBehavior.STATE_EXPANDED

    fun settleTo(state: Int) {
        targetState = state
        if (!posted) {
            view.postOnAnimation(task)
            posted = true
        }
    }
}
