package presence

import wrappers.ErrorReporter
import wrappers.MultiRef

/** The share job's context: where failures are reported, and the target whose payload is the StatusFlag. */
class ShareCallbacks(val reporter: ErrorReporter, val target: MultiRef)
