// Stands in for kotlinx.coroutines.channels' BufferedChannel and ProducerScope under their R8 names.
package z6

typealias h_2 = channels.BufferedChannel

typealias u_2 = kotlinx.coroutines.channels.ProducerScope<Any?>
