package glide.registry;

import java.util.ArrayList;
import java.util.List;

import ub.f_2;

/**
 * Ordered list of handlers, each registered for a resource class; the first whose class is
 * assignable from the requested class wins.
 */
public class TranscoderRegistry {
    private final List<TranscoderEntry> transcoders = new ArrayList<>();

    /**
     * Appended last, so earlier registrations take priority in getTranscoder.
     */
    public synchronized void register(Class resourceClass, f_2 transcoder) {
        transcoders.add(new TranscoderEntry(resourceClass, transcoder));
    }

    public synchronized f_2 getTranscoder(Class resourceClass) {
        int size = transcoders.size();
        // The first match wins, so a broad class registered early hides later, more specific ones.
        // Returns null when nothing matches, including when the registry is empty.
        for (int i = 0; i < size; i++) {
            TranscoderEntry entry = transcoders.get(i);
            if (entry.handles(resourceClass)) {
                return entry.transcoder;
            }
        }
        return null;
    }

    private static final class TranscoderEntry {
        private final Class resourceClass;
        final f_2 transcoder;

        TranscoderEntry(Class resourceClass, f_2 transcoder) {
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        boolean handles(Class resourceClass) {
            return this.resourceClass.isAssignableFrom(resourceClass);
        }
    }
}
