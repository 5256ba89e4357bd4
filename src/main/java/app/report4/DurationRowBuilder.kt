/*
 * Renders a duration string through a new DurationSection renderer with DurationFormatter, used as
 * a row value.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

class DurationRowBuilder(private val value: String): (HtmlBuilder) -> Unit
{
    override fun invoke(it: HtmlBuilder)
    {
        DurationSection.DurationRenderer().render(it, value, DurationFormatter)
    }
}
