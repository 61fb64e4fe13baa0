// Stand-in for DivKit's R8-renamed W3.x_2 (not served): ties a recycler view to the view y_2 that shows it.
package W3

import androidx.recyclerview.widget.RecyclerView

class x_2(@JvmField val a: RecyclerView, @JvmField val b: y_2)
