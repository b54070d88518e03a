// The readable names of flow internals that are classes elsewhere: the channel-flow producer lambda and the subscription count.
package flowinternal

typealias ChannelFlowLambda = camera.query.CameraQueryContinuation

/** kotlinx's SubscriptionCountStateFlow: the number of active collectors. */
typealias SubscriptionCountFlow = kotlinx.coroutines.flow.StateFlow<Int>
