// Stand-in for the Yandex Mobile Ads SDK, which no registry serves: the banner view.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.answerLoad

/** Once loaded for a non-blank ad unit id, shows a plain text banner. */
class BannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var adUnitId = ""

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun loadAd(request: AdRequest) = answerLoad(
        adUnitId,
        { addView(TextView(context).apply { text = "Ad: $adUnitId" }) },
        {}
    )
}
