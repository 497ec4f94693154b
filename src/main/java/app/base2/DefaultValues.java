package app.base2;

/**
 * -1 marks an absent value. The values are boxed, so compare by unboxing or with equals, not with
 * == between two boxed values.
 */
public class DefaultValues {
    public static final Integer invalidInt = -1;
    public static final Long invalidLong = -1L;
}
