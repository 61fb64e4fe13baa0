// Stand-in for ExoPlayer's decoder counters, handed to a playback listener.
package decoder

class DecoderStats
