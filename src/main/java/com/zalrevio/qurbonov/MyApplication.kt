package com.zalrevio.qurbonov

import android.app.Application

import app.functions.DispatchingFunction
import app.openad.AppOpenAdManager

class MyApplication : Application() {

    /**
     * Built on first use by DispatchingFunction case 20, with the app-open ad unit id and
     * MainActivity as the one activity the ad may show on.
     */
    val appOpenAdManager: AppOpenAdManager by lazy {
        DispatchingFunction(20, this).invoke() as AppOpenAdManager
    }

    override fun onCreate() {
        super.onCreate()
        appOpenAdManager.loadAd()
    }
}
