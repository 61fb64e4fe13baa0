package com.zalrevio.qurbonov

import android.content.ContentProvider
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Creates the manifest's providers (Firebase's) before any activity, as Android does and Robolectric doesn't. */
fun startProviders() = RuntimeEnvironment.getApplication().run {
    FirebaseApp.getApps(this).forEach { it.delete() }
    packageManager.getPackageInfo(packageName, 8).providers.orEmpty().forEach {
        Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
    }
}

/** Starts MainActivity after the manifest's providers. */
fun startMainActivity() = startProviders().let { Robolectric.buildActivity(MainActivity::class.java).setup() }
