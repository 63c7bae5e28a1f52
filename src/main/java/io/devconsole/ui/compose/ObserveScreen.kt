/*
 * Shows captured traffic, logs, crashes, push events, socket frames and remote config, one tab
 * each, and turns a tapped capture into a detail view. ObserveScreen reads one InspectorState,
 * keys the rows, marks new arrivals and reports taps through ObserveActions as an
 * ObserveDetailTarget. observeDetailContent then resolves that target against the current state
 * and builds the header, sections and footer commands that ObserveDetailScreen draws. Bodies pass
 * through formatBody. JSON is parsed by MinimalJsonParser and flattened by jsonTreeRows into rows,
 * which SectionBody draws with folding and prettyPrint joins into indented text.
 */
package io.devconsole.ui.compose

import android.net.Uri
import androidx.compose.animation.core.*
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.*
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.*
import androidx.compose.ui.unit.*
import io.devconsole.ui.compose.JsonTreeRowContent.*
import io.devconsole.ui.compose.JsonValue.*
import io.devconsole.ui.compose.ObserveDetailTarget.*

/** Opens details and filters the traffic. */
class ObserveActions(val onOpenDetail: (ObserveDetailTarget) -> Unit, val onFilter: (String) -> Unit) {
    // Each helper builds the target from the fields that observeDetailContent matches on later, so
    // both places must use the same fields.
    fun onOpenLogDetail(id: String) = onOpenDetail(Log(id))
    // A push has no single id, so provider, message id and receive time together identify it.
    fun onOpenPushDetail(push: InspectorPushUi) = onOpenDetail(Push(push.provider, push.messageId, push.receivedAtEpochMs))
    // A frame is identified by its socket's id and its timestamp. If two frames of one socket
    // share a timestamp, the first one resolves.
    fun onOpenFrameDetail(socket: InspectorSocketUi, frame: InspectorSocketFrameUi) = onOpenDetail(Frame(socket.id, frame.timestampEpochMs))
}

/**
 * The order must match the when branches and the empty-check list in ObserveScreen: 0 Net, 1 Logs,
 * 2 Crashes, 3 Push, 4 Sockets, anything else Config.
 */
private val tabs = listOf("Net", "Logs", "Crashes", "Push", "Sockets", "Config")

/**
 * %tT reads the Long as epoch milliseconds and prints hours, minutes and seconds in the default
 * time zone, such as 13:05:09. The date is dropped.
 */
private fun clock(ms: Long) = "%tT".format(ms)

/**
 * Redaction wins over everything. Otherwise a truncated value gets a suffix, so "abc" shows as
 * "abc (truncated)".
 */
private fun InspectorRemoteConfigEntryUi.shown() = if (redacted) "(redacted)" else value + if (truncated) " (truncated)" else ""

/**
 * Returns a new set with x removed if it is present and added if not. The receiver is left
 * unchanged, so the result can replace a state value.
 */
private fun <T> Set<T>.toggle(x: T) = if (x in this) this - x else this + x

