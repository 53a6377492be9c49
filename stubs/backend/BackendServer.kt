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
 * with createdAt), events.json (a list of events, each with its ticket prices and form). Contact
 * messages, ticket purchases and uploads posted are kept.
 */
class BackendServer(private val dataDir: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val gson = Gson()

    /** Contact messages received, in order. */
    val messages = mutableListOf<JsonObject>()

    /** Ticket purchases received (with the codes given to their tickets), uploads, unlocked buyers. */
    val purchases = mutableListOf<JsonObject>()
    val uploads = mutableListOf<String>()
    private val unlocked = mutableSetOf<String>()

    /** Card payments are refused (unpaid) unless a test's own call sets this. */
    @Volatile var paymentsPaid = false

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
            else -> if (!eventRoute(exchange)) exchange.reply(404, null)
        }
    }

    private fun eventRoute(exchange: HttpExchange): Boolean {
        val path = exchange.requestURI.path.trim('/').split('/')
        val get = exchange.requestMethod == "GET"
        when {
            get && path == listOf("events", "transactions") -> {
                val email = exchange.requestURI.query?.substringAfter("email=")?.let { java.net.URLDecoder.decode(it, "UTF-8") }
                val mine = synchronized(purchases) { purchases.filter { it.text("buyerEmail") == email } }
                exchange.reply(200, JsonArray().apply { mine.forEach { add(transaction(it)) } })
            }
            get && path.size == 3 && path[0] == "events" && path[1] == "tickets" -> {
                val ticket = synchronized(purchases) { purchases.flatMap { it["tickets"].asJsonArray }.find { it.asJsonObject.text("code") == path[2] } }
                if (ticket == null) return exchange.reply(404, null).let { true }
                val event = event(ticket.asJsonObject["eventId"].asInt)!!
                val values = ticket.asJsonObject["fields"].asJsonObject
                exchange.reply(200, JsonArray().apply {
                    event["inscriptionData"].asJsonObject["fields"].asJsonArray.map { it.asJsonObject }.forEach { field ->
                        add(JsonObject().apply { addProperty("label", field.text("label")); add("value", values[field.text("name")]) })
                    }
                })
            }
            get && path.size == 2 && path[0] == "events" ->
                event(path[1].toInt())?.let { exchange.reply(200, it) } ?: exchange.reply(404, null)
            !get && path.size == 3 && path[0] == "events" && path[2] == "purchases" -> purchase(exchange, path[1].toInt())
            !get && path == listOf("uploads") -> {
                val name = exchange.requestHeaders.getFirst("X-File-Name")
                exchange.requestBody.readBytes()
                val id = synchronized(uploads) { uploads.add(name); uploads.size }
                exchange.reply(201, JsonObject().apply { addProperty("id", "upload-$id"); addProperty("name", name) })
            }
            !get && path == listOf("user", "unlock") -> {
                body(exchange).asJsonObject.text("email")?.let { synchronized(unlocked) { unlocked.add(it) } }
                exchange.reply(200, JsonObject().apply { addProperty("unlocked", true) })
            }
            else -> return false
        }
        return true
    }

    private fun event(id: Int) = data("events.json").asJsonArray.map { it.asJsonObject }.find { it["id"].asInt == id }

    /** Blocked buyers (an inactive payment account, not unlocked) get 403; unpaid cards 402. */
    private fun purchase(exchange: HttpExchange, eventId: Int) {
        val event = event(eventId) ?: return exchange.reply(404, null)
        val purchase = body(exchange).asJsonObject
        val email = purchase.text("buyerEmail")
        val buyer = data("users.json").asJsonObject.entrySet().map { it.value.asJsonObject }.find { it.text("email") == email }
        val blocked = buyer?.get("paymentInfo")?.asJsonObject?.get("isActive")?.asBoolean == false && synchronized(unlocked) { email !in unlocked }
        val method = purchase.text("method")
        if (blocked || (method == "CARD" && !paymentsPaid)) {
            val details = JsonObject().apply {
                addProperty("title", if (blocked) "Account blocked" else "Payment refused")
                addProperty("message", if (blocked) "Payments are blocked for this account." else "The card payment was not approved.")
            }
            return exchange.reply(if (blocked) 403 else 402, JsonObject().apply { add("paymentDetails", details) })
        }
        val prices = event["ticketInfo"].asJsonObject["prices"].asJsonArray.map { it.asJsonObject }
        val id = synchronized(purchases) {
            val id = purchases.size + 1
            purchase.addProperty("id", id)
            purchase.addProperty("eventId", eventId)
            purchase["tickets"].asJsonArray.forEachIndexed { n, ticket ->
                ticket.asJsonObject.addProperty("code", "E$eventId-P$id-T${n + 1}")
                ticket.asJsonObject.addProperty("eventId", eventId)
            }
            purchases.add(purchase)
            id
        }
        val cents = purchase["tickets"].asJsonArray.sumOf { t ->
            prices.find { it["id"].asInt == t.asJsonObject["priceId"].asInt }!!["price"].asJsonObject["value"].asDouble
        }.times(100).toLong()
        exchange.reply(201, JsonObject().apply {
            addProperty("id", id)
            add("payment", JsonObject().apply {
                addProperty("isBillet", method == "BILLET")
                addProperty("isPaymentLink", method == "PAYMENT_LINK")
            })
            if (method == "BILLET") addProperty("billetDigitsRaw", "23790001%04d00000000000000000000000%010d".format(id, cents))
            if (method == "PAYMENT_LINK") add("entity", JsonObject().apply { addProperty("paymentUrl", "${url}pay/$id") })
        })
    }

    /** A purchase as the buyer's ticket list shows it. */
    private fun transaction(purchase: JsonObject) = JsonObject().apply {
        val event = event(purchase["eventId"].asInt)!!
        val prices = event["ticketInfo"].asJsonObject["prices"].asJsonArray.map { it.asJsonObject }
        addProperty("eventTitle", event.text("title"))
        addProperty("eventStart", java.time.OffsetDateTime.parse(event.text("start")).toInstant().toEpochMilli())
        addProperty("startSpecificDate", event.text("start")!!.substring(11, 16))
        addProperty("local", event.text("location"))
        add("tickets", JsonArray().apply {
            purchase["tickets"].asJsonArray.map { it.asJsonObject }.forEach { ticket ->
                add(JsonObject().apply {
                    addProperty("code", ticket.text("code"))
                    addProperty("qrCodeContent", "ticket:${ticket.text("code")}")
                    addProperty("ownerName", ticket["fields"].asJsonObject.text("name"))
                    addProperty("type", prices.find { it["id"].asInt == ticket["priceId"].asInt }?.text("name"))
                })
            }
        })
    }

    private fun JsonObject.text(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString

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
