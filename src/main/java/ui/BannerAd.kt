package ui

import android.app.Activity
import android.view.ViewGroup
import app.ui.BannerAds

fun loadBannerAd(activity: Activity, adUnitId: String, container: ViewGroup) = BannerAds.load(activity, adUnitId, container)
