/*
 * Loads a Yandex app open ad and shows it when the app process returns to the foreground. The
 * constructor connects three hooks: a process lifecycle observer that calls showAppOpenAd, an
 * ActivityTracker that gets this manager, and the loader's load listener. loadAd starts a request
 * only when none is running, using the isLoading flag, and both listener callbacks clear that
 * flag. onAdLoaded stores the ad so that a later foreground event can show it. The ad is shown
 * only on a remembered activity whose exact class appears in activityClasses.
 */
package app.openad

import android.app.Activity
import android.app.Application

import androidx.lifecycle.ProcessLifecycleOwner

import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

import tj.swallow.components.open_ad.DefaultProcessLifecycleObserver

/**
 * Класс для управления загрузкой и показом App Open Ad.
 * Инкапсулирует всю логику взаимодействия с Yandex Mobile Ads SDK.
 */
class AppOpenAdManager(
    application: Application,
    adUnitId: String,
    val activityClasses: List<Class<*>>
) : AppOpenAdLoadListener {

    val loader = AppOpenAdLoader(application)
    val requestConfig = AdRequestConfiguration.Builder(adUnitId).build()
    /**
     * loadAd sets this flag and both onAdLoaded and onAdFailedToLoad clear it, so a failed load
     * can be retried.
     */
    val isLoading = AtomicBoolean(false)
    val openAdAction = DelegateWrapper(0, this)

    var appOpenAd: AppOpenAd? = null
    /**
     * Held weakly, so showAppOpenAd returns without showing when this is null or the reference has
     * been cleared.
     */
    var activityRef: WeakReference<Activity?>? = null

    init {
        val lifecycleCallback = DefaultProcessLifecycleObserver { showAppOpenAd() }
        val activityTracker = ActivityTracker(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleCallback)
        application.registerActivityLifecycleCallbacks(activityTracker)
        loader.setAdLoadListener(this)
    }

    /**
     * Загружает рекламу, если она не находится в процессе загрузки.
     */
    fun loadAd() {
        if (isLoading.compareAndSet(false, true)) {
            loader.loadAd(requestConfig)
        }
    }

    /**
     * Показывает рекламу, если текущая активность разрешена и реклама загружена.
     */
    private fun showAppOpenAd() {
        val activity = activityRef?.get()?.checkAllowedActivity() ?: return
        appOpenAd?.show(activity)
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        isLoading.set(false)
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        this.appOpenAd = appOpenAd
        appOpenAd.setAdEventListener(openAdAction)
        isLoading.set(false)
    }

    /**
     * The class must match exactly, so a subclass of a listed class is not allowed.
     */
    private fun Activity.checkAllowedActivity(): Activity? =
        takeIf { it::class.java in activityClasses }
}
