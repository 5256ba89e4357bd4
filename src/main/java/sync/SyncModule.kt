package sync

/**
 * Dagger module of the application component for sync; BaseApplication hands it to
 * ApplicationComponent2.
 */
class SyncModule
