// Stand-in for the view properties the Kotlin Android Extensions plugin (gone in this Kotlin) would generate for layout item_order_detail_logistics.
package kotlinx.android.synthetic.main.item_order_detail_logistics.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdetix.gys.R

val View.rv_ship: RecyclerView get() = findViewById(R.id.rv_ship)
val View.tv_logistics_company: TextView get() = findViewById(R.id.tv_logistics_company)
val View.tv_logistics_num: TextView get() = findViewById(R.id.tv_logistics_num)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
