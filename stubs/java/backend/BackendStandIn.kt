// Stand-in for the app's backend, which can't be had here: a small HTTP server on localhost that
// keeps its data in memory, begun from the seed data (SeedData.kt), and answers the endpoints that
// app/query/ObbeVioApi.kt declares, each answer computed from its state and the request. Calls carry
// the API key it was started with; user calls carry an ID token of the Firebase Auth stand-in.
// Purchases can't be verified with the app store here, so they are refused (unpaid). It also stands in
// for the static map service of the reports' location maps (`staticmap`): a map renderer is not rebuilt.
// Start: BackendStandIn().start() from a test, or `main` (see the README).
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.OffsetDateTime
import java.util.UUID
import kotlin.random.Random
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import network.models.AiMediaStatus
import network.models.ApiAWSBucketCredentials
import network.models.ApiAffiliationCode
import network.models.ApiAiMedia
import network.models.ApiAiMediaUploadUrl
import network.models.ApiAiMediaUploadUrlRequest
import network.models.ApiAttachment
import network.models.ApiCertification
import network.models.ApiCertificationFile
import network.models.ApiCertificationQuote
import network.models.ApiCertificationRequest
import network.models.ApiConsumePromoCodeRequest
import network.models.ApiContactSupportResponse
import network.models.ApiCredits
import network.models.ApiFcmTokenAddRequest
import network.models.ApiOtp
import network.models.ApiPatchCertificationRequest
import network.models.ApiPatchUser
import network.models.ApiSendCreditsTransaction
import network.models.ApiUploadStatus
import network.models.ApiUser
import network.models.ApiUserDataController
import network.models.ApiUserPolicy

class BackendStandIn(private val apiKey: String = DEFAULT_API_KEY, private val seed: SeedData = SeedData.load()) {

    private class Failure(val code: Int, message: String) : Exception(message)

    private class Certification(val owner: String, val trueLink: String, val workspace: String?, var data: ApiCertification)

    private class Media(val trueLink: String, var data: ApiAiMedia)

    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val users = seed.users.associateTo(mutableMapOf()) { u ->
        u.uid to ApiUser(u.uid, null, u.email, u.firstName, u.lastName, u.country, u.language)
    }
    private val memberships = seed.users.associate { it.uid to it.workspaces }
    private val credits = mutableMapOf<String, ApiCredits>()
    private val certifications = mutableMapOf<String, Certification>()
    private val signatureOtps = mutableMapOf<String, String>()
    private val redeemedPromoCodes = mutableSetOf<Pair<String, String>>()
    private val media = mutableMapOf<String, Media>()
    private val fcmTokens = mutableMapOf<String, MutableSet<String>>()
    private val supportMessages = mutableListOf<String>()
    private var server: HttpServer? = null
    private lateinit var baseUrl: String

