/*
 * Holds one process-wide LiveData of an untyped value, shared by every caller of getShopInfo.
 */
package com.valdetix.gys.util.ktx

import androidx.lifecycle.MutableLiveData

/**
 * 全局数据：最近加载的供应商资料（ShopInfoModel）
 */
object GlobalData {
    private val shopInfo = MutableLiveData<Any?>()

    @JvmStatic
    fun getShopInfo(): MutableLiveData<Any?> = shopInfo
}
