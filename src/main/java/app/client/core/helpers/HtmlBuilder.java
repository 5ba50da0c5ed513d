package app.client.core.helpers;

/**
 * Joins the parts of a page's HTML: start opens a builder, end appends the last parts and gives
 * the text, concat joins parts at once.
 */
public class HtmlBuilder {
    public static StringBuilder start(String part) {
        return new StringBuilder(part);
    }

    public static String concat(String... parts) {
        return end(new StringBuilder(), parts);
    }

    public static String end(StringBuilder builder, String... parts) {
        for (String part : parts) builder.append(part);
        return builder.toString();
    }
}
