/*
 * Collects appended-PDF attachments from attribute nodes and records their file paths on the
 * document. It copies each matching attribute source to the end of the document as a
 * JsonAttributes node. It then unpacks their FileAcquisition entries into FileObject paths and
 * resolves them against the identifier in the document's JSON data. The results are stored under
 * the appended-files key, one AppendedFiles group per matched node.
 */
package markdown.appendix

import app.report4.resolveRelativePath
import attachments.AppendedFiles
import com.vladsch.flexmark.util.ast.Document as n_2
import extensions.ArtifactKeys
import extensions.OptionsHolder
import com.vladsch.flexmark.parser.block.DocumentPostProcessorFactory as DocumentProcessorFactory
import java.nio.file.Paths
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import markdown.attributes.AttributeSource
import markdown.attributes.JsonAttributes
import com.vladsch.flexmark.parser.block.DocumentPostProcessor as DocumentProcessor

class AppendedPdfProcessor(val options : n_2): DocumentProcessor()
{
    class Factory : DocumentProcessorFactory()
    {
        /**
         * The document being parsed is passed as options, so the JSON data read in processDocument
         * comes from that same document.
         */
        override fun apply(document: n_2): DocumentProcessor {
            return AppendedPdfProcessor(document)
        }
    }

    override fun processDocument(document: n_2) : n_2 {
        val appendedFiles = document
            .descendants
            .filterIsInstance<AttributeSource>()
            .filter {it.flag == "appended-pdf"}
            .filter {
                // A node qualifies when its JSON is a FileAcquisition object, or an array holding
                // at least one FileAcquisition object; no other JSON shape matches.
                when (val json = it.json) {
                    is JsonObject -> listOf(json)
                    is JsonArray -> json.toList()
                    else -> emptyList()
                }
                    .filter {
                        (it as? JsonObject)?.get("@type")?.jsonPrimitive?.contentOrNull == "FileAcquisition"
                    }.isNotEmpty()
            }.map {
                JsonAttributes(it.json)
            }

        appendedFiles.forEach {
            document.appendChild(it)
        }
        val identifierForFile = ArtifactKeys.APPENDED_FILES
        val root = OptionsHolder.JSON_DATA.get(options)
        // A missing identifier falls back to an empty string, and every relative path below is
        // resolved with it.
        val identifier = root.jsonObject["identifier"]?.jsonPrimitive?.contentOrNull?:""
        val appendedFileObjects = appendedFiles.map {
            // An object reaching this point already passed the FileAcquisition test above, so only
            // array entries are filtered again.
            when (val json = it.json) {
                is JsonObject -> listOf(json)
                is JsonArray -> json.filter { entry ->
                    (entry as? JsonObject)?.get("@type")?.jsonPrimitive?.contentOrNull == "FileAcquisition"
                }
                else -> emptyList()
            }.flatMap { entry ->
                when (val file = (entry as? JsonObject)?.get("file")) {
                    is JsonObject -> listOf(file)
                    is JsonArray -> file.toList()
                    else -> emptyList()
                }
            }
                .map{it.jsonObject}
                .filter{it["@type"]?.jsonPrimitive?.contentOrNull == "FileObject"}
                .map{fileObject : JsonObject ->
                    val path = fileObject["relativeFilePath"]?.jsonPrimitive?.contentOrNull?.let { resolveRelativePath(it, identifier) }?.let {
                        // For example, an entry whose file list holds one FileObject with
                        // relativeFilePath a.pdf and one object of another type yields a single
                        // path; FileObjects without relativeFilePath are dropped.
                        Paths.get(it)
                    }
                    path
                }.filterNotNull()
        }.map{
            AppendedFiles(it)
        }
        // The list keeps the order of the appended nodes, and a matched node with no usable
        // FileObject still adds an empty group.
        document.set(identifierForFile, appendedFileObjects)
        return document
    }

}
