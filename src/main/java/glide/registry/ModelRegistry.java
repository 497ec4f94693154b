/*
 * Stores decoder entries in named buckets and answers queries by walking the buckets in a
 * maintained order, then the entries in append order within each bucket. Appending to an unknown
 * bucket creates it and adds its name at the end of the order; reorderBuckets rearranges names
 * without touching entries. Every public method locks the registry.
 */
package glide.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

/**
 * Entries grouped into named buckets, searched in bucket order.
 */
public class ModelRegistry {
    private final List<String> bucketOrder = new ArrayList<String>();
    private final Map<String, List<BucketEntry>> buckets = new HashMap<String, List<BucketEntry>>();

    public synchronized void append(String bucket, ResourceDecoder encoder, Class modelClass, Class dataClass) {
        getBucket(bucket).add(new BucketEntry(modelClass, dataClass, encoder));
    }

    /**
     * Duplicates are kept: an encoder appended twice, or matching in two buckets, appears twice in
     * the result.
     */
    public synchronized List getEncoders(Class modelClass, Class dataClass) {
        List<ResourceDecoder> result = new ArrayList<>();
        for (String bucket : bucketOrder) {
            List<BucketEntry> entries = buckets.get(bucket);
            // A name can be in the order with no entries, for example one introduced only by
            // reorderBuckets, so it is skipped.
            if (entries == null) continue;
            for (BucketEntry entry : entries) {
                if (entry.matches(modelClass, dataClass)) {
                    result.add(entry.encoder);
                }
            }
        }
        return result;
    }

    public synchronized List getDataClasses(Class modelClass, Class dataClass) {
        List<Class> result = new ArrayList<>();
        for (String bucket : bucketOrder) {
            List<BucketEntry> entries = buckets.get(bucket);
            if (entries == null) continue;
            for (BucketEntry entry : entries) {
                // Unlike getEncoders, each data class appears once, at the position of its first
                // match.
                if (entry.matches(modelClass, dataClass) && !result.contains(entry.dataClass)) {
                    result.add(entry.dataClass);
                }
            }
        }
        return result;
    }

    /**
     * Reorder buckets in the provided order. Buckets not included in the new order will be
     * left in their current order after the buckets that were reordered.
     *
     * @param buckets An ordered list of bucket names.
     */
    public synchronized void reorderBuckets(List<String> buckets) {
        // The parameter shadows the buckets map, so the contains check below searches the new
        // order. For example, order [a, b, c] reordered with [c, x] becomes [c, x, a, b].
        List<String> previousList = new ArrayList<>(bucketOrder);
        bucketOrder.clear();
        bucketOrder.addAll(buckets);
        for (String bucket : previousList) {
            if (!buckets.contains(bucket)) {
                bucketOrder.add(bucket);
            }
        }
    }

    private synchronized List<BucketEntry> getBucket(String bucket) {
        if (!bucketOrder.contains(bucket)) {
            bucketOrder.add(bucket);
        }
        List<BucketEntry> entries = buckets.get(bucket);
        if (entries == null) {
            entries = new ArrayList<>();
            buckets.put(bucket, entries);
        }
        return entries;
    }

    private static class BucketEntry {
        @SuppressWarnings("rawtypes")
        final Class dataClass;
        @SuppressWarnings("rawtypes")
        final ResourceDecoder encoder;
        private final Class modelClass;

        @SuppressWarnings({"rawtypes", "unchecked"})
        public BucketEntry(Class<?> modelClass, @SuppressWarnings("rawtypes") Class<?> dataClass,
                           @SuppressWarnings("rawtypes") ResourceDecoder encoder) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean matches(@SuppressWarnings("rawtypes") Class modelClass, Class dataClass) {
            // The registered model class must be a supertype of the requested one, and the
            // requested data class a supertype of the registered one: entry (Object, String)
            // matches request (Integer, CharSequence).
            return this.modelClass.isAssignableFrom(modelClass) && dataClass.isAssignableFrom(this.dataClass);
        }
    }
}
