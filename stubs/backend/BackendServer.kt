// Stand-in for the app's backend, which cannot be had here: an HTTP server on loopback that answers
// the calls of app.data.BackendApi from the JSON files of a data folder and from what was posted to it.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Data folder: users.json (token -> person), nomenclature.json, home.json, feelings.json (a list
 * with createdAt). Contact messages posted are kept in [messages].
 */
class BackendServer(private val dataDir: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val gson = Gson()

    /** Contact messages received, in order. */
    val messages = mutableListOf<JsonObject>()

    /** While set (by a test's own call), every call is answered 503. */
    @Volatile var refusing = false

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                if (refusing) exchange.reply(503, null) else route(exchange)
            } catch (e: Exception) {
                exchange.reply(500, JsonObject().apply { addProperty("error", e.toString()) })
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun route(exchange: HttpExchange) {
        when ("${exchange.requestMethod} ${exchange.requestURI.path}") {
            "GET /user" -> {
                val token = exchange.requestHeaders.getFirst("Authorization")
                val person = data("users.json").asJsonObject.get(token)
                if (person == null) exchange.reply(401, null) else exchange.reply(200, person)
            }
            "GET /nomenclature" -> exchange.reply(200, data("nomenclature.json"))
            "GET /home" -> exchange.reply(200, data("home.json"))
            "GET /feelings/latest" -> {
                val latest = data("feelings.json").asJsonArray.maxByOrNull { it.asJsonObject["createdAt"].asString }
                exchange.reply(if (latest == null) 204 else 200, latest)
            }
            "POST /contact" -> {
                val message = body(exchange).asJsonObject
                val id = synchronized(messages) { messages.add(message); messages.size }
                exchange.reply(201, JsonObject().apply { addProperty("id", id) })
            }
            "POST /share" -> {
                val content = body(exchange).asJsonObject
                val link = "${url}share/${content["section"].asString}/${content["id"].asInt}"
                val title = content["title"]?.takeUnless { it.isJsonNull }?.asString
                exchange.reply(200, JsonObject().apply { addProperty("text", listOfNotNull(title, link).joinToString(" ")) })
            }
            else -> cells(exchange)
        }
    }

    /** Members added to cells (joined or new) and the reports sent, by meeting id. */
    val cellMembers = mutableListOf<JsonObject>()
    val cellReports = mutableMapOf<Int, JsonObject>()

    /** cells.json: meetings (id, cellId, cellName, date), members (id, cellId, name, status), people (id, name). */
    private fun cells(exchange: HttpExchange): Unit = synchronized(cellMembers) {
        val cells = data("cells.json").let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
        fun list(name: String) = cells.getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()
        val id = Regex("\\d+").find(exchange.requestURI.path)?.value?.toInt()
        val meeting = list("meetings").firstOrNull { it["id"].asInt == id }
        val members = (list("members") + cellMembers).filter { it["cellId"].asInt == id }
        fun error(code: Int, message: String) = exchange.reply(code, JsonObject().apply { addProperty("message", message) })
        when ("${exchange.requestMethod} ${exchange.requestURI.path}".replace(Regex("\\d+"), "{}")) {
            "GET /cells/meetings/{}" -> if (meeting == null) error(404, "No such meeting") else exchange.reply(200, meeting)
            "GET /cells/{}/members" -> exchange.reply(200, JsonArray().apply { members.forEach(::add) })
            "GET /cells/{}/suggestions" -> {
                val name = exchange.requestURI.query.orEmpty().substringAfter("name=").lowercase()
                val found = list("people").filter { p -> name in p["name"].asString.lowercase() && members.none { it["id"] == p["id"] } }
                exchange.reply(200, JsonArray().apply { found.forEach(::add) })
            }
            "POST /cells/{}/members" -> {
                val posted = body(exchange).asJsonObject
                val person = posted["personId"]?.let { pid -> list("people").firstOrNull { it["id"] == pid } }
                    ?: posted.takeIf { it["name"]?.asString.orEmpty().isNotBlank() }?.deepCopy()?.apply { addProperty("id", 1000 + cellMembers.size) }
                if (person == null) return error(422, "A name is needed")
                val member = JsonObject().apply {
                    add("id", person["id"]); addProperty("cellId", id); add("name", person["name"]); add("status", posted["status"])
                }
                cellMembers.add(posted.deepCopy().apply { member.entrySet().forEach { (k, v) -> add(k, v) } })
                exchange.reply(201, member)
            }
            "POST /cells/meetings/{}/report" -> when {
                meeting == null -> error(404, "No such meeting")
                id in cellReports -> error(409, "This meeting was already reported")
                else -> { cellReports[id!!] = body(exchange).asJsonObject; exchange.reply(201, meeting) }
            }
            else -> exchange.reply(404, null)
        }
    }

    private fun data(name: String): JsonElement =
        File(dataDir, name).takeIf { it.exists() }?.let { JsonParser.parseString(it.readText()) } ?: JsonArray()

    private fun body(exchange: HttpExchange): JsonElement =
        JsonParser.parseString(exchange.requestBody.readBytes().decodeToString())

    private fun HttpExchange.reply(code: Int, json: JsonElement?) {
        val bytes = json?.let { gson.toJson(it).toByteArray() }
        responseHeaders.add("Content-Type", "application/json")
        sendResponseHeaders(code, bytes?.size?.toLong() ?: -1)
        bytes?.let { responseBody.write(it) }
        close()
    }

    companion object {
        /** By hand: BackendServer <data folder> [port, 8080 by default]. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 8080).start()
            println("Backend stand-in at ${server.url}, data from ${args[0]}")
        }
    }
}
