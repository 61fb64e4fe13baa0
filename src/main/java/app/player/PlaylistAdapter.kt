/*
 * RecyclerView adapter for the song list that highlights the row at selectedIndex and shows an
 * equalizer on it. PlayerEventListener sets selectedIndex and isPlaying and rebinds single rows,
 * and binding reads those fields to pick the row's look. Row clicks go to a DialogAdClickListener
 * built with this adapter.
 */
package app.player

import android.graphics.Color
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.zalrevio.qurbonov.Audio
import com.zalrevio.qurbonov.MainActivity
import com.zalrevio.qurbonov.R

import app.tasks.TaskRunnable
import app.ui.DialogAdClickListener

class PlaylistAdapter(
    private val songs: List<Audio>,
    val activity: MainActivity
) : RecyclerView.Adapter<SongViewHolder>() {

    /**
     * Starts at 0, so the first row is highlighted until the player reports a position jump.
     */
    var selectedIndex = 0
    var isPlaying = false // pleerdagi playWhenReady holat
    var owner: MainActivity? = null

    override fun getItemCount(): Int = songs.size

    override fun onBindViewHolder(holder: SongViewHolder, position: Int) {
        val song = songs[position]
        holder.titleView.text = song.title
        holder.artistView.text = song.artist
        holder.timeView.text = song.duration

        val isSelected = position == selectedIndex
        val cardView = holder.cardView
        val equalizer = holder.equalizerView

        if (isSelected) {
            equalizer.visibility = View.VISIBLE
            // Both branches restart the bar animation; the paused branch also posts task 29 with
            // this holder 20 ms later.
            if (isPlaying) {
                equalizer.stopBars()
                equalizer.animateBars()

            } else {
                equalizer.stopBars()
                equalizer.animateBars()
                Handler().postDelayed(TaskRunnable(29, holder),20)
            }
            cardView.setBackgroundColor(Color.parseColor("#33673ab7"))
        } else {
            equalizer.stopBars()
            equalizer.visibility = View.INVISIBLE
            cardView.setBackgroundColor(activity.getColor(android.R.color.transparent))
        }

        holder.imageView.setImageResource(song.img)
        // The first row has no divider above it; every later row shows one.
        holder.divider.visibility = if (position == 0) View.GONE else View.VISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SongViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.song_recycler, parent, false)
        val holder = SongViewHolder(view)

        holder.divider = view.findViewById(R.id.divider)
        holder.cardView = view.findViewById(R.id.card_view)
        holder.titleView = view.findViewById(R.id.song)
        holder.artistView = view.findViewById(R.id.artist)
        holder.imageView = view.findViewById(R.id.image)
        holder.equalizerView = view.findViewById(R.id.equalizer_view)
        holder.timeView = view.findViewById(R.id.time)

        // The whole row is the click target, with case index 2 and this holder passed to the
        // listener.
        view.findViewById<RelativeLayout>(R.id.row_layout).setOnClickListener(
            DialogAdClickListener(this, 2, holder)
        )

        return holder
    }
}
