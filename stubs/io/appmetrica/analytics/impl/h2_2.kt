// Stand-in for an AppMetrica internal task (R8 name h2_2): a(task) runs the work the task was given.
package io.appmetrica.analytics.impl

class h2_2(private val work: Runnable) {
    companion object {
        fun a(task: h2_2) = task.work.run()
    }
}
