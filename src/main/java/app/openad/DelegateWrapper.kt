/*
 * Wraps one held object behind many callback and listener interfaces, and an integer type fixed at
 * construction says which role the instance plays. Firebase-style message bundles are read through
 * string, int, boolean and JSON-array lookups, with fallbacks for notification key spellings and
 * localized resources. Toolbar menu clicks, menu hover, window insets, swipe-to-dismiss
 * accessibility, profile-installer results and Yandex app-open and interstitial ad events are each
 * forwarded to, or applied on, the object in target. It also runs a suspend block or a state flow
 * as a Flow. A companion object coerces and compares expression values.
 */
package app.openad

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.accessibility.AccessibilityViewCommand
import ads.InterstitialEventListener
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.menuHostHelper
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.radiobutton.MaterialRadioButton
import com.zalrevio.qurbonov.InfoActivity
import com.zalrevio.qurbonov.MainActivity
import com.zalrevio.qurbonov.R
import com.yandex.div.evaluable.EvaluableException
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import savedstate.J_2
import i4.m_2
import i4.t_2
import i4.u_2
import i4.v_2
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.Arrays
import java.util.MissingFormatArgumentException
import java.util.Objects
import k4.q_2
import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.coroutineContext
import androidx.appcompat.view.menu.SubMenuBuilder
import m.e
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.view.menu.BaseMenuPresenter
import menu.MenuClickListener
import androidx.appcompat.widget.MenuItemHoverListener
import n.V_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.player.ActivityRefreshAction
import s4.g_2
import app.ui.DialogActionClickListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.FlowCollector
import androidx.appcompat.widget.onMenuItemClickListener
import androidx.appcompat.widget.menuBuilderCallback
import androidx.appcompat.widget.toolbar
import androidx.appcompat.view.menu.menu
import androidx.core.view.menuProviders
import androidx.profileinstaller.ProfileInstaller
import com.google.android.material.appbar.lastInsets
import com.google.android.material.appbar.topInset
import com.google.android.material.behavior.swipeDirection
import com.google.android.material.bottomsheet.BottomSheetDialog
import o2.bottomSheet
import o2.edgeToEdgeCallback

/**
 * Each interface method casts target to the class it needs, so calling a method that does not
 * match the stored object throws ClassCastException. Only onMenuItemSelected, onMenuModeChange,
 * onApplyWindowInsets and collect branch on type; every other override uses target directly.
 */
open class DelegateWrapper : AppOpenAdEventListener, j0.c_2, OnApplyWindowInsetsListener, MenuItemHoverListener, AccessibilityViewCommand, MenuPresenter.Callback, MenuBuilder.Callback, V_2, InterstitialAdLoadListener, ProfileInstaller.DiagnosticsCallback, g_2<JSONArray>, v_2, Flow<Any?> {

    /**
     * The role tag. The secondary constructors fix it at 21, 3, 4 or 27, and the single-int
     * constructor takes it from the caller; the branches below test for 7, 12 and 26.
     */
    @JvmField
    val type: kotlin.Int

    /**
     * The object that all delegated calls act on. Its runtime class must match the role picked by
     * type, and because it is a var it can be replaced after construction.
     */
    @JvmField
    var target: Any? = null

    constructor(
        type: kotlin.Int,
        target: Any?
    ) {
        this.type = type
        this.target = target
    }

    /**
     * Only value is kept, as target with type 21; extra is accepted but not stored.
     */
    constructor(value: I4.a_2, extra: X4.a_2) : this(21, value)

    /**
     * Target gets a new Bundle built from the caller's, so adding or removing keys in the caller's
     * bundle afterwards does not change what the param getters read.
     */
    constructor(bundle: Bundle) : this(3, Bundle(bundle))

    /**
     * "1" counts as true; anything else goes through Boolean.parseBoolean, which is true only for
     * "true" in any case. For example "TRUE" gives true, while "yes", an empty value or a missing
     * key gives false.
     */
    fun getBooleanParam(str: kotlin.String?): Boolean {
        val stringParam = this.getStringParam(str)
        return if ("1" == stringParam) true else java.lang.Boolean.parseBoolean(
            stringParam
        )
    }


