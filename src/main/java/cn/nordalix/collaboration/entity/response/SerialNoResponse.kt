/*
 * Response payload carrying one serial number string on top of the shared base response.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.network.response.BaseBizResponse

data class SerialNoResponse(
    var serial_no: String
): BaseBizResponse()
