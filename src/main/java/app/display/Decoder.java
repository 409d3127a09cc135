package app.display;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Turns the \\uXXXX escapes in logged server text back into characters, so the log reads plainly. */
public final class Decoder {
    private static final Decoder INSTANCE = new Decoder();
    private static final Pattern ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static Decoder getInstance() {
        return INSTANCE;
    }

    public String decode(String contents) {
        if (contents == null) {
            return null;
        }
        Matcher m = ESCAPE.matcher(contents);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(out);
        return out.toString();
    }
}
