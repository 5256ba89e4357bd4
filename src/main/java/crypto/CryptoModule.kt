package crypto

/**
 * Dagger module of the application component for crypto; BaseApplication hands it to
 * ApplicationComponent2.
 */
class CryptoModule
