// Stand-in for the view properties the Kotlin Android Extensions plugin (gone in this Kotlin) would generate for layout activity_help_customer_order.
package kotlinx.android.synthetic.main.activity_help_customer_order.view

import android.view.View
import com.valdetix.gys.R

val View.tv_submit: View get() = findViewById(R.id.tv_submit)
