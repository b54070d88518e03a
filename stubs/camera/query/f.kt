// The R8 name of kotlinx's ChannelFlow (flowinternal.ChannelFlow), whose collectTo is a.
package camera.query

typealias f = flowinternal.ChannelFlow
