// Extensions reaching AppBarLayout's private last insets and package-private top inset under the names DelegateWrapper uses.
package com.google.android.material.appbar

import androidx.core.view.WindowInsetsCompat

private val lastInsets = AppBarLayout::class.java.getDeclaredField("lastInsets").apply { isAccessible = true }

var AppBarLayout.h: WindowInsetsCompat?
    get() = lastInsets.get(this) as WindowInsetsCompat?
    set(value) = lastInsets.set(this, value)

val AppBarLayout.topInset: Int
    get() = getTopInset()
