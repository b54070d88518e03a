// Stands in for camera-pipe's options that go with a submitted request list (opaque here).
package camerapipe

class RequestOptions
