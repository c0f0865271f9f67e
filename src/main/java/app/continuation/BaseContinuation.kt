package app.continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of the hand-written continuations: runs invokeSuspend and hands its outcome to the
 * completion (the stdlib's own base is internal, so it can't be extended).
 */
abstract class BaseContinuation(private val completionRef: Continuation<Any?>?) : Continuation<Any?> {
    // A function, not a property: the subclasses call getCompletion().
    fun getCompletion(): Continuation<Any?>? = completionRef

    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    open fun releaseIntercepted() {}

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        releaseIntercepted()
        completionRef!!.resumeWith(outcome)
    }
}
