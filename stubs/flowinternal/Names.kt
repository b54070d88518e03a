// The readable name of the channel-flow producer lambda, a class elsewhere.
package flowinternal

typealias ChannelFlowLambda = camera.query.CameraQueryContinuation
