/*
 * Checks that Results.exceptionOrNull returns the throwable only from a kotlin.Result failure, and
 * null for null, a bare exception or any other value.
 */
package app.util

import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ResultsTest {
    @Test
    fun exceptionOrNullGivesOnlyAFailuresException() {
        val boom = IllegalStateException("boom")
        // Result.Failure is internal to Kotlin, so it is built by reflection.
        val failure = Class.forName("kotlin.Result\$Failure").getConstructor(Throwable::class.java).newInstance(boom)
        assertSame(boom, Results.exceptionOrNull(failure))
        assertNull(Results.exceptionOrNull(null))
        // A Throwable on its own is not a failure.
        assertNull(Results.exceptionOrNull(boom))
        assertNull(Results.exceptionOrNull("text"))
    }
}
