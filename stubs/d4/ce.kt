// Stands in for kotlinx's ProducerScope.awaitClose under its R8 name (the same helper as common.ProduceSupport).
package d4

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope

object ce {
    @JvmStatic
    fun a(scope: ProducerScope<*>, block: Function0<*>, cont: Continuation<*>): Any? =
        common.ProduceSupport.awaitClose(scope, block, cont)
}
