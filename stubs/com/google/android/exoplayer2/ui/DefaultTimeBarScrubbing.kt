// Extension reaching DefaultTimeBar's private stopScrubbing(canceled).
package com.google.android.exoplayer2.ui

fun DefaultTimeBar.stopScrubbing(canceled: Boolean) {
    DefaultTimeBar::class.java.getDeclaredMethod("stopScrubbing", Boolean::class.java)
        .apply { isAccessible = true }
        .invoke(this, canceled)
}
