// Stands in for WindowManager's merged Consumer lambdas; kind 3 is WindowInfoTrackerImpl.windowLayoutInfo's `{ info -> trySend(info) }`.
package adapters

import kotlinx.coroutines.channels.SendChannel

class ChannelConsumer(val kind: Int, val target: Any?) : l1.a_2 {
    override fun accept(value: Any?) {
        when (kind) {
            // Never blocks; a send to a closed or full channel is dropped.
            3 -> (target as SendChannel<Any?>).trySend(value)
            else -> throw IllegalStateException("ChannelConsumer kind $kind")
        }
    }
}
