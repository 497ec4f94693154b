/*
 * Describes a failed request through a numeric code, a description and statistics data.
 */
package app.network.callback;

import anetwork.channel.statist.StatisticData;

public interface ErrorInfo {

    int getCode();

    String getDesc();

    StatisticData getStatisticData();
}
