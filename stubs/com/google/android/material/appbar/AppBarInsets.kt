// Extensions reaching AppBarLayout's private last insets and package-private top inset.
package com.google.android.material.appbar

import androidx.core.view.WindowInsetsCompat

private val lastInsetsField = AppBarLayout::class.java.getDeclaredField("lastInsets").apply { isAccessible = true }

var AppBarLayout.lastInsets: WindowInsetsCompat?
    get() = lastInsetsField.get(this) as WindowInsetsCompat?
    set(value) = lastInsetsField.set(this, value)

val AppBarLayout.topInset: Int
    get() = getTopInset()
