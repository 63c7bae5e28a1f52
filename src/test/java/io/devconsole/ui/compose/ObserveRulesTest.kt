/*
 * Unit-tests the pure helpers behind the Observe screens and the mock editor, with no activity:
 * the JSON parser, pretty printer and tree rows, body formatting, duplicate-key suffixes and the
 * arrival tracker.
 */
package io.devconsole.ui.compose

import org.junit.Assert.assertEquals
import org.junit.Test

internal class ObserveRulesTest {
    @Test fun parsesPrintsAndReportsJson() {
        // Number text is kept as written, so -2.5e3 prints unchanged; on output, quotes and
        // newlines are escaped again while é is printed raw.
        val v = MinimalJsonParser(""" {"a":[1,-2.5e3,true,null],"b":{"c":"x\"\u00e9\n"},"e":{}} """).parseDocument()
        assertEquals("{\n  \"a\": [\n    1,\n    -2.5e3,\n    true,\n    null\n  ],\n  \"b\": {\n    \"c\": \"x\\\"é\\n\"\n  },\n  \"e\": {}\n}", prettyPrint(v))
        // With /0 in the set, row 1 is the "a" array shown collapsed with its 4 items.
        assertEquals(JsonTreeRowContent.ContainerCollapsed(true, 4), jsonTreeRows(v, setOf("/0"))[1].content)
        assertEquals(JsonFormatResult.Formatted("[]"), formatMockRuleBodyJson("[ ]"))
        // Offsets count from zero: the space after 1 is at 6, so the stray 2 is at 7.
        assertEquals(JsonFormatResult.Error("Expected ',' or '}' at offset 7"), formatMockRuleBodyJson("""{"a":1 2}"""))
        // Offset 3 is where the four hex digits of the escape begin.
        assertEquals(JsonFormatResult.Error("Invalid \\u escape at offset 3"), formatMockRuleBodyJson(""""\u12x4""""))
        assertEquals(JsonFormatResult.Error("Trailing content at offset 3"), formatMockRuleBodyJson("[] x"))
    }

    @Test fun formatsBodies() {
        assertEquals(BodyFormatOutcome.Formatted(FormattedBody.Json(JsonValue.Arr(listOf(JsonValue.Num("1"))))), formatBody(" [1]"))
        assertEquals(BodyFormatOutcome.Formatted(FormattedBody.Xml("<a/>")), formatBody("<a/>"))
        // Valid JSON, but 300,000 spaces push it past the formatter's size limit.
        assertEquals(BodyFormatOutcome.TooLarge, formatBody("[" + " ".repeat(300_000) + "]"))
        assertEquals(BodyFormatOutcome.NotFormattable, formatBody("{oops"))
        assertEquals(BodyFormatOutcome.NotFormattable, formatBody("plain"))
    }

    @Test fun keysAndArrivals() {
        // The second "a" becomes a#1, and unique keys stay as they are.
        assertEquals(listOf("a", "a#1", "b"), uniqueKeys(listOf("a", "a", "b")) { it })
        val tracker = ArrivalTracker()
        // The first call only seeds the tracker; later calls return ids absent from the previous
        // list, so a counts again after one missed call.
        assertEquals(setOf<String>(), tracker.accept(listOf("a", "b")))
        assertEquals(setOf("c"), tracker.accept(listOf("b", "c")))
        assertEquals(setOf("a"), tracker.accept(listOf("a", "c")))
    }
}
