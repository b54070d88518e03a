// The R8 name of camera-pipe's PruningProcessingQueue (processing.PruningProcessingQueue).
package c3

typealias a_2 = processing.PruningProcessingQueue
