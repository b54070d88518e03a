// Readable name of camera-pipe's camera status monitor, v.n0_2.
package camera

typealias CameraStateMonitor = v.n0_2
