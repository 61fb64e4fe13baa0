// Stand-in for an AppMetrica internal task (R8 name p0_2): q() runs the work it was given.
package io.appmetrica.analytics.impl

class p0_2(private val work: Runnable) {
    fun q() = work.run()
}
