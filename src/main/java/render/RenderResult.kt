package render

import attachments.AppendedFiles

/** A rendered report: its HTML and the PDFs that its template appends (ArtifactKeys.APPENDED_FILES). */
class RenderResult(val html: String, val appendPdfGroups: List<AppendedFiles>)
