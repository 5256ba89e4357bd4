package attachments

import java.nio.file.Path

/** The files of one "appended-pdf" block, whose pages follow the report's. */
class AppendedFiles(val paths: List<Path>)
