// Stand-in for ExoPlayer's pre-acquired DRM session reference (R8 name a_2): a(dispatcher) releases its session once.
package com.google.android.exoplayer2.drm

class a_2(private val session: DrmSession?) {
    var released = false

    fun a(eventDispatcher: DrmSessionEventListener.EventDispatcher?) {
        if (released) return
        session?.release(eventDispatcher)
        released = true
    }
}
