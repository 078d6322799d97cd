/*
 * Builds a form row: a left label and a right EditText inflated from view_info_item, with an
 * optional arrow icon, extra text, divider line and a slot for views below. Each public property
 * is an observable delegate whose callback pushes the new value straight into the inflated child
 * views, so the row's look changes only when a property is assigned. The second init block reads
 * the InfoItemView styleable attributes in a fixed order and assigns them through those same
 * properties, text values last. Instance state keeps the raw right-hand text in a Bundle next to
 * the parent state, and clicks are routed to the EditText and arrow rather than the row.
 */
package com.valdetix.gys.view.widget

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valdetix.gys.R
import com.valdetix.gys.util.ktx.StringKt
import com.valdetix.gys.util.ktx.dpToPx
import kotlin.properties.Delegates

/**
 * The three-argument constructor is primary; the other two delegate to it with null attributes and
 * style 0.
 */
class InfoItemView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : LinearLayout(context, attrs, 0) {
    private val mContext: Context = context

    /**
     * The label is rebuilt from both this value and isMust, so either property can be set first
     * and the other's setter redraws with the latest pair.
     */
    var leftTextStr: String by Delegates.observable("") { _, _, newValue ->
        updateLeftText(isMust, newValue)
    }
    /**
     * The getter ignores the backing field and reads the EditText live and trimmed, so user edits
     * show up here; an entry of " 12 " reads back as "12". The setter also moves the cursor to the
     * end of the new text.
     */
    var rightTextStr: String = ""
        get() = findViewById<EditText>(R.id.edt_right).text.toString().trim()
        set(value) {
            field = value
            ui.findViewById<EditText>(R.id.edt_right).setText(field)
            ui.findViewById<EditText>(R.id.edt_right).setSelection(ui.findViewById<EditText>(R.id.edt_right).text.length)
        }
    var rightHintTextStr: String by Delegates.observable("") { _, _, newValue ->
        ui.findViewById<EditText>(R.id.edt_right).hint = newValue
    }
    /**
     * Null and empty both hide the extra text view; any other value shows it.
     */
    var rightExtraTextStr: String? by Delegates.observable(null as String?){ _, _, newValue ->
        if (newValue.isNullOrEmpty()) ui.findViewById<TextView>(R.id.tv_right_extra).visibility = View.GONE
        else {
            ui.findViewById<TextView>(R.id.tv_right_extra).visibility = View.VISIBLE
            ui.findViewById<TextView>(R.id.tv_right_extra).text = newValue
        }
    }

    /**
     * Held in pixels and applied with COMPLEX_UNIT_PX to label and field, so a value from
     * getDimensionPixelSize passes through unchanged.
     */
    var textSize: Int by Delegates.observable(dpToPx(context, 14)) { _, _, newValue ->
        ui.findViewById<TextView>(R.id.tv_left).setTextSize(TypedValue.COMPLEX_UNIT_PX, newValue.toFloat())
        ui.findViewById<EditText>(R.id.edt_right).setTextSize(TypedValue.COMPLEX_UNIT_PX, newValue.toFloat())
    }

    var leftTextColor: Int by Delegates.observable(ContextCompat.getColor(context, R.color.color_222222)) { _, _, newValue ->
        ui.findViewById<TextView>(R.id.tv_left).setTextColor(newValue)
    }
    var leftTextBold: Boolean by Delegates.observable(false) { _, _, newValue ->
        ui.findViewById<TextView>(R.id.tv_left).paint.isFakeBoldText = newValue
    }

    var rightHintTextColor: Int by Delegates.observable(ContextCompat.getColor(context, R.color.textHint)) { _, _, newValue ->
        ui.findViewById<EditText>(R.id.edt_right).setHintTextColor(newValue)
    }
    var rightTextColor: Int by Delegates.observable(ContextCompat.getColor(context, R.color.color_222222)) { _, _, newValue ->
        ui.findViewById<EditText>(R.id.edt_right).setTextColor(newValue)
    }
    var rightTextBold: Boolean by Delegates.observable(false) { _, _, newValue ->
        ui.findViewById<EditText>(R.id.edt_right).paint.isFakeBoldText = newValue
    }

