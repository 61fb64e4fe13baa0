/*
 * Handles clicks for two MainActivity dialogs, and which secondary constructor built the listener
 * fixes the kind. Kind 0 maps the clicked view to a theme name, applies the matching night mode,
 * saves the name and then calls the refresh action. Kind 1 clears a stored title, dismisses the
 * dialog and opens the target described in the link preferences.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.player.ActivityRefreshAction
import com.zalrevio.qurbonov.MainActivity
import com.zalrevio.qurbonov.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Kind 0 comes from the BottomSheetDialog constructor, and action is the refresh callback. Kind 1 holds the
 * preferences that the link is read from.
 */
class DialogActionClickListener private constructor(
    @JvmField val kind: Int,
    @JvmField val instance: MainActivity,
    @JvmField val dialog: Dialog,
    @JvmField val action: Any
) : View.OnClickListener {

    /**
     * The dialog can be any Dialog here, because kind 1 never casts it, whereas kind 0 casts its
     * dialog to BottomSheetDialog.
     */
    constructor(activity: MainActivity, dialog: Dialog, preferences: SharedPreferences) :
            this(1, activity, dialog, preferences)

    /**
     * Takes the sheet first and the activity second, the reverse of the kind 1 constructor's
     * order.
     */
    constructor(dialog: BottomSheetDialog, activity: MainActivity, onThemeChanged: ActivityRefreshAction) :
            this(0, activity, dialog, onThemeChanged)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                (dialog as BottomSheetDialog).dismiss()
                // Any view other than layoutDark or layoutLight maps to "System", so a click
                // elsewhere on the sheet still picks a mode.
                val mode = when (view.id) {
                    R.id.layoutDark -> "Dark"
                    R.id.layoutLight -> "Light"
                    else -> "System"
                }
                // The night mode is applied app-wide before the name is saved, so the change takes
                // effect even before the write completes.
                when (mode) {
                    "System" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    "Dark" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    "Light" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    "Auto-battery" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
                val prefs = instance.getSharedPreferences("theme_prefs_key", Context.MODE_PRIVATE)
                val e = prefs.edit()
                e.putString("ui_mode", mode)
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a read right after this sees the new "ui_mode".
                e.apply()
                (action as ActivityRefreshAction).invoke()
            }
            else -> {
                // Reads MainActivity's shared list; the value itself is not used.
                MainActivity.songs
                // Overwrites "title" in the "app" preferences before the dialog closes.
                val prefs = instance.getSharedPreferences("app", Context.MODE_PRIVATE)
                val e = prefs.edit()
                e.putString("title", "")
                e.apply()
                dialog.dismiss()
                val skippedPrefs = action as SharedPreferences
                // getString falls back to the given default, so a missing "type" or any unknown
                // value reaches the else branch and relaunches MainActivity.
                val appUrl = skippedPrefs.getString("app_url", "")
                val type = skippedPrefs.getString("type", "")
                val intent = when (type) {
                    "url" -> Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(appUrl)
                    }
                    "package" -> Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appUrl")
                    )
                    else -> Intent(instance, MainActivity::class.java)
                }
                // The dialog was already dismissed above, so it is closed whichever intent starts.
                instance.startActivity(intent)
            }
        }
    }
}
