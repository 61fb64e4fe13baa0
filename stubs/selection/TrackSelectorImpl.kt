// Stand-in for ExoPlayer's track selector, handed out by a supplier.
package selection

class TrackSelectorImpl
