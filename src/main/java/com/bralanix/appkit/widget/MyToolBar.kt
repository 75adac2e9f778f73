/*
 * Wraps an inflated toolbar layout in a RelativeLayout and drives its left, center, right and menu
 * slots through setters. Each slot takes either a resource id or a ready value. The style and the
 * navigation mode are kept as state. Changing either one re-runs setNavigationMode, which picks
 * the left icon and text from both. A clickable flag is set together with the right-hand text
 * colour, and it decides whether callbacks registered through setRightEnableClick run on each
 * click.
 */
package com.bralanix.appkit.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bralanix.appkit.R
import com.bralanix.appkit.databinding.WidgetToolBarBinding
import com.bralanix.appkit.ext.findView

/**
 * 公共控件 toolbar
 */
class MyToolBar
/**
 * The single constructor takes a non-null AttributeSet, matching the two-argument signature that
 * layout inflation calls, so the view is meant to be declared in XML.
 */
constructor(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    enum class ToolbarStyle {
        LIGHT,
        DARK
    }

    enum class ToolbarNavigationMode {
        PUSH_ARROW,
        MODAL_CLOSE,
        //No icon for navigation
        NO_NAVIGATION_ICON
    }

    private lateinit var binding: WidgetToolBarBinding
    // Kotlin runs property initializers and init blocks in declaration order. These defaults,
    // style and navigationMode must stay above the init block, or init would read them before they
    // are set.
    val DEFAULT_STYLE = ToolbarStyle.LIGHT
    val DEFAULT_MODE = ToolbarNavigationMode.NO_NAVIGATION_ICON
    private var style: ToolbarStyle = DEFAULT_STYLE
    private var navigationMode: ToolbarNavigationMode = DEFAULT_MODE

    init {
        init(context,attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // The binding's root is the inflated layout, not this view: a view bound as its own
        // binding root is skipped when the page layout holding it is bound.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.widget_tool_bar, this, true)

        // Both calls end in setNavigationMode. Under the defaults, the left button ends up with no
        // icon and no text.
        setToolbarStyle(DEFAULT_STYLE)
        setNavigationMode(DEFAULT_MODE)
    }

    /**
     * 设置中间标题
     */
    fun setCenterTextAndDrawable(text: String, drawable: Int) {
        // The drawable goes in the end slot and is sized to its intrinsic bounds. A drawable id of
        // 0 removes any icon there.
        binding.tvToolBarCenter?.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawable, 0)

        binding.tvToolBarCenter?.text = text
    }

    /**
     * 设置中间标题是否加粗
     */
    fun setCenterBold(isBold: Boolean) {
        binding.tvToolBarCenter?.paint?.isFakeBoldText = isBold
    }

    /**
     * 设置中间标题
     */
    fun setCenterText(text: Any) {
        // Only a String or an Int string resource id is applied; any other type is ignored.
        if (text is String) {
            binding.tvToolBarCenter?.text = text
        } else if (text is Int) {
            binding.tvToolBarCenter?.setText(text)
        }
    }

    /**
     * 设置左边图标
     * @param res may one of drawable or resId
     */
    fun setLeftDrawable(res: Any) {

        var drawable: Drawable? = null

        // A Drawable is used as is, and a non-zero Int is loaded as a drawable. Zero or any other
        // type leaves null, which clears the left icon.
        when (res) {
            is Drawable -> drawable = res
            is Int -> {
                if (res != 0) {
                    drawable = ContextCompat.getDrawable(this.context, res)
                }
            }
        }

        // setCompoundDrawables draws only within the drawable's bounds, so the bounds are set to
        // its intrinsic size first. apply returns the same drawable.
        binding.tvToolBarLeft?.setCompoundDrawables(drawable?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }, null, null, null)
    }

    /**
     * 设置左边文字
     * @param text may one of text or resId
     */
    fun setLeftText(text: Any) {

        when (text) {
            is String -> binding.tvToolBarLeft?.text = text
            is Int -> {
                // Zero clears the text; setNavigationMode relies on this to remove a previous
                // mode's label.
                if (text == 0) {
                    binding.tvToolBarLeft?.text = null
                } else {
                    binding.tvToolBarLeft?.setText(text)
                }
            }
        }
    }

    fun setMenuIcon(res: Any) {

        var drawable: Drawable? = null

        when (res) {
            is Drawable -> drawable = res
            is Int -> drawable = ContextCompat.getDrawable(this.context, res)
        }

        // The menu button is made visible only when a drawable resolves. Nothing here hides it
        // again.
        drawable?.apply {
            binding.tvToolBarMenu?.setCompoundDrawables(null, null, apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }, null)


            binding.tvToolBarMenu?.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the left navigation icon and text
     * @param navigationMode The navigation button mode. If null is provided, navigation mode will be set to none icon.
     */
    fun setNavigationMode(navigationMode: ToolbarNavigationMode?) {

        // A null mode falls back to NO_NAVIGATION_ICON. The mode is stored so that setToolbarStyle
        // can re-apply it.
        this.navigationMode = navigationMode ?: DEFAULT_MODE

        var icon = 0//icon resId
        var text = 0//text resId

        // Example: PUSH_ARROW with style DARK gives back_dark_icon and text 0, so any label is
        // cleared. MODAL_CLOSE gives the close string and icon 0, which removes the arrow.
        when (navigationMode ?: DEFAULT_MODE) {
            ToolbarNavigationMode.PUSH_ARROW -> {

                icon = R.drawable.back_light_icon

                when (style) {
                    ToolbarStyle.DARK -> icon = R.drawable.back_dark_icon
                    ToolbarStyle.LIGHT -> icon = R.drawable.back_light_icon
                }
            }

            ToolbarNavigationMode.MODAL_CLOSE -> {
                icon = 0
                text = R.string.close
            }

            ToolbarNavigationMode.NO_NAVIGATION_ICON -> {
                icon = 0
                text = 0
            }
        }

        // Both setters always run, so whatever the previous mode showed is replaced or cleared.
        setLeftText(text)
        setLeftDrawable(icon)
    }

    fun setRightBold(isBold: Boolean) {
        binding.tvToolBarRight?.paint?.isFakeBoldText = isBold
    }


    fun setRightDrawable(res: Any) {

        var drawable: Drawable? = null

        when (res) {
            is Drawable -> drawable = res
            is Int -> drawable = ContextCompat.getDrawable(this.context, res)
        }

        // Unlike setMenuIcon, this leaves visibility alone; setRightShow controls that.
        drawable?.apply {
            binding.tvToolBarRight?.setCompoundDrawables(null, null, apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }, null)
        }
    }

    /**
     * set right button hiden or show;
     */
    fun setRightShow(isShow: Boolean) {
        if (isShow) {
            binding.tvToolBarRight?.visibility = View.VISIBLE
        } else {
            binding.tvToolBarRight?.visibility = View.GONE
        }

    }

    /**
     * 设置右边文字
     * @param res may one of text or resId
     */
    fun setRightText(res: Any?) {
        when (res) {
            is String -> binding.tvToolBarRight?.text = res
            is Int -> binding.tvToolBarRight?.setText(res)
        }
    }

    // Starts false, so callbacks passed to setRightEnableClick are dropped until
    // setRightTextColor(true) is called.
    private var rightClickEnabled: Boolean = false

    /**
     * 设置btnRight是否可点样式
     */
    fun setRightTextColor(isEnable: Boolean) {
        // This flag gates setRightEnableClick callbacks, and the colour below shows the same
        // state.
        rightClickEnabled = isEnable
        if (isEnable) {
            setRightTitleColor(ContextCompat.getColor(context, R.color.enabled_text))
        } else {
            setRightTitleColor(ContextCompat.getColor(context, R.color.hint_text))
        }
    }

    /**
     * 设置btnRight是否加粗
     */
    fun setRightTitleBold(isBold: Boolean) {
        if (isBold) {
            // This replaces the whole typeface, whereas setRightBold only toggles fake bold on the
            // current paint.
            binding.tvToolBarRight?.typeface = Typeface.create("System", Typeface.BOLD)
        } else {
            binding.tvToolBarRight?.typeface = Typeface.create("System", Typeface.NORMAL)
        }
    }

    fun setShowBottomLine(isShow: Boolean) {
        if (isShow) {
            // The shadow view is looked up by id while the bottom line comes from the binding, and
            // both are toggled together.
            findView<View>(R.id.v_shadow)?.visibility = View.VISIBLE
            binding.bottomLine?.visibility = VISIBLE
        } else {
            findView<View>(R.id.v_shadow)?.visibility = View.GONE
            binding.bottomLine?.visibility = GONE
        }
    }

    /**
     *@param style Style of ToolbarView
     */
    fun setToolbarStyle(style: ToolbarStyle?) {
        // Re-applying the navigation mode swaps the back arrow to the variant matching the new
        // style.
        this.style = style ?: DEFAULT_STYLE
        setNavigationMode(navigationMode)
    }

    fun setBarBackgroundAlpha(alpha: Int) {
        // Drawable alpha runs from 0 to 255, and this changes the existing background drawable.
        binding.rlBarFather.background.alpha = alpha
    }

    fun setBarBackgroundColor(colorId: Int) {
        binding.rlBarFather?.setBackgroundColor(colorId)
    }

    /**
     * 中间监听
     */
    fun setCenterOnClickListener(listener: View.OnClickListener?) {
        binding.tvToolBarCenter?.setOnClickListener(listener)
    }

    /**
     * 设置本间标题最大宽度
     */
    fun setCenterTextMaxWidth(width: Int) {
        binding.tvToolBarCenter?.maxWidth = width
    }

    fun setCenterTitleAlpha(alpha: Float) {
        binding.tvToolBarCenter?.alpha = alpha
    }

    fun setCenterTitleColor(colorId: Int) {
        binding.tvToolBarCenter?.setTextColor(colorId)
    }

    fun setCenterVisibility(visibility: Int) {
        binding.tvToolBarCenter?.visibility = visibility
    }

    /**
     * 点击事件监听
     */
    fun setLeftOnClickListener(listener: View.OnClickListener?) {
        binding.tvToolBarLeft?.setOnClickListener(listener)
    }


    /**
     * 点击事件监听
     */
    fun setMenuOnClickListener(listener: View.OnClickListener?) {
        binding.tvToolBarMenu?.setOnClickListener(listener)
    }


    fun setRightClickable(clickable: Boolean) {
        binding.tvToolBarRight?.isClickable = clickable
    }

    fun setRightEnableClick(callBack: (View) -> Unit) {
        // A view holds one click listener, so this replaces any listener set through
        // setRightOnClickListener.
        setRightOnClickListener {
            invokeIfEnabled(this, callBack, it)
        }
    }

    // The flag is read at click time, not when the callback is registered.
    private fun invokeIfEnabled(toolBar: MyToolBar, callBack: (View) -> Unit, view: View) {
        if (toolBar.rightClickEnabled) {
            callBack.invoke(view)
        }
    }


    fun setRightOnClickListener(listener: View.OnClickListener?) {
        binding.tvToolBarRight?.setOnClickListener(listener)
    }

    /**
     * 设置btnRight 字体颜色
     *
     * @param res
     */
    fun setRightTitleColor(res: Int) {
        // Takes a resolved colour value, as setRightTextColor supplies through
        // ContextCompat.getColor.
        binding.tvToolBarRight?.setTextColor(res)
    }

    fun setTitleColor(res: Int) {
        // Applies to the left slot's text, not the center title.
        binding.tvToolBarLeft?.setTextColor(res)
    }
}
