// Stands in for the Runnable::run executor that WindowInfoTracker hands to its backend.
package executors

import java.util.concurrent.Executor

class InlineExecutor : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
