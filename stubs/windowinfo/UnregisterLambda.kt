// Stands in for WindowManager's merged `() -> Unit` lambdas; kind 0 is windowLayoutInfo's awaitClose block that unregisters the consumer.
package windowinfo

import adapters.ChannelConsumer

class UnregisterLambda(val kind: Int, val source: WindowInfoSource, val consumer: ChannelConsumer) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> source.backend.unregister(consumer)
            else -> throw IllegalStateException("UnregisterLambda kind $kind")
        }
    }
}
