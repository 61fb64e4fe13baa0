// Stand-in for a library-internal preferences queue: strings kept in order, stored under one key.
package prefs

import android.content.SharedPreferences
import java.util.ArrayDeque

class PrefsWriter(val prefs: SharedPreferences, val key: String, val separator: String) {
    val deque = ArrayDeque<String>()
}
