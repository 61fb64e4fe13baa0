// Stand-in for the Yandex Mobile Ads SDK, which no registry serves: the app-open loader, ad and listeners.
package com.yandex.mobile.ads.appopenad

import android.content.Context
import com.yandex.mobile.ads.common.AdEventListener
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.FullscreenAd
import com.yandex.mobile.ads.common.answerLoad

interface AppOpenAdLoadListener {
    fun onAdLoaded(appOpenAd: AppOpenAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface AppOpenAdEventListener : AdEventListener

class AppOpenAd(adUnitId: String) : FullscreenAd<AppOpenAdEventListener>(adUnitId)

class AppOpenAdLoader(context: Context) {
    private var listener: AppOpenAdLoadListener? = null

    fun setAdLoadListener(listener: AppOpenAdLoadListener?) {
        this.listener = listener
    }

    /**
     * Any non-blank ad unit id loads with no network request, unlike the real SDK, which fetches a
     * served ad.
     */
    fun loadAd(configuration: AdRequestConfiguration) = answerLoad(
        configuration.adUnitId,
        { listener?.onAdLoaded(AppOpenAd(configuration.adUnitId)) },
        { listener?.onAdFailedToLoad(it) }
    )
}