/** Observe, a tab per kind of capture. */
@Composable
fun ObserveScreen(state: InspectorState, isDarkTheme: Boolean, onToggleTheme: () -> Unit, onRefresh: () -> Unit, actions: ObserveActions) = with(state) {
    val colors = DevConsoleTheme.colors
    // rememberSaveable keeps the tab and filter text across configuration changes.
    var tab by rememberSaveable { mutableIntStateOf(0) }
    var filter by rememberSaveable { mutableStateOf("") }
    // Flattens every socket's frames into (socket, frame) pairs, newest first across all sockets,
    // so the Sockets tab is one timeline.
    val frames = sockets.flatMap { s -> s.frames.map { s to it } }.sortedByDescending { it.second.timestampEpochMs }
    // Each key list is computed once and used both for arrival tracking and for the lazy-list item
    // keys, so both see the same identity for a row.
    val logKeys = uniqueKeys(logs) { it.id }
    val pushKeys = uniqueKeys(pushEvents) { "${it.provider}/${it.messageId}/${it.receivedAtEpochMs}" }
    val frameKeys = uniqueKeys(frames) { "${it.first.id}/${it.second.timestampEpochMs}" }
    // Not before the first load: it would flash every row.
    val (logNew, pushNew, frameNew) = listOf(logKeys, pushKeys, frameKeys).map { if (available) rememberArrivals(it) else setOf() }
    InspectorScreen("Observe", available, isDarkTheme, onToggleTheme, onRefresh) {
        // The tab row is the list's first item, so it scrolls away with the rows.
        item { ScrollableTabRow(tab) { tabs.forEachIndexed { i, name -> Tab(i == tab, { tab = i }, text = { Text(name) }) } } }
        // The filter field appears only on the Net tab. Each edit updates the field and reports
        // the text through onFilter. The rows below are still drawn from transactions exactly as
        // state gives them.
        if (tab == 0) item {
            OutlinedTextField(
                filter, { filter = it; actions.onFilter(it) }, Modifier.fillMaxWidth().padding(16.dp, 8.dp), singleLine = true,
                placeholder = { Text("Filter") }, leadingIcon = { ObserveGlyphIcon(ObserveGlyph.Filter, null) },
            )
        }
        // Picks the list for the current tab by index, so this list's order must stay in step with
        // tabs.
        if (listOf(transactions, logs, crashes, pushEvents, frames, remoteConfig)[tab].isEmpty()) item { SectionEmptyText("Nothing in ${tabs[tab]}.") }
        // These are the indices of the Push list on tab 3 and of the frames on every other tab;
        // only tabs 3 and 4 use them.
        val idx = (if (tab == 3) pushEvents else frames).indices.toList()
        when (tab) {
            0 -> items(transactions, { it.id }) {
                // An in-flight transaction shows dashes, "- · - ms". A finished one reads like
                // "200 · 134 ms".
                val sub = "${it.status ?: "-"} · ${it.durationMs ?: "-"} ms"
                ObserveRow(colors, "${it.method} ${it.url}", sub, { actions.onOpenDetail(Net(it.id)) }, Modifier, it.id in flaggedTransactionIds)
            }
            // The row builder is created once per composition and reused for every index.
            1 -> LogRowItem(logs, logNew, colors, actions).let { row ->
                items(logs.size, LogsTabItemKey({ i, _ -> logKeys[i] }, logs), LogsTabItemType(logs)) { row(this, it) }
            }
            2 -> items(crashes, { it.id }) { ObserveRow(colors, it.kind, it.summary, { actions.onOpenDetail(Crash(it.id)) }, Modifier, it.id in flaggedCrashIds) }
            // Push and socket rows are index-based. Their item keys are taken by position from
            // pushKeys or frameKeys.
            3 -> PushRowItem(idx, state, pushNew, pushKeys, colors, actions).let { row ->
                items(idx.size, PushTabItemKey({ i, _ -> pushKeys[i] }, idx), PushTabItemType(idx)) { row(this, it) }
            }
            4 -> SocketFrameRowItem(idx, frames, frameNew, frameKeys, colors, actions).let { row ->
                items(idx.size, SocketsTabItemKey({ i, _ -> frameKeys[i] }, idx), SocketsTabItemType(idx)) { row(this, it) }
            }
            else -> items(remoteConfig, { "${it.source}/${it.key}" }) {
                // Config rows are keyed and opened by source plus key, so the same key can appear
                // under several sources.
                ObserveRow(colors, it.key, "${it.shown()} · ${it.source}", { actions.onOpenDetail(RemoteConfigKey(it.source, it.key)) }, Modifier)
            }
        }
    }
}

/** A captured log line. */
@Composable
internal fun LogRow(log: InspectorLogUi, colors: DevConsoleColors, onClick: () -> Unit, modifier: Modifier, isNew: Boolean) =
    ObserveRow(colors, log.message, "${log.level} · ${log.tag} · ${clock(log.timestampEpochMs)}", onClick, modifier.arrivalFlash(isNew))

/** A received push. */
@Composable
internal fun PushRow(push: InspectorPushUi, colors: DevConsoleColors, onClick: () -> Unit, modifier: Modifier, isNew: Boolean) =
    ObserveRow(colors, "${push.provider} · ${push.lifecycle}", clock(push.receivedAtEpochMs), onClick, modifier.arrivalFlash(isNew))

/** A socket frame. */
@Composable
internal fun SocketFrameRow(
    socket: InspectorSocketUi, frame: InspectorSocketFrameUi, colors: DevConsoleColors, onClick: () -> Unit, modifier: Modifier, isNew: Boolean,
) =
    ObserveRow(colors, socket.url, "${frame.direction} ${frame.frameType} · ${frame.preview.orEmpty()}", onClick, modifier.arrivalFlash(isNew))

