/*
 * Pairs a long timestamp with an int count; neither field has a setter, so both stay as the
 * constructor set them.
 */
package app.state;

/** * 时间戳及其对应的数量 **/ public 
class TimestampedCount {

    private long timestamp;

    private int count;

    /**
     * No checks are made, so negative or zero values are kept as given.
     */
    public TimestampedCount(long timestamp, int count) {
        this.timestamp = timestamp;
        this.count = count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

}
