// Stand-in for a DivKit view helper: releases a view and every view inside it through the visitor.
package util

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    fun releaseView(visitor: (View) -> Unit, view: View) {
        visitor(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) releaseView(visitor, view.getChildAt(i))
        }
    }
}
