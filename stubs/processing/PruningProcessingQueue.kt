// Stands in for camera-pipe's PruningProcessingQueue: the element inbox, the pruned pending list, the processor (X) and the release of unprocessed elements.
package processing

import channels.BufferedChannel
import kotlinx.coroutines.channels.Channel

class PruningProcessingQueue(
    /** The processor, a CameraQueryContinuation (its g(item, cont) handles one item); body 15 runs it for each item. */
    @JvmField val X: Any?,
    /** Prunes the pending list in place after new elements were moved into it. */
    @JvmField val prune: (MutableList<Any?>) -> Unit = {},
    /** Receives the elements that were never processed when the queue is released. */
    private val onUnprocessedElements: (List<Any?>) -> Unit = {},
) {
    /** The element inbox; the processing loop receives from it. */
    val channel = BufferedChannel(Channel.UNLIMITED)

    /** Elements taken from the inbox and not yet processed, head first. */
    val pending = ArrayDeque<Any?>()

    companion object {
        /**
         * Closes the inbox and hands every unprocessed element, pending ones first and then those
         * still in the inbox, to the release callback.
         */
        @JvmStatic
        fun release(queue: PruningProcessingQueue, cause: Throwable?) {
            queue.channel.close(cause)
            val unprocessed = ArrayList<Any?>(queue.pending)
            queue.pending.clear()
            while (true) {
                val next = queue.channel.tryReceive()
                if (!next.isSuccess) break
                unprocessed.add(next.getOrNull())
            }
            if (unprocessed.isNotEmpty()) {
                queue.onUnprocessedElements(unprocessed)
            }
        }
    }
}
