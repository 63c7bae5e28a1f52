package io.devconsole.ui.compose

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import java.io.File

/** The Data destination: files, databases, preferences and state entries under a hero. */
@Composable
fun DataScreen(
    state: InspectorState, isDarkTheme: Boolean, onToggleTheme: () -> Unit, onRefresh: () -> Unit,
    files: FileBrowserActions, databases: DatabaseBrowserActions,
    onSetPreference: (file: String, key: String, value: String, type: String) -> Unit = { _, _, _, _ -> },
    onRemovePreference: (file: String, key: String) -> Unit = { _, _ -> },
) {
    val gap = DataScreenLambdas.sectionGap
    val hero = dataHero(state)
    var editing by remember { mutableStateOf<Pair<String, InspectorPreferenceEntryUi>?>(null) }
    InspectorScreen("Data", state.available, isDarkTheme, onToggleTheme, onRefresh) {
        item {
            val colors = DevConsoleTheme.colors
            InspectorHero(hero.label, hero.value, hero.of, hero.sub, if (hero.blindSpot) colors.warn else colors.signal)
        }
        item(content = DataScreenLambdas.heroGap)
        item { GroupLabel("Files"); FilesSection(state, isDarkTheme, files) }
        item(content = gap)
        item { GroupLabel("Databases"); DatabaseSection(state, state.editing.allowWrites, databases) }
        item(content = gap)
        item {
            GroupLabel("Preferences")
            for (file in state.preferences) for (e in file.entries) {
                val edit = { editing = file.name to e }
                DataRow(e.key, "${file.name} · ${e.type} · ${shown(e.value, e.redacted)}", edit.takeIf { state.editing.editable })
            }
        }
        item(content = gap)
        item {
            GroupLabel("State")
            state.stateEntries.forEach { DataRow(it.key, shown(it.value, it.redacted)) }
        }
    }
    val (file, entry) = editing ?: return
    var value by remember(entry) { mutableStateOf(shown(entry.value, entry.redacted, "")) }
    AlertDialog(
        onDismissRequest = { editing = null },
        confirmButton = {
            TextButton({ editing = null; onSetPreference(file, entry.key, value, entry.type) }) { Text("Save") }
        },
        dismissButton = {
            TextButton({ editing = null; onRemovePreference(file, entry.key) }) { Text("Remove") }
        },
        title = { Text(entry.key) },
        text = { OutlinedTextField(value, { value = it }, label = { Text(entry.type) }) },
    )
}

/** [value], or [hidden] in its place when it is redacted. */
private fun shown(value: String, redacted: Boolean, hidden: String = "hidden") = if (redacted) hidden else value

/** The hero: how many databases, preference files and file roots can be read. */
private fun dataHero(s: InspectorState): DataHeroInfo {
    val n = s.databaseNames.size + s.preferences.size + s.roots.size
    return DataHeroInfo(
        n == 0, "$n", "Readable stores", "stores",
        "${s.databaseNames.size} databases · ${s.preferences.size} preference files · ${s.roots.size} file roots",
    )
}

/** One row of a data group: [title] over [detail], tappable when [onClick] is given. */
@Composable
internal fun DataRow(title: String, detail: String, onClick: (() -> Unit)? = null) {
    val colors = DevConsoleTheme.colors
    Column(Modifier.fillMaxWidth().clickable(onClick != null) { onClick?.invoke() }.padding(16.dp, 8.dp)) {
        Text(title, color = colors.ink, fontSize = 14.sp)
        if (detail.isNotEmpty()) Text(detail, color = colors.muted, fontSize = 12.sp)
    }
}

/** Sample data for the Data screen's preview. */
internal fun dataScreenPreviewState() = InspectorState(
    available = true,
    roots = listOf("files", "cache"),
    databaseNames = listOf("app.db"),
    preferences = listOf(InspectorPreferenceFileUi("settings", listOf(InspectorPreferenceEntryUi("theme", "dark", "String")))),
    stateEntries = listOf(InspectorStateEntryUi("session", "42", false), InspectorStateEntryUi("token", "x", true)),
)

