// Stands in for kotlinx's SharingStarted: the common type of the start strategies (SharingStartedKind, WhileSubscribedStrategy).
package app.camera.coroutine

interface SharingStarted
