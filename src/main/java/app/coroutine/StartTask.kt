/*
 * Wraps a TaskRunner so that calling run starts it.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineScope

class StartTask(
    private val coroutine: TaskRunner
) {

    suspend fun run(
        scope: CoroutineScope
    ) {
        coroutine.start()
    }

}
