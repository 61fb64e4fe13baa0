// Stand-in for an AppMetrica internal task (R8 name m1): e() runs its work; a(args) runs every task among the arguments.
package io.appmetrica.analytics.impl

class m1(private val work: Runnable) {
    fun e() = work.run()

    companion object {
        fun a(args: Array<Any>) {
            for (arg in args) (arg as m1).e()
        }
    }
}