/** The file browser: roots, the open folder (folders first) and the previewed text file. */
@Composable
fun FilesSection(state: InspectorState, isDarkTheme: Boolean, actions: FileBrowserActions) {
    var opened by remember { mutableStateOf(false) }
    var picked by remember { mutableStateOf("") }
    val open = { root: String, path: String -> opened = true; actions.onOpenPath(root, path) }
    Column {
        state.roots.forEach { DataRow("$it/", "Root") { open(it, "") } }
        val listing = state.listing
        if (listing == null) {
            if (opened) WarnNote("This folder can't be read.")
            return@Column
        }
        GroupLabel("${listing.root}/${listing.path}")
        if (listing.path.isNotEmpty()) DataRow("Up", "") { open(listing.root, listing.path.substringBeforeLast('/', "")) }
        listing.entries.sortedWith(compareBy({ !it.isDirectory }, { it.name })).forEach { e ->
            val date = "%tF %<tR".format(e.modifiedMs)
            if (e.isDirectory) DataRow("${e.name}/", date) { open(listing.root, e.path) }
            else DataRow(e.name, "${e.sizeBytes} B · $date") {
                picked = e.path
                actions.onPreview(listing.root, e.path)
            }
        }
        val preview = state.preview as? InspectorFilePreviewUi.Text ?: return@Column
        Text(
            preview.text + if (preview.truncated) "\n… truncated" else "",
            Modifier.padding(16.dp, 4.dp),
            DevConsoleTheme.colors.ink,
            12.sp,
        )
        Row(Modifier.padding(horizontal = 8.dp)) {
            TextButton(actions.onClosePreview) { Text("Close") }
            if (picked.isNotEmpty()) {
                TextButton({ actions.onShare(listing.root, picked) }) { Text("Share") }
                if (state.editing.editable) TextButton({ actions.onDelete(listing.root, picked) }) { Text("Delete") }
            }
        }
    }
}

/** Offers the file at [path] to other apps through an `ACTION_SEND` chooser. */
internal fun shareInspectorFile(context: Context, path: String) {
    val uri = FileProvider.getUriForFile(context, "io.devconsole.ui.compose.files", File(path))
    val send = Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    context.startActivity(Intent.createChooser(send, null))
}

/** The database browser: databases, the open one's tables, a table's rows and a SQL field. */
@Composable
fun DatabaseSection(state: InspectorState, allowWrites: Boolean, actions: DatabaseBrowserActions) {
    var sql by rememberSaveable { mutableStateOf("") }
    Column {
        if (!allowWrites) WarnNote("Read-only: SQL writes are off.")
        state.databaseNames.forEach { DataRow(it, "Database") { actions.onOpenDatabase(it) } }
        val db = state.databaseListing ?: return@Column
        GroupLabel("${db.name} · ${db.sizeBytes} B")
        db.tables.forEach { DataRow(it.name, "${it.rowCount} rows") { actions.onOpenTable(db.name, it.name) } }
        state.queryResult?.let { ResultGrid(it) }
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(sql, { sql = it }, Modifier.weight(1f), label = { Text("SQL") })
            TextButton({ actions.onExecuteSql(db.name, sql) }) { Text("Run") }
        }
        when (val r = state.sqlResult) {
            is InspectorSqlResultUi.Rows -> ResultGrid(r.result)
            is InspectorSqlResultUi.Wrote -> SectionEmptyText("${r.affectedRows} rows affected.")
            InspectorSqlResultUi.WriteBlocked -> WarnNote("Not run: writes are off.")
            is InspectorSqlResultUi.Failed -> WarnNote("Failed: ${r.message}")
            null -> {}
        }
    }
}

/** Rows of a query under a header of column names. */
@Composable
private fun ResultGrid(result: InspectorQueryResultUi) {
    val colors = DevConsoleTheme.colors
    Column(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(16.dp, 8.dp)) {
        (listOf(result.columns) + result.rows).forEachIndexed { i, row ->
            Row {
                row.forEach {
                    Text(it, Modifier.width(120.dp), colors.ink, 12.sp, fontWeight = if (i == 0) FontWeight.Bold else null, maxLines = 1)
                }
            }
        }
        if (result.truncated) Text("truncated", color = colors.muted, fontSize = 12.sp)
    }
}