    /** Starts on a free port of this machine's loopback address, or the given one; gives the base URL. */
    fun start(port: Int = 0): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> exchange.use { respond(it) } }
        server.createContext("/staticmap") { exchange -> exchange.use { staticMap(it) } }
        server.start()
        this.server = server
        baseUrl = "http://localhost:${server.address.port}/"
        return baseUrl
    }

    fun stop() = server?.stop(0)

    /** The push (FCM) tokens registered for the account [uid] through `user/fcm/add`. */
    fun pushTokens(uid: String): Set<String> = fcmTokens[uid].orEmpty().toSet()

    /**
     * The static map service of the report's location maps (`zendaren.maps.url`), a map renderer that is not rebuilt:
     * a PNG of one plain colour at the size asked (`size=<width>x<height>`), whatever its markers.
     */
    private fun staticMap(exchange: HttpExchange) {
        val size = Regex("size=(\\d+)x(\\d+)").find(exchange.requestURI.rawQuery.orEmpty())
            ?: return exchange.sendResponseHeaders(400, -1)
        val (width, height) = size.destructured
        val image = java.awt.image.BufferedImage(width.toInt(), height.toInt(), java.awt.image.BufferedImage.TYPE_INT_RGB)
        image.createGraphics().run { color = java.awt.Color(0xB5D6A7); fillRect(0, 0, image.width, image.height); dispose() }
        val bytes = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun respond(exchange: HttpExchange) {
        val (code, body) = try {
            200 to route(exchange)
        } catch (e: Failure) {
            e.code to buildJsonObject { put("message", e.message) }
        } catch (e: IllegalArgumentException) {
            400 to buildJsonObject { put("message", e.message) }
        }
        val charset = if (exchange.requestURI.path.endsWith(".zip")) Charsets.ISO_8859_1 else Charsets.UTF_8
        val bytes = if (body is JsonPrimitive && body.isString) body.content.toByteArray(charset) else body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        listedCount.get()?.let { exchange.responseHeaders.add("X-Total-Count", it.toString()) }
        listedCount.remove()
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun route(exchange: HttpExchange): JsonElement {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = exchange.requestBody.readBytes()
        if (path[0] == "uploads" || path[0] == "files") return files(method, path, body)
        if (exchange.requestHeaders.getFirst("X-Api-Key") != apiKey) throw Failure(401, "Missing or wrong API key")
        val uid = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let(IdTokens::verify)
            ?.also { users.getOrPut(it.uid) { ApiUser(it.uid, null, it.email, "", "", "", "en", newUser = true) } }?.uid
        fun user() = uid ?: throw Failure(401, "Sign-in required")
        fun bodyJson() = json.parseToJsonElement(body.decodeToString())
        return when {
            method == "GET" && path.size == 2 && path[0] == "true-link" -> trueLink(path[1])
            method == "GET" && path.last() == "true-links" -> listTrueLinks(path, query, uid)
            method == "GET" && path == listOf("categories") -> page(seed.categories, query)
            method == "POST" && path[0] == "true-links" && path.size == 3 && path[2] == "otps" -> sendSignatureOtp(path[1], bodyJson())
            method == "POST" && path[0] == "true-links" && path.size == 4 && path[3] == "validate" -> validateSignatureOtp(path[1], bodyJson())
            method == "POST" && path.size == 3 && path[2] == "ai-media" -> createMedia(path[1], json.decodeFromJsonElement(bodyJson()))
            method == "GET" && path.size == 4 && path[2] == "ai-media" ->
                json.encodeToJsonElement(media[path[3]]?.takeIf { it.trueLink == path[1] }?.data ?: throw Failure(404, "Media not found"))
            method == "GET" && path.size == 4 && path[2] == "attachments" -> attachment(path[1], path[3])
            method == "POST" && path[0] == "true-links" && path.last() == "certifications" ->
                createCertification(user(), path[1], path.getOrNull(3), json.decodeFromJsonElement(bodyJson()))
            method == "GET" && path.size > 2 && path[path.size - 2] == "certifications" -> readCertification(user(), path)
            method != "POST" && path.size == 3 && path[0] == "user" && path[1] == "certifications" -> changeCertification(user(), method, path[2], body)
            method == "POST" && path == listOf("user", "certifications", "otps") -> reportOtp(user(), bodyJson())
            method == "POST" && path == listOf("certifications", "quote") -> quote(bodyJson().jsonObject.getValue("json_data"))
            method == "GET" && path == listOf("prices") -> JsonArray(seed.prices)
            path == listOf("user", "me") -> me(user(), method, body)
            method == "POST" && path == listOf("user", "datacontroller", "add") -> dataController(user(), json.decodeFromJsonElement(bodyJson()))
            method == "GET" && path == listOf("user", "policies") -> policies(user())
            method == "GET" && path == listOf("user", "subscription") -> run { user(); throw Failure(404, "No subscription") }
            method == "GET" && path == listOf("credits") -> json.encodeToJsonElement(creditsOf(user()))
            method == "POST" && path == listOf("user", "credits", "purchase") ->
                run { user(); throw Failure(402, "The purchase could not be verified with the store") }
            method == "POST" && path == listOf("user", "credits", "send") -> sendCredits(user(), json.decodeFromJsonElement(bodyJson()))
            method == "POST" && path == listOf("user", "promo-codes", "consume") -> consumePromoCode(user(), json.decodeFromJsonElement(bodyJson()))
            method == "GET" && path.size == 3 && path[0] == "affiliation-codes" -> seed.affiliationCodes
                .firstOrNull { it["code"]?.jsonPrimitive?.content == path[2] }
                ?.let { json.encodeToJsonElement(json.decodeFromJsonElement<ApiAffiliationCode>(it)) } ?: throw Failure(404, "Unknown affiliation code")
            method == "GET" && path[0] == "user" && path.getOrNull(1) == "workspaces" -> workspaces(user(), path)
            method == "GET" && path == listOf("news") -> news(query)
            method == "POST" && path == listOf("user", "support") -> support(user(), bodyJson())
            method == "POST" && path == listOf("user", "fcm", "add") ->
                json.decodeFromJsonElement<ApiFcmTokenAddRequest>(bodyJson()).also { fcmTokens.getOrPut(user()) { mutableSetOf() } += it.token }
                    .let { json.encodeToJsonElement(it) }
            method == "DELETE" && path.size == 4 && path[1] == "fcm" ->
                if (fcmTokens[user()]?.remove(path[3]) == true) JsonObject(emptyMap()) else throw Failure(404, "Unknown token")
            method == "GET" && path.size == 2 && path[0] == "bucket-credentials" -> bucketCredentials(user(), path[1])
            else -> throw Failure(404, "No such endpoint: $method ${path.joinToString("/")}")
        }
    }

    private fun trueLink(token: String) = seed.trueLinks.firstOrNull { it.string("token") == token } ?: throw Failure(404, "True link not found")

    /** The listings: of a workspace, of the user in a workspace, of a category, of an app. */
    private fun listTrueLinks(path: List<String>, query: Map<String, String>, uid: String?): JsonElement {
        val links = when (path[0]) {
            "workspaces" -> seed.trueLinks.filter { it.string("workspace_token") == path[1] }
            "user" -> seed.trueLinks.filter { it.string("workspace_token") == path[2] || it["allow_all"]?.jsonPrimitive?.booleanOrNull == true }
            "categories" -> seed.trueLinks.filter { path[1] in it.strings("categories") }
            "apps" -> seed.trueLinks.filter { path[1] in it.strings("apps") }
            else -> throw Failure(404, "No such listing")
        }
        val certified = certifications.values.filter { it.owner == uid }.map { it.trueLink }.toSet()
        val simple = listOf("token", "name", "cta", "onetime", "allow_all", "price", "created_at", "icon")
        return page(links.filter { "crt_certifications.id:is_null" !in query["filters"].orEmpty() || it.string("token") !in certified }, query)
            .let { list -> JsonArray(list.jsonArray.map { item -> JsonObject(item.jsonObject.filterKeys { it in simple }) }) }
    }

    /** How many items the listing being answered on this thread holds before paging (its X-Total-Count header). */
    private val listedCount = ThreadLocal<Int?>()

    /** Filters (a JSON object: equal values, "field:ilike" substrings), sorts ("+f"/"-f") and pages a list. */
    private fun page(items: List<JsonObject>, query: Map<String, String>): JsonElement {
        val filters = query["filters"]?.let { json.parseToJsonElement(it).jsonObject }.orEmpty()
        var result = items.filter { item ->
            filters.all { (key, value) ->
                when {
                    key.endsWith(":ilike") -> item.string(key.substringBefore(':')).orEmpty().contains(value.jsonPrimitive.content.trim('%'), ignoreCase = true)
                    ':' in key -> true
                    else -> (item[key] ?: JsonNull) == value
                }
            }
        }
        query["sort"]?.takeIf { it.length > 1 }?.let { sort ->
            val field = sort.drop(1).removeSuffix("_sort")
            result = result.sortedWith(compareBy<JsonObject> { it[field]?.jsonPrimitive?.doubleOrNull ?: 0.0 }.thenBy { it.string(field) })
            if (sort[0] == '-') result = result.reversed()
        }
        val offset = query["offset"]?.toInt() ?: 0
        listedCount.set(result.size)
        return JsonArray(result.drop(offset).take(query["limit"]?.toInt() ?: result.size))
    }

    private fun sendSignatureOtp(token: String, body: JsonElement): JsonElement {
        val link = trueLink(token)
        // Without a number in the body the code goes to the flow's own (an otp_auth flow's "otp_phone_number" default).
        val phone = body.jsonObject["phoneNumber"]?.jsonPrimitive?.content ?: link.otpPhoneNumber() ?: throw Failure(400, "phoneNumber is required")
        val code = "%06d".format(Random.nextInt(1_000_000))
        signatureOtps[token] = code
        println("BackendStandIn: SMS to $phone for $token: code $code")
        return JsonObject(emptyMap())
    }

    private fun JsonObject.otpPhoneNumber() = this["flow_template"]?.jsonObject?.get("flow")?.jsonObject?.get("form")?.jsonObject
        ?.get("properties")?.jsonObject?.get("acquisitionsGroups")?.jsonObject?.get("items")?.jsonArray
        ?.firstNotNullOfOrNull { it.jsonObject["properties"]?.jsonObject?.get("otp_phone_number")?.jsonObject?.string("default") }

    private fun validateSignatureOtp(token: String, body: JsonElement): JsonElement {
        val code = body.jsonObject["code"]?.jsonPrimitive?.content
        if (code == null || signatureOtps[token] != code) throw Failure(400, "Invalid code")
        signatureOtps.remove(token)
        return JsonObject(emptyMap())
    }

    private fun createMedia(token: String, request: ApiAiMediaUploadUrlRequest): JsonElement {
        trueLink(token)
        val id = UUID.randomUUID().toString()
        media[id] = Media(token, ApiAiMedia(id, request.fileName, null, AiMediaStatus.PENDING))
        return json.encodeToJsonElement(ApiAiMediaUploadUrl(id, request.fileName, "${baseUrl}uploads/$id"))
    }

    /** Presigned uploads of AI media, and downloads of attachments and certification files. */
    private fun files(method: String, path: List<String>, body: ByteArray): JsonElement = when {
        // No analysis engine here: an uploaded image is analysed with no findings.
        method == "PUT" && path[0] == "uploads" -> media[path[1]]?.let {
            it.data = it.data.copy(status = if (body.isEmpty()) AiMediaStatus.ERROR else AiMediaStatus.ANALYSED)
            JsonObject(emptyMap())
        } ?: throw Failure(404, "Unknown upload")
        method == "GET" && path.size == 3 && path[1] == "attachments" -> JsonPrimitive(attachmentText(path[2]))
        method == "GET" && path.size == 4 && path[1] == "certifications" -> certifications[path[2]]?.let { c ->
            val certificate = "<certification report_id=\"${c.data.reportId}\" sha256=\"${c.data.sha256}\" created_at=\"${c.data.createdAt}\"/>"
            when (path[3]) {
                "data.json" -> JsonPrimitive(c.data.files.toString())
                // The media bundle holds what is kept here of the certification (no media storage); bytes pass as Latin-1.
                "media.zip" -> JsonPrimitive(String(zip(mapOf("data.json" to c.data.files.toString(), "cert.xml" to certificate)), Charsets.ISO_8859_1))
                "report.pdf" -> JsonPrimitive(pdf("Certified report ${c.data.reportId} sha256 ${c.data.sha256}"))
                else -> JsonPrimitive(certificate)
            }
        } ?: throw Failure(404, "Unknown file")
        else -> throw Failure(404, "Unknown file")
    }

    private fun zip(entries: Map<String, String>): ByteArray = java.io.ByteArrayOutputStream().also { out ->
        java.util.zip.ZipOutputStream(out).use { z -> entries.forEach { (name, text) -> z.putNextEntry(java.util.zip.ZipEntry(name)); z.write(text.toByteArray()) } }
    }.toByteArray()

    /** A one-page PDF that shows the given line. */
    private fun pdf(line: String): String {
        val stream = "BT /F1 12 Tf 40 760 Td (${line.replace("(", "").replace(")", "")}) Tj ET"
        val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${stream.length} >>\nstream\n$stream\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        val out = StringBuilder("%PDF-1.4\n"); val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n"); offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        return out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toString()
    }

    private fun attachmentText(id: String) = seed.trueLinks.flatMap { it["attachments"]?.jsonArray.orEmpty() }
        .map { it.jsonObject }.firstOrNull { it.string("token") == id }?.string("text") ?: throw Failure(404, "Attachment not found")

    private fun attachment(token: String, id: String): JsonElement {
        val seeded = trueLink(token)["attachments"]?.jsonArray?.firstOrNull { it.jsonObject.string("token") == id } ?: throw Failure(404, "Attachment not found")
        val text = attachmentText(id)
        // A seeded "sha256" stands for a server whose checksum no longer matches the bytes it serves.
        val sha = seeded.jsonObject.string("sha256") ?: MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
        return json.encodeToJsonElement(ApiAttachment(id, "${baseUrl}files/attachments/$id", sha, "$id.txt"))
    }

    private fun createCertification(uid: String, token: String, workspace: String?, request: ApiCertificationRequest): JsonElement {
        val link = trueLink(token)
        if (workspace != null && workspace !in memberships[uid].orEmpty()) throw Failure(403, "Not a member of $workspace")
        if (certifications.containsKey(request.reportId)) throw Failure(409, "Report ${request.reportId} is already certified")
        if (link["onetime"]?.jsonPrimitive?.booleanOrNull == true && certifications.values.any { it.owner == uid && it.trueLink == token }) {
            throw Failure(409, "This true link can be certified once")
        }
        val price = if (link.string("purchase_type") == "true_link_price") link["price"]?.jsonPrimitive?.contentOrNull?.toInt() ?: 0 else 0
        val balance = creditsOf(uid)
        if (balance.available < price) throw Failure(402, "Not enough credits")
        credits[uid] = balance.copy(used = balance.used + price, available = balance.available - price)
        val files = listOf("xml" to "cert.xml", "json" to "data.json", "report" to "report.pdf", "media" to "media.zip").map { (type, name) ->
            ApiCertificationFile(type, "${baseUrl}files/certifications/${request.reportId}/$name")
        }
        certifications[request.reportId] = Certification(uid, token, workspace, ApiCertification(
            request.reportId, request.sha256hashCode, "pending", OffsetDateTime.now().toString(), request.title, request.notes,
            files, workspace != null, workspace?.let { ApiUploadStatus("pending") }
        ))
        return JsonObject(emptyMap())
    }

    /** user/certifications/{r}, user/workspaces/{w}/certifications/{r}, true-links/{t}[/workspaces/{w}]/certifications/{r}. */
    private fun readCertification(uid: String, path: List<String>): JsonElement {
        val c = certifications[path.last()]
        // The certificate is issued a second after the request: until then the certification is pending.
        c?.takeIf { it.data.status == "pending" && OffsetDateTime.parse(it.data.createdAt).plusSeconds(1).isBefore(OffsetDateTime.now()) }
            ?.let { it.data = it.data.copy(status = "completed") }
        val workspace = path.indexOf("workspaces").takeIf { it >= 0 }?.let { path[it + 1] }
        val found = c != null && c.owner == uid && (path[0] != "true-links" || c.trueLink == path[1]) && (workspace == null || c.workspace == workspace)
        return json.encodeToJsonElement(if (found) c!!.data else throw Failure(404, "Certification not found"))
    }

    private fun changeCertification(uid: String, method: String, reportId: String, body: ByteArray): JsonElement {
        val c = certifications[reportId]?.takeIf { it.owner == uid } ?: throw Failure(404, "Certification not found")
        return when (method) {
            "DELETE" -> JsonObject(emptyMap()).also { certifications.remove(reportId) }
            "PATCH" -> json.decodeFromString<ApiPatchCertificationRequest>(body.decodeToString()).let { patch ->
                c.data = c.data.copy(title = patch.title ?: c.data.title, notes = patch.notes ?: c.data.notes)
                json.encodeToJsonElement(c.data)
            }
            else -> throw Failure(405, "Method not allowed")
        }
    }

    private fun reportOtp(uid: String, body: JsonElement): JsonElement {
        val reportId = body.jsonObject.string("report_id") ?: throw Failure(400, "report_id is required")
        // The signing code comes before the certification is sent (the FEA on the draft), so only another user's certification is refused.
        if (certifications[reportId]?.let { it.owner != uid } == true) throw Failure(404, "Certification not found")
        return json.encodeToJsonElement(ApiOtp(reportId, "%06d".format(Random.nextInt(1_000_000)), OffsetDateTime.now().plusMinutes(5).toString()))
    }

    /** Each element of the report data whose "@type" is priced costs that price, up to the type's maximum. */
    private fun quote(data: JsonElement): JsonElement {
        val counts = mutableMapOf<String, Int>()
        fun walk(e: JsonElement) {
            when (e) {
                is JsonObject -> { e.string("@type")?.let { counts[it] = (counts[it] ?: 0) + 1 }; e.values.forEach(::walk) }
                is JsonArray -> e.forEach(::walk)
                else -> Unit
            }
        }
        walk(data)
        val total = seed.prices.sumOf { p ->
            val cost = (counts[p.string("certification_type")] ?: 0) * p.getValue("price").jsonPrimitive.content.toInt()
            p["max_credits"]?.jsonPrimitive?.content?.toInt()?.takeIf { it > 0 }?.let { minOf(it, cost) } ?: cost
        }
        return json.encodeToJsonElement(ApiCertificationQuote(total))
    }

    private fun me(uid: String, method: String, body: ByteArray): JsonElement {
        if (method == "PATCH") {
            val patch = json.decodeFromString<ApiPatchUser>(body.decodeToString())
            users[uid] = users.getValue(uid).let {
                it.copy(username = patch.username ?: it.username, firstName = patch.firstName ?: it.firstName,
                    lastName = patch.lastName ?: it.lastName, country = patch.country ?: it.country,
                    language = patch.language ?: it.language, newUser = patch.newUser ?: it.newUser)
            }
        }
        return json.encodeToJsonElement(users.getValue(uid))
    }

    private fun dataController(uid: String, controller: ApiUserDataController): JsonElement {
        if (controller.accountType !in setOf("P", "C")) throw Failure(400, "account_type must be P or C")
        users[uid] = users.getValue(uid).copy(dataController = controller)
        return json.encodeToJsonElement(controller)
    }

    /** The user may list and read the true links, and create, read and report certifications, of each of their workspaces. */
    private fun policies(uid: String) = json.encodeToJsonElement(memberships[uid].orEmpty().flatMap { ws ->
        listOf(
            ApiUserPolicy("allow", "workspaceTrueLinks", listOf("list", "read"), mapOf("workspaceToken" to ws)),
            ApiUserPolicy("allow", "workspacesCertifications", listOf("create", "read", "report", "list"), mapOf("workspaceToken" to ws)),
            ApiUserPolicy("allow", "userWorkspacesCertifications", listOf("report"), mapOf("workspaceToken" to ws)),
        )
    })

    private fun creditsOf(uid: String) = credits.getOrPut(uid) { ApiCredits(0, 0, 0, 0, 0) }

    private fun sendCredits(uid: String, transaction: ApiSendCreditsTransaction): JsonElement {
        if (transaction.receiverId !in users) throw Failure(404, "Unknown user")
        if (transaction.credits <= 0) throw Failure(400, "credits must be positive")
        val from = creditsOf(uid)
        if (from.available < transaction.credits) throw Failure(402, "Not enough credits")
        val amount = transaction.credits.toInt()
        credits[uid] = from.copy(sent = from.sent + amount, available = from.available - amount)
        creditsOf(transaction.receiverId).let { credits[transaction.receiverId] = it.copy(received = it.received + amount, available = it.available + amount) }
        return json.encodeToJsonElement(credits.getValue(uid))
    }

    /** A seeded promo code gives its credits as a gift, once to each user. */
    private fun consumePromoCode(uid: String, request: ApiConsumePromoCodeRequest): JsonElement {
        val promo = seed.promoCodes.firstOrNull { it.promoCode == request.promoCode } ?: throw Failure(404, "Unknown promo code")
        if (!redeemedPromoCodes.add(uid to promo.promoCode)) throw Failure(409, "Promo code already used")
        creditsOf(uid).let { credits[uid] = it.copy(gifted = it.gifted + promo.credits, available = it.available + promo.credits) }
        return json.encodeToJsonElement(promo)
    }

    private fun workspaces(uid: String, path: List<String>): JsonElement {
        val mine = seed.workspaces.filter { it.workspace.token in memberships[uid].orEmpty() }
        if (path.size == 2) return json.encodeToJsonElement(mine.map { it.workspace })
        val ws = mine.firstOrNull { it.workspace.token == path[2] } ?: throw Failure(404, "Workspace not found")
        return if (path.getOrNull(3) == "extra-data") ws.extraData else json.encodeToJsonElement(ws.workspace)
    }

    private fun news(query: Map<String, String>): JsonElement {
        val filters = query["filters"]?.let { json.parseToJsonElement(it).jsonObject }.orEmpty()
        return JsonArray(seed.news.filter { item -> filters.all { (k, v) -> item[k] == v } }
            .sortedBy { it[query["sort"] ?: "sort"]?.jsonPrimitive?.doubleOrNull ?: 0.0 })
    }

    private fun support(uid: String, body: JsonElement): JsonElement {
        val text = body.jsonObject.string("text")?.takeIf { it.isNotBlank() } ?: throw Failure(400, "text is required")
        supportMessages += "$uid: $text"
        return json.encodeToJsonElement(ApiContactSupportResponse(text, "SUP-${supportMessages.size}"))
    }

    /** Upload credentials for the user's own folder; no real bucket stands behind them. */
    private fun bucketCredentials(uid: String, bucket: String) = json.encodeToJsonElement(
        ApiAWSBucketCredentials("$bucket-$uid", "AKIA" + UUID.randomUUID().toString().take(8).uppercase(), UUID.randomUUID().toString())
    )

    private fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull

    private fun JsonObject.strings(key: String) = this[key]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()

    companion object {
        const val DEFAULT_API_KEY = "stand-in-api-key"

        /** Runs the stand-in on the given port (default 8080) until the process ends. */
        @JvmStatic
        fun main(args: Array<String>) {
            println("Backend stand-in at " + BackendStandIn().start(args.firstOrNull()?.toInt() ?: 8080))
        }
    }
}
