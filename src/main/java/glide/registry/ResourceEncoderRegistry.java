package glide.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * Contains an ordered list of encoders for arbitrary types.
 */
public class ResourceEncoderRegistry {
    private final List<EncoderEntry> entries = new ArrayList<>();

    /**
     * Appended last, so entries registered earlier take priority in getEncoder.
     */
    public synchronized void append(Class dataClass, ResourceEncoder encoder) {
        entries.add(new EncoderEntry(dataClass, encoder));
    }

    /**
     * Returns the first registered encoder whose class is assignable from the given type.
     *
     * @param resourceClass The data type.
     * @return matching encoder, or null if none is registered
     */
    public synchronized ResourceEncoder getEncoder(Class resourceClass) {
        for (EncoderEntry entry : entries) {
            // The first entry whose class is a supertype of the requested class wins. A broad
            // class appended early hides later, more specific entries.
            if (entry.handles(resourceClass)) {
                return entry.encoder;
            }
        }
        return null;
    }

    private static final class EncoderEntry {
        private final Class dataClass;
        final ResourceEncoder encoder;

        EncoderEntry(Class dataClass, ResourceEncoder encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        boolean handles(Class dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