    var isCanChoose: Boolean by Delegates.observable(false) { _, _, newValue ->
        ui.findViewById<ImageView>(R.id.iv_next).visibility = if (newValue) View.VISIBLE else View.GONE
    }

    /**
     * The callback reads the property rather than the lambda argument; this works because an
     * observable delegate stores the new value before calling back.
     */
    var isMust: Boolean by Delegates.observable(false) { _,_,_ ->
        updateLeftText(isMust, leftTextStr)
    }

    /**
     * Turning editing off strips focus, cursor and key listener so the field only displays text,
     * and raises maxLength to 100; turning it on only sets maxLength to 20.
     */
    var isCanEdit: Boolean by Delegates.observable(false){ _,_,newValue ->
        if (!newValue) {
            ui.findViewById<EditText>(R.id.edt_right).clearFocus()
            ui.findViewById<EditText>(R.id.edt_right).isFocusable = false
            ui.findViewById<EditText>(R.id.edt_right).isFocusableInTouchMode = false
            ui.findViewById<EditText>(R.id.edt_right).isCursorVisible = false
            ui.findViewById<EditText>(R.id.edt_right).keyListener = null
            maxLength = 100
        } else maxLength = 20
    }

    /**
     * Replaces the whole filter array each time, so the underline filter always travels with the
     * length limit; until this is first assigned, the EditText keeps the filters from its layout.
     */
    var maxLength: Int by Delegates.observable(20){ _,_,newValue ->
        ui.findViewById<EditText>(R.id.edt_right).filters = arrayOf(InputFilter.LengthFilter(newValue), InputFilter { source, start, end, dest, dstart, dend -> filterUnderline(source, start, end, dest, dstart, dend) })
    }

    var inputType: Int by Delegates.observable(InputType.TYPE_CLASS_TEXT){ _,_,newValue ->
        ui.findViewById<EditText>(R.id.edt_right).inputType = newValue
    }

    var isSingleLine: Boolean by Delegates.observable(false){ _,_,newValue ->
        ui.findViewById<EditText>(R.id.edt_right).setSingleLine(newValue)
    }
    /** 左右内边距 */
    var isPaddingLR: Boolean by Delegates.observable(false){ _,_,newValue ->
        val padding = if (newValue) 12 else 0
        // 12dp on both sides when enabled, none otherwise.
        ui.findViewById<LinearLayout>(R.id.ll_info).setPadding(dpToPx(mContext, padding), 0, dpToPx(mContext, padding), 0)
    }

    var paddingTB: Int by Delegates.observable(dpToPx(context, 20)){ _,_,newValue ->
        ui.findViewById<TextView>(R.id.tv_left).setPadding(0, newValue, 0, newValue)
    }

    var isShowLine: Boolean by Delegates.observable(false){ _,_,newValue ->
        ui.findViewById<View>(R.id.line).visibility = if (newValue) View.VISIBLE else View.GONE
        val params = ui.findViewById<View>(R.id.line).layoutParams as LinearLayout.LayoutParams
        // The divider indent follows isPaddingLR as it stands now, so isPaddingLR must be set
        // first; init keeps that order, but changing isPaddingLR later leaves this margin as it
        // was.
        params.marginStart = dpToPx(mContext, if (isPaddingLR) 12 else 0)
        ui.findViewById<View>(R.id.line).layoutParams = params
    }

    var textIsSelectable: Boolean by Delegates.observable(false){ _,_,newValue ->
        ui.findViewById<TextView>(R.id.tv_left).setTextIsSelectable(newValue)
        ui.findViewById<EditText>(R.id.edt_right).setTextIsSelectable(newValue)
    }

