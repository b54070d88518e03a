// Stands in for kotlinx.coroutines.channels' BufferOverflow and SendChannel under the names the files use.
package channels

typealias BufferOverflow = kotlinx.coroutines.channels.BufferOverflow

typealias SendChannel = kotlinx.coroutines.channels.SendChannel<Any?>
