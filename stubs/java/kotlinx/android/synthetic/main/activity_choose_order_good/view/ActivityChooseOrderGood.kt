// Stand-in for the view properties the Kotlin Android Extensions plugin (gone in this Kotlin) would generate for layout activity_choose_order_good.
package kotlinx.android.synthetic.main.activity_choose_order_good.view

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valdetix.gys.R

val View.cl_upload_remind: View get() = findViewById(R.id.cl_upload_remind)
val View.et_search: EditText get() = findViewById(R.id.et_search)
val View.iv_close: View get() = findViewById(R.id.iv_close)
val View.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val View.swipe: SwipeRefreshLayout get() = findViewById(R.id.swipe)
val View.tv_search: View get() = findViewById(R.id.tv_search)
val View.tv_upload_good: View get() = findViewById(R.id.tv_upload_good)
