package unnamed

/** Opens a report file by its path (the detail's report preview). */
typealias EncodedPathOpener = (java.nio.file.Path) -> Unit
