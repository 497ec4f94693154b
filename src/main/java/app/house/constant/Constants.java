package app.house.constant;

import app.base2.DefaultValues;

public class Constants {
    /**
     * Alias of DefaultValues.invalidLong, so id checks here stay in step with it.
     */
    public static final Long DEFAULT_ID = DefaultValues.invalidLong;

    /**
     * Issue group filter meaning "all groups" (no group chosen).
     */
    public static final Long ALL_ISSUE_GROUP_ID = DefaultValues.invalidLong;
}
