// Stand-in for an AppMetrica internal task (R8 name e): a() runs the work it was given.
package io.appmetrica.analytics.impl

class e(private val work: Runnable) {
    fun a() = work.run()
}
