/*
 * Calling UnitLambda with no arguments must give the Unit object itself.
 */
package app.ui

import org.junit.Assert.*
import org.junit.Test

class UnitLambdaTest {
    @Test
    fun invokingReturnsUnit() {
        assertSame(Unit, UnitLambda())
    }
}
