/*
 * Screen for writing and styling a doodle text label that it hands back to the caller as a
 * DoodleTextConfig. The starting state comes from the launch intent's config or, if there is none,
 * the last saved config. That config seeds the type bar, color bar and text once; after that the
 * two bars are the only source of style, read on demand. Color and type changes both go to
 * updateTextStyle, and layout passes go to the arrow placement. Done rebuilds the text with
 * explicit line breaks, saves it as the new last config and returns it with RESULT_OK.
 */
package cn.nordalix.photo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.base3.TitleActivity
import app.photo.binding.AddDoodleTextBinding
import cn.nordalix.photo.R
import cn.nordalix.photo.entity.DoodleTextConfig
import cn.nordalix.photo.helper.doodle.DoodleHelper
import cn.nordalix.photo.ui.widget.mark.DiyColorBar
import cn.nordalix.photo.ui.widget.mark.DiyDirectionTextBar
import cn.nordalix.photo.ui.widget.mark.DiyDoodleTextBar
import cn.nordalix.photo.vm.PhotoFilterViewModel
import cn.nordalix.util.common.ToastUtils
import util.DensityUtils

class    ConfigDoodleTextActivity : TitleActivity() {

    private val viewBinding: AddDoodleTextBinding by lazy {
        AddDoodleTextBinding.inflate(layoutInflater)
    }
    /**
     * Only used to decide whether the direction text bar is shown; it is null when the launcher
     * passed an empty or null name.
     */
    private val moduleAppName: String? by lazy {
        intent.getStringExtra("MODULE_APP_NAME")
    }
    private val diyPictureViewModel: PhotoFilterViewModel by lazy {
        ViewModelProviders.of(this).get(PhotoFilterViewModel::class.java)
    }

