// Stand-in for the Yandex Mobile Ads SDK, which no registry serves: requests, errors and the full-screen ad.
package com.yandex.mobile.ads.common

import android.app.Activity
import android.os.Handler
import android.os.Looper

class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdRequestError(val code: Int, val description: String)

class AdError(val description: String)

interface ImpressionData

/** The events of a full-screen ad (interstitial or app-open). */
interface AdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

/** Answers a load on the main thread: [loaded] for a non-blank ad unit id, else [failed]. */
internal fun answerLoad(adUnitId: String, loaded: () -> Unit, failed: (AdRequestError) -> Unit) {
    Handler(Looper.getMainLooper()).post {
        if (adUnitId.isNotBlank()) loaded() else failed(AdRequestError(2, "The ad unit id is blank"))
    }
}

/** show reports shown and impression at once, and dismissed on the main thread's next turn. */
open class FullscreenAd<L : AdEventListener>(val adUnitId: String) {
    private var listener: L? = null

    fun setAdEventListener(listener: L?) {
        this.listener = listener
    }

    fun show(activity: Activity) {
        val listener = listener ?: return
        listener.onAdShown()
        listener.onAdImpression(null)
        Handler(Looper.getMainLooper()).post { listener.onAdDismissed() }
    }
}
