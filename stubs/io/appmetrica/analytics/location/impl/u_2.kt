// Stand-in for AppMetrica's location reader: it reads the last known location of its provider.
package io.appmetrica.analytics.location.impl

import android.location.Location
import android.location.LocationManager

class u_2(val provider: String) {
    companion object {
        @JvmStatic
        fun a(reader: u_2, manager: LocationManager): Location? = manager.getLastKnownLocation(reader.provider)
    }
}
