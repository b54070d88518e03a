// The readable names the Kotlin files use for flow classes that carry other names.
package app.camera.coroutine

typealias SharingCommand = SessionCommand

typealias StartStrategies = SharingStartedHolder

typealias FlowStepLambda = PredicateLambda

typealias BranchingCoroutine = CameraSuspendLambda

typealias FlowOps = n0_2

typealias FlowOperators = n0_2
