// Stands in for camera-pipe's VirtualAndroidCameraDevice: the wrapper of an AndroidCameraDevice (v.d_2) handed to one virtual camera.
package app.coroutine

class o3_2(val device: v.d_2)
