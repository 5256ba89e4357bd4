/*
 * Exposes an HtmlBuilder extension lambda as a plain function type.
 */
package app.report4

import com.vladsch.flexmark.html.HtmlWriter as HtmlBuilder

internal class HtmlTagBlock(
    private val block: HtmlBuilder.() -> Unit,
) : (HtmlBuilder) -> Unit by block
