/*
 * Exercises DelegateWrapper's roles, each chosen by a type number or by the constructor's
 * argument. They cover push-message parameters, localized message text, app-id preferences,
 * expression argument coercion and comparison, and menu presenter, toolbar and popup hover
 * callbacks. They also cover window insets for app bars and bottom sheets, swipe dismissal, flows,
 * and profile-install results. Each test builds the real Android or library object under
 * Robolectric and checks the state it ends in.
 */
package app.openad

import android.content.*
import android.graphics.drawable.ColorDrawable
import android.os.*
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.*
import androidx.appcompat.view.menu.*
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import androidx.core.view.WindowInsetsCompat
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.lastInsets
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.*
import com.yandex.div.evaluable.EvaluableException
import i4.*
import java.io.IOException
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import o2.bottomSheet
import o2.edgeToEdgeCallback
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DelegateWrapperTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Material app bars and bottom sheets need a MaterialComponents theme, so both are built on
     * this wrapper.
     */
    private val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
    /**
     * A 24-pixel top system inset, shared by the insets test.
     */
    private val insets = WindowInsetsCompat.Builder().setSystemWindowInsets(Insets.of(0, 24, 0, 0)).build()

    /**
     * Reads the strings as key, value pairs; an odd count would throw on the last short chunk.
     */
    private fun bundle(vararg kv: String) = Bundle().apply { kv.toList().chunked(2).forEach { putString(it[0], it[1]) } }

    @Test
    fun pushParamsReadBothSpellings() {
        // Keys come in both the short "gcm.n." and the long "gcm.notification." spelling; the body
        // is given under both.
        val params = DelegateWrapper(bundle("gcm.notification.title", "T", "gcm.n.body", "B", "gcm.notification.body", "x",
            "gcm.notification.on", "True", "gcm.n.count", "7", "gcm.n.bad", "x7", "gcm.n.json", "[", "google.c.a.e", "1", "from", "f"))
        // A title stored only under the long spelling is still found. The short body "B" wins over
        // the long "x", "True" reads as true and an absent key as false. Both "x7" and the broken
        // JSON array "[" give null instead of throwing.
        assertEquals(listOf("T", "B", true, false, 7, null, null), listOf(params.getStringParam("gcm.n.title"),
            params.getStringParam("gcm.n.body"), params.getBooleanParam("gcm.n.on"), params.getBooleanParam("gcm.n.x"),
            params.getIntParam("gcm.n.count"), params.getIntParam("gcm.n.bad"), params.getJsonArrayParam("gcm.n.json")))
        // Only the two keys that do not start with gcm stay in the copy.
        assertEquals(setOf("google.c.a.e", "from"), params.withoutReservedKeys().keySet())
        // Either spelling of the e key marks a notification message, but a bare "e" does not.
        assertEquals(listOf(true, true, false), listOf("gcm.n.e", "gcm.notification.e", "e")
            .map { DelegateWrapper.isNotificationMessage(bundle(it, "1")) })
    }

    @Test
    fun localizedMessage() {
        fun message(vararg kv: String) =
            DelegateWrapper(bundle(*kv)).getLocalizedMessage(context.resources, context.packageName, "gcm.n.body")
        // A literal body is preferred over its localization key.
        assertEquals("Hi", message("gcm.n.body", "Hi", "gcm.n.body_loc_key", "mtrl_picker_save"))
        // With no literal, the key names a string resource that is looked up by name in the given
        // package.
        assertEquals("Save", message("gcm.n.body_loc_key", "mtrl_picker_save"))
        // The args are a JSON array that fills the resource's format, so two items give "a, b".
        assertEquals("a, b", message("gcm.notification.body_loc_key", "exo_item_list", "gcm.n.body_loc_args", "[\"a\",\"b\"]"))
        // Too few arguments for the format gives null instead of an exception.
        assertNull(message("gcm.n.body_loc_key", "exo_item_list", "gcm.n.body_loc_args", "[\"a\"]"))
        // An unknown resource name gives null.
        assertNull(message("gcm.n.body_loc_key", "no_such_string"))
    }

    @Test
    fun restoredAppIdPrefsClearedOnce() {
        val prefs = context.getSharedPreferences("com.google.android.gms.appid", 0)
        // The test name treats this entry, present before any construction, as restored; building
        // with a context empties the whole file.
        prefs.edit().putString("|T|id", "restored").commit()
        DelegateWrapper(context)
        assertTrue(prefs.all.isEmpty())
        prefs.edit().putString("|T|id", "new").commit()
        // The clearing does not repeat: a second construction keeps the new entry.
        DelegateWrapper(context)
        assertEquals("new", prefs.getString("|T|id", null))
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun evaluatorCoercesComparesAndWraps() {
        // Declares an INTEGER parameter followed by a NUMBER parameter.
        val function = t_2 { listOf(u_2(m_2.INTEGER), u_2(m_2.NUMBER)) }
        // Arguments past the declared ones take the last declared type.
        assertEquals(listOf(2L, 3.0, 4.0, "s"), DelegateWrapper.coerceToParamTypes(function, arrayListOf<Any?>(2L, 3L, 4L, "s")))
        // A null argument has no type to coerce from, so coercion throws.
        val nullError = assertThrows(EvaluableException::class.java) {
            DelegateWrapper.coerceToParamTypes(function, arrayListOf<Any?>(null))
        }
        assertEquals("Unable to find type for null", nullError.message)
        val evaluator = DelegateWrapper(0, null)
        // evaluate rethrows an EvaluableException unchanged and wraps any other exception as the
        // cause of a new EvaluableException.
        assertSame(nullError, assertThrows(EvaluableException::class.java) { evaluator.evaluate { throw nullError } })
        assertTrue(assertThrows(EvaluableException::class.java) { evaluator.evaluate { error("") } }.cause is IllegalStateException)
        fun compare(operator: k4.q_2, a: Int, b: Int) =
            DelegateWrapper.evaluateComparison(operator, a as Comparable<Any?>, b as Comparable<Any?>)
        // Compared against 2, the expected rows for a = 1, 2 and 3 make o_2 true for a < 2, p_2
        // for a <= 2, n_2 for a >= 2 and m_2 for a > 2.
        val operators = listOf(k4.o_2, k4.p_2, k4.n_2, k4.m_2)
        assertEquals(listOf(true, true, false, false, false, true, true, false, false, false, true, true),
            listOf(1, 2, 3).flatMap { a -> operators.map { compare(it, a, 2) } })
    }

    @Test
    fun presenterCallbackGetsSubmenus() {
        val seen = ArrayList<String>()
        val presenter = object : BaseMenuPresenter(context, 0, 0) {
            override fun bindItemView(item: MenuItemImpl, itemView: MenuView.ItemView) {}
            override fun onSaveInstanceState(): Parcelable? = null
            override fun onRestoreInstanceState(state: Parcelable) {}
        }
        presenter.setCallback(object : MenuPresenter.Callback {
            override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) { seen.add("close $allMenusAreClosing") }
            override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean = seen.add("open")
        })
        val menu = MenuBuilder(context).apply { addMenuPresenter(presenter) }
        val sub = menu.addSubMenu("s") as SubMenuBuilder
        // Calls on this role reach the presenter's callback, which records them in seen.
        val role = DelegateWrapper(0, presenter)
        // Passing the root menu reaches no callback and returns false; only the SubMenuBuilder
        // gets "open".
        assertFalse(role.onOpenSubMenu(menu))
        assertTrue(role.onOpenSubMenu(sub))
        // One close on the submenu yields two callback calls: first with false, then with true.
        role.onCloseMenu(sub, true)
        assertEquals(listOf("open", "close false", "close true"), seen)
    }

    @Test
    fun toolbarProvidersComeFirst() {
        val toolbar = Toolbar(ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat))
        val menu = toolbar.menu as MenuBuilder
        // The role is built on the toolbar's first child, just as MenuClickListener builds it on
        // the toolbar's menu view.
        val role = DelegateWrapper(12, toolbar.getChildAt(0))
        val item = menu.add("i")
        // With no MenuProvider on the toolbar, the selection is not handled.
        assertFalse(role.onMenuItemSelected(menu, item))
        toolbar.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}
            override fun onMenuItemSelected(menuItem: MenuItem) = menuItem === item
        })
        // Once a toolbar MenuProvider claims the item, the role reports it handled, as the test
        // name says, before anything else.
        assertTrue(role.onMenuItemSelected(menu, item))
    }

    @Test
    fun hoverSchedulesAndExitCancels() {
        val menu = MenuBuilder(context)
        // Only menu is added to the popup's list i, and g is a handler on the main looper.
        val popup = m.f_2(Handler(Looper.getMainLooper())).apply { i.add(m.e(menu)) }
        val role = DelegateWrapper(0, popup)
        // Hovering an item of a menu that the popup does not hold schedules nothing.
        val other = MenuBuilder(context).apply { role.onItemHoverEnter(this, add("o")) }
        assertFalse(popup.g.hasMessages(0, other))
        role.onItemHoverEnter(menu, menu.add("x"))
        // Hovering an item of a held menu posts a what-0 message tagged with that menu.
        assertTrue(popup.g.hasMessages(0, menu))
        role.onItemHoverExit(menu, menu.getItem(0))
        // Hover exit removes the messages tagged with the menu.
        assertFalse(popup.g.hasMessages(0, menu))
    }

    @Test
    fun insetsForAppBarAndBottomSheet() {
        val bar = AppBarLayout(themed).apply { statusBarForeground = ColorDrawable(0) }
        // While the bar does not fit system windows, the insets come back unchanged and nothing is
        // stored.
        assertSame(insets, DelegateWrapper(7, bar).onApplyWindowInsets(bar, insets))
        assertNull(bar.lastInsets)
        bar.fitsSystemWindows = true
        DelegateWrapper(7, bar).onApplyWindowInsets(bar, insets)
        // Once the bar fits system windows, the insets are stored and the bar turns drawing on.
        assertEquals(insets, bar.lastInsets)
        assertFalse(bar.willNotDraw())

        val dialog = BottomSheetDialog(themed).apply { setContentView(View(themed)) }
        // Type 8 handles insets for the dialog's bottom sheet and installs an edge-to-edge
        // callback on its behavior.
        DelegateWrapper(8, dialog).onApplyWindowInsets(dialog.bottomSheet, insets)
        val first = dialog.edgeToEdgeCallback
        DelegateWrapper(8, dialog).onApplyWindowInsets(dialog.bottomSheet, insets)
        val callbacks = BottomSheetBehavior::class.java.getDeclaredField("callbacks").apply { isAccessible = true }
        // A second pass registers a new callback with the behavior and removes the first, so only
        // one is ever attached.
        assertEquals(listOf(true, false), listOf(dialog.edgeToEdgeCallback, first).map { it in callbacks.get(dialog.behavior) as List<*> })
    }

    @Test
    fun swipeDismissSlidesViewOut() {
        val behavior = SwipeDismissBehavior<View>()
        fun slide(direction: Int, rtl: Boolean) = object : View(context) {
            override fun getLayoutDirection() = if (rtl) LAYOUT_DIRECTION_RTL else LAYOUT_DIRECTION_LTR
        }.also { it.right = 300; behavior.setSwipeDirection(direction); assertTrue(DelegateWrapper(0, behavior).perform(it, null)) }
        // Direction 0 moves the view by its width toward its end side: right in LTR, left in RTL.
        // Direction 1 moves it left even in LTR.
        assertEquals(listOf(300, -300, -300), listOf(slide(0, false), slide(0, true), slide(1, false)).map { it.left })
        // The slid-out view is also fully transparent.
        assertEquals(0f, slide(0, false).alpha)
    }

    @Test
    fun flowsCollectStateOrRunBlock() = runBlocking {
        // Type 26 wraps a StateFlow, so value and first() both give its current 5.
        val state = DelegateWrapper(26, MutableStateFlow<Any?>(5))
        assertEquals(5, state.value)
        assertEquals(5, state.first())
        // The block constructor uses its block as a flow builder, and items are emitted in order.
        assertEquals(listOf(1, 2), DelegateWrapper { emit(1); emit(2) }.toList())
        // Emitting from a launched child coroutine breaks flow's context rule, so collecting it
        // throws IllegalStateException.
        val leaking = DelegateWrapper { coroutineScope { launch { emit(3) } } }
        assertThrows(IllegalStateException::class.java) { runBlocking { leaking.toList() } }
        // Ends the body with Unit. Otherwise the Throwable from assertThrows would become the test
        // method's return type, and JUnit runs only void test methods.
        Unit
    }

    @Test
    fun profileResultBecomesResultCode() {
        val receiver = object : ProfileInstallReceiver() {
            // The receiver passes result code 7 and an IOException to the type 0 role.
            override fun onReceive(context: Context, intent: Intent?) = DelegateWrapper(0, this).onResultReceived(7, IOException())
        }
        context.registerReceiver(receiver, IntentFilter("profile"), Context.RECEIVER_EXPORTED)
        var result = 0
        // The final receiver of an ordered broadcast reads the result code that the first receiver
        // set.
        context.sendOrderedBroadcast(Intent("profile"), null, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { result = resultCode }
        }, null, 0, null, null)
        // Delivers the queued broadcasts to both receivers.
        ShadowLooper.idleMainLooper()
        assertEquals(7, result)
        // The exception is logged as an error under the ProfileInstaller tag.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("ProfileInstaller").last().type)
    }
}
