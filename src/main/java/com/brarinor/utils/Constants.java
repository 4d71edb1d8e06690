/*
 * Shared keys for saved login data, a loading-dialog close message and bundle extras.
 */
package com.brarinor.utils;

/**
 * 常量类
 */

public interface Constants {
    String TOKEN="token";
    String USERNAME="username";
    String HIDE_LOADING_STATUS_MSG="hide_loading_status_msg";//关闭加载弹窗
    String KEY_URL_IN_BUNDLE = "url";
    String KEY_TITLE_IN_BUNDLE = "title";

}