@Composable
private fun ObserveRow(colors: DevConsoleColors, title: String, sub: String, onClick: () -> Unit, modifier: Modifier, flagged: Boolean = false) {
    // The caller's modifier comes first, so whatever it adds covers the whole row, padding and
    // click area included.
    Row(modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp, 8.dp)) {
        Column(Modifier.weight(1f)) {
            // Titles stop at two lines, while subtitles have no limit.
            Text(title, color = colors.ink, maxLines = 2)
            Text(sub, color = colors.muted, fontSize = 12.sp)
        }
        // Only the Net and Crash tabs pass a flag, so only their rows can show the marker.
        if (flagged) ObserveGlyphIcon(ObserveGlyph.Tag, "Flagged", color = colors.warn)
    }
}

/** A detail's header. */
data class InspectorObserveDetailHeaderSpec(val title: String, val subtitle: String)

/** A section of a detail that opens and closes. */
data class InspectorDetailSectionSpec(val key: String, val title: String, val body: String)

/** A button under a detail. */
data class InspectorFooterAction(val label: String, val action: () -> Unit)

/**
 * Produces one "name: value" line per entry. An empty map gives an empty string.
 */
internal fun lines(map: Map<String, String>) = map.map { "${it.key}: ${it.value}" }.joinToString("\n")

/**
 * A section's key and title are both its label, so labels must be unique within one detail to keep
 * their open states apart. A null body shows as empty text. sections.toMap().keys collects every
 * label.
 */
private fun detail(title: String, subtitle: String, vararg sections: Pair<String, String?>, actions: List<InspectorFooterAction> = listOf()) =
    ObserveDetailContent(InspectorObserveDetailHeaderSpec(title, subtitle), sections.map { (t, b) -> InspectorDetailSectionSpec(t, t, b.orEmpty()) }, sections.toMap().keys, actions)

/** [target]'s detail from [state], or "Not found". */
internal fun observeDetailContent(
    target: ObserveDetailTarget, state: InspectorState, command: (InspectorCommand) -> Unit, onMock: (MockRuleEditorTarget) -> Unit,
): ObserveDetailContent = with(state) {
    // Wraps a command in a footer button that sends the command when pressed.
    fun act(label: String, run: InspectorCommand) = InspectorFooterAction(label) { command(run) }
    // Chooses Unflag or Flag from the current state, so the button always offers the opposite.
    fun flag(on: Boolean, unflag: InspectorCommand, flag: InspectorCommand) = if (on) act("Unflag", unflag) else act("Flag", flag)
    // Each branch yields null once its capture is gone, which falls through to the Not found
    // detail.
    when (target) {
        is Net -> transactions.find { it.id == target.transactionId }?.let { t ->
            detail(
                "${t.method} ${t.status ?: "-"}", t.url, "Request headers" to lines(t.requestHeaders), "Request body" to t.requestBody,
                "Response headers" to lines(t.responseHeaders), "Response body" to t.responseBody,
                actions = listOf(
                    flag(t.id in flaggedTransactionIds, { unflagTransaction(t.id) }) { flagTransaction(t.id) },
                    InspectorFooterAction("Mock this") {
                        // Seeds a new rule from the exchange: an empty id, the same method, the
                        // URL's path (or the whole URL if it has none), and the status, which is
                        // 200 while the exchange is in flight.
                        val rule = InspectorMockRuleUi("", t.method, Uri.parse(t.url).path ?: t.url, statusCode = t.status ?: 200)
                        // The response body becomes the rule's body and is also kept as
                        // sourceBodySnapshot. A missing body gives an empty rule body and a null
                        // snapshot.
                        onMock(MockRuleEditorTarget.New(rule.copy(body = t.responseBody.orEmpty(), sourceBodySnapshot = t.responseBody)))
                    },
                    act("Export HAR") { exportHar(setOf(t.id)) },
                    act("Export Postman") { exportPostman(setOf(t.id)) },
                ),
            )
        }
        is Log -> logs.find { it.id == target.logId }?.let { detail("${it.level} ${it.tag}", clock(it.timestampEpochMs), "Message" to it.message) }
        is Crash -> crashes.find { it.id == target.crashId }?.let { c ->
            detail(
                c.kind, "${c.summary} · ${c.thread}", "Stack trace" to c.stackTrace,
                "Breadcrumbs" to c.breadcrumbs.joinToString("\n") { "${clock(it.timestampEpochMs)} ${it.message}" },
                actions = listOf(flag(c.id in flaggedCrashIds, { unflagCrash(c.id) }) { flagCrash(c.id) }),
            )
        }
        is Push -> pushEvents.find { Push(it.provider, it.messageId, it.receivedAtEpochMs) == target }
            ?.let { detail("${it.provider} ${it.lifecycle}", clock(it.receivedAtEpochMs), "Data" to lines(it.dataPreview)) }
        is Frame -> sockets.find { it.id == target.socketId }?.let { s ->
            s.frames.find { it.timestampEpochMs == target.timestampEpochMs }?.let { detail("${it.direction} ${it.frameType}", s.url, "Payload" to it.preview) }
        }
        is RemoteConfigKey -> remoteConfig.find { it.source == target.providerId && it.key == target.key }?.let {
            // Shows the same redacted or truncated text as the list row.
            detail(it.key, it.source, "Value" to it.shown())
        }
    } ?: detail("Not found", "No longer captured.")
}

