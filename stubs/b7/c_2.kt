// Stands in for kotlinx.coroutines.flow.internal.AbstractSharedFlowKt: a is EMPTY_RESUMES, the empty list of continuations to resume.
package b7

import kotlin.coroutines.Continuation

object c_2 {
    @JvmField
    val a: Array<Continuation<Unit>?> = arrayOfNulls(0)
}
