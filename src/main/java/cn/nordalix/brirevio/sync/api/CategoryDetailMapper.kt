/*
 * Unwraps a category detail response into its item DTO; unlike the list mappers, no timestamp
 * conversion is done here.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.entity.dto.CategoryDetailDTO
import cn.nordalix.brirevio.entity.response.CategoryDetailResponse

internal object CategoryDetailMapper : (CategoryDetailResponse) -> CategoryDetailDTO {

    override fun invoke(response: CategoryDetailResponse): CategoryDetailDTO {
        return response.item
    }
}
