/*
 * Optional window settings and empty init hooks for an activity; implementers override only what
 * they need. By default the window is styled, the status bar is light and content stays below the
 * status bar.
 */
package com.valdetix.gys.base;

/**
 * Activity 的可选设置（状态栏样式）与可重写的初始化钩子
 */
public interface ActivityCapabilities {

    /**
     * false 时不改动窗口样式
     */
    default boolean isTransitionEnabled() {
        return true;
    }

    /**
     * 浅色状态栏（深色文字）
     */
    default boolean isStatusBarTinted() {
        return true;
    }

    /**
     * 内容延伸到状态栏下方
     */
    default boolean isFullScreen() {
        return false;
    }

    default void initListener() {
    }

    default void bindListeners() {
    }

    default void setListeners() {
    }

    default void setClickListeners() {
    }

    default void bindClickListeners() {
    }

    default void readIntentExtras() {
    }

    default void parseIntent() {
    }

    default void loadData() {
    }
}
