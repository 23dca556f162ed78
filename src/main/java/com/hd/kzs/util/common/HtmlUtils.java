/*
 * Loads a string resource, substitutes one argument with String.format and parses the result as
 * HTML, returning either the plain text or the styled Spanned.
 */
package com.hd.kzs.util.common;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

/**
 * HTML常用方法的封装
 */
public class HtmlUtils {

    /**
     * 格式化字符串资源并按html解析，返回纯文本
     */
    public static String getHtmlText(Context context, int strid, String replaceText) {

        String text = context.getResources().getString(strid);
        // The resource should contain a single format specifier such as %s; any further specifier
        // that needs an argument makes format throw.
        String xmlcontent = String.format(text,replaceText);

        return Html.fromHtml(xmlcontent).toString();
    }
    /**
     * 格式化字符串资源并按html解析，保留样式
     */
    public static Spanned getHtmlTextAndColor(Context context, int strid, String replaceText) {

        String text = context.getResources().getString(strid);
        String xmlcontent = String.format(text,replaceText);

        return Html.fromHtml(xmlcontent);
    }
}
