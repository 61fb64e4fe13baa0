// Extensions under the app's R8 names: SideSheetBehavior.i is its view drag helper, x(state) its setStateInternal(state).
package com.google.android.material.sidesheet

import androidx.customview.widget.ViewDragHelper

val SideSheetBehavior<*>.i: ViewDragHelper?
    get() = viewDragHelper

fun SideSheetBehavior<*>.x(state: Int) = setStateInternal(state)
