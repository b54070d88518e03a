// The readable names of DataStore's stand-ins, which carry their R8 names in package r1.
package datastore

typealias StreamQueryResolver = r1.y_2
typealias State = r1.r0_2
typealias Data = r1.c_2
typealias Final = r1.i0_2
typealias UpdateMessage = r1.j0_2
