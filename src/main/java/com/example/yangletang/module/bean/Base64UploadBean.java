package com.example.yangletang.module.bean;

/**
 * base/imageUploadByBase64 的返回：result 是存下的图片名（与计数的返回同形：status 与文本 result）
 */
public class Base64UploadBean extends L_FocusBean {
}