    /**
     * Only seeds the initial UI; later style is read back from the bars, not from this field.
     */
    private var doodleTextConfig: DoodleTextConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        loadConfigFromIntent()
        initViews()
    }

    /**
     * A config in the intent takes priority; otherwise the one saved by the last Done is used,
     * which may itself be null and leave the bars at their own defaults.
     */
    private fun loadConfigFromIntent() {
        doodleTextConfig = intent.getSerializableExtra("doodle_text_config") as? DoodleTextConfig
        if (doodleTextConfig == null) {
            doodleTextConfig = DoodleHelper.getLastDoodleTextConfig()
        }
    }

    private fun initViews() {
        collapseActionBar()
        DensityUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black))
        viewBinding.commentEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Clears the hint as soon as any text exists and restores the prompt when the box is
            // emptied again.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    viewBinding.commentEditText.hint = ""
                } else {
                    viewBinding.commentEditText.hint = getString(R.string.photo_please_input_comment)
                }
            }
        })
        // Runs on every layout pass of the tree, so the arrow follows the box as it grows with new
        // lines or moves; the work is skipped unless the arrow type is selected.
        viewBinding.commentEditText.viewTreeObserver.addOnGlobalLayoutListener {
            checkTextPosition()
        }
        viewBinding.textColorBar.onColorCheckedListener = (object : DiyColorBar.ColorCheckedListener {
            override fun onColorChecked(color: Int) {
                updateTextStyle()
            }
        })
        viewBinding.doodleTextBar.onTextTypeCheckedListener = (object : DiyDoodleTextBar.TextTypeCheckedListener {
            override fun onTextTypeChecked(textType: Int) {
                updateTextStyle()
            }
        })
        viewBinding.cancelText.setOnClickListener { onBackPressed() }
        viewBinding.doneButton.setOnClickListener {
            // Rebuilds the text line by line from the rendered layout so soft wraps become hard
            // breaks: "abcdef" shown as "abc" and "def" becomes "abc\ndef", while a line that
            // already contains a typed newline gets no extra one.
            var commentContent = StringBuilder()
            val lineCount = viewBinding.commentEditText.lineCount
            for (i in 0 until lineCount) {
                val lineStars = viewBinding.commentEditText.layout.getLineStart(i)
                val lineEnds = viewBinding.commentEditText.layout.getLineEnd(i)
                val lineString = viewBinding.commentEditText.text.toString().substring(lineStars, lineEnds)
                commentContent.append(lineString)
                if (i != lineCount - 1) {//如果不是最后一行
                    // 判断是否有硬换行，拼接字符串中也应该有换行
                    if (!lineString.contains("\n")) {//没有换行
                        commentContent.append("\n")
                    }
                }
            }

            // An empty result shows a toast and keeps the screen open, with nothing saved or
            // returned.
            if (TextUtils.isEmpty(commentContent.toString())) {
                ToastUtils.showToast(
                    this@ConfigDoodleTextActivity,
                    getString(R.string.photo_comment_should_not_be_empty)
                )
                return@setOnClickListener
            }

            // Style flags are read from the text-type bar at the moment Done is pressed; the third
            // argument is always 0 here.
            val config = DoodleTextConfig(
                isFillBackground,
                isShowArrow,
                0,
                viewBinding.textColorBar.getCheckedColor(),
                commentContent.toString()
            )

            // Saving before returning lets a later launch without a config start from this one.
            DoodleHelper.saveLastDoodleTextConfig(config)
            val intent = Intent()
            intent.putExtra("doodle_text_config", config)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        viewBinding.directionTextBar.mListener = (object :
            DiyDirectionTextBar.DirectionTextListener {
            override fun onTextClicked(text: String) {
                if (!TextUtils.isEmpty(text)) {
                    viewBinding.commentEditText.append(text)
                }
            }
        })

        // Shown only when the view model accepts moduleAppName; its clicks append the chosen text
        // to the end of the box, not at the cursor.
        viewBinding.directionTextBar.visibility =
            if (diyPictureViewModel.isAcceptanceType(moduleAppName)) View.VISIBLE else View.GONE

        //满足以下情况时使用配置对象
        doodleTextConfig?.let { config ->
            applyTextType(config)
            viewBinding.textColorBar.setCheckedColor(config.selectedColor)
            // This arrow color is replaced by updateTextStyle below with the derived color.
            viewBinding.doodleArrowTextView.setArrowColor(config.selectedColor)
            // setText also fires the text watcher, so the hint is updated; the selection then puts
            // the cursor after the restored text.
            viewBinding.commentEditText.setText(config.commentText)
            viewBinding.commentEditText.setSelection(config.commentText.length)
        }
        // Runs once after seeding so colors, stroke and arrow visibility match the bars even when
        // no config was found.
        updateTextStyle()
    }

    override fun isPageStatsDisabled(): Boolean {
        return false
    }

    private fun checkTextPosition() {
        if (isShowArrow) {
            updateArrowPosition()
        }
    }

    /** 计算箭头位置 */
    private fun updateArrowPosition() {
        // Places both arrow points on the box's bottom edge, shifted up by the status bar and done
        // bar heights; e.g. top at 400, height 120, status bar 60, done bar 100 gives y1 = 360,
        // from x1 to x1 plus the box width.
        val position = IntArray(2)
        viewBinding.commentEditText.getLocationInWindow(position)
        val x1 = position[0].toFloat()
        val y1 = position[1].toFloat() + viewBinding.commentEditText.height - DensityUtils.getStatusBarHeight(this) - viewBinding.doneLayout.height
        val p1 = PointF(x1, y1)
        val p2 = PointF(x1 + viewBinding.commentEditText.width, y1)
        viewBinding.doodleArrowTextView.setPoints(p1, p2)
    }

    /**
     * Called on every color or type change and once at the end of setup.
     */
    private fun updateTextStyle() {
        // 文字颜色与背景色由所选颜色及是否填充背景决定
        val textColor = viewBinding.textColorBar.getCheckedColor()
        val fillBackground = isFillBackground
        // The color from the helper is used for text, hint and arrow, while the background comes
        // from getValueIfChecked on the same inputs.
        val defaultColor: Int = DoodleHelper.toggleDoodleColor(this, fillBackground, textColor)
        val backgroundColor: Int = DoodleHelper.getValueIfChecked(fillBackground, textColor)
        val defaultTextColor: Int = getResources().getColor(R.color.white)
        viewBinding.commentEditText.setBackgroundColor(backgroundColor)
        viewBinding.commentEditText.setTextColor(defaultColor)
        viewBinding.commentEditText.setHintTextColor(defaultColor)

        // The stroke is drawn only in arrow mode when the derived color is not white, and its
        // color is always white.
        viewBinding.commentEditText.setStroke(
            isShowArrow && defaultColor != getResources().getColor(R.color.white),
            defaultTextColor
        )
        viewBinding.doodleArrowTextView.setArrowColor(defaultColor)
        viewBinding.doodleArrowTextView.visibility = if (isShowArrow) View.VISIBLE else View.GONE
    }

    /**
     * Type 1 means arrow and type 3 means filled background; any other value, such as the 2 set by
     * applyTextType, means neither. Both getters read the bar on every access.
     */
    private val isShowArrow: Boolean
        get() = (viewBinding.doodleTextBar.getCheckedTextType() == 1)

    private val isFillBackground: Boolean
        get() = (viewBinding.doodleTextBar.getCheckedTextType() == 3)

    /**
     * 应用文字类型
     */
    private fun applyTextType(config: DoodleTextConfig) {
        // Fill background wins when a config has both flags set.
        if (config.isFillBackground) {
            viewBinding.doodleTextBar.setTextType(3)
        } else if (config.isShowArrow) {
            viewBinding.doodleTextBar.setTextType(1)
        } else {
            viewBinding.doodleTextBar.setTextType(2)
        }
    }

    companion object {

        /** 启动配置涂鸦文字页面，且无初始对象
         * @param activity 启动页面的activity
         * @param moduleAppName 模块应用名称
         */
        fun start(activity: Activity, moduleAppName: String?) {
            // The two start methods use different request codes so the caller's result handling
            // can tell which launch returned.
            val intent = Intent(activity, ConfigDoodleTextActivity::class.java)
            // The name is only put when non-empty, so an empty name reaches the activity as null.
            if (!TextUtils.isEmpty(moduleAppName)) {
                intent.putExtra("MODULE_APP_NAME", moduleAppName)
            }
            activity.startActivityForResult(
                intent,
                138
            )
        }

        /** 启动配置涂鸦文字页面，且有初始对象
         * @param activity 启动页面的activity
         * @param moduleAppName 模块应用名称
         * @param doodleTextConfig 初始配置
         */
        fun startWithConfig(activity: Activity, moduleAppName: String?, doodleTextConfig: DoodleTextConfig) {
            val intent = Intent(activity, ConfigDoodleTextActivity::class.java)
            intent.putExtra("doodle_text_config", doodleTextConfig)
            if (!TextUtils.isEmpty(moduleAppName)) {
                intent.putExtra("MODULE_APP_NAME", moduleAppName)
            }
            activity.startActivityForResult(
                intent,
                139
            )
        }
    }
}
