// Stand-in for the platform's game server (the real one can't be had here): a small HTTP server on this
// machine with only the endpoints that the app calls. Its state comes from stubs/settings.json.
package stub

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.Executors
import kotlin.random.Random

/** The stand-in's settings: the user, the share config, the lotteries and the third-party games. */
class Settings {
    var user = mutableMapOf<String, Any?>()
    var shareConfig = mutableMapOf<String, Any?>()
    /** A new issue is drawn every drawSeconds after the server starts. */
    var drawSeconds = 30.0
    var refuseUploads = false
    var uploadDir = "target/stub-uploads"
    var thirdGames = mutableListOf<MutableMap<String, String>>()
    var lotteries = mutableListOf<LotterySettings>()

    companion object {
        fun load(file: File = File("stubs/settings.json")): Settings = Gson().fromJson(file.readText(), Settings::class.java)
    }
}

/** A lottery: codeCount codes from min to max (distinct or not) each issue; draws, when given, come first. */
class LotterySettings {
    var lotteryId = 0
    var name = ""
    var codeCount = 5
    var min = 0
    var max = 9
    var distinct = false
    var draws = mutableListOf<String>()
    /** Plans as the app reads them; a number is its text, or an object with the number's own fields. */
    var plans = mutableListOf<MutableMap<String, Any?>>()
}

class StubServer(val settings: Settings, baseUrl: String) {
    private val address = URI(baseUrl).let { InetSocketAddress(it.host, it.port) }
    private val server = HttpServer.create(address, 0)
    private val gson = Gson()
    private val startedAt = System.currentTimeMillis()
    private val codes = mutableMapOf<Pair<Int, Int>, String>()

    init {
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, mapOf("code" to 500, "msg" to e.toString()))
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to it.substringAfter("=") }
        val lottery = settings.lotteries.firstOrNull { "${it.lotteryId}" == query["lotteryId"] }
        when (exchange.requestURI.path) {
            "/api/user/info" -> ok(exchange, settings.user)
            "/api/config/share" -> ok(exchange, settings.shareConfig)
            "/api/lottery/list" -> ok(exchange, settings.lotteries.map {
                mapOf("lotteryId" to it.lotteryId, "name" to it.name, "codeCount" to it.codeCount)
            })
            "/api/third/games" -> ok(exchange, mapOf("records" to settings.thirdGames))
            "/api/third/login" -> thirdLogin(exchange)
            "/api/lottery/plays" -> lottery?.let { ok(exchange, mapOf("plans" to plans(it))) } ?: notFound(exchange)
            "/api/lottery/latest" -> lottery?.let {
                val drawn = drawnIssues()
                ok(exchange, if (drawn == 0) draw(it, 1, "") else draw(it, drawn, code(it, drawn)))
            } ?: notFound(exchange)
            "/api/lottery/history" -> lottery?.let { l ->
                ok(exchange, (1..drawnIssues()).map { draw(l, it, code(l, it)) })
            } ?: notFound(exchange)
            "/api/log/upload" -> upload(exchange)
            else -> notFound(exchange)
        }
    }

    private fun drawnIssues() = ((System.currentTimeMillis() - startedAt) / (settings.drawSeconds * 1000)).toInt()

    private fun draw(lottery: LotterySettings, issue: Int, openCode: String) =
        mapOf("issue" to "${lottery.lotteryId}${"%04d".format(issue)}", "openCode" to openCode)

    /** The code of an issue: the settings' draw when given, else drawn at random once and kept. */
    @Synchronized
    private fun code(lottery: LotterySettings, issue: Int) = lottery.draws.getOrNull(issue - 1)
        ?: codes.getOrPut(lottery.lotteryId to issue) {
            val pool = (lottery.min..lottery.max).toMutableList()
            val picked = List(lottery.codeCount) {
                if (lottery.distinct) pool.removeAt(Random.nextInt(pool.size)) else Random.nextInt(lottery.min, lottery.max + 1)
            }
            picked.joinToString(",") { if (lottery.max >= 10) "%02d".format(it) else "$it" }
        }

    /**
     * The plans with each number filled in: for a numeric number, hot is how often it came up in the last
     * ten draws and miss how many draws since it last came up.
     */
    private fun plans(lottery: LotterySettings): List<Map<String, Any?>> {
        val history = (drawnIssues() downTo 1).map { issue -> code(lottery, issue).split(",").map { it.toInt() } }
        return lottery.plans.map { plan ->
            plan + ("plays" to (plan["plays"] as List<*>).map { play ->
                play as Map<*, *>
                play + ("numbers" to (play["numbers"] as List<*>).map { entry ->
                    val number = entry as? Map<*, *> ?: mapOf("number" to entry)
                    val value = number["number"].toString().toIntOrNull()
                    val miss = history.indexOfFirst { value in it }.let { if (it < 0) history.size else it }
                    mapOf("hot" to history.take(10).count { value in it }, "miss" to if (value == null) 0 else miss) + number
                })
            })
        }
    }

    private fun thirdLogin(exchange: HttpExchange) {
        @Suppress("UNCHECKED_CAST")
        val req = gson.fromJson(exchange.requestBody.reader(), Map::class.java) as Map<String, String>
        val thirdGameCode = req["thirdGameCode"]
        val gameCode = req["gameCode"]
        if (settings.thirdGames.none { it["thirdGameCode"] == thirdGameCode && it["gameCode"] == gameCode }) {
            return reply(exchange, 200, mapOf("code" to 1, "msg" to "游戏不存在: $thirdGameCode/$gameCode"))
        }
        ok(exchange, if (thirdGameCode!!.startsWith("PG")) {
            mapOf("thirdGameLoginHtml" to "<html><body><h1>$thirdGameCode $gameCode</h1></body></html>")
        } else {
            mapOf("thirdGameLoginUrl" to "http://${address.hostString}:${address.port}/game/$thirdGameCode/$gameCode")
        })
    }

    /** Keeps the uploaded file in uploadDir and its subject in uploads.txt there, unless set to refuse. */
    private fun upload(exchange: HttpExchange) {
        if (settings.refuseUploads) return reply(exchange, 200, mapOf("code" to 1, "msg" to "服务器拒绝上传"))
        val boundary = exchange.requestHeaders.getFirst("Content-Type").substringAfter("boundary=")
        val body = String(exchange.requestBody.readBytes(), Charsets.ISO_8859_1)
        val parts = body.split("--$boundary").filter { "\r\n\r\n" in it }.associate { part ->
            val headers = part.substringBefore("\r\n\r\n")
            Regex("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").find(headers)!!.groupValues.let { it[3].ifEmpty { it[1] } } to
                part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        }
        val dir = File(settings.uploadDir).apply { mkdirs() }
        val subject = String(parts.getValue("subject").toByteArray(Charsets.ISO_8859_1))
        parts.filterKeys { it != "subject" }.forEach { (name, content) ->
            File(dir, name).writeBytes(content.toByteArray(Charsets.ISO_8859_1))
            File(dir, "uploads.txt").appendText("$name $subject\n")
        }
        ok(exchange, null)
    }

    private fun ok(exchange: HttpExchange, data: Any?) = reply(exchange, 200, mapOf("code" to 0, "msg" to "", "data" to data))

    private fun notFound(exchange: HttpExchange) = reply(exchange, 404, mapOf("code" to 404, "msg" to "没有此接口"))

    private fun reply(exchange: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
