package config

/**
 * Dagger module of the application component for context; BaseApplication hands it to
 * ApplicationComponent2.
 */
class ContextHolder
