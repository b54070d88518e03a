// The readable name of o5.u_2 (DataStore's AtomicInt holder and its map flow).
package wrappers

typealias TaggedHolder = o5.u_2
