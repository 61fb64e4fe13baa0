// Stand-in for the Yandex Mobile Ads SDK, which no registry serves: the native ad loader, ad, views and binder.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.answerLoad

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class NativeAdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = NativeAdRequestConfiguration(adUnitId)
    }
}

class NativeAdLoader(context: Context) {
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    /**
     * Any non-blank ad unit id loads at once, unlike the real SDK, which requests a served ad.
     */
    fun loadAd(configuration: NativeAdRequestConfiguration) = answerLoad(
        configuration.adUnitId,
        { listener?.onAdLoaded(NativeAd(configuration.adUnitId)) },
        { listener?.onAdFailedToLoad(it) }
    )
}

class NativeAdException(message: String) : Exception(message)

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

/**
 * An empty frame that never shows anything, unlike the SDK's media view, which displays the ad's
 * image or video.
 */
class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

/** The asset views of one NativeAdView, by asset name. */
class NativeAdViewBinder private constructor(val nativeAdView: NativeAdView, val views: Map<String, View?>) {
    class Builder(private val nativeAdView: NativeAdView) {
        private val views = mutableMapOf<String, View?>()

        fun setTitleView(view: TextView?) = apply { views["title"] = view }
        fun setBodyView(view: TextView?) = apply { views["body"] = view }
        fun setCallToActionView(view: TextView?) = apply { views["callToAction"] = view }
        fun setAgeView(view: TextView?) = apply { views["age"] = view }
        fun setWarningView(view: TextView?) = apply { views["warning"] = view }
        fun setReviewCountView(view: TextView?) = apply { views["reviewCount"] = view }
        fun setDomainView(view: TextView?) = apply { views["domain"] = view }
        fun setSponsoredView(view: TextView?) = apply { views["sponsored"] = view }
        fun setPriceView(view: TextView?) = apply { views["price"] = view }
        fun setRatingView(view: View?) = apply { views["rating"] = view }
        fun setMediaView(view: MediaView?) = apply { views["media"] = view }
        fun setIconView(view: ImageView?) = apply { views["icon"] = view }
        fun setFeedbackView(view: ImageView?) = apply { views["feedback"] = view }
        fun setFaviconView(view: ImageView?) = apply { views["favicon"] = view }
        fun build() = NativeAdViewBinder(nativeAdView, views)
    }
}

/** A loaded native ad: binding puts its own texts into the bound text views and its rating into a RatingBar. */
class NativeAd(adUnitId: String) {
    private val texts = mapOf(
        "title" to "Sample ad", "body" to "A stand-in ad for $adUnitId", "callToAction" to "Open",
        "age" to "18+", "warning" to "Ad", "reviewCount" to "12", "domain" to "example.com",
        "sponsored" to "Sponsored", "price" to "Free"
    )

    /**
     * Puts fixed sample texts into bound text views and a rating of 4 into a RatingBar, rather
     * than served assets. A missing title view is the only check, and views of other kinds are
     * left untouched.
     */
    fun bindNativeAd(binder: NativeAdViewBinder) {
        if (binder.views["title"] == null) throw NativeAdException("The title view is not bound")
        for ((asset, view) in binder.views) {
            when (view) {
                is TextView -> view.text = texts[asset]
                is RatingBar -> view.rating = 4f
            }
        }
    }
}
