package remoteconfig

/**
 * Dagger module of the application component for Remote Config; BaseApplication hands it to
 * ApplicationComponent2.
 */
class RemoteConfigModule
