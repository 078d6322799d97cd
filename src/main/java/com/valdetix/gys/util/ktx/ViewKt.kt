/*
 * View and keyboard helpers built as Kotlin extensions. Some write private fields of PopupWindow
 * and ViewPager through reflection, and others show or hide the soft keyboard through
 * InputMethodManager. Others build an empty-state TextView, debounce text changes, set up list
 * RecyclerViews, and scroll one item to the top. Keyboard detection keeps the last visible window
 * height in a closure that each layout callback reads and replaces. The scroll helper keeps a flag
 * that carries a second scroll pass into a one-shot scroll listener.
 */
package com.valdetix.gys.util.ktx

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding2.widget.RxTextView
import com.valdetix.gys.R
import com.valdetix.gys.util.divider.HorizontalDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 通过反射设置 PopupWindow 的 mLayoutInScreen
 */
fun PopupWindow.setLayoutInScreen(needFullScreen: Boolean) {

	// The reflection runs only on API 21 and above. A missing field or access error is caught and
	// printed, and the popup is left as it was.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		try {
			val layoutInScreenEnabled =
				PopupWindow::class.java.getDeclaredField("mLayoutInScreen")
			layoutInScreenEnabled.isAccessible = true
			// The indexing syntax maps to Field.set(this, needFullScreen), so the value is written
			// into this popup instance.
			layoutInScreenEnabled[this] = needFullScreen
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

}

fun Context.createEmptyView(emptyStr: String? = null): View {
	return TextView(this).apply {
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		layoutParams = RecyclerView.LayoutParams(-1, -2)
		gravity = Gravity.CENTER
		setPadding(0, this@createEmptyView.dp2px(40), 0, 0)
		setTextColor(this@createEmptyView.getColorCompat(R.color.gray_normal))
		// A null or empty argument falls back to the default text.
		text = if (emptyStr.isNullOrEmpty()) "暂无记录" else emptyStr
		textSize = 14f
	}
}

/**
 * 连续 500ms 内无改动回调
 */
fun TextView.subscribeTextChanges(callback: (String) -> Unit): Disposable =
	RxTextView
		.textChanges(this)
		.debounce(500, TimeUnit.MILLISECONDS)
		.observeOn(AndroidSchedulers.mainThread())
		.compose(RxLifecycleUtils.bindLifecycle())
		.map { it.toString() }
		.subscribe { callback.invoke(it) }

/**
 * 收起键盘
 */
