// Stand-in for DivKit's gallery/pager view (R8-renamed W3.y_2; not served): the recycler view it shows, if any.
package W3

import androidx.recyclerview.widget.RecyclerView

fun interface y_2 {
    fun getRecyclerView(): RecyclerView?
}
