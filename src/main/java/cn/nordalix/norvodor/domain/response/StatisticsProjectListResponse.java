package cn.nordalix.norvodor.domain.response;

import cn.nordalix.network.response.BaseBizResponse;

/**
 * Response of the statistics project list request; nothing reads its content.
 */
public class StatisticsProjectListResponse extends BaseBizResponse {
}
