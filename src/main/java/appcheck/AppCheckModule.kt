package appcheck

/**
 * Dagger module of the application component for App Check; BaseApplication hands it to
 * ApplicationComponent2.
 */
class AppCheckModule
