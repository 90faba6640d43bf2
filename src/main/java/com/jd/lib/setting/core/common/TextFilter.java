/*
 * Removes script blocks, quoted src attributes, script tags, eval calls, javascript: and vbscript:
 * schemes and onload prefixes by running a fixed list of case-insensitive regular expressions in
 * turn, each on the previous one's output; null is returned unchanged.
 */
package com.jd.lib.setting.core.common;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Removes script and event-handler fragments from text the user sends.
 */
public final class TextFilter {

    private TextFilter() {
    }

    /**
     * xss攻击过滤掉
     *
     * @param value xss攻击过滤掉
     * @return 过滤掉xss攻击字符
     * @throws java.util.regex.PatternSyntaxException
     *
     */
    public static String filter(String value) throws PatternSyntaxException {
        if (value != null) {
            value = value.replaceAll("", "");

            // Removes whole script blocks first, using the shortest match, so
            // "a<script>x</script>b" becomes "ab". Without DOTALL a block that spans lines is not
            // matched here, so the later steps drop only its tags: "<script>\nx\n</script>" leaves
            // "\nx\n".
            Pattern scriptPattern = Pattern.compile("<script>(.*?)</script>", Pattern.CASE_INSENSITIVE);
            value = scriptPattern.matcher(value).replaceAll("");

            // Drops src='...' up to the first closing quote, with line breaks allowed around the
            // equals sign, so "<img src='a.js'>" becomes "<img >".
            scriptPattern = Pattern.compile("src[\r\n]*=[\r\n]*\\\'(.*?)\\\'", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
            value = scriptPattern.matcher(value).replaceAll("");

            scriptPattern = Pattern.compile("src[\r\n]*=[\r\n]*\\\"(.*?)\\\"", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
            value = scriptPattern.matcher(value).replaceAll("");

            scriptPattern = Pattern.compile("</script>", Pattern.CASE_INSENSITIVE);
            value = scriptPattern.matcher(value).replaceAll("");

            scriptPattern = Pattern.compile("<script(.*?)>", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
            value = scriptPattern.matcher(value).replaceAll("");

            scriptPattern = Pattern.compile("eval\\((.*?)\\)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
            value = scriptPattern.matcher(value).replaceAll("");

            scriptPattern = Pattern.compile("e\u00ADxpression\\((.*?)\\)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
            value = scriptPattern.matcher(value).replaceAll("");

            scriptPattern = Pattern.compile("javascript:", Pattern.CASE_INSENSITIVE);
            value = scriptPattern.matcher(value).replaceAll("");

            scriptPattern = Pattern.compile("vbscript:", Pattern.CASE_INSENSITIVE);
            value = scriptPattern.matcher(value).replaceAll("");

            // Removes from onload through the first equals sign after it, so "<body onload=f()>"
            // becomes "<body f()>"; the handler's value stays.
            scriptPattern = Pattern.compile("onload(.*?)=", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
            value = scriptPattern.matcher(value).replaceAll("");


        }
        return value;
    }
}
