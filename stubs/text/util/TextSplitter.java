/*
 * Both methods hand the text straight to emoji-java's EmojiParser and keep no state.
 */
package text.util;

import com.vdurmont.emoji.EmojiParser;

import java.util.List;

/**
 * Replacement for the text splitter that the emoji ring (TextRing) uses; no registry serves it
 * under this name. It hands the work on to emoji-java: the emoji ring's items are the emoji in
 * the text, one each, and its words are the text left without emoji.
 */
public class TextSplitter {

    public static List<String> splitLines(String text) {
        return EmojiParser.extractEmojis(text);
    }

    public static String toPlainText(String text) {
        return EmojiParser.removeAllEmojis(text);
    }
}
