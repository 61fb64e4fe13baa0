// Stand-in for appcompat's cascading-popup hover action: closes the next open menu, then opens the hovered item's submenu.
package S3

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

class c_2(
    @JvmField val owner: Any,
    private val next: m.e?,
    private val item: MenuItem,
    private val menu: MenuBuilder
) : Runnable {
    override fun run() {
        next?.b?.close(false)
        if (item.isEnabled && item.hasSubMenu()) {
            menu.performItemAction(item, Menu.FLAG_PERFORM_NO_CLOSE)
        }
    }
}
