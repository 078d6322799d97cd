/*
 * Keeps an ordered list of picture items and shows them in a four-column grid. While fewer than
 * MAX_COUNT items are held, the grid ends with an add cell. Tapping that cell asks the attached
 * helper to open the selector for the remaining count, and the helper later calls addImage.
 * uploadImages sends every item path, in list order, to the shared upload function.
 */
package com.valdetix.gys.util.imagepicker

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Grid of picked pictures, each with a delete mark, and an add cell that asks the helper to open
 * the picture selector. At most [MAX_COUNT] pictures.
 */
class ImagePickerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private val dataList = ArrayList<ImageItem>()
    private var helper: ImagePickerHelper? = null

    init {
        layoutManager = GridLayoutManager(context, 4)
        adapter = PickerAdapter()
    }

    /**
     * Returns the live backing list, which is never null despite the nullable type. Changing it
     * without notifying the adapter leaves the grid stale.
     */
    fun getDataList(): List<ImageItem>? = dataList

    fun setNewData(list: List<ImageItem>) {
        dataList.clear()
        dataList.addAll(list)
        adapter?.notifyDataSetChanged()
    }

    fun addImage(item: ImageItem) {
        dataList.add(item)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Without a helper the add cell does nothing. setPickerListener, setListener and bindHelper
     * only forward here.
     */
    fun setPickerHelper(helper: ImagePickerHelper) {
        this.helper = helper
    }

    fun setPickerListener(helper: ImagePickerHelper) = setPickerHelper(helper)

    fun setListener(helper: ImagePickerHelper) = setPickerHelper(helper)

    fun bindHelper(helper: ImagePickerHelper) = setPickerHelper(helper)

    /**
     * Uploads the local pictures to [url] (server pictures keep their relative path) and gives the
     * server paths in order.
     */
    fun uploadImages(url: String, callback: (ArrayList<String>) -> Unit) {
        com.valdetix.gys.util.ktx.uploadImages(context, url, dataList.map { it.path }, callback)
    }

    private inner class PickerAdapter : Adapter<ViewHolder>() {
        /**
         * With 3 items the grid shows 4 cells, the last being the add cell. With 9 items it shows
         * only the 9 pictures.
         */
        override fun getItemCount() = if (dataList.size < MAX_COUNT) dataList.size + 1 else dataList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val cell = FrameLayout(parent.context)
            cell.setPadding(8, 8, 8, 8)
            val image = SquareImageView(parent.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setBackgroundColor(Color.LTGRAY)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and the square view then takes its
            // height from its width.
            cell.addView(image, FrameLayout.LayoutParams(-1, -2))
            val mark = TextView(parent.context)
            mark.setTextColor(Color.WHITE)
            mark.setBackgroundColor(0x99000000.toInt())
            mark.setPadding(12, 0, 12, 0)
            cell.addView(mark, FrameLayout.LayoutParams(-2, -2, Gravity.END))
            return object : ViewHolder(cell) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val cell = holder.itemView as FrameLayout
            val image = cell.getChildAt(0) as ImageView
            val mark = cell.getChildAt(1) as TextView
            // A position equal to the list size can only be the add cell, because getItemCount
            // places it after the last item.
            if (position == dataList.size) {
                // Clearing Glide's request keeps a recycled picture cell from later drawing its
                // old image into the add cell.
                Glide.with(image).clear(image)
                image.setImageDrawable(null)
                mark.text = "+ 添加"
                mark.layoutParams = FrameLayout.LayoutParams(-2, -2, Gravity.CENTER)
                mark.setOnClickListener(null)
                mark.isClickable = false
                // With 6 items, the selector may pick up to 3 more.
                cell.setOnClickListener { helper?.openPicker(MAX_COUNT - dataList.size) }
            } else {
                Glide.with(image).load(dataList[position].path).into(image)
                mark.text = "×"
                mark.layoutParams = FrameLayout.LayoutParams(-2, -2, Gravity.END)
                mark.setOnClickListener {
                    // The position is read at tap time rather than at bind time, because removals
                    // shift later items.
                    val pos = holder.bindingAdapterPosition
                    if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                    dataList.removeAt(pos)
                    notifyDataSetChanged()
                }
                // Removes the add-cell click that a recycled holder may still carry.
                cell.setOnClickListener(null)
            }
        }
    }

    companion object {
        const val MAX_COUNT = 9
    }
}
