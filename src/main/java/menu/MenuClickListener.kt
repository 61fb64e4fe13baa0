package menu

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import app.openad.DelegateWrapper
import com.zalrevio.qurbonov.MainActivity
import com.zalrevio.qurbonov.R

/**
 * The toolbar's item listener. A tapped item is handled by DelegateWrapper's menu role (type 12)
 * on the toolbar's menu view, which finds this listener and its activity through the toolbar.
 */
class MenuClickListener(@JvmField val activity: MainActivity) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        val menuView = toolbar.children.first { it is ActionMenuView }
        return DelegateWrapper(12, menuView).onMenuItemSelected(toolbar.menu as MenuBuilder, item)
    }
}
