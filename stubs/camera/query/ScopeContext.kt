// Stands in for kotlinx CoroutineScope.coroutineContext under x6.v_2's R8 member name g().
package camera.query

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.g(): CoroutineContext = this.coroutineContext
