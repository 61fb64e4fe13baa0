package ads

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.zalrevio.qurbonov.MainActivity

/**
 * Listens to the interstitial that a song tap shows. A tap that shows it pauses a playing song and
 * sets MainActivity.adPending; closing the ad resumes that song and clears the flag.
 */
class InterstitialEventListener(val activity: MainActivity) : InterstitialAdEventListener {

    override fun onAdDismissed() {
        if (MainActivity.adPending) {
            MainActivity.adPending = false
            MainActivity.player?.playWhenReady = true
        }
    }

    override fun onAdShown() {}

    override fun onAdFailedToShow(adError: AdError) {}

    override fun onAdClicked() {}

    override fun onAdImpression(impressionData: ImpressionData?) {}
}
