package archive

/**
 * Dagger module of the application component for archive; BaseApplication hands it to
 * ApplicationComponent2.
 */
class ArchiveModule
