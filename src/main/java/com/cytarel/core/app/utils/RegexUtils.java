package com.cytarel.core.app.utils;

import java.util.regex.Pattern;

/** Checks text against the forms the screens accept. */
public final class RegexUtils {
    private static final Pattern URL = Pattern.compile("^[a-zA-Z]+://[^\\s]*$");

    private RegexUtils() {
    }

    /** A scheme, "://" and no spaces, such as http://example.com/a. */
    public static boolean isURL(CharSequence input) {
        return input != null && URL.matcher(input).matches();
    }
}
