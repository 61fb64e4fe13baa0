/*
 * Holds the views of one list row. Every field is lateinit and assigned after construction, so
 * reading one before it is set throws UninitializedPropertyAccessException.
 */
package app.player

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.zalrevio.qurbonov.EqualizerView

/** The views of one song_recycler row, found by PlaylistAdapter.onCreateViewHolder. */
class SongViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var divider: View
    lateinit var cardView: CardView
    lateinit var titleView: TextView
    lateinit var artistView: TextView
    lateinit var imageView: ImageView
    /**
     * TaskRunnable case 29 reads this field, and the test assigns it directly instead of inflating
     * a row.
     */
    lateinit var equalizerView: EqualizerView
    lateinit var timeView: TextView
}
