package worker

/**
 * Dagger module of the application component for WorkManager; BaseApplication hands it to
 * ApplicationComponent2.
 */
class WorkerModule
