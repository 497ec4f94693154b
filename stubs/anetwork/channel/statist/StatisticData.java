// Stand-in for Alibaba ACCS anetwork StatisticData: the network statistics of one task, sent through IPC as a Serializable.
package anetwork.channel.statist;

import java.io.Serializable;

public class StatisticData implements Serializable {
}
