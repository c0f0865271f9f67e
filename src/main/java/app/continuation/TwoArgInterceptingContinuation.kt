/*
 * Marks an intercepting continuation as a two-argument function. While no completion is attached,
 * toString shows the lambda form; otherwise it uses the parent's text.
 */
package app.continuation

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class TwoArgInterceptingContinuation(completion: Continuation<Any?>?) : InterceptingContinuation(completion), FunctionBase<Any?> {
    override val arity: Int = 2

    override fun toString(): String {
        return if (getCompletion() == null) Reflection.renderLambdaToString(this) else super.toString()
    }
}
