package com.zalrevio.qurbonov

/**
 * One bundled song: path is its file in the app's assets, img its artwork, duration the "mm:ss"
 * text the list shows.
 */
data class Audio(
    val title: String,
    val path: String,
    val artist: String,
    val img: Int,
    val duration: String
)
