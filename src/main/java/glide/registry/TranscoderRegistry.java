package glide.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * Ordered list of handlers, each registered for a resource class; the first whose class is
 * assignable from the requested class wins.
 */
public class TranscoderRegistry {
    private final List<TranscoderEntry> transcoders = new ArrayList<>();

    /**
     * Appends, so a later registration never overrides an earlier one for classes both entries
     * handle.
     */
    public synchronized void register(Class resourceClass, ResourceTranscoder transcoder) {
        transcoders.add(new TranscoderEntry(resourceClass, transcoder));
    }

    /**
     * Scans in registration order and returns null when nothing matches. Because the first match
     * wins, registering Number before Integer means the Number transcoder is also returned for
     * Integer requests.
     */
    public synchronized ResourceTranscoder getTranscoder(Class resourceClass) {
        int size = transcoders.size();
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
        final ResourceTranscoder transcoder;

        TranscoderEntry(Class resourceClass, ResourceTranscoder transcoder) {
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        /**
         * True when the registered class equals the requested one or is a supertype of it; a
         * registered interface matches any implementing class.
         */
        boolean handles(Class resourceClass) {
            return this.resourceClass.isAssignableFrom(resourceClass);
        }
    }
}
