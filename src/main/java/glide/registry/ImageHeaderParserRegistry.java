/*
 * Keeps parsers in insertion order, and additions happen under the registry lock.
 */
package glide.registry;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains an ordered list of {code ImageHeaderParser}s.
 */
public final class ImageHeaderParserRegistry {
    private final List parsers = new ArrayList();

    public synchronized void add(ImageHeaderParser parser) {
        parsers.add(parser);
    }

    /**
     * Returns the live list rather than a copy, so it reflects parsers added later.
     */
    public synchronized List getParsers() {
        return parsers;
    }
}
