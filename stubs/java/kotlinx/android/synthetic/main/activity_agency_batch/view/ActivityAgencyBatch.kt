// Stand-in for the view properties the Kotlin Android Extensions plugin (gone in this Kotlin) would generate for layout activity_agency_batch.
package kotlinx.android.synthetic.main.activity_agency_batch.view

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.valdetix.gys.R
import com.valdetix.gys.view.widget.FormItemViews
import com.valdetix.gys.view.widget.InfoItemView

val View.et_remark: EditText get() = findViewById(R.id.et_remark)
val View.info_goods_info: InfoItemView get() = findViewById(R.id.info_goods_info)
val View.info_num: InfoItemView get() = findViewById(R.id.info_num)
val View.iv_cover: ImageView get() = findViewById(R.id.iv_cover)
val View.ll_item: FormItemViews get() = findViewById(R.id.ll_item)
val View.tv_call: TextView get() = findViewById(R.id.tv_call)
val View.tv_initial_mass: TextView get() = findViewById(R.id.tv_initial_mass)
val View.tv_price_total: TextView get() = findViewById(R.id.tv_price_total)
val View.tv_reference_price: TextView get() = findViewById(R.id.tv_reference_price)
val View.tv_shopping_time: TextView get() = findViewById(R.id.tv_shopping_time)
val View.tv_submit: TextView get() = findViewById(R.id.tv_submit)
