package app.ui

import android.app.Activity
import android.view.ViewGroup
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

object BannerAds {
    /**
     * Puts a banner for adUnitId into container in place of what it held. The banner shows once
     * its ad loads.
     */
    fun load(activity: Activity, adUnitId: String, container: ViewGroup) {
        val banner = BannerAdView(activity)
        banner.setAdUnitId(adUnitId)
        container.removeAllViews()
        container.addView(banner)
        banner.loadAd(AdRequest.Builder().build())
    }
}
