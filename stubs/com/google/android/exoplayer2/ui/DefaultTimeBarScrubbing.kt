// Extension under the app's R8 name: DefaultTimeBar.d(canceled) is the time bar's own private stopScrubbing(canceled).
package com.google.android.exoplayer2.ui

fun DefaultTimeBar.d(canceled: Boolean) {
    DefaultTimeBar::class.java.getDeclaredMethod("stopScrubbing", Boolean::class.java)
        .apply { isAccessible = true }
        .invoke(this, canceled)
}
