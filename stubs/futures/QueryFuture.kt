// Stands in for the ListenableFuture of CameraX's PipeCameraPresenceSource.fetchData (the camera id list of a fresh query).
package futures

typealias QueryFuture = java.util.concurrent.CompletableFuture<List<String>>
