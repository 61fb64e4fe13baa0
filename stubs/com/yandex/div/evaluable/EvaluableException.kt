// Stand-in for DivKit's EvaluableException (DivKit is not served by the registry): an expression evaluation error.
package com.yandex.div.evaluable

class EvaluableException(message: String?, cause: Throwable?) : RuntimeException(message, cause) {

    // The expression, when known, leads the message.
    constructor(expression: String?, message: String) :
        this(if (expression == null) message else "Failed to evaluate [$expression]. $message", null)
}
