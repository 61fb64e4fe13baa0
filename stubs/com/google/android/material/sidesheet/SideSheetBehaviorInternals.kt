// Extensions reaching SideSheetBehavior's package-private view drag helper and setStateInternal(state).
package com.google.android.material.sidesheet

import androidx.customview.widget.ViewDragHelper

val SideSheetBehavior<*>.viewDragHelper: ViewDragHelper?
    get() = viewDragHelper

fun SideSheetBehavior<*>.setStateInternal(state: Int) = setStateInternal(state)
