// Stand-in for a DivKit visibility tracker: its group of pending items and whether a check is scheduled.
package tracking

import common.Group

class Tracker(val group: Group) {
    var scheduled = false
}
