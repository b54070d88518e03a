// The readable name of the four-slot holder b0.w_2.
package holders

typealias MultiHolder = b0.w_2
