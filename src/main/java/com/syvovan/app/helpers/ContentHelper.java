package com.syvovan.app.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text of the product content (descriptions of recommended activities and of things not to miss).
 */
public class ContentHelper {

    // A web address written as plain text: http(s)://... or www...., not already inside a tag
    private static final Pattern PLAIN_URL = Pattern.compile("(?<![\"'=>/])\\b((?:https?://|www\\.)[^\\s<>\"']+[^\\s<>\"'.,;:!?)])");

    /**
     * Turns the plain web addresses of a text into HTML links, so that they are links once the text
     * is parsed as HTML. Addresses that are already links are left as they are.
     */
    public static String parseURL(String text) {
        if (text == null)
            return "";
        Matcher matcher = PLAIN_URL.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String url = matcher.group(1);
            String href = url.startsWith("www.") ? "http://" + url : url;
            matcher.appendReplacement(out, Matcher.quoteReplacement("<a href=\"" + href + "\">" + url + "</a>"));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
