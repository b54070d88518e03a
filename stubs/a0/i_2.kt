// Stands in for camera-pipe-integration's FeatureCombinationQueryImpl receiver under its R8 name: X holds the CameraPipe (u.x_2).
package a0

class i_2(
    @JvmField val X: Any?,
)
