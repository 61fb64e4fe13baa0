// Extensions reaching Toolbar's and ActionMenuView's package-private menu fields under the names DelegateWrapper uses.
package androidx.appcompat.widget

import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.MenuHostHelper

val Toolbar.H: MenuHostHelper
    get() = mMenuHostHelper

val Toolbar.J: Toolbar.OnMenuItemClickListener?
    get() = mOnMenuItemClickListener

val ActionMenuView.A: ActionMenuView.OnMenuItemClickListener?
    get() = mOnMenuItemClickListener

val ActionMenuView.v: MenuBuilder.Callback?
    get() = mMenuBuilderCallback
