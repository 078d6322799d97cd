/*
 * Six state switches a page implements: loading, retry, error, empty, content and no network.
 */
package com.valdetix.gys.base

/**
 * 页面状态切换
 */
interface PageStateHost {
    fun showLoading()

    fun showRetry()

    fun showError()

    fun showEmpty()

    fun showContent()

    fun showNoNetwork()
}
