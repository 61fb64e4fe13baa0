// Stand-in for a library-internal custom view.
package widget

import android.content.Context
import android.widget.FrameLayout

class CustomView(context: Context) : FrameLayout(context)
