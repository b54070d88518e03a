// Stands in for the camera-pipe component that holds the camera opener.
package camera2

import wrappers.MultiRef

class CameraOpenerHolder(val opener: MultiRef)
