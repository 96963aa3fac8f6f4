/*
 * Stand-in for the SDK's backend (the host that SDKConfig.host names): a small HTTPS server on
 * localhost, on any free port, serving the FreshdeskBackendApi endpoints the SDK calls. The remote
 * config of each SDK id it knows comes from stubs/backend/remote-configs.json and an unknown id is
 * answered with an error; push tokens are kept per visitor alias with the device id given back
 * for each, until they are deregistered; log uploads are kept as they came. Its certificate is
 * the self-signed one for localhost that the build makes (target/stub-backend.p12), which the test
 * JVM trusts.
 */
package stubs.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class BackendStub(
    configFile: File = File("stubs/backend/remote-configs.json"),
    keyStoreFile: File = File(System.getProperty("stub.keystore", "target/stub-backend.p12")),
    keyStorePassword: String = System.getProperty("stub.keystore.password", "changeit"),
) : AutoCloseable {

    /** A token registered for a visitor, under the device id the server gave it. */
    data class Device(val deviceId: String, val deviceToken: String)

    /** A request as it came: method, path, headers and body. */
    data class Request(val method: String, val path: String, val headers: Map<String, String>, val body: String)

    private val configs: JsonObject = JsonParser.parseString(configFile.readText()).asJsonObject
    val devices = ConcurrentHashMap<String, MutableList<Device>>()
    val logUploads = CopyOnWriteArrayList<JsonObject>()
    val requests = CopyOnWriteArrayList<Request>()

    private val server: HttpsServer = HttpsServer.create(InetSocketAddress("localhost", 0), 0).apply {
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            keyStoreFile.inputStream().use { load(it, keyStorePassword.toCharArray()) }
        }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, keyStorePassword.toCharArray()) }
        httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
        createContext("/") { exchange -> exchange.use { handle(it) } }
        start()
    }

    /** What SDKConfig.host is set to for this server. */
    val host: String get() = "localhost:${server.address.port}"

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes().decodeToString()
        requests += Request(exchange.requestMethod, path, exchange.requestHeaders.mapValues { it.value.joinToString(",") }, body)
        val visitor = VISITOR.matchEntire(path)
        when {
            exchange.requestMethod == "GET" && CONFIG.matches(path) -> {
                val sdkId = CONFIG.matchEntire(path)!!.groupValues[1]
                val config = configs.get(sdkId)
                if (config == null) reply(exchange, 404, null, "Unknown SDK id $sdkId")
                else reply(exchange, 200, config.deepCopy().also { it.asJsonObject.addProperty("sdkId", sdkId) })
            }
            exchange.requestMethod == "POST" && visitor?.groupValues?.get(3) == "register-token" -> {
                val device = Device(UUID.randomUUID().toString(), JsonParser.parseString(body).asJsonObject.get("deviceToken").asString)
                devices.computeIfAbsent(visitor.groupValues[2]) { CopyOnWriteArrayList() } += device
                reply(exchange, 200, JsonObject().apply { addProperty("deviceId", device.deviceId) })
            }
            exchange.requestMethod == "POST" && visitor?.groupValues?.get(3) == "deregister-token" -> {
                val deviceId = JsonParser.parseString(body).asJsonObject.get("deviceId").asString
                val removed = devices[visitor.groupValues[2]]?.removeIf { it.deviceId == deviceId } == true
                if (removed) reply(exchange, 200, JsonParser.parseString("\"$deviceId\""))
                else reply(exchange, 404, null, "Unknown device $deviceId")
            }
            exchange.requestMethod == "POST" && path == "/webchat/v1/sdk/logs" -> {
                logUploads += JsonParser.parseString(body).asJsonObject
                exchange.sendResponseHeaders(204, -1)
            }
            else -> reply(exchange, 404, null, "No endpoint ${exchange.requestMethod} $path")
        }
    }

    private fun reply(exchange: HttpExchange, status: Int, data: com.google.gson.JsonElement?, error: String? = null) {
        val answer = JsonObject().apply {
            add("data", data)
            addProperty("status", if (error == null) "success" else "error")
            addProperty("timestamp", System.currentTimeMillis())
            addProperty("message", error ?: "")
            add("error", error?.let { JsonObject().apply { addProperty("code", status); addProperty("details", it) } })
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)

    private companion object {
        val CONFIG = Regex("/webchat/v1/sdk/([^/]+)/config")
        val VISITOR = Regex("/webchat/v1/sdk/([^/]+)/visitors/([^/]+)/(register-token|deregister-token)")
    }
}
