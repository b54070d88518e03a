// Stands in for a camera-pipe request waiting in a RequestQueue (opaque here).
package camerapipe

class PendingRequest