    /**
     * Inflating with attachToRoot true returns this view itself, so ui and this find the same
     * children. It must stay declared before both init blocks: property callbacks use ui, and it
     * is still unset while earlier initializers run.
     */
    private var ui: View = LayoutInflater.from(mContext).inflate(R.layout.view_info_item, this, true)

    init {
        // The white background goes on the outer layout, behind the inflated content.
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null, 0)

    init {
        if (attrs != null) {
            val obtainStyledAttributes = mContext.obtainStyledAttributes(attrs, R.styleable.InfoItemView)
            // Each read takes the current property value as its fallback, so a missing attribute
            // still assigns and the callback still pushes that default into the views.
            textSize = obtainStyledAttributes.getDimensionPixelSize(R.styleable.InfoItemView_info_text_size, textSize)
            val leftStr = obtainStyledAttributes.getString(R.styleable.InfoItemView_info_left_text)
            val rightHintStr = obtainStyledAttributes.getString(R.styleable.InfoItemView_info_right_hint)
            val rightStr = obtainStyledAttributes.getString(R.styleable.InfoItemView_info_right_text)
            rightExtraTextStr = obtainStyledAttributes.getString(R.styleable.InfoItemView_info_right_extra_text)
            leftTextColor = obtainStyledAttributes.getColor(R.styleable.InfoItemView_info_left_text_color, leftTextColor)
            leftTextBold = obtainStyledAttributes.getBoolean(R.styleable.InfoItemView_info_left_text_bold, false)
            rightTextBold = obtainStyledAttributes.getBoolean(R.styleable.InfoItemView_info_right_text_bold, false)
            rightHintTextColor = obtainStyledAttributes.getColor(R.styleable.InfoItemView_info_right_hint_color, rightHintTextColor)
            rightTextColor = obtainStyledAttributes.getColor(R.styleable.InfoItemView_info_right_text_color, rightTextColor)
            inputType = obtainStyledAttributes.getInt(R.styleable.InfoItemView_android_inputType, inputType)
            isCanChoose = obtainStyledAttributes.getBoolean(R.styleable.InfoItemView_is_can_choose, false)
            isMust = obtainStyledAttributes.getBoolean(R.styleable.InfoItemView_is_must, false)
            isCanEdit = obtainStyledAttributes.getBoolean(R.styleable.InfoItemView_is_can_edit, false)
            isPaddingLR = obtainStyledAttributes.getBoolean(R.styleable.InfoItemView_is_padding_lr, false)
            isShowLine = obtainStyledAttributes.getBoolean(R.styleable.InfoItemView_show_line, false)
            paddingTB = obtainStyledAttributes.getDimensionPixelSize(R.styleable.InfoItemView_padding_tb, paddingTB)
            // Example: with is_can_edit false and no android:maxLength, the isCanEdit assignment
            // above sets 100 and this read falls back to 100; with is_can_edit true it stays 20.
            // An explicit attribute overrides either.
            maxLength = obtainStyledAttributes.getInt(R.styleable.InfoItemView_android_maxLength, maxLength)
            isSingleLine = obtainStyledAttributes.getBoolean(R.styleable.InfoItemView_android_singleLine, false)
            textIsSelectable = obtainStyledAttributes.getBoolean(R.styleable.InfoItemView_android_textIsSelectable, false)
            // Text values come after isMust and the filters, so the label gets its final styling
            // and the initial right text passes through the length and underline filters that
            // setText applies.
            if (!leftStr.isNullOrEmpty()) leftTextStr = leftStr
            if (!rightHintStr.isNullOrEmpty()) rightHintTextStr = rightHintStr
            if (!rightStr.isNullOrEmpty()) rightTextStr = rightStr
            // The typed array is returned for reuse here; nothing may read from it afterwards.
            obtainStyledAttributes.recycle()
        }

        // Returning true for an Enter key event consumes it; IME actions arriving with a null
        // event return false and keep their default handling.
        ui.findViewById<EditText>(R.id.edt_right).setOnEditorActionListener { _, _, event ->
            isEnterKey(event)
        }
    }

