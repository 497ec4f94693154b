/*
 * Declares no members of its own, so it carries only what BaseBizResponse provides.
 */
package cn.nordalix.measure.domain.response;

import cn.nordalix.network.response.BaseBizResponse;

public class StatisticsIssueResponse extends BaseBizResponse {
}
