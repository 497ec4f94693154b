package cn.nordalix.brirevio.service.define

import androidx.appcompat.app.AppCompatActivity

import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.biz.PartnerPersonSection
import cn.nordalix.brirevio.entity.biz.TeamPersonSection
import cn.nordalix.brirevio.service.base.UserService

import com.alibaba.android.arouter.facade.template.IProvider

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 选人参控单位外派人员接口
 *
 */
interface SelectPartnerPersonService : IProvider {

    /**
     * Default ignores customUserData and returns whatever UserService.getByKeys gives for the ids.
     * Override to filter or resolve by customUserData instead.
     */
    fun getPartnerPersons(userIdList: List<Long>, customUserData: String): List<User> {
        // The service is looked up on every call and used without a null check, so a UserService
        // must be registered before this runs.
        return ARouter.getInstance().navigation(UserService::class.java)
                .getUsersByIds(userIdList)
    }

    /**
     * 根据参数获取候选参控范围外派人员
     * @return 候选参控单位外派人员
     * @param customUserData 其他数据
     * @param args 选人组件传递的参数
     */
    fun getCandidatePartners(args: ArrayList<String>, customUserData: String?): List<PartnerPersonSection>

    /**
     * 根据参数获取默认参控范围外派人员
     * @return 默认参控外派人员
     */
    fun getDefaultPartners(args: ArrayList<String>): List<User>

    /**
     * 外派人员是否必须选择
     * @param partnerId 参控单位id
     * @return true：外派人员必须选择；false：外派人员无须选择
     */
    fun isPartnerRequired(partnerId: Long): Boolean

    /**
     * 判断参控单位是否可选择
     * @return true：可选；false： 不可选
     */
    fun isPartnerSelectable(partnerId: Long): Boolean

    /**
     * 根据选人组件传递的参数获取外派人员
     */
    fun getPartnersFromArgs(args: ArrayList<String>): List<User>

    /**
     * 获取选中的外派人员
     * @param customUserData 人员档案code
     * @param args 选人组件传递的参数
     */
    fun getSelectedPartners(args: ArrayList<String>, customUserData: String): List<TeamPersonSection>

    /**
     * 保存选中的项目外派人员数据
     * @param partners 选中的外派人员
     * @param args 选人组件传递的参数
     */
    fun setSelectedPartners(args: ArrayList<String>, partners: List<User>)

    /**
     * 外派人员选择界面确认事件
     */
    fun onPartnerSelectConfirm(activity: AppCompatActivity, isNeedCheckPartner: Boolean, isConfirm: (isCheckResultOk: Any?) -> Unit) {
    }
}
