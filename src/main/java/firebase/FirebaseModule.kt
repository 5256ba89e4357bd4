package firebase

/**
 * Dagger module of the application component for Firebase; BaseApplication hands it to
 * ApplicationComponent2.
 */
class FirebaseModule
