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
import java.net.URLDecoder

/**
 * Data folder: users.json (token -> person), nomenclature.json, home.json, feelings.json (a list
 * with createdAt), downloads.json (categories, folders with parentId and path, downloads with
 * folderId, categoryId, related ids and an optional per-person limit), profile.json (profile, menu).
 * Contact messages posted are kept in [messages], profile photos in [uploads].
 */
class BackendServer(private val dataDir: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val gson = Gson()

    /** Contact messages received, in order. */
    val messages = mutableListOf<JsonObject>()

    /** Profile photos received, in order. */
    val uploads = mutableListOf<ByteArray>()

    /** Download requests received, as "id email". */
    private val downloadRequests = mutableListOf<String>()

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
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val path = exchange.requestURI.path
        when ("${exchange.requestMethod} $path") {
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
            "GET /downloads/categories" -> exchange.reply(200, downloads()["categories"])
            "GET /downloads/folder" -> {
                val id = query["id"]?.toInt()
                exchange.reply(200, JsonObject().apply {
                    add("items", downloadsIn(id))
                    add("folders", JsonArray().apply { downloads()["folders"].asJsonArray.filter { it.intOrNull("parentId") == id }.forEach(::add) })
                })
            }
            "GET /downloads" -> {
                val folder = downloads()["folders"].asJsonArray.firstOrNull { it.asJsonObject["path"].asString == query["folderPath"] }
                val words = query["query"]?.lowercase()
                val found = downloadsIn(folder?.intOrNull("id")).filter { item ->
                    (query["categoryId"] == null || item.intOrNull("categoryId") == query["categoryId"]!!.toInt()) &&
                        (words == null || words in item.asJsonObject["title"].asString.lowercase())
                }
                exchange.reply(200, JsonArray().apply { found.forEach(::add) })
            }
            "GET /profile" -> exchange.reply(200, data("profile.json").asJsonObject["profile"])
            "GET /profile/menu" -> exchange.reply(200, data("profile.json").asJsonObject["menu"])
            "POST /profile/photo" -> {
                val photo = exchange.requestBody.readBytes()
                val number = synchronized(uploads) { uploads.add(photo); uploads.size }
                val profile = data("profile.json").asJsonObject["profile"].asJsonObject
                profile.addProperty("photo", "${url}files/photo$number.jpg")
                exchange.reply(200, profile)
            }
            else -> routeById(exchange, path, query)
        }
    }

    private fun routeById(exchange: HttpExchange, path: String, query: Map<String, String>) {
        val id = Regex("/downloads/(\\d+)(/request)?").matchEntire(path)?.groupValues
        val item = id?.let { downloads()["downloads"].asJsonArray.firstOrNull { d -> d.intOrNull("id") == it[1].toInt() }?.asJsonObject }
        when {
            path.startsWith("/files/") -> exchange.replyBytes("file ${path.removePrefix("/files/")}".toByteArray())
            item == null -> exchange.reply(404, null)
            id!![2].isEmpty() -> exchange.reply(200, item.deepCopy().apply {
                add("moreDownloads", JsonArray().apply {
                    item["related"]?.asJsonArray?.forEach { r -> downloads()["downloads"].asJsonArray.firstOrNull { it.intOrNull("id") == r.asInt }?.let(::add) }
                })
            })
            else -> {
                val requests = synchronized(downloadRequests) {
                    downloadRequests.add("${id[1]} ${query["email"]}")
                    downloadRequests.count { it == "${id[1]} ${query["email"]}" }
                }
                val limited = item["limit"]?.asInt?.let { requests > it } ?: false
                exchange.reply(200, item.deepCopy().apply {
                    addProperty("isSubscriptionLimited", limited)
                    if (!limited) add("file", JsonObject().apply {
                        val name = item["fileName"]?.asJsonObject?.get("name")?.asString
                        addProperty("name", name)
                        addProperty("uri", item["link"]?.asString ?: "${url}files/$name")
                    })
                })
            }
        }
    }

    private fun downloads() = data("downloads.json").asJsonObject

    private fun downloadsIn(folderId: Int?) =
        JsonArray().apply { downloads()["downloads"].asJsonArray.filter { it.intOrNull("folderId") == folderId }.forEach(::add) }

    private fun JsonElement.intOrNull(key: String) = asJsonObject[key]?.takeUnless { it.isJsonNull }?.asInt

    private fun HttpExchange.replyBytes(bytes: ByteArray) {
        sendResponseHeaders(200, bytes.size.toLong())
        responseBody.write(bytes)
        close()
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
