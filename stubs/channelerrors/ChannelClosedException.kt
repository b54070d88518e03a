// Stands in for kotlinx.coroutines.channels' ClosedSendChannelException under the name the files use.
package channelerrors

typealias ChannelClosedException = kotlinx.coroutines.channels.ClosedSendChannelException
