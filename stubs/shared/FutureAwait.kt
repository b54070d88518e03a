// Another name of the future await helper, common.FutureAwait.
package shared

typealias FutureAwait = common.FutureAwait
