// Stand-in for a Yandex Mobile Ads mediation banner helper (R8 name e): b() tells the banner's listener it has loaded.
package com.monetization.ads.mediation.banner

object e {
    fun b(banner: d_2) = banner.onLoaded.run()
}
