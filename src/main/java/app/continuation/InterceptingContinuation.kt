/*
 * Adds dispatcher interception to a continuation. intercepted() asks the context's
 * ContinuationInterceptor for a wrapper once and caches it. releaseIntercepted() hands that
 * wrapper back to the interceptor and marks the slot with ReleasedContinuation.
 */
package app.continuation

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class InterceptingContinuation : BaseContinuation {
    private val _context: CoroutineContext?
    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * The context is taken from the completion, so a null completion leaves it null and reading
     * context then throws.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        _context = context
    }

    override val context: CoroutineContext
        get() = _context!!

    fun intercepted(): Continuation<Any?> {
        return intercepted ?: (context[ContinuationInterceptor] ?.interceptContinuation(this) ?: this).also { intercepted = it }
    }

    override fun releaseIntercepted() {
        val i = intercepted
        if (i != null && i !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(i)
        }
        this.intercepted = ReleasedContinuation
    }
}
