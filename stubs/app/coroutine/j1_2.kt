// Stands in for camera-pipe's CameraRequest and its four kinds (R8 names, alphabetical): d3_2 RequestClose, e3_2 RequestCloseAll, f3 RequestCloseById, g3_2 RequestOpen.
package app.coroutine

sealed class j1_2

class d3_2 : j1_2()

class e3_2 : j1_2()

class f3 : j1_2()

class g3_2 : j1_2()
