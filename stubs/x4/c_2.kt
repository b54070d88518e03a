// Another name of the program's logger, app.util.Logger.
package x4

typealias c_2 = app.util.Logger
