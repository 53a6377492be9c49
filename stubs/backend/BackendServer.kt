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
 * with createdAt), news.json, donations.json, shortcuts.json. Contact messages posted are kept in [messages].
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
            // the home lists the news of news.json
            "GET /home" -> exchange.reply(200, data("home.json").asJsonObject.apply { add("news", data("news.json")) })
            "GET /donations" -> exchange.reply(200, data("donations.json"))
            "GET /shortcuts" -> exchange.reply(200, data("shortcuts.json"))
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
            else -> {
                val news = Regex("GET /news/(\\d+)").matchEntire("${exchange.requestMethod} ${exchange.requestURI.path}")
                    ?.let { m -> data("news.json").asJsonArray.firstOrNull { it.asJsonObject["id"].asString == m.groupValues[1] } }
                if (news == null) exchange.reply(404, null) else exchange.reply(200, news)
            }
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
