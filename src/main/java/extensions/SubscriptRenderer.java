/*
 * Renders two node kinds for HTML, chosen by the int given at construction. Kind 0 writes a
 * subscript node either between the configured wrapper strings of an InsertedTextExtension or as a
 * sub element. Any other kind takes a MarkdownAttributes node, picks a ReportSections
 * implementation from its flag string, constructs it with the node, context and writer, and calls
 * renderContent once. The stored renderer is cast to the type each branch expects, so a mismatched
 * kind throws ClassCastException.
 */
package extensions;

import com.vladsch.flexmark.util.ast.Node;

import markdown.attributes.MarkdownAttributes;

import app.report4.DateTimeSection;
import app.report4.DurationSection;
import app.report4.ElectronicSignatureSection;
import app.report4.FileAttachmentSection;
import app.report4.ReportDetailsSection;
import app.report4.ImageSection;
import app.report4.JsonTreeRenderer;
import app.report4.LocationSection;
import app.report4.LogView;
import app.report4.MediaObjectSection;
import app.report4.AttachmentSection;
import app.report4.AudioSection;
import app.report4.CoverSectionRenderer;
import app.report4.SignatureSection;
import app.report4.PreviewModule;
import app.report4.ReportSections;
import app.report4.VideoSection;
import app.report4.VideoPreviewRenderer;

import com.vladsch.flexmark.html.HtmlWriter;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;

import com.vladsch.flexmark.ext.gfm.strikethrough.Subscript;

import com.vladsch.flexmark.html.renderer.NodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler;

/**
 * Renders subscript nodes as HTML, or report section nodes by their type name;
 * {@code kind} selects which.
 */
public final class SubscriptRenderer implements NodeRenderingHandler.CustomNodeRenderer {
    public final int kind;
    public final NodeRenderer extension;

    public SubscriptRenderer(NodeRenderer extension, int kind) {
        this.kind = kind;
        this.extension = extension;
    }

    @Override
    public final void render(Node unsafeNode, NodeRendererContext ctx, HtmlWriter str) {
        switch (kind) {
            case 0: {
                Subscript node = (Subscript) unsafeNode;

                InsertedTextExtension extension = (InsertedTextExtension) this.extension;

                // The wrappers are used only when both are non-null. In that case break leaves the
                // switch and skips the sub tag.
                String openTag = extension.subOpenTag;
                if (openTag != null) {
                    String closeTag = extension.subCloseTag;

                    if (closeTag != null) {
                        str.raw(openTag);
                        ctx.renderChildren(node);
                        str.raw(closeTag);
                        break;
                    }
                }

                // Source positions go on the sub tag only when paragraph-line positions are off.
                // In both cases withAttr comes before the tag, so pending attributes land on it.
                if (ctx.getHtmlOptions().sourcePositionParagraphLines) {
                    str.withAttr();
                    str.tag("sub", false);
                } else {
                    str.srcPos(node.getText());
                    str.withAttr();
                    str.tag("sub", false);
                }

                ctx.renderChildren(node);
                str.tag("/sub", false);
                break;
            }
            default: {
                MarkdownAttributes node = (MarkdownAttributes) unsafeNode;

                ((PreviewModule) extension).getClass();

                // The source position and pending attributes are set before the link check, so
                // they are set even when the node renders nothing.
                str.srcPos(node.getChars());
                str.withAttr();

                // When links are not to be rendered, nothing else happens for this node: no
                // section is built and no content is written.
                if (ctx.isDoNotRenderLinks())
                    break;

                String string = node.getFlag();

                ReportSections abstractSection;
                // The null flag is checked first because switching on a null String throws
                // NullPointerException. A null flag gets the same JsonTreeRenderer as an unknown
                // flag.
                if (string != null) {
                    // Matching is exact and case-sensitive, so Logs or a flag with surrounding
                    // spaces falls to the default. The pairings are as written here, for example
                    // screen-recording-acquisition builds VideoPreviewRenderer,
                    // environment-acquisition builds ReportDetailsSection and embedded-pdf builds
                    // FileAttachmentSection.
                    switch (string) {
                        case "duration":
                            abstractSection = new DurationSection(node, ctx, str);
                            break;

                        case "screen-recording-acquisition":
                            abstractSection = new VideoPreviewRenderer(node, ctx, str);
                            break;

                        case "location-acquisition":
                            abstractSection = new LocationSection(node, ctx, str);
                            break;

                        case "environment-acquisition":
                            abstractSection = new ReportDetailsSection(node, ctx, str);
                            break;

                        case "otp-signature-acquisition":
                            abstractSection = new SignatureSection(node, ctx, str);
                            break;

                        case "file-acquisition":
                            abstractSection = new MediaObjectSection(node, ctx, str);
                            break;

                        case "electronic-signature-acquisition":
                            abstractSection = new ElectronicSignatureSection(node, ctx, str);
                            break;

                        case "image-acquisition":
                            abstractSection = new ImageSection(node, ctx, str);
                            break;

                        case "video-acquisition":
                            abstractSection = new VideoSection(node, ctx, str);
                            break;

                        case "logs":
                            abstractSection = new LogView(node, ctx, str);
                            break;

                        case "cover":
                            // The cover and cover-slim flags build the same class and differ only
                            // in the first argument: false here, true for cover-slim.
                            abstractSection = new CoverSectionRenderer(false, node, ctx, str);
                            break;

                        case "cover-slim":
                            abstractSection = new CoverSectionRenderer(true, node, ctx, str);
                            break;

                        case "embedded-pdf":
                            abstractSection = new FileAttachmentSection(node, ctx, str);
                            break;

                        case "datetime":
                            abstractSection = new DateTimeSection(node, ctx, str);
                            break;

                        case "appended-pdf":
                            abstractSection = new AttachmentSection(node, ctx, str);
                            break;

                        case "audio-acquisition":
                            abstractSection = new AudioSection(node, ctx, str);
                            break;

                        default:
                            abstractSection = new JsonTreeRenderer(node, ctx, str);
                            break;
                    }
                } else {
                    abstractSection = new JsonTreeRenderer(node, ctx, str);
                }

                // Every branch assigns the variable, so exactly one section renders per node.
                abstractSection.renderContent();

                break;
            }
        }
    }
}