/** Shows a detail; Back calls [onBack]. */
@Composable
fun ObserveDetailScreen(content: ObserveDetailContent, onBack: () -> Unit) {
    val colors = DevConsoleTheme.colors
    // Search text and open sections are remembered but not saved, so they reset when the screen
    // leaves composition.
    var search by remember { mutableStateOf("") }
    // Starts with the keys the content marks as open.
    var open by remember { mutableStateOf(content.initiallyOpenSectionKeys) }
    Column(Modifier.fillMaxSize().background(colors.ground)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onBack) { Text("Back") }
            Text("Observe", color = colors.muted)
            DetailHeaderLambdas.chevronRight()
            Text(content.header.title, color = colors.ink, fontWeight = FontWeight.Bold)
        }
        Text(content.header.subtitle, Modifier.padding(16.dp, 0.dp), colors.muted)
        OutlinedTextField(search, { search = it }, Modifier.fillMaxWidth().padding(16.dp, 8.dp), placeholder = { Text(content.searchPlaceholder) })
        LazyColumn(Modifier.weight(1f)) {
            // The search matches title or body, ignoring case. An empty search keeps every
            // section.
            items(content.sections.filter { "${it.title}\n${it.body}".contains(search, true) }) { s ->
                val isOpen = s.key in open
                Column(Modifier.padding(16.dp, 4.dp).fillMaxWidth().background(colors.panel).padding(12.dp)) {
                    Row(Modifier.clickable { open = open.toggle(s.key) }) {
                        // Open points down at 0 degrees, and closed turns -90 degrees to point
                        // right, animated over InspectorMotion.EXPAND_MS.
                        val turn by animateFloatAsState(if (isOpen) 0f else -90f, tween(InspectorMotion.EXPAND_MS))
                        InspectorGlyphIcon(InspectorGlyph.ChevronDown, null, colors.muted, rotation = turn)
                        Text(s.title, color = colors.ink)
                    }
                    // The body is composed only while its section is open, so formatting happens
                    // on opening.
                    if (isOpen) SectionBody(s.body)
                }
            }
        }
        // Footer buttons scroll sideways instead of wrapping.
        Row(Modifier.horizontalScroll(rememberScrollState()), Arrangement.spacedBy(8.dp)) {
            content.footerActions.forEach { OutlinedButton(it.action) { Text(it.label) } }
        }
    }
}

@Composable
private fun SectionBody(body: String) {
    val colors = DevConsoleTheme.colors
    // Formatting is redone only when the body text changes.
    val outcome = remember(body) { formatBody(body) }
    val formatted = (outcome as? BodyFormatOutcome.Formatted)?.body
    // The collapsed paths reset whenever the body changes, because a path from an earlier body
    // would name a different node.
    var collapsed by remember(body) { mutableStateOf(setOf<String>()) }
    // TooLarge shows the warning and then carries on, so the raw text is drawn below it.
    if (outcome == BodyFormatOutcome.TooLarge) Text("Too large to format.", color = colors.warn)
    // Anything that is not JSON is drawn as monospace text: the XML text for XML, the raw body
    // otherwise.
    if (formatted !is FormattedBody.Json) return Code((formatted as? FormattedBody.Xml)?.text ?: body, colors.ink)
    jsonTreeRows(formatted.root, collapsed).forEach { row ->
        val c = row.content
        // Rows indent 12 dp per level of depth. Only container-start and collapsed rows respond to
        // taps, which toggle that node's path in collapsed.
        Row(Modifier.padding(start = (row.depth * 12).dp).clickable(c is ContainerStart || c is ContainerCollapsed) { collapsed = collapsed.toggle(row.path) }) {
            row.key?.let { Code(quote(it) + ": ", colors.jsonKey) }
            // The colour is picked by the scalar type's ordinal, so this list must stay in the
            // enum order String, Number, Boolean, Null.
            val scalar = (c as? Scalar)?.let { listOf(colors.jsonString, colors.jsonNumber, colors.jsonBoolean, colors.jsonNull)[it.type.ordinal] }
            // Containers cycle brace colours by depth. With three colours, depth 4 uses index 1.
            Code(c.text(), scalar ?: colors.jsonBraces[row.depth % colors.jsonBraces.size])
        }
    }
}

