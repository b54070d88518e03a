// camera-pipe's RequestCloseAll device request under the name Camera2Backend#shutdownAsync uses (app.coroutine.e3_2).
package camera2

typealias CloseAllRequest = app.coroutine.e3_2
