package app.continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** Marks an intercepted continuation that was released; using it again is an error. */
object ReleasedContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }
}
