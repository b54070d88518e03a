// Stands in for camera-pipe's event flows: a kotlinx Flow (collected through app.camera.coroutine's collect(collector, cont)).
package pipeline

typealias SharedEvents = kotlinx.coroutines.flow.Flow<Any?>
