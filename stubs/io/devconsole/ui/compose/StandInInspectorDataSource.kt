// Stands in for the console SDK's InspectorDataSource (the SDK is not part of this project).
package io.devconsole.ui.compose

import android.app.Activity
import android.app.Application
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.drawToBitmap
import io.devconsole.api.ScreenshotResult
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONObject

/** The SDK's data source doing the real work on this machine, with the data it [captured]. */
internal class StandInInspectorDataSource(private val context: Context, private val captured: InspectorState) : InspectorDataSource {
    private var mocksOn = captured.mocksEnabled
    private val mocks = captured.mockRules.associateBy { it.id }.toMutableMap()
    private val captures = captured.captureRules.associateBy { it.id }.toMutableMap()
    private val flags = captured.featureFlags.associateBy { it.key }.toMutableMap()
    private val principals = captured.principals.associateBy { it.id }.toMutableMap()
    private var flaggedTx = captured.flaggedTransactionIds
    private var flaggedCrashes = captured.flaggedCrashIds
    private var serverRunning = captured.serverRunning
    private var resumed: Activity? = null

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(a: Activity) { resumed = a }
            override fun onActivityPaused(a: Activity) { if (resumed === a) resumed = null }
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
    }

    override fun snapshot() = snapshot(InspectorTrafficQuery(""))

    override fun snapshot(trafficQuery: InspectorTrafficQuery) = captured.copy(
        available = true,
        transactions = captured.transactions.filter { t ->
            (listOfNotNull(t.method, t.url, t.requestBody, t.responseBody) + listOf(t.requestHeaders, t.responseHeaders).flatMap { it.keys + it.values })
                .any { it.contains(trafficQuery.text.trim(), true) }
        },
        mocksEnabled = mocksOn,
        mockRules = mockRules(),
        captureRules = captureRules(),
        featureFlags = flags.values.toList(),
        roots = listOf("files", "cache"),
        databaseNames = context.databaseList().filterNot { Regex("-(journal|wal|shm)$") in it },
        preferences = File(context.applicationInfo.dataDir, "shared_prefs").list().orEmpty().filter { it.endsWith(".xml") }.map { it.removeSuffix(".xml") }.sorted().map { name ->
            InspectorPreferenceFileUi(name, prefs(name).all.toSortedMap().map { (key, v) ->
                InspectorPreferenceEntryUi(key, (v as? Set<*>)?.joinToString(",") ?: "$v", if (v is Set<*>) "StringSet" else v!!::class.simpleName!!)
            })
        },
        serverRunning = serverRunning,
        principals = principals.values.toList(),
    )

    override suspend fun flaggedTransactionIds() = flaggedTx
    override suspend fun flagTransaction(id: String) = attempt { flaggedTx += id; "Flagged $id" }
    override suspend fun unflagTransaction(id: String) = attempt { flaggedTx -= id; "Unflagged $id" }
    override suspend fun flaggedCrashIds(sessionId: String?) = flaggedCrashes
    override suspend fun flagCrash(id: String, sessionId: String?) = attempt { flaggedCrashes += id; "Flagged $id" }
    override suspend fun unflagCrash(id: String, sessionId: String?) = attempt { flaggedCrashes -= id; "Unflagged $id" }

    override fun execute(request: InspectorComposerRequest) = attempt {
        val url = URL(request.url)
        val rule = mocks.values.firstOrNull {
            mocksOn && it.enabled && (it.method ?: request.method).equals(request.method, true) && Regex(it.pathPattern).matches(url.path)
        }
        if (rule != null) {
            mocks[rule.id] = rule.copy(hitCount = rule.hitCount + 1, lastHitEpochMs = System.currentTimeMillis())
            "Mock rule answered ${rule.statusCode}"
        } else with(url.openConnection() as HttpURLConnection) {
            connectTimeout = 10_000
            requestMethod = request.method
            "HTTP $responseCode"
        }
    }

    override fun mockRules() = mocks.values.toList()
    override fun captureRules() = captures.values.toList()
    override fun setMocksEnabled(enabled: Boolean) = attempt { mocksOn = enabled; "Mocks enabled: $enabled" }
    override fun upsertMockRule(rule: InspectorMockRuleUi) = attempt { mocks[rule.id] = rule; "Saved ${rule.id}" }
    override fun deleteMockRule(id: String) = mocks.edit(id) { null }
    override fun setMockRuleEnabled(id: String, enabled: Boolean) = mocks.edit(id) { it.copy(enabled = enabled) }
    override fun upsertCaptureRule(rule: InspectorCaptureRuleUi) = attempt { captures[rule.id] = rule; "Saved ${rule.id}" }
    override fun deleteCaptureRule(id: String) = captures.edit(id) { null }
    override fun setCaptureRuleEnabled(id: String, enabled: Boolean) = captures.edit(id) { it.copy(enabled = enabled) }
    override fun setFeatureFlag(key: String, value: String) = flags.edit(key) { it.copy(value = value) }
    override fun revokePrincipal(id: String) = principals.edit(id) { null }
    override fun supportsServerControl() = true
    override fun setServerRunning(running: Boolean) = attempt { serverRunning = running; "Server running: $running" }

    override fun setPreference(file: String, key: String, value: String, type: String) = attempt {
        prefs(file).edit().apply {
            when (type) {
                "Int" -> putInt(key, value.toInt())
                "Long" -> putLong(key, value.toLong())
                "Float" -> putFloat(key, value.toFloat())
                "Boolean" -> putBoolean(key, value.toBooleanStrict())
                "StringSet" -> putStringSet(key, value.split(',').map(String::trim).toSet())
                else -> putString(key, value)
            }
        }.commit()
        "Set $key"
    }

    override fun removePreference(file: String, key: String) = attempt { prefs(file).edit().remove(key).commit(); "Removed $key" }

    override fun listFiles(root: String, relativePath: String) = file(root, relativePath)?.takeIf { it.isDirectory && it.canRead() }?.let { dir ->
        InspectorFileListingUi(root, relativePath, dir.listFiles().orEmpty().sortedBy { it.name }.map {
            InspectorFileEntryUi(it.name, "$relativePath/${it.name}".removePrefix("/"), it.isDirectory, it.length(), it.lastModified())
        })
    }

    override fun previewFile(root: String, relativePath: String): InspectorFilePreviewUi {
        val bytes = file(root, relativePath)?.takeIf { it.isFile }?.inputStream()?.use { it.readNBytes(PREVIEW + 1) }
            ?: return InspectorFilePreviewUi.Text("Not a file", false)
        return InspectorFilePreviewUi.Text(bytes.decodeToString(endIndex = minOf(bytes.size, PREVIEW)), bytes.size > PREVIEW)
    }

    override fun deleteFile(root: String, relativePath: String) = attempt {
        check(file(root, relativePath)?.takeIf { it.exists() && it != file(root, "") }?.deleteRecursively() == true) { "Can't delete $relativePath" }
        "Deleted $relativePath"
    }

    override fun shareableFilePath(root: String, relativePath: String) = file(root, relativePath)?.takeIf { it.isFile }?.absolutePath

    override fun listTables(database: String) = db(database) { db ->
        InspectorDatabaseListingUi(database, db.rows("SELECT name FROM sqlite_master WHERE type='table'").rows.map {
            InspectorDatabaseTableUi(it[0], DatabaseUtils.queryNumEntries(db, quoted(it[0])))
        }, context.getDatabasePath(database).length())
    }.getOrNull()

    override fun queryTable(database: String, table: String) = db(database) { it.rows("SELECT * FROM ${quoted(table)}") }.getOrNull()

    override fun executeSql(database: String, sql: String) = when {
        sql.trimStart().takeWhile { it.isLetter() }.uppercase() in setOf("SELECT", "PRAGMA", "WITH", "EXPLAIN") -> db(database) { InspectorSqlResultUi.Rows(it.rows(sql)) }
        !captured.editing.allowWrites -> Result.success(InspectorSqlResultUi.WriteBlocked)
        else -> db(database) { it.execSQL(sql); InspectorSqlResultUi.Wrote(DatabaseUtils.longForQuery(it, "SELECT changes()", null).toInt()) }
    }.getOrElse { InspectorSqlResultUi.Failed(it.text) }

    override fun exportHar(transactionIds: Set<String>) = export("traffic.har") { it.writeText(har(chosen(transactionIds))) }

    override fun exportPostman(transactionIds: Set<String>) = export("traffic.postman.json") {
        it.writeText(json(
            "info" to mapOf("name" to "Dev console", "schema" to "https://schema.getpostman.com/json/collection/v2.1.0/collection.json"),
            "item" to chosen(transactionIds).map { t ->
                val body = listOfNotNull(t.requestBody?.let { "body" to mapOf("mode" to "raw", "raw" to it) })
                mapOf("name" to "${t.method} ${t.url}", "request" to mapOf("method" to t.method, "header" to pairs(t.requestHeaders, "key"), "url" to t.url) + body)
            },
        ))
    }

    override fun exportSessionZip() = export("session.zip") { file ->
        ZipOutputStream(file.outputStream()).use { zip ->
            mapOf(
                "session.har" to har(captured.transactions),
                "logs.txt" to captured.logs.joinToString("\n") { "${it.timestampEpochMs} ${it.level}/${it.tag}: ${it.message}" },
                "crashes.txt" to captured.crashes.joinToString("\n\n") { c ->
                    "${c.timestampEpochMs} ${c.thread}: ${c.stackTrace}" + c.breadcrumbs.joinToString("") { "\n  ${it.message}" }
                },
            ).forEach { (name, text) -> zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()) }
        }
    }

    override suspend fun captureScreenshot() = runCatching {
        val bitmap = checkNotNull(resumed) { "No activity" }.window.decorView.drawToBitmap()
        val file = cacheFile("screenshots/${System.currentTimeMillis()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        ScreenshotResult.Saved(file.absolutePath)
    }.getOrElse { ScreenshotResult.Failed(it.text) }

    override fun onNotificationPermissionGranted() = with(NotificationManagerCompat.from(context)) {
        createNotificationChannel(NotificationChannelCompat.Builder("devconsole", NotificationManagerCompat.IMPORTANCE_LOW).setName("Dev console").build())
        notify(1, NotificationCompat.Builder(context, "devconsole").setSmallIcon(android.R.drawable.stat_notify_sync)
            .setContentTitle("Dev console").setContentText("Inspector is connected").build())
    }

    private fun attempt(run: () -> String) = runCatching(run).fold({ InspectorCommandResult.Success(it) }, { InspectorCommandResult.Failure(it.text) })

    private fun <T : Any> MutableMap<String, T>.edit(id: String, change: (T) -> T?) = attempt {
        change(get(id) ?: error("Unknown id $id"))?.let { put(id, it); "Updated $id" } ?: "Removed $id".also { remove(id) }
    }

    private val Throwable.text get() = message ?: "$this"

    private fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun file(root: String, path: String): File? {
        val base = when (root) { "files" -> context.filesDir; "cache" -> context.cacheDir; else -> return null }.canonicalFile
        return File(base, path).canonicalFile.takeIf { it.startsWith(base) }
    }

    private fun cacheFile(path: String) = File(context.cacheDir, path).apply { parentFile!!.mkdirs() }

    private fun <T> db(name: String, run: (SQLiteDatabase) -> T) =
        runCatching { SQLiteDatabase.openDatabase(context.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE).use(run) }

    private fun SQLiteDatabase.rows(sql: String) = rawQuery(sql, null).use { c ->
        val rows = mutableListOf<List<String>>()
        while (rows.size < ROWS && c.moveToNext()) rows += (0 until c.columnCount).map { runCatching { c.getString(it) ?: "NULL" }.getOrDefault("BLOB") }
        InspectorQueryResultUi(c.columnNames.toList(), rows, rows.size == ROWS && c.moveToNext())
    }

    private fun quoted(name: String) = "\"${name.replace("\"", "\"\"")}\""

    private fun chosen(ids: Set<String>) = captured.transactions.filter { ids.isEmpty() || it.id in ids }

    private fun export(name: String, write: (File) -> Unit) = attempt { "Exported to " + cacheFile("exports/$name").also(write).absolutePath }

    private fun json(vararg fields: Pair<String, Any>) = JSONObject(mapOf(*fields)).toString(2)

    private fun pairs(headers: Map<String, String>, key: String) = headers.map { (k, v) -> mapOf(key to k, "value" to v) }

    private fun har(transactions: List<InspectorTransactionUi>) = json("log" to mapOf(
        "version" to "1.2",
        "creator" to mapOf("name" to "Dev console", "version" to "1.0"),
        "entries" to transactions.map { t ->
            fun part(headers: Map<String, String>) =
                mapOf("httpVersion" to "HTTP/1.1", "cookies" to emptyList<Any>(), "headers" to pairs(headers, "name"), "headersSize" to -1, "bodySize" to -1)
            fun content(headers: Map<String, String>, body: String) =
                mapOf("mimeType" to headers.filterKeys { it.equals("Content-Type", true) }.values.joinToString(), "text" to body, "size" to body.toByteArray().size)
            mapOf(
                "startedDateTime" to "${Instant.ofEpochMilli(t.timestampEpochMs)}", "time" to (t.durationMs ?: 0), "cache" to JSONObject(),
                "request" to part(t.requestHeaders) + mapOf("method" to t.method, "url" to t.url, "queryString" to emptyList<Any>()) +
                    listOfNotNull(t.requestBody?.let { "postData" to content(t.requestHeaders, it) }),
                "response" to part(t.responseHeaders) + mapOf("status" to (t.status ?: 0), "statusText" to "", "redirectURL" to "") +
                    ("content" to content(t.responseHeaders, t.responseBody.orEmpty())),
                "timings" to mapOf("send" to 0, "wait" to (t.durationMs ?: 0), "receive" to 0),
            )
        },
    ))
}

private const val PREVIEW = 64 * 1024
private const val ROWS = 200
