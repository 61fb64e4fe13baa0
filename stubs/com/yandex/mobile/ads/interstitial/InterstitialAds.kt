// Stand-in for the Yandex Mobile Ads SDK, which no registry serves: the interstitial loader, ad and listeners.
package com.yandex.mobile.ads.interstitial

import android.content.Context
import com.yandex.mobile.ads.common.AdEventListener
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.FullscreenAd
import com.yandex.mobile.ads.common.answerLoad

interface InterstitialAdLoadListener {
    fun onAdLoaded(interstitialAd: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface InterstitialAdEventListener : AdEventListener

class InterstitialAd(adUnitId: String) : FullscreenAd<InterstitialAdEventListener>(adUnitId)

class InterstitialAdLoader(context: Context) {
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    /**
     * Succeeds for any non-blank ad unit id without a network request, whereas the real SDK loads
     * a served interstitial.
     */
    fun loadAd(configuration: AdRequestConfiguration) = answerLoad(
        configuration.adUnitId,
        { listener?.onAdLoaded(InterstitialAd(configuration.adUnitId)) },
        { listener?.onAdFailedToLoad(it) }
    )
}
