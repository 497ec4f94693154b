/*
 * Builds one numbered measurement zone card. It inflates a layout, adds a row of texture radio
 * buttons for rule_type 5, then adds one TextureDisplayView per texture entry, and ends with a
 * footer showing the recorder and time, an issue link and a delete button. Editing is allowed only
 * while the zone's sync_flag is false. While attached to a window, the view listens on the shared
 * RxBus for InputValueChangeEvent. Events matching its category_key and zoneIndex make the
 * presenter save the zone on the io scheduler, and the footer is then refreshed on the main
 * thread.
 */
package cn.nordalix.polling.ui.widget.measure

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.polling.R
import cn.nordalix.polling.entity.event.InputValueChangeEvent
import cn.nordalix.polling.entity.vo.TextureDisplayVO
import cn.nordalix.polling.entity.vo.ZoneDisplayVO
import cn.nordalix.util.common.ObjectUtil
import cn.nordalix.util.common.TimeUtils
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import polling.display.TextureDisplayHelper
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import logging.Logger
import polling.zone.presenter.MeasureInputPresenter

@SuppressLint("SetTextI18n")
class ZoneDisplayView(
    context: Context,
    private var zoneDisplayVO: ZoneDisplayVO,
    private val zoneIndex: Int,
    private val presenter: MeasureInputPresenter,
    private val operationListener: OperationZoneListener
) :
    LinearLayout(context) {

    /**
     * Holds the RxBus subscription; it is set on attach and disposed on detach, so the view saves
     * only while it is on screen.
     */
    private var subscription: Disposable? = null
    private val textureViews = arrayListOf<TextureDisplayView>()
    /**
     * Read fresh on every access, so a zone that is already synced renders its controls read-only.
     */
    private val isEditable: Boolean
        get() = !zoneDisplayVO.zone.sync_flag

    init {
        initView()
    }

    private fun createTextureGroup(zoneDisplayVO: ZoneDisplayVO, isEditable: Boolean): RadioGroup {
        val textureList = zoneDisplayVO.zoneRule.textureList
        val rdoGroup = RadioGroup(context)
        rdoGroup.orientation = HORIZONTAL
        for ((index, texture) in textureList.withIndex()) {
            val rdoButton = AppCompatRadioButton(context)
            // Ids start at 1 rather than 0, and the change listener turns the checked id back into
            // its button with findViewById.
            rdoButton.id = index + 1
            // An empty StateListDrawable replaces the radio circle, so only the coloured text
            // marks the choice.
            rdoButton.buttonDrawable = StateListDrawable()
            // The first state set matches checked buttons; the empty set matches every other state
            // and gives the normal colour.
            rdoButton.setTextColor(ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                    intArrayOf(resources.getColor(R.color.selectable_text_selected), resources.getColor(R.color.selectable_text_normal))))
            rdoButton.text = texture
            rdoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.base_text_size_16))
            rdoButton.setPadding(0, 0, 20, 0)
            rdoButton.isClickable = isEditable
            rdoGroup.addView(rdoButton)
        }
        // Assumes textureDisplayVOList has at least one entry; the texture of the first entry
        // decides which button starts checked.
        var currentTexture: TextureDisplayVO = zoneDisplayVO.textureDisplayVOList[0]
        for (i in 0 until rdoGroup.childCount) {
            val rdo = rdoGroup.getChildAt(i) as RadioButton
            // If no button text equals the stored texture, the group starts with nothing checked.
            if (rdo.text == currentTexture.texture) {
                rdo.isChecked = true
                break
            }
        }
        // The listener is attached after the initial check, so setting the first selection posts
        // no event and triggers no save.
        if (isEditable) {
            rdoGroup.setOnCheckedChangeListener { group, i ->
                ViewClickInjector.radioGroupOnChecked(null, group, i)
                // Every texture entry, and each of its groups, takes the selected text. One event
                // is posted for each entry that passes validateTexture, so two valid entries post
                // two events and lead to two saves.
                for (textureDisplayVO in zoneDisplayVO.textureDisplayVOList) {
                    currentTexture = textureDisplayVO
                    val rdoButton: RadioButton = group.findViewById(i)
                    currentTexture.texture = rdoButton.text.toString()
                    currentTexture.groupDisplayVOList.forEach { it.texture = currentTexture.texture }
                    if (TextureDisplayHelper.validateTexture(zoneDisplayVO.zoneRule, currentTexture)) {
                        RxBus.getInstance().post(InputValueChangeEvent(zoneDisplayVO.zoneRule.category_key, zoneIndex, ""))
                    }
                }
            }
        }
        return rdoGroup
    }

    private fun doSave() {
        // The save runs on an io thread and the footer refresh runs on the main thread; a failure
        // is only printed and the footer is left unchanged.
        Completable.create {
            presenter.saveZoneDisplay(zoneDisplayVO)
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateStatusViews()
            }, {
                it.printStackTrace()
            })
    }

    private fun initView() {
        orientation = VERTICAL
        // Clears any existing children before the layout is inflated into this view, so a rebuild
        // never duplicates rows.
        removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.polling_item_measure_zone, this)
        val llRootZone = findViewById<LinearLayout>(R.id.ll_measure_zone_data_root)
        val tvZoneName = findViewById<TextView>(R.id.tv_measure_zone_name)
        // The label is 1-based: zoneIndex 0 shows the zone label followed by 1.
        tvZoneName.text = context.getString(R.string.polling_zone_and_num) + (zoneIndex + 1)

        if (zoneDisplayVO.zoneRule.rule_type == 5) {
            // 材质单选row
            llRootZone.addView(createTextureGroup(zoneDisplayVO, isEditable))
        }

        // Keeps textureViews matching only the TextureDisplayViews added in this pass.
        textureViews.clear()
        zoneDisplayVO.textureDisplayVOList.forEach { textureDisplayVO ->
            val textureDisplayView = TextureDisplayView(context, zoneDisplayVO.zoneRule, zoneIndex, textureDisplayVO, isEditable, operationListener)
            llRootZone.addView(textureDisplayView)
            textureViews.add(textureDisplayView)
        }

        // 更新底部状态
        updateStatusViews()
    }

    private fun updateStatusViews() {
        val tvPersonNameAndTime = findViewById<TextView>(R.id.tv_person_name_and_time)
        // Without a zoneResult, the recorder name and time line is hidden.
        zoneDisplayVO.zoneResult?.let { zoneResult ->
            tvPersonNameAndTime.text =
                presenter.getUserRealName(zoneResult.sender_id) + " " +
                    TimeUtils.formatDateWithPattern(zoneResult.client_create_at, "yyyy-MM-dd HH:mm")
            tvPersonNameAndTime.visibility = View.VISIBLE
        } ?: kotlin.run {
            tvPersonNameAndTime.visibility = View.GONE
        }

        // The issue link appears only when the presenter finds an issue for this zone, and its
        // text depends on isIssueDeletable.
        val issue = presenter.findIssueByZoneUuid(zoneDisplayVO.zone.uuid)
        val tvIssue = findViewById<TextView>(R.id.tv_issue)
        issue?.let {
            tvIssue.setOnClickListener {
                ViewClickInjector.viewOnClick(null, it)
                operationListener.onIssueClick(zoneDisplayVO)
            }
            tvIssue.visibility = View.VISIBLE
            if (presenter.isIssueDeletable(it)) {
                tvIssue.setText(R.string.polling_mark_issue)
            } else {
                tvIssue.setText(R.string.polling_view_issue)
            }
        } ?: kotlin.run {
            tvIssue.visibility = View.GONE
        }

        val tvDeleteZone = findViewById<ImageView>(R.id.tv_delete_zone)
        tvDeleteZone.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            operationListener.onDeleteZone(zoneDisplayVO)
        }
        // The first zone (index 0) and synced zones never show the delete button.
        tvDeleteZone.visibility = if (zoneDisplayVO.zone.sync_flag || zoneIndex == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Callbacks for the owner of this view; this view calls only onIssueClick and onDeleteZone.
     */
    interface OperationZoneListener {
        fun onRefresh()
        fun onIssueClick(zoneDisplayVO: ZoneDisplayVO)
        fun onDeleteZone(zoneDisplayVO: ZoneDisplayVO)
    }

    private fun registerInputListener() {
        // The bus is shared by all zones, so events from other categories or zone indexes are
        // ignored before saving.
        subscription = RxBus.getInstance()
            .observe(InputValueChangeEvent::class.java)
            .subscribe({
                if (!ObjectUtil.isEqual(it.categoryKey, zoneDisplayVO.zoneRule.category_key)) {
                    return@subscribe
                }
                if (it.zoneIndex != zoneIndex) {
                    return@subscribe
                }
                Logger.log("value change:$it")
                doSave()
            }, {
                it.printStackTrace()
            })
    }

    private fun unregisterInputListener() {
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }

    /**
     * Registration is tied to window attachment, so a detached view does not keep a live
     * subscription.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerInputListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterInputListener()
    }
}
