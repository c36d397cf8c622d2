package com.seltedex.android.util;

import android.text.TextUtils;

/**
 * Builds the small HTML texts that TextViews (Html.fromHtml) and share intents show: plain and
 * highlighted text, headings, lines and line breaks. Text is HTML-escaped as it is added.
 */
public class HtmlGenerator {

    /** Styles that addText can apply. */
    public enum HtmlAttributes {
        BOLD("b"),
        ITALIC("i"),
        UNDERLINE("u");

        public final String tag;

        HtmlAttributes(String tag) {
            this.tag = tag;
        }
    }

    private final StringBuilder html = new StringBuilder();
    /**
     * Starts at 1, so headings are h1 until setHeadingLevel is called.
     */
    private int headingLevel = 1;

    /** Plain text. */
    public HtmlGenerator append(String text) {
        html.append(escape(text));
        return this;
    }

    /** Text that stands out (bold). */
    public HtmlGenerator appendHighlighted(String text) {
        return addText(text, HtmlAttributes.BOLD);
    }

    /** The level (1 to 6) of the headings added next. */
    public void setHeadingLevel(int level) {
        // Clamped to the range: 0 gives 1 and 9 gives 6.
        headingLevel = Math.max(1, Math.min(6, level));
    }

    public HtmlGenerator addHeading(String text) {
        html.append("<h").append(headingLevel).append('>').append(escape(text))
                .append("</h").append(headingLevel).append('>');
        return this;
    }

    public HtmlGenerator addText(String text, HtmlAttributes... attributes) {
        // Tags open in the given order and close in reverse, so BOLD, ITALIC wraps "x" as
        // <b><i>x</i></b>; with no attributes the text is only escaped.
        for (HtmlAttributes attribute : attributes) {
            html.append('<').append(attribute.tag).append('>');
        }
        html.append(escape(text));
        for (int i = attributes.length - 1; i >= 0; i--) {
            html.append("</").append(attributes[i].tag).append('>');
        }
        return this;
    }

    /** Text followed by a line break. */
    public HtmlGenerator addLine(String text) {
        html.append(escape(text));
        return addLineBreak();
    }

    public HtmlGenerator addLineBreak() {
        html.append("<br/>");
        return this;
    }

    /** Replaces everything built so far with the given HTML, as it is. */
    public void setHtml(String markup) {
        html.setLength(0);
        if (markup != null) {
            html.append(markup);
        }
    }

    private static String escape(String text) {
        // Null becomes empty, so a missing value adds nothing; htmlEncode turns <, >, & and quotes
        // into entities.
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    @Override
    public String toString() {
        return html.toString();
    }
}
