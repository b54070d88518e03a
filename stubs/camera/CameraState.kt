// Readable names of camera-pipe's camera states, which the Java files name app.coroutine.k1_2 and its subclasses.
package camera

/** The camera state base (CameraState). */
typealias CameraState = app.coroutine.k1_2

/** The camera is open (CameraStateOpen). */
typealias ReadyState = app.coroutine.n1_2

/** The camera is closing, with the error that caused it (CameraStateClosing). */
typealias StoppedState = app.coroutine.m1_2

/** The camera is closed, with the last error (CameraStateClosed). */
typealias FailedState = app.coroutine.l1_2

/** The camera has not been opened yet (CameraStateUnopened). */
typealias UnexpectedState = app.coroutine.u1_2
