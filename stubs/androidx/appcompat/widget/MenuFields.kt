// Extensions reaching Toolbar's and ActionMenuView's package-private menu fields, and the Toolbar that its own ActionMenuView
// item listener (an anonymous class) belongs to.
package androidx.appcompat.widget

import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.MenuHostHelper

val Toolbar.menuHostHelper: MenuHostHelper
    get() = mMenuHostHelper

val Toolbar.onMenuItemClickListener: Toolbar.OnMenuItemClickListener?
    get() = mOnMenuItemClickListener

val ActionMenuView.onMenuItemClickListener: ActionMenuView.OnMenuItemClickListener?
    get() = mOnMenuItemClickListener

val ActionMenuView.menuBuilderCallback: MenuBuilder.Callback?
    get() = mMenuBuilderCallback

val ActionMenuView.OnMenuItemClickListener.toolbar: Toolbar
    get() = javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(this) as Toolbar
