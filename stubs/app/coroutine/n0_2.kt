// Another name of camera-pipe's camera status monitor, v.n0_2 (the same monitor as CallbackAdapter's).
package app.coroutine

typealias n0_2 = v.n0_2