    /**
     * Looks up the exact key first. If it is absent and starts with "gcm.n.", the
     * "gcm.notification." spelling is tried, so "gcm.n.title" can be read from
     * "gcm.notification.title". Returns null when neither key is present.
     */
    fun getStringParam(str: kotlin.String?): String? {
        var str = str
        val baseBundle = this.target as BaseBundle
        if (!baseBundle.containsKey(str) && str!!.startsWith("gcm.n.")) {
            val withoutNotificationPrefix: String =
                if (!str.startsWith("gcm.n.")) str else str.replace(
                    "gcm.n.",
                    "gcm.notification."
                )
            // The alternate key is adopted only when the bundle holds it; otherwise the final
            // getString still reads the original name and returns null.
            if (baseBundle.containsKey(withoutNotificationPrefix)) {
                str = withoutNotificationPrefix
            }
        }
        return baseBundle.getString(str)
    }


    /**
     * Returns null for a missing, empty or unparseable value, and logs parse failures with the
     * key's "gcm.n." prefix removed.
     */
    fun getIntParam(str: kotlin.String?): kotlin.Int? {
        val stringParam = this.getStringParam(str)
        if (!TextUtils.isEmpty(stringParam)) {
            try {
                // toInt rejects both malformed text and overflow. "42" gives 42, while "4x" or
                // "3000000000" is logged and falls through to null.
                return stringParam!!.toInt()
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + withoutNotificationPrefix(
                        str!!
                    ) + "(" + stringParam + ") into an int"
                )
            }
        }
        return null
    }


    /**
     * Same contract as getIntParam: malformed JSON is logged and gives null, so callers cannot
     * tell it apart from an absent key.
     */
    fun getJsonArrayParam(str: kotlin.String): JSONArray? {
        val stringParam = this.getStringParam(str)
        if (!TextUtils.isEmpty(stringParam)) {
            try {
                return JSONArray(stringParam)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + withoutNotificationPrefix(str) + ": " + stringParam + ", falling back to default"
                )
            }
        }
        return null
    }


    /**
     * Resolution order: a literal value stored under str2 wins. Otherwise str2 + "_loc_key" names
     * a string resource in package str, formatted with the values of str2 + "_loc_args". Returns
     * null if the key is missing, the resource does not exist or there are too few format
     * arguments.
     */
    fun getLocalizedMessage(
        resources: Resources,
        str: kotlin.String,
        str2: kotlin.String
    ): String? {
        val stringParam = this.getStringParam(str2)
        if (!TextUtils.isEmpty(stringParam)) {
            return stringParam
        }
        val stringParam2 = this.getStringParam("${str2}_loc_key")
        if (TextUtils.isEmpty(stringParam2)) {
            return null
        }
        // getIdentifier returns 0 when no string resource of that name exists in the given
        // package.
        val identifier = resources.getIdentifier(stringParam2, "string", str)
        if (identifier == 0) {
            Log.w(
                "NotificationParams",
                withoutNotificationPrefix("${str2}_loc_key") + " resource not found: " + str2 + " Default value will be used."
            )
            return null
        }
        val jsonArrayParam: JSONArray? = this.getJsonArrayParam("${str2}_loc_args")
        // Every array element is turned into a String with optString. A missing or malformed args
        // array leaves strArr null, so the resource is used unformatted.
        val strArr: Array<String?>? = if (jsonArrayParam == null) {
            null
        } else {
            jsonArrayParam.length().let { strArr2 ->
                val strArr3 = arrayOfNulls<String>(strArr2)
                for (i3 in 0..strArr2 - 1) {
                    strArr3[i3] = jsonArrayParam.optString(i3)
                }
                strArr3
            }
        }
        // Extra arguments are ignored by the formatter, but a resource with more placeholders than
        // arguments throws MissingFormatArgumentException. That case is logged and gives null
        // rather than a partly formatted string.
        if (strArr == null) {
            return resources.getString(identifier)
        } else {
            try {
                return resources.getString(identifier, *strArr)
            } catch (e: MissingFormatArgumentException) {
                Log.w(
                    "NotificationParams",
                    "Missing format argument for " + withoutNotificationPrefix(str2) + ": " + Arrays.toString(
                        strArr
                    ) + " Default value will be used.",
                    e
                )
                return null
            }
        }
    }

    /**
     * Returns a copy of target that keeps only keys starting with "google.c.a." plus "from". The
     * loop walks the source's key set while removing from the copy, so the set being iterated is
     * never modified.
     */
    fun withoutReservedKeys(): Bundle {
        val source = this.target as Bundle
        val bundle: Bundle = Bundle(source)
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    /**
     * Type 4, with target set to the private preferences file. The no-backup directory is not
     * restored from backup, so a missing marker file next to non-empty preferences is treated as a
     * restored install and the preferences are wiped.
     */
    constructor(context: Context) : this(4, context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)) {
        val file = File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                // createNewFile is true only when this call made the file, so the restore check
                // runs at most once until the marker is deleted. An IOException is only logged at
                // debug level, and the preferences are then left as they are.
                if (file.createNewFile()) {
                    // Locks on this instance, the same monitor that @Synchronized uses for
                    // clearPreferences.
                    val empty = synchronized(this) {
                        (target as SharedPreferences).all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        clearPreferences()
                    }
                }
            } catch (e: IOException) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d(
                        "FirebaseMessaging",
                        "Error creating file in no backup dir: " + e.message
                    )
                }
            }
        }
    }

    // Type 22 leaves the target unset; every other type starts with an empty array.
    constructor(type: kotlin.Int) : this(type, if (type == 22) null else JSONArray())

    /**
     * Type 27: the block is stored as target and is run by collect for each collector.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(27, block)

    /**
     * Serves the JSONArray created by the single-int constructor. For type 22 the target is null,
     * so this cast throws.
     */
    override fun i(): JSONArray {
        return target as JSONArray
    }

    override fun r(value: Any): kotlin.Boolean {
        return (value is JSONArray)
    }

    /**
     * commit writes synchronously on the calling thread; its success result is discarded.
     */
    @Synchronized
    fun clearPreferences() {
        (target as SharedPreferences).edit().clear().commit()
    }

    /**
     * EvaluableException passes through unchanged. Any other Exception is wrapped with its
     * message, or "" when that is null, and kept as the cause. Throwables that are not Exceptions
     * propagate unwrapped.
     */
    fun evaluate(expr: i4.k_2): Any? {
        return try {
            expr.a(this)
        } catch (e: EvaluableException) {
            throw e
        } catch (e: Exception) {
            throw EvaluableException(e.message ?: "", e)
        }
    }

    /**
     * Both a and l pass the name and argument list unchanged to target cast as v_2.
     */
    override fun a(str: String, args: ArrayList<m_2>): t_2 {
        return (target as v_2).a(str, args)
    }

    override fun l(str: String, args: ArrayList<m_2>): t_2 {
        return (this.target as v_2).l(str, args)
    }

    private fun ignoreMenu(menu: MenuBuilder) {}

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: kotlin.Boolean) {
        // For a submenu, its root menu is closed with close(false) before the close is forwarded to
        // the presenter's callback, if one is set.
        if (menu is SubMenuBuilder) {
            menu.rootMenu.close(false)
        }
        (target as BaseMenuPresenter).callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    /**
     * Only type 12 handles clicks. Menu providers registered on the toolbar get the item first,
     * then the toolbar's own MenuClickListener dispatches on the item id to the activity it holds.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        when (type) {
            12 -> {
                // With no click listener on the ActionMenuView, the item is reported as not
                // handled.
                val listener = (target as ActionMenuView).onMenuItemClickListener ?: return false
                val toolbar: Toolbar = listener.toolbar
                var handled = false
                // Each of the toolbar's menu providers gets the click first. The first one that
                // handles it stops the built-in handling below.
                for (provider in toolbar.menuHostHelper.menuProviders) {
                    if (provider.onMenuItemSelected(menuItem)) {
                        handled = true
                        break
                    }
                }
                if (handled) {
                    return true
                }
                // The toolbar's listener must be a MenuClickListener, since the activity used to
                // start every intent below is read from it.
                val clickListener = toolbar.onMenuItemClickListener ?: return false

                val activity = (clickListener as MenuClickListener).activity
                val itemId = menuItem.itemId

                // Tries the store app's market URI first and falls back to the web page when no
                // activity can open it. If the fallback also has no handler, its
                // ActivityNotFoundException propagates.
                if (itemId == R.id.action_rate) {
                    try {
                        activity.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("market://details?id=" + activity.packageName)
                            )
                        )
                        return true
                    } catch (e: ActivityNotFoundException) {
                        activity.startActivity(
                            Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                            )
                        )
                    }
                    return true
                }

                // Ids other than the theme action are checked here for share, info and show-more;
                // the theme id takes the else branch, which opens the bottom sheet.
                if (itemId != R.id.action_theme) {
                    // Builds a plain-text SEND intent with the subject from resources and the
                    // store page as text, and shows it through a chooser so the user picks the
                    // target app.
                    if (itemId == R.id.action_share) {
                        val intent: Intent = Intent()
                        intent.setAction("android.intent.action.SEND")
                        intent.setType("text/plain")
                        val res = activity.resources
                        intent.putExtra("android.intent.extra.SUBJECT", res.getString(R.string.share_subject))
                        intent.putExtra(
                            "android.intent.extra.TEXT",
                            "https://play.google.com/store/apps/details?id=" + activity.packageName
                        )
                        activity.startActivity(Intent.createChooser(intent, "Do'stlarga ulashish"))
                        return true
                    } else {
                        if (itemId == R.id.action_info) {
                            activity.startActivity(Intent(activity, InfoActivity::class.java))
                            return true
                        }
                        // Same market-then-web fallback as the rate action, pointed at the
                        // developer page instead of this package.
                        if (itemId == R.id.action_show_more) {
                            try {
                                activity.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse("market://dev?id=YOUR_DEVELOPER_ID")
                                    )
                                )
                                return true
                            } catch (e2: ActivityNotFoundException) {
                                activity.startActivity(
                                    Intent(
                                        "android.intent.action.VIEW",
                                        Uri.parse("http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")
                                    )
                                )
                                return true
                            }
                        }
                        // Any id not matched above is reported as unhandled, so other handlers can
                        // still take it.
                        return false
                    }
                } else {
                    val themePreferences = ActivityRefreshAction(activity, 1)
                    val dialog = BottomSheetDialog(
                        activity,
                        R.style.ThemeOverlay_App_BottomSheetDialog
                    )
                    // The title must be turned off before setContentView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

                    if (dialog.window != null) {
                        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    }

                    dialog.setContentView(R.layout.bottom_sheet_theme_layout)

                    // The stored "ui_mode" decides which radio button starts checked: "Dark",
                    // "Light", or the default button for any other value, including a missing key.
                    val themeMode =
                        activity.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE)


                    // A missing key yields the default "", and null appears only if null was
                    // stored; it is normalised so the when falls to the default branch.
                    var modeValue = themeMode.getString("ui_mode", "")
                    if (modeValue == null) {
                        modeValue = ""
                    }

                    when (modeValue) {
                        "Dark" -> {
                            val darkBtn = dialog.findViewById<MaterialRadioButton>(R.id.radioDark)
                            darkBtn?.setChecked(true)
                        }

                        "Light" -> {
                            val lightBtn = dialog.findViewById<MaterialRadioButton>(R.id.radioLight)
                            lightBtn?.setChecked(true)
                        }

                        else -> {
                            val defaultBtn =
                                dialog.findViewById<MaterialRadioButton>(R.id.radioDefault)
                            defaultBtn?.setChecked(true)
                        }
                    }

                    // One listener instance serves all three option rows. A row missing from the
                    // layout is skipped rather than causing a failure.
                    val onClickListener = DialogActionClickListener(dialog, activity, themePreferences)
                    val defaultOption = dialog.findViewById<View>(R.id.layoutDefault)
                    if (defaultOption != null) {
                        defaultOption.setOnClickListener(onClickListener)
                    }

                    val darkOption = dialog.findViewById<View>(R.id.layoutDark)
                    if (darkOption != null) {
                        darkOption.setOnClickListener(onClickListener)
                    }
                    val lightOption = dialog.findViewById<View>(R.id.layoutLight)
                    if (lightOption != null) {
                        lightOption.setOnClickListener(onClickListener)
                    }

                    dialog.show()
                    return true
                }

            }

            else -> {
                (target as J_2).javaClass
                // Types other than 12 cast target to J_2 and report the item as not handled.
                return false
            }
        }
    }

    /**
     * Only type 12 forwards mode changes, to the ActionMenuView's menu builder callback when one
     * is set; other types ignore them.
     */
    override fun onMenuModeChange(menu: MenuBuilder) {
        when (type) {
            12 -> {
                val callback = (target as ActionMenuView).menuBuilderCallback
                if (callback != null) {
                    callback.onMenuModeChange(menu)
                }
            }
        }
    }

    /**
     * Returns false for the presenter's own root menu. Any other menu is offered to its callback,
     * and false is returned if the callback is unset.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): kotlin.Boolean {
        val presenter = target as BaseMenuPresenter
        if (menu === presenter.menu) {
            return false
        }
        (menu as SubMenuBuilder).item.javaClass
        return presenter.callback?.onOpenSubMenu(menu) ?: false
    }

    /**
     * Hover over an item first cancels every pending callback on the popup's handler. It then
     * finds the hovered menu's entry in popup.i by identity of its b field and schedules S3.c_2
     * with the following entry. For example, hovering the last of three entries passes null as
     * nextInfo. A menu that is not in the list schedules nothing.
     */
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        val popup = target as m.f_2
        val handler: Handler = popup.g
        // A null token removes every queued callback and message on this handler, not just those
        // of one menu.
        handler.removeCallbacksAndMessages(null)
        val infos = popup.i
        val size = infos.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (infos[index] as e).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val nextInfo = if (index < infos.size) infos[index] as e else null
        val runnable = S3.c_2(this, nextInfo, item, menu)
        // The runnable is posted with menu as its token, 200 ms ahead, so onItemHoverExit can
        // cancel just this menu's pending action.
        val uptime = SystemClock.uptimeMillis() + 200L
        popup.g.postAtTime(runnable, menu, uptime)
    }


    /**
     * Cancels only the runnables posted with this menu as their token, leaving other menus'
     * pending actions queued.
     */
    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (target as m.f_2).g.removeCallbacksAndMessages(menu)
    }

    /**
     * Both branches return the insets unchanged, so the listener never consumes them.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (type) {
            7 -> {
                val appBarLayout = target as AppBarLayout
                val newInsets = if (appBarLayout.fitsSystemWindows) insets else null
                // Insets are compared before they are stored, so draw flags and layout are
                // refreshed only when the effective insets change. With fitsSystemWindows off the
                // stored value is null.
                if (!Objects.equals(appBarLayout.lastInsets, newInsets)) {
                    appBarLayout.lastInsets = newInsets
                    // Drawing is enabled only when statusBarForeground is non-null and topInset > 0.
                    appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && appBarLayout.topInset > 0))
                    appBarLayout.requestLayout()
                }
            }
            else -> {
                // Any type other than 7 treats target as a BottomSheetDialog. The previous
                // edge-to-edge callback is removed before it is replaced, so on repeated insets
                // only the newest one stays registered.
                val dialog = target as BottomSheetDialog
                val oldCallback = dialog.edgeToEdgeCallback
                if (oldCallback != null) {
                    dialog.behavior.removeBottomSheetCallback(oldCallback)
                }

                // A fresh callback is built from the sheet view and the current insets each time,
                // and it is given the dialog window before it is registered.
                val edgeCallback = o2.c_2(dialog.bottomSheet, insets)
                dialog.edgeToEdgeCallback = edgeCallback
                edgeCallback.setWindow(dialog.window)

                val behavior: BottomSheetBehavior<*> = dialog.behavior
                val newCallback = dialog.edgeToEdgeCallback
                // addBottomSheetCallback skips a callback already registered, so it is never added twice.
                behavior.addBottomSheetCallback(newCallback!!)
            }
        }
        return insets
    }

    /**
     * Returns false and leaves the view as it is when the behavior cannot dismiss it. Otherwise
     * the view is moved off by its width, made fully transparent, and true is returned.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): kotlin.Boolean {
        val swipeDismissBehavior = target as SwipeDismissBehavior<*>
        if (!swipeDismissBehavior.canSwipeDismissView(view)) {
            return false
        }

        var isRtl = false
        // The direction is taken from the view's resolved layout direction, not from the locale.
        if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            isRtl = true
        }
        val direction = swipeDismissBehavior.swipeDirection
        // The view slides out by its full width. Start to end goes left in RTL and right in LTR,
        // and end to start reverses that. For example, a 300 px view swiped start to end in LTR
        // is offset by +300. Any other direction moves it right.
        view.offsetLeftAndRight(
            if (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && isRtl ||
                direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !isRtl
            ) {
                -view.width
            } else {
                view.width
            }
        )

        view.alpha = 0.0f
        return true

    }

    /**
     * These three V_2 members are implemented with no effect.
     */
    override fun q(i: kotlin.Int, f2: kotlin.Float) {
    }

    override fun p(i: kotlin.Int) {
    }

    override fun h(i: kotlin.Int) {
    }

    /**
     * Reads the current state, and is valid only when target is a MutableStateFlow, as for type
     * 26.
     */
    val value: Any?
        get() = (target as MutableStateFlow<Any?>).value

    /**
     * Type 26 delegates to the state flow. Other types run the stored suspend block with a wrapper
     * built from the collector and the current coroutine context, and release the wrapper in
     * finally, so this happens even when the block throws or is cancelled.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (type) {
            26 -> (target as MutableStateFlow<Any?>).collect(collector)
            else -> {
                val safeCollector = A5.o_2(collector, coroutineContext)
                try {
                    (target as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }

    /**
     * Logs one fixed message for every code; code and data are not read.
     */
    override fun onDiagnosticReceived(code: kotlin.Int, data: Any?) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps result codes to their names, and any unlisted code, 9 among them, gives "". Codes 6 to
     * 8 are logged as errors with serializable as the Throwable; all others at debug level. The
     * code is then stored on the receiver.
     */
    override fun onResultReceived(i: kotlin.Int, serializable: Any?) {
        val str = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (i == 6 || i == 7 || i == 8) {
            // For codes 6, 7 and 8, serializable must be a Throwable or null, otherwise the cast
            // throws.
            Log.e("ProfileInstaller", str, serializable as Throwable?)
        } else {
            Log.d("ProfileInstaller", str)
        }
        (target as ProfileInstallReceiver).resultCode = i
    }


    /**
     * Clicks, show failures, impressions and shown events are ignored; only dismissal and the load
     * callbacks change state.
     */
    override fun onAdClicked() {
    }

    /**
     * The listener is detached before the reference is dropped, so the dismissed ad sends no
     * further events here. Only then does loading of the next ad start.
     */
    override fun onAdDismissed() {
        val manager = target as AppOpenAdManager
        manager.appOpenAd?.setAdEventListener(null)
        manager.appOpenAd = null
        manager.loadAd()
    }

    /**
     * A failed interstitial load clears the shared static slot on MainActivity.
     */
    override fun onAdFailedToLoad(error: AdRequestError) {
        MainActivity.interstitialAd = null
    }

    override fun onAdFailedToShow(adError: AdError) {
    }

    override fun onAdImpression(data: ImpressionData?) {
    }

    /**
     * The loaded ad goes into that shared static slot and gets an event listener bound to the
     * activity held in target.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        MainActivity.interstitialAd = interstitialAd
        interstitialAd.setAdEventListener(InterstitialEventListener(target as MainActivity))
    }

    override fun onAdShown() {
    }

    companion object {

        @JvmStatic
        fun withoutNotificationPrefix(str: kotlin.String): String {
            // Removes the six-character "gcm.n." prefix for log messages. "gcm.n.title" becomes
            // "title", while "gcm.notification.title" is returned unchanged.
            return if (str.startsWith("gcm.n.")) str.substring(6) else str
        }

        @JvmStatic
        fun isNotificationMessage(bundle: Bundle): kotlin.Boolean {
            return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString(
                "gcm.n.e".replace(
                    "gcm.n.",
                    "gcm.notification."
                )
            )
        }

        // Arguments beyond the declared parameters take the type of the last one.
        @JvmStatic
        fun coerceToParamTypes(function: t_2, args: ArrayList<Any?>): ArrayList<Any> {
            val argTypes = function.b()
            val arrayList = ArrayList<Any>(args.size)
            val iter = args.iterator()
            var i = 0
            while (iter.hasNext()) {
                val next = iter.next()
                val i2 = i + 1
                if (i < 0) {
                    Z4.j_2.K0()
                    throw NullPointerException()
                }
                // Index i is clamped to the last declared type. With declared types [INTEGER,
                // NUMBER] and args [1L, 2L, 3L], the first arg is checked as INTEGER and the
                // others as NUMBER, giving [1L, 2.0, 3.0]. An empty type list gives index -1 and
                // throws.
                arrayList.add(
                    coerce(
                        next, (argTypes[Math.min(
                            i,
                            argTypes.lastIndex
                        )] as u_2).a
                    )
                )
                i = i2
            }
            return arrayList
        }

        /**
         * The only conversion is widening an INTEGER value to NUMBER, for example 5L to 5.0. Every
         * other mismatch passes the value through unchanged, and a null fails in determineType
         * before the !! is reached.
         */
        private fun coerce(any: Any?, expected: m_2): Any {
            val determineType = determineType(any)
            return if (determineType != expected && determineType == m_2.INTEGER) {
                when (expected) {
                    m_2.NUMBER -> (any as Number).toLong().toDouble()
                    else -> any!!
                }
            } else {
                any!!
            }
        }

        @Throws(EvaluableException::class)
        private fun determineType(any: Any?): m_2 {
            if (any is Long) {
                return m_2.INTEGER
            }
            if (any is Double) {
                return m_2.NUMBER
            }
            if (any is Boolean) {
                return m_2.BOOLEAN
            }
            if (any is String) {
                return m_2.STRING
            }
            if (any is l4.b_2) {
                return m_2.DATETIME
            }
            if (any is l4.a_2) {
                return m_2.COLOR
            }
            if (any is l4.c_2) {
                return m_2.URL
            }
            if (any is JSONObject) {
                return m_2.DICT
            }
            if (any is JSONArray) {
                return m_2.ARRAY
            }
            if (any == null) {
                throw EvaluableException(null as String?, "Unable to find type for null")
            }
            throw EvaluableException(
                null as String?,
                "Unable to find type for " + any.javaClass.name
            )
        }

        /**
         * The operator's class picks the relation: k4.o_2 is <, k4.p_2 is <=, k4.n_2 is >= and
         * k4.m_2 is >. Any other q_2 throws NoWhenBranchMatchedException; equality is not handled
         * here.
         */
        @JvmStatic
        fun evaluateComparison(operator: q_2, comparable: Comparable<Any?>, comparable2: Comparable<Any?>): Boolean {
            return if (operator is k4.o_2) {
                comparable.compareTo(comparable2) < 0
            } else if (operator is k4.p_2) {
                comparable.compareTo(comparable2) <= 0
            } else if (operator is k4.n_2) {
                comparable.compareTo(comparable2) >= 0
            } else if (operator is k4.m_2) {
                comparable.compareTo(comparable2) > 0
            } else {
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
