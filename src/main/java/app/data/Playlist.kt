package app.data

import com.zalrevio.qurbonov.MainActivity

/** The songs the player plays, in the order of its media items: MainActivity's list. */
object Playlist {
    fun getAudios() = MainActivity.songs
}
