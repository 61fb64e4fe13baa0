// Stand-in for a library-internal list holder: an adapter and the content view shown while it has items.
package lists

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListHolder(val adapter: RecyclerView.Adapter<*>, val content: View)
