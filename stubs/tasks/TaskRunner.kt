// Another name of camera-pipe's PruningProcessingQueue (processing.PruningProcessingQueue).
package tasks

typealias TaskRunner = processing.PruningProcessingQueue
