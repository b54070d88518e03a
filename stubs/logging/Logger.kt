// Another name of the program's logger, app.util.Logger.
package logging

typealias Logger = app.util.Logger
