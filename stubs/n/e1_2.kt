// Toolbar's own ActionMenuView item listener (an anonymous library class) under the file's name; b reaches the Toolbar it belongs to.
package n

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar

typealias e1_2 = ActionMenuView.OnMenuItemClickListener

val e1_2.b: Toolbar
    get() = javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(this) as Toolbar
