package app.schema.metadata

import app.files2.FileData
import app.storage2.PathResolver
import app.storage2.resolvePath
import java.nio.file.Path

/** Where [fileData] lies, against the app's directories. */
fun resolvePath(paths: PathResolver, fileData: FileData): Path = paths.resolvePath(fileData)
