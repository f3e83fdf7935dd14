package com.example.yangletang.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.yangletang.R;
import com.example.yangletang.utils.swipemenulistview.TsUtils;

import java.util.HashMap;

import org.xutils.common.util.LogUtil;

/**
 * One shared instance is the listener for every platform, so results are only logged or toasted
 * and never returned to the caller.
 */
public class ShareUtils implements PlatformActionListener {

    private static ShareUtils shareUtils = new ShareUtils();

    public static ShareUtils getInstance() {
        return shareUtils;
    }

    /**
     *
     * @param context 上下文
     * @param Title  分享的标题
     * @param titleurl 分享的链接
     * @param text  分享的内容
     * @param imgurl 分享的图片路径
     * @param site 分享的网站（QQ分享才会有）
     * @param siteurl 分享的网站url（QQ分享才会有）
     */
    public void QQShare(Context context, String Title, String titleurl, String text, String imgurl, String site, String siteurl) {
        // The SDK is initialised on every share, before getPlatform is called.
        ShareSDK.initSDK(context);
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(Title);
        sp.setTitleUrl(titleurl); // 标题的超链接
        sp.setText(text);
        sp.setImageUrl(imgurl);
        sp.setSite(site);
        sp.setSiteUrl(siteurl);
        Platform Qq = ShareSDK.getPlatform(QQ.NAME);
        // The listener is attached before share so the result reaches the callbacks below.
        Qq.setPlatformActionListener(this);
        Qq.share(sp);
    }

    /**
     * qq空间的分享
     * @param context 上下文
     * @param Title  分享的标题
     * @param titleurl 分享的链接
     * @param text  分享的内容
     * @param imgurl 分享的图片路径
     * @param site 分享的网站（QQ分享才会有）
     * @param siteurl 分享的网站url（QQ分享才会有）
     */
    public void QZoneShare(Context context, String Title, String titleurl, String text, String imgurl, String site, String siteurl) {
        ShareSDK.initSDK(context);
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setText(text);
        sp.setTitle(Title);
        // site and siteUrl are set only for QZone and QQ shares.
        sp.setTitleUrl(titleurl);
        sp.setSite(site);
        sp.setSiteUrl(siteurl);
        sp.setImageUrl(imgurl);
        Platform Qzone = ShareSDK.getPlatform(QZone.NAME);
        Qzone.setPlatformActionListener(this);
        Qzone.share(sp);
    }


    public void SinaShare(Context context, String text, String ImageUrl) {
        ShareSDK.initSDK(context);
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setText(text);
        sp.setImageUrl(ImageUrl);
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(this);
        sina.share(sp);
    }

    /**
     * 微信朋友圈
     * @param context 上下文
     * @param title
     * @param titleurl
     * @param text 分享的内容
     * @param imageurl
     * @param site
     * @param siteurl
     */
    public void WechatMomentsShare(Context context, String title, String titleurl, String text, String imageurl, String site, String siteurl) {
        ShareSDK.initSDK(context);
        WechatMoments.ShareParams wechat = new WechatMoments.ShareParams();
        wechat.setText(text);
        wechat.setUrl(titleurl);
        // The bundled default_image is decoded on every call; the link above is taken from
        // titleurl.
        wechat.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image));
        wechat.setShareType(4);
        // Uses the getPlatform overload that takes a context.
        Platform weixin = ShareSDK.getPlatform(context, WechatMoments.NAME);
        weixin.setPlatformActionListener(this);
        weixin.share(wechat);
    }


    /**
     * 分享到微信
     * @param context 上下文
     * @param name
     * @param url 分享的链接
     * @param content 分享显示的内容text
     * @param imageurl
     * @param site
     * @param siteurl
     */
    public void WhatShare(Context context, String name, String url, String content, String imageurl, String site, String siteurl) {
        ShareSDK.initSDK(context);
        Wechat.ShareParams wechat = new Wechat.ShareParams();
        //设置分享的文字
        wechat.setText(content);
        //设置分享的链接
        wechat.setUrl(url);
        // The share type is passed as a literal ShareSDK value.
        wechat.setShareType(4);

        Platform weixin = ShareSDK.getPlatform(context, Wechat.NAME);

        weixin.setPlatformActionListener(this);

        weixin.share(wechat);
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        LogUtil.e("分享成功了" + platform.getName() + "." + platform.getId() + "." + i + "." + hashMap.toString());
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Shows the platform error code and message to the user; a null message prints as "null".
        TsUtils.TsShort(i + ".." + throwable.getMessage());
        LogUtil.e("分享失败了" + platform.getName() + "." + platform.getId() + "." + i + "." + throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtil.e(platform.getName() + "分享取消");
    }
}
