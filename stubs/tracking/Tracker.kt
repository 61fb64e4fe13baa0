// Stand-in for a DivKit visibility tracker: its visible views, its group of pending items and whether a check is scheduled.
package tracking

import android.view.View
import common.Group
import java.util.WeakHashMap

class Tracker(val group: Group) {
    val visibleViews = WeakHashMap<View, Any>()
    var scheduled = false
}