@Composable
private fun Code(text: String, color: Color) = Text(text, color = color, fontSize = 12.sp, fontFamily = FontFamily.Monospace)

/** A JSON syntax error: the problem and its offset. */
class JsonSyntaxException(message: String) : Exception(message)

/** Pretty-printed JSON, or the parser's message. */
sealed interface JsonFormatResult {
    data class Formatted(val text: String) : JsonFormatResult
    data class Error(val message: String) : JsonFormatResult
}

/** A JSON scalar's kind. */
enum class JsonScalarType { String, Number, Boolean, Null }

/**
 * Matches the three literals and JSON numbers only. Leading zeros are not allowed, and a fraction
 * or exponent needs digits: -0.5e3 matches whole, while 01 matches only its 0.
 */
private val TOKEN = Regex("true|false|null|-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?")

/** Recursive-descent parser of one JSON document. */
class MinimalJsonParser(private val input: String) {
    // Read position in input. The helpers advance it, and every error message reports it.
    private var pos = 0

    // After the one value only whitespace may remain: "[1] x" fails with "Trailing content at
    // offset 4".
    fun parseDocument(): JsonValue = value().also { ws(); if (pos < input.length) fail("Trailing content") }

    private fun fail(problem: String): Nothing = throw JsonSyntaxException("$problem at offset $pos")
    // Whitespace is exactly space, tab, CR and LF.
    private fun ws() { while (pos < input.length && input[pos] in " \t\r\n") pos++ }
    // Reading past the end throws, so callers always get a real character.
    private fun at() = input.getOrNull(pos) ?: fail("Unexpected end")
    // Skips whitespace, then consumes c only if it comes next, and returns whether it did.
    private fun eat(c: Char) = (ws().let { at() } == c).also { if (it) pos++ }
    // Returns true after a comma and false after the closing character, and throws for anything
    // else; the do-while loops use this to continue or stop. A trailing comma, as in "[1,]", then
    // fails in value() on the ']'.
    private fun more(close: Char) = eat(',') || !eat(close) && fail("Expected ',' or '$close'")

    private fun value(): JsonValue = when {
        // An object becomes an ordered list of key-value pairs, so duplicate keys are all kept in
        // order. An empty {} ends at the first eat('}').
        eat('{') -> Obj(buildList { if (!eat('}')) do { val k = string(); if (!eat(':')) fail("Expected ':'"); add(k to value()) } while (more('}')) })
        eat('[') -> Arr(buildList { if (!eat(']')) do add(value()) while (more(']')) })
        // The eat calls above have already skipped whitespace, so the opening quote is checked at
        // pos directly.
        at() == '"' -> Str(string())
        else -> TOKEN.matchAt(input, pos)?.value?.let {
            pos += it.length
            // Literals are told apart by their first letter. A number keeps its source text in
            // Num.
            if (it == "null") Null else if (it[0].isLetter()) Bool(it == "true") else Num(it)
        } ?: fail("Unexpected character '${at()}'")
    }

    private fun string() = buildString {
        if (!eat('"')) fail("Expected '\"'")
        while (true) {
            val c = at()
            // A raw character below space is rejected before pos moves, so the reported offset
            // points at it.
            if (c < ' ') fail("Control character")
            pos++
            if (c == '"') return@buildString
            if (c != '\\') append(c) else {
                val e = at()
                // The position in this list picks the decoded character from the matching string
                // below: n is at index 5 and gives a newline.
                val i = "\"\\/bfnrt".indexOf(e)
                pos++
                append(
                    if (i >= 0) "\"\\/\b\u000C\n\r\t"[i]
                    else if (e == 'u') Regex("[0-9a-fA-F]{4}").matchAt(input, pos)?.let { pos += 4; it.value.toInt(16).toChar() } ?: fail("Invalid \\u escape")
                    else fail("Invalid escape '\\$e'"),
                )
            }
        }
    }
}

