// The second name of kotlinx's NopCollector, flowinternal.NopCollector.
package flows

typealias NopCollector = flowinternal.NopCollector
