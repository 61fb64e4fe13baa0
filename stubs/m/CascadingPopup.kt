// Stand-in for appcompat's package-private cascading menu popup (g: its submenu hover handler, i: its open menus) and menu info.
package m

import android.os.Handler
import androidx.appcompat.view.menu.MenuBuilder

class f_2(@JvmField val g: Handler) {
    @JvmField
    val i: MutableList<e> = ArrayList()
}

/** One open menu (b) of the popup. */
class e(@JvmField val b: MenuBuilder)
