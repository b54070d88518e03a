// The readable name of kotlinx's merged operator flows, a5.e_2.
package adapters

typealias FlowOperator = a5.e_2
