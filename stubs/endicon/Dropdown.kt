// Stand-in for material's dropdown end-icon delegate: its icon is checked while the popup shows.
package endicon

import android.widget.AutoCompleteTextView

class Dropdown(val textView: AutoCompleteTextView) {
    var iconChecked = false
    var wasPopupShowing = false

    fun updateState(checked: Boolean) {
        iconChecked = checked
    }
}
