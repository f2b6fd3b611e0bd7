package com.j.jcnlibrary.utils;

import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.Attributes;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Gives {@code <font size="14">} its text size, in sp; Html applies the font's other attributes.
 */
public class CustomerTagHandler implements HtmlParser.TagHandler {
    // start offset and size of each open font tag; size is 0 when the tag has none
    private final Deque<int[]> fontStack = new ArrayDeque<>();

    @Override
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
        if (!"font".equalsIgnoreCase(tag)) {
            return false;
        }
        if (opening) {
            fontStack.push(new int[]{output.length(), parseSize(attributes.getValue("size"))});
        } else if (!fontStack.isEmpty()) {
            int[] font = fontStack.pop();
            if (font[1] > 0 && output.length() > font[0]) {
                output.setSpan(new AbsoluteSizeSpan(font[1], true), font[0], output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Html still handles the tag, for its color and face.
        return false;
    }

    private static int parseSize(String size) {
        if (size == null) {
            return 0;
        }
        String digits = size.trim().replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
