/*
 * Applies the same two-argument marking to SuspendLambdaBase. Without a completion, toString
 * renders the lambda form; otherwise it returns the parent's text.
 */
package app.continuation

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class TwoArgSuspendLambda(completion: Continuation<Any?>?) : SuspendLambdaBase(completion), FunctionBase<Any?> {
    override val arity: Int = 2

    override fun toString(): String {
        return if (getCompletion() == null) Reflection.renderLambdaToString(this) else super.toString()
    }
}
