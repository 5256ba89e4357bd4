/*
 * Renders a duration string as HTML by delegating to DurationSection's DurationRenderer with the
 * shared DurationFormatter object.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

internal class DurationRowBlock(
    private val text: String,
) : (HtmlBuilder) -> Unit by fun HtmlBuilder.() {

    DurationSection.DurationRenderer()
        .render(
            builder = this,
            durationString = text,
            durationFormatter = DurationFormatter
        )

}
