/*
 * Captures the generic type List<String> so Gson can deserialize JSON string arrays.
 */
package com.valdetix.gys.view.activity.my.wallet

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
