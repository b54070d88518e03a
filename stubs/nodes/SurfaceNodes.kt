// Stands in for CameraX's pair of surface processing nodes that are released together.
package nodes

class SurfaceNodes(@JvmField val primary: Node?, @JvmField val secondary: Node?) {
    /** A processing node; release() frees it and does not suspend. */
    fun interface Node {
        fun release()
    }
}
