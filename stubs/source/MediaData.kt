// Stand-ins for ExoPlayer's media-source load types: the load's info and the media data it loaded.
package source

class LoadInfo

class MediaData
