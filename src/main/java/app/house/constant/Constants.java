package app.house.constant;

import app.base2.DefaultValues;

public class Constants {
    /**
     * Alias of DefaultValues.invalidLong, so id checks here stay in step with it.
     */
    public static final Long DEFAULT_ID = DefaultValues.invalidLong;
}