/** [value] as JSON indented by two spaces. */
fun prettyPrint(value: JsonValue): String = jsonTreeRows(value, setOf()).let { rows ->
    // Consecutive rows of one depth are siblings.
    rows.withIndex().joinToString("\n") { (i, r) ->
        "  ".repeat(r.depth) + r.key?.let { quote(it) + ": " }.orEmpty() + r.content.text() + if (rows.getOrNull(i + 1)?.depth == r.depth) "," else ""
    }
}

/** The text of a JSON tree row. */
internal fun JsonTreeRowContent.text(): String = when (this) {
    is Scalar -> text
    is ContainerStart -> if (isArray) "[" else "{"
    is ContainerEnd -> if (isArray) "]" else "}"
    is ContainerCollapsed -> (if (childCount > 0) " $childCount " else "").let { if (isArray) "[$it]" else "{$it}" }
}

/** [s] as a JSON string literal. */
internal fun quote(s: String) = s.fold(StringBuilder("\"")) { b, c ->
    b.append(when (c) { '"', '\\' -> "\\$c"; '\n' -> "\\n"; '\t' -> "\\t"; else -> if (c < ' ') "\\u%04x".format(c.code) else c })
}.append('"').toString()

/** The one body formatter: JSON, XML, too large (over 256 KB), or raw. */
internal fun formatBody(body: String): BodyFormatOutcome =
    if (body.length > 262144) BodyFormatOutcome.TooLarge
    else if (body.trimStart().startsWith("<")) BodyFormatOutcome.Formatted(FormattedBody.Xml(body))
    else runCatching { MinimalJsonParser(body).parseDocument() }.getOrNull()?.takeIf { it is Obj || it is Arr }
        ?.let { BodyFormatOutcome.Formatted(FormattedBody.Json(it)) } ?: BodyFormatOutcome.NotFormattable

/** A JSON tree row; [path] names its node. */
internal class JsonTreeRow(val path: String, val depth: Int, val key: String?, val content: JsonTreeRowContent)

/** [root] as rows; containers in [collapsed] and empty ones fold. */
internal fun jsonTreeRows(root: JsonValue, collapsed: Set<String>): List<JsonTreeRow> = buildList {
    /**
     * Emits rows depth first. A scalar, an empty container or a collapsed container is one row,
     * and an open container is a start row, then its children, then an end row.
     */
    fun walk(v: JsonValue, path: String, depth: Int, key: String?) {
        val isArray = v is Arr
        // Object entries keep their keys and array items get a null key. For a scalar this is
        // null.
        val children = if (v is Obj) v.entries else (v as? Arr)?.items?.map { null to it }
        // For {"a":[]} with nothing collapsed, the rows are { at depth 0, a: [] at depth 1 as an
        // empty collapsed row, and } at depth 0.
        if (children.isNullOrEmpty() || path in collapsed) {
            // A collapsed row records its child count, so a collapsed array of three shows [ 3 ].
            add(JsonTreeRow(path, depth, key, children?.let { ContainerCollapsed(isArray, it.size) } ?: when (v) {
                is Str -> Scalar(quote(v.value), JsonScalarType.String)
                is Num -> Scalar(v.raw, JsonScalarType.Number)
                is Bool -> Scalar("${v.value}", JsonScalarType.Boolean)
                else -> Scalar("null", JsonScalarType.Null)
            }))
            return
        }
        add(JsonTreeRow(path, depth, key, ContainerStart(isArray)))
        // Child paths append the index even inside objects, so "/0/2" is the third child of the
        // first entry, and paths stay distinct when keys repeat.
        children.forEachIndexed { i, (k, c) -> walk(c, "$path/$i", depth + 1, k) }
        // The end row has no key, so prettyPrint and SectionBody print only the bracket for it.
        add(JsonTreeRow(path, depth, null, ContainerEnd(isArray)))
    }
    /**
     * The root's path is the empty string.
     */
    walk(root, "", 0, null)
}
