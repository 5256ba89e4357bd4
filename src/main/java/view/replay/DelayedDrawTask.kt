/*
 * Runs a postponed draw action, then records its finish time and clears the scheduled flag.
 */
package view.replay

internal class DelayedDrawTask(
    private val thr: ThrottleState,
    private val action: Runnable,
) : Runnable {
    override fun run() {
        try {
            action.run()
            thr.lastRunNanos = System.nanoTime()
        } finally {
            // Cleared even if action throws, so later draws can still schedule.
            thr.scheduled.set(false)
        }
    }
}
