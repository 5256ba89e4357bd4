package signout

/**
 * Dagger module of the application component for sign-out; BaseApplication hands it to
 * ApplicationComponent2.
 */
class SignOutModule
