package io.devconsole.ui.compose

/**
 * A request/response body rendered for reading rather than as the raw string: parsed JSON, or
 * XML as text.
 */
internal sealed interface FormattedBody {
  /** JSON body. [root] is the parsed value. */
  data class Json(val root: JsonValue) : FormattedBody

  /** XML body as text. */
  data class Xml(val text: String) : FormattedBody
}
