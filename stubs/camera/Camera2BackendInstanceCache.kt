// Readable name of camera-pipe's Camera2Backend (camera2.Camera2Backend).
package camera

typealias Camera2BackendInstanceCache = camera2.Camera2Backend