    fun addInfoView(view: View){
        // Index 1 places the view right after the first child of ll_info.
        ui.findViewById<LinearLayout>(R.id.ll_info).addView(view, 1)
    }

    fun setUnderView(view: View, removeOriginal: Boolean = true){
        // Index 2 is the under-view slot: ll_root needs at least two children of its own, and with
        // removeOriginal the current occupant is replaced rather than pushed down.
        if (removeOriginal && ui.findViewById<LinearLayout>(R.id.ll_root).childCount > 2) {
            ui.findViewById<LinearLayout>(R.id.ll_root).removeViewAt(2)
        }
        ui.findViewById<LinearLayout>(R.id.ll_root).addView(view, 2)
    }

    fun getLeftTextView(): TextView = ui.findViewById<TextView>(R.id.tv_left)

    fun getRightEditText(): EditText = ui.findViewById<EditText>(R.id.edt_right)

    // Kotlin callers use both the property and the accessor forms of these
    @get:JvmName("rightEditText") val rightEditText: EditText get() = getRightEditText()
    @JvmName("rightText") fun getRightTextStr(): String = rightTextStr
    /**
     * Null becomes an empty string, so Java callers can clear the field by passing null.
     */
    @JvmName("rightText") fun setRightTextStr(value: String?) { rightTextStr = value ?: "" }
    @JvmName("leftText") fun setLeftTextStr(value: String) { leftTextStr = value }

    /**
     * Returns whatever sits at index 2 of ll_root, which is the view most recently placed by
     * setUnderView.
     */
    fun getUnderView(): View = ui.findViewById<LinearLayout>(R.id.ll_root).getChildAt(2)

    private fun isEnterKey(event: KeyEvent?): Boolean{
        return event?.keyCode == KeyEvent.KEYCODE_ENTER
    }

    private fun updateLeftText(isMust: Boolean, text: String) {
        // When isMust is set, the label is the info_item_view_must string formatted with the text
        // and passed through StringKt.toStyledText; otherwise the plain text is shown.
        ui.findViewById<TextView>(R.id.tv_left).text = if (!isMust) text else {
            StringKt.toStyledText(this.mContext.getString(R.string.info_item_view_must, text))
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return super.onSaveInstanceState().let {
            // With saving enabled the parent state is wrapped under "superState" together with the
            // untrimmed right text; otherwise the parent state is returned as is.
            if (this.isSaveEnabled) {
                Bundle().apply {
                    putParcelable("superState", it)
                    putString("rightText", ui.findViewById<EditText>(R.id.edt_right).text.toString())
                }
            } else it!!
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        when {
            // Anything that is not a Bundle goes straight to the parent, matching the unwrapped
            // state returned when saving is off.
            !this.isSaveEnabled || state == null || state !is Bundle -> super.onRestoreInstanceState(state)
            else -> {
                super.onRestoreInstanceState(state.getParcelable<Parcelable>("superState")!!)
                // Restoring goes through setText, so the saved text passes the current filters
                // again.
                ui.findViewById<EditText>(R.id.edt_right).setText(state.getString("rightText"))
            }
        }
    }

    // 监听器
    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener is attached only to the field and the arrow, not to the row, so taps on the
        // label or padding do not fire it.
        ui.findViewById<EditText>(R.id.edt_right).setOnClickListener(listener)
        ui.findViewById<ImageView>(R.id.iv_next).setOnClickListener(listener)
    }

    /**
     * Rejects the whole insertion by returning an empty string when the incoming text carries any
     * UnderlineSpan; returning null keeps the source as typed. Pasting an underlined word
     * therefore inserts nothing, while plain text goes through.
     */
    private fun filterUnderline(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val ss = SpannableString(source)
        val spans = ss.getSpans(0, ss.length, Any::class.java)
        spans?.forEach {
            if (it is UnderlineSpan) {
                return ""
            }
        }
        return null
    }
}
