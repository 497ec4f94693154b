package app.base2;

/**
 * -1 marks an absent value. The values are boxed, so compare by unboxing or with equals, not with
 * == between two boxed values.
 */
public class DefaultValues {
    public static final Integer invalidInt = -1;
    public static final Long invalidLong = -1L;
    // The same -1 unboxed, for constant expressions and primitive fields
    public static final long LONG_INVALID_NUMBER = -1L;
    public static final int INTEGER_INVALID_NUMBER = -1;
}
