// Stand-in for a material end-icon delegate: update() shows or hides its icon.
package endicon

import android.view.View

class Panel(val icon: View) {
    fun update(show: Boolean) {
        icon.visibility = if (show) View.VISIBLE else View.GONE
    }
}
