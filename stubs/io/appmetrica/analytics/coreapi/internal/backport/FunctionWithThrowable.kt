// Stand-in for AppMetrica's backported function type.
package io.appmetrica.analytics.coreapi.internal.backport

interface FunctionWithThrowable {
    fun apply(arg: Any?): Any?
}
