package config

/**
 * Dagger module of the application component for configuration; BaseApplication hands it to
 * ApplicationComponent2.
 */
class ConfigModule
