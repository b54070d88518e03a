// Another name of the program's logger, app.util.Logger.
package errors

typealias Logger = app.util.Logger
