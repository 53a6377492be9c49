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
 * with createdAt), live_channels.json, donation_types.json, feeling_configuration.json, journeys.json (a
 * list, `joined` marking the person's), kids.json (e-mail -> the person's kids), kids_printers.json
 * (a list of {code, online}), news.json, donations.json, shortcuts.json, cells.json, events.json (each
 * event with its ticket prices and form),
 * downloads.json (categories, folders with parentId and path, downloads with folderId, categoryId,
 * related ids and an optional per-person limit), profile.json (profile, menu). What was posted
 * (contact messages, donations, check-ins, members, reports, purchases, uploads, photos) is kept.
 */
class BackendServer(private val dataDir: File, port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val gson = Gson()

    /** Contact messages received, in order. */
    val messages = mutableListOf<JsonObject>()

    /** Donations received, in order. */
    val donations = mutableListOf<JsonObject>()

    /** How a card payment (donation or tickets) answers: unpaid unless a test's own call sets "paid", or "3ds" (a donation's 3-D Secure first). */
    @Volatile var cardPayment = "unpaid"

    /** While set, the payer's account is blocked (403) until it is unlocked. */
    @Volatile var payerBlocked = false

    /** Kids check-ins received, in order. */
    val checkIns = mutableListOf<JsonObject>()

    /** Ids of the journeys the person has joined: marked in journeys.json, then joined and left here. */
    val joinedJourneys: MutableSet<Int> by lazy {
        data("journeys.json").asJsonArray.map { it.asJsonObject }
            .filter { it["joined"]?.asBoolean == true }.map { it["id"].asInt }.toMutableSet()
    }

    /** Ticket purchases received (with the codes given to their tickets), uploads, unlocked buyers. */
    val purchases = mutableListOf<JsonObject>()
    val uploads = mutableListOf<String>()
    private val unlocked = mutableSetOf<String>()

    /** Profile photos received, in order. */
    val photos = mutableListOf<ByteArray>()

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
        val query = query(exchange)
        val path = exchange.requestURI.path
        when ("${exchange.requestMethod} $path") {
            "GET /user" -> {
                val token = exchange.requestHeaders.getFirst("Authorization")
                val person = data("users.json").asJsonObject.get(token)
                if (person == null) exchange.reply(401, null) else exchange.reply(200, person)
            }
            "GET /nomenclature" -> exchange.reply(200, data("nomenclature.json"))
            // the home lists the news of news.json
            "GET /home" -> exchange.reply(200, data("home.json").asJsonObject.apply { add("news", data("news.json")) })
            "GET /news" -> exchange.reply(200, data("news.json"))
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
                val number = synchronized(photos) { photos.add(photo); photos.size }
                val profile = data("profile.json").asJsonObject["profile"].asJsonObject
                profile.addProperty("photo", "${url}files/photo$number.jpg")
                exchange.reply(200, profile)
            }
            "GET /feelings/configuration" -> {
                val configuration = data("feeling_configuration.json")
                exchange.reply(if (configuration.isJsonObject) 200 else 404, configuration.takeIf { it.isJsonObject })
            }
            "GET /journeys/available" -> exchange.reply(200, journeys())
            "GET /journeys/mine" -> exchange.reply(200, JsonArray().apply { journeys().filter { it.asJsonObject["joined"].asBoolean }.forEach(::add) })
            "GET /journeys/detail", "POST /journeys/join", "POST /journeys/leave" -> {
                val id = exchange.requestURI.query.orEmpty().substringAfter("id=").toIntOrNull()
                synchronized(joinedJourneys) {
                    if (exchange.requestURI.path.endsWith("join")) id?.let(joinedJourneys::add)
                    if (exchange.requestURI.path.endsWith("leave")) joinedJourneys.remove(id)
                }
                val journey = journeys().firstOrNull { it.asJsonObject["id"].asInt == id }
                exchange.reply(if (journey == null) 404 else 200, journey)
            }
            "POST /kids/check-in" -> {
                // labels are printed at an online printer; an offline one gets a code to show instead
                val checkIn = body(exchange).asJsonObject
                val printer = data("kids_printers.json").asJsonArray.map { it.asJsonObject }
                    .firstOrNull { it["code"].asString == checkIn["code"]?.asString }
                if (printer == null || (checkIn["kids"]?.asJsonObject?.size() ?: 0) == 0) return exchange.reply(400, null)
                val number = synchronized(checkIns) { checkIns.add(checkIn); checkIns.size }
                val online = printer["online"].asBoolean
                exchange.reply(200, JsonObject().apply {
                    addProperty("isSuccess", online)
                    addProperty("code", if (online) null else "CHECKIN-$number")
                })
            }
            "GET /kids" -> exchange.reply(200, data("kids.json").asJsonObject[query["email"]] ?: JsonArray())
            "GET /live/channels" -> exchange.reply(200, data("live_channels.json"))
            "GET /donations/types" -> exchange.reply(200, data("donation_types.json"))
            "POST /donations" -> if (payerBlocked) exchange.reply(403, null) else donate(exchange)
            "POST /user/unlock" -> {
                payerBlocked = false
                body(exchange).takeIf { it.isJsonObject }?.asJsonObject?.text("email")?.let { synchronized(unlocked) { unlocked.add(it) } }
                exchange.reply(200, JsonObject().apply { addProperty("unlocked", true) })
            }
            else -> routeById(exchange)
        }
    }

    private fun routeById(exchange: HttpExchange) {
        val call = "${exchange.requestMethod} ${exchange.requestURI.path}"
        Regex("GET /live/transmissions/(\\d+)").matchEntire(call)?.let { m ->
            val transmission = data("live_channels.json").asJsonArray.map { it.asJsonObject["transmission"] }
                .firstOrNull { it != null && it.isJsonObject && it.asJsonObject["id"].asString == m.groupValues[1] }
            return exchange.reply(if (transmission == null) 404 else 200, transmission)
        }
        Regex("POST /donations/(\\d+)/confirm").matchEntire(call)?.let { m ->
            val donation = synchronized(donations) { donations.getOrNull(m.groupValues[1].toInt() - 1) }
                ?: return exchange.reply(404, null)
            donation.addProperty("status", "paid")
            return exchange.reply(200, billing(donation))
        }
        Regex("GET /news/(\\d+)").matchEntire(call)?.let { m ->
            val news = data("news.json").asJsonArray.firstOrNull { it.asJsonObject["id"].asString == m.groupValues[1] }
            return exchange.reply(if (news == null) 404 else 200, news)
        }
        cells(exchange)
    }

    private fun donate(exchange: HttpExchange) {
        val donation = body(exchange).asJsonObject
        val id = synchronized(donations) { donations.add(donation); donations.size }
        donation.addProperty("id", id)
        donation.addProperty("status", if (donation["method"].asString == "card" && cardPayment == "paid") "paid" else "unpaid")
        exchange.reply(201, billing(donation))
    }

    private fun billing(donation: JsonObject) = JsonObject().apply {
        val id = donation["id"].asInt
        val method = donation["method"].asString
        addProperty("id", id)
        addProperty("status", donation["status"].asString)
        addProperty("isBillet", method == "billet")
        addProperty("isPix", method == "pix")
        when (method) {
            "billet" -> addProperty("code", "34191.79001 01043.5100%05d".format(id))
            "pix" -> addProperty("code", "pix:$id:${donation["amount"].asString}")
        }
        if (method == "card" && cardPayment == "3ds" && donation["status"].asString != "paid") {
            addProperty("threeDSecureUrl", "${url}3ds/$id")
            addProperty("threeDSecureData", "donation=$id")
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
            else -> if (!eventRoute(exchange)) downloadsById(exchange)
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
        if (blocked || (method == "CARD" && cardPayment != "paid")) {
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

    private fun journeys() = JsonArray().apply {
        data("journeys.json").asJsonArray.forEach { journey ->
            add(journey.asJsonObject.deepCopy().apply { addProperty("joined", get("id").asInt in joinedJourneys) })
        }
    }

    private fun downloadsById(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = query(exchange)
        val groups = Regex("/downloads/(\\d+)(/request)?").matchEntire(path)?.groupValues
        val item = groups?.let { downloads()["downloads"].asJsonArray.firstOrNull { d -> d.intOrNull("id") == it[1].toInt() }?.asJsonObject }
        when {
            path.startsWith("/files/") -> exchange.replyBytes("file ${path.removePrefix("/files/")}".toByteArray())
            item == null -> exchange.reply(404, null)
            groups!![2].isEmpty() -> exchange.reply(200, item.deepCopy().apply {
                add("moreDownloads", JsonArray().apply {
                    item["related"]?.asJsonArray?.forEach { r -> downloads()["downloads"].asJsonArray.firstOrNull { it.intOrNull("id") == r.asInt }?.let(::add) }
                })
            })
            else -> {
                val requests = synchronized(downloadRequests) {
                    downloadRequests.add("${groups[1]} ${query["email"]}")
                    downloadRequests.count { it == "${groups[1]} ${query["email"]}" }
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

    private fun query(exchange: HttpExchange) = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
        .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }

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
