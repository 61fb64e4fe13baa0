// Stand-in for a DivKit container view that releases its children through its visitor.
package divview

import android.content.Context
import android.view.View
import android.widget.FrameLayout

class DivContainer(context: Context, val releaseViewVisitor: (View) -> Unit) : FrameLayout(context)
