// Stands in for camera-pipe's CameraBackends: the registry of camera backends by id, which it shuts down together.
package backends

import camera2.Camera2Backend

class CameraBackends(@JvmField val backends: Map<String, Camera2Backend>)
