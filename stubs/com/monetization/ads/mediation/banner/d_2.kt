// Stand-in for a Yandex Mobile Ads mediation banner (R8 name d_2): the listener told when it has loaded.
package com.monetization.ads.mediation.banner

class d_2(val onLoaded: Runnable)