fun EditText.hideKeyboard() {
	val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	imm.hideSoftInputFromWindow(this.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * 收起键盘
 */
fun hideKeyboardForViews(context: Context, viewList: List<View>?) {

	// A null list does nothing. Each view's own window token is passed, so a view that is not
	// attached contributes a null token.
	viewList?.let {

		val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		for (fView in it) {
			imm.hideSoftInputFromWindow(fView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
		}

	}

}


///////////////////////////////////////

/**
 * 设置RecyclerView的Adapter
 * 专指List类型，暂无GridView
 */
fun <T> RecyclerView.setupRecyclerView(
	adapter: BaseQuickAdapter<T, BaseViewHolder>,
	isNSEnabled: Boolean = true,
	dividerHeight: Int? = null, @ColorRes dividerColor: Int = R.color.transparent
) {

	this.isNestedScrollingEnabled = isNSEnabled

	// The adapter is bound before the layout manager is assigned. The manager uses its default
	// vertical orientation.
	adapter.bindToRecyclerView(this)
	this.layoutManager = LinearLayoutManager(this.context)

	// The divider is added only when a height is given. The height is treated as dp, and the color
	// falls back to transparent.
	dividerHeight?.let {
		this.addItemDecoration(
			HorizontalDividerItemDecoration.Builder(this.context)
				.size(this.context.dp2px(it))
				.color(this.context.getColorCompat(dividerColor))
				.build()
		)
	}

}


/**
 * 根据窗口可见区域高度的变化判断键盘是否展示
 */
fun Activity.addKeyboardVisibilityListener(onChange: (isShowing: Boolean) -> Unit) {
	val rootView = this.window.decorView
	val visibleFrame = Rect()
	// This value lives in the closure, so every global layout callback compares against the height
	// stored by the previous one. The listener is never removed.
	var previousDifference = 0

	rootView.viewTreeObserver.addOnGlobalLayoutListener {
		previousDifference = checkKeyboardVisibility(
			rootView,
			visibleFrame,
			previousDifference,
			onChange
		)
	}
}

private fun checkKeyboardVisibility(
	rootView: View,
	visibleFrame: Rect,
	previousDifference: Int,
	onChange: (Boolean) -> Unit
): Int {
	// Get current visible frame height
	rootView.getWindowVisibleDisplayFrame(visibleFrame)
	val visibleHeight = visibleFrame.height()

	// If previousDifference is 0, this is the first check
	if (previousDifference == 0) {
		// The first call only records a baseline height and fires no callback.
		return visibleHeight
	}

	val heightDifference = previousDifference - visibleHeight

	// Define threshold for keyboard visibility changes
	val keyboardThreshold = 200

	// The returned value is always a visible height. For example, going from 1800 to 1000 gives a
	// difference of 800, so onChange(true) fires and 1000 is kept. A change of 150 keeps the old
	// height, so small shifts build up until they pass 200.
	return when {
		// Keyboard is opening
		heightDifference > keyboardThreshold -> {
			onChange(true)
			visibleHeight
		}
		// Keyboard is closing
		heightDifference < -keyboardThreshold -> {
			onChange(false)
			visibleHeight
		}
		// No significant change
		else -> previousDifference
	}
}

// 通过反射直接设置 ViewPager 的 mCurItem
fun ViewPager.setPagerCurrentItem(position: Int) {
	try {
		// Writing mCurItem directly skips setCurrentItem, so no scroll or page-change logic runs.
		// Any failure is caught and printed.
		val clazz: Class<*> = Class.forName("androidx.viewpager.widget.ViewPager")
		val currentItemField = clazz.getDeclaredField("mCurItem")
		currentItemField.isAccessible = true
		currentItemField.setInt(this, position)
	} catch (e: Exception) {
		e.printStackTrace()
	}
}

// 让 TextView 跑马灯滚动
fun TextView.enableMarquee() {
	ellipsize = TextUtils.TruncateAt.MARQUEE
	// -1 repeats the marquee forever. Selection and focusability are what make the marquee
	// actually scroll.
	marqueeRepeatLimit = -1
	isSingleLine = true
	isSelected = true
	isFocusable = true
	isFocusableInTouchMode = true
}

fun TextView.setTextOrToggleViews(str: String? = null, vararg displayViews: View) {
	if (str.isNullOrEmpty()) {
		// When the text is null or empty, the given views, or this view when none are given, go to
		// setAllGone. Otherwise they go to setAllVisible and the text is set.
		if (displayViews.isNotEmpty()) setAllGone(*displayViews) else setAllGone(this)
	} else {
		if (displayViews.isNotEmpty()) setAllVisible(*displayViews) else setAllVisible(this)
		this.text = str
	}
}

fun EditText.showKeyboard() {
	this.isFocusable = true
	this.isFocusableInTouchMode = true
	this.requestFocus()

	val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
	imm.showSoftInput(this, 0)
}

/**
 * Move RecyclerView to sticky top
 *
 * @param position 定位到哪一项
 */
fun RecyclerView.smoothMoveToPosition(position: Int) {
	var move = false // 继续执行标志符
	
	fun doScrollToPosition() {
		// The range is taken from the first and last attached children.
		val firstItem = getChildLayoutPosition(this.getChildAt(0))
		val lastItem = getChildLayoutPosition(this.getChildAt(this.childCount - 1))
		if (position < firstItem) {
			// 当要置顶的项在当前显示的第一个项的前面时
			this.smoothScrollToPosition(position)
		} else if (position <= lastItem) {
			// 当要置顶的项已经在屏幕上显示时, 计算它离屏幕原点的距离
			val movePosition = position - firstItem
			// For example, with first 5, last 12 and target 8, movePosition is 3. Scrolling by
			// child 3's top or left offset brings it to the origin.
			if (movePosition in 0 until this.childCount) {
				if ((this.layoutManager as LinearLayoutManager).orientation == LinearLayoutManager.HORIZONTAL) {
					val left = this.getChildAt(movePosition).left
					this.smoothScrollBy(left, 0)
				} else {
					val top = this.getChildAt(movePosition).top
					this.smoothScrollBy(0, top)
				}
			}
		} else {
			// 当要置顶的项在当前显示的最后一项的后面时
			this.smoothScrollToPosition(position)
			// smoothScrollToPosition only brings a later item into view at the edge. The flag asks
			// for a second pass, which pins the item to the top.
			move = true
		}
	}
	
	this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
		override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
			super.onScrollStateChanged(recyclerView, newState)
			if (move) {
				move = false
				doScrollToPosition()
			}
			// The listener removes itself once no second pass is pending.
			if (!move) recyclerView.removeOnScrollListener(this)
		}
	})
	
	doScrollToPosition()
}
