/*
 * Application subclass that holds process-wide state: a static instance, screen size, the login
 * message, two image URL prefixes and a lazily built cookie store. onCreate first publishes the
 * instance, then starts xUtils, the Universal Image Loader and the EaseUI chat library in that
 * order, so getInstance returns null until onCreate has run. initCookieStore either rebuilds
 * cookies from login values saved through SpUtil or returns an empty persistent store, and it
 * caches the result for later calls.
 */
package com.example.yangletang.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.example.yangletang.module.bean.LoginMessage;
import com.example.yangletang.utils.SpUtil;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class MyApplication extends Application {
	/**
	 * Assigned in onCreate and never cleared, so it lives as long as the process.
	 */
	private static MyApplication myApplication;
	public static MyApplication getInstance(){
		return myApplication;
	}
	/**
	 * 轮播图片读取链接的前半段
	 */
	private String	  ViewPagerLoad="http://images.example//upload/enterprice/image/";
	public String getViewPagerLoad() {
		return ViewPagerLoad;
	}

	public String getPicLoad() {
		return PicLoad;
	}
	public int getScreenWidth() {
		return screenWidth;
	}
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	public int getScreenHeight() {
		return screenHeight;
	}
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
	private int screenWidth;
	private int screenHeight;
	private  LoginMessage message;
	/**
	 * 网络图片读取链接的前半段
	 */
	private String PicLoad="http://images.example//mccms-web/upload/activity/";
	/**
	 * 全局的登录信息
	 */
	public LoginMessage getMessage() {
		return message;
	}
	public void setMessage(LoginMessage message) {
		this.message = message;
	}
	private PersistentCookieStore cookieStore ;
	/**
	 * Builds the store only on the first call; once it is set, the same store is returned and the
	 * context argument is ignored. The empty-store branch uses the given context, while the
	 * restore branch uses this Application.
	 */
	public PersistentCookieStore initCookieStore(Context context){
		if(cookieStore==null){
			
			Log.e("cookieStore","cookieStore == null-----------------------------------------------------" );
			String cookieNamesStr;
			String cookieValuesStr;
			String cookieDomainsStr;
			String cookiePathsStr;
			String cookieVersionsStr;
		
			// An empty or null list means no saved login, so the store starts with no cookies.
			ArrayList<String> loginMessage=	SpUtil.readAll(this, "com.example.yangletang.login",SpUtil.LOGIN_MESSAGE_KEYS);
			/**
			 * 做一个判断，如果是sp文件里面的登录信息都空的，则相当于客户第一次去登录，
			 */
			if(loginMessage==null||loginMessage.size()==0){
				Log.e("lmd"," return new PersistentCookieStore(context);------------------------------");
				 cookieStore = new PersistentCookieStore(context);
				 setCookieStore(cookieStore);
				 return cookieStore;
			}
			// Entries 2 to 6 hold dash-joined parallel strings, so the list must have at least
			// seven entries when it is not empty.
			cookieNamesStr=loginMessage.get(2);
			cookieValuesStr=loginMessage.get(3);
			cookieDomainsStr=loginMessage.get(4);
			cookiePathsStr=loginMessage.get(5);
			cookieVersionsStr=loginMessage.get(6);
			
			// Example: names "a-b", values "1-2", domains "d-d", paths "/-/" and versions "0-0"
			// split into two cookies, a=1 and b=2. Because the split is on '-', no stored name,
			// value, domain or path may contain a dash itself, or the arrays fall out of step.
			String[] cookiesNames = cookieNamesStr.split("-");
		    String[] cookieValues = cookieValuesStr.split("-");
		    String[] cookieDomains = cookieDomainsStr.split("-");
		    String[] cookiePaths = cookiePathsStr.split("-");
		    String[] cookieVersions = cookieVersionsStr.split("-");
			PersistentCookieStore restoredStore = new PersistentCookieStore(this);
			
		    // The loop is bounded by the names array, so each of the other arrays must be at least
		    // that long, or indexing throws ArrayIndexOutOfBoundsException.
		    for (int i = 0; i < cookiesNames.length; i++) {
		    	Log.e("lmd","cookiesNames[index]----------------------------------------"+cookiesNames[i] );
		        BasicClientCookie cookie = new BasicClientCookie(cookiesNames[i], cookieValues[i]);
		        // Integer.parseInt throws NumberFormatException if a stored version is not a plain
		        // integer.
		        cookie.setVersion(Integer.parseInt(cookieVersions[i]));
		        cookie.setPath(cookiePaths[i]);
		        cookie.setDomain(cookieDomains[i]);
		        restoredStore.addCookie(cookie);
		    }
		    setCookieStore(restoredStore);
		}
		return cookieStore;
		
	}
	public void setCookieStore(PersistentCookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the libraries start, so code run during the later init steps can already
		// reach the instance through getInstance.
		myApplication=this;
		x.Ext.init(this);
		x.Ext.setDebug(true); // 是否输出debug日志, 开启debug会影响性能.
		initImageLoader(getApplicationContext());
		InitHuanXinEaseui();
	}

	/**
	 * 初始化环信即时通讯框架
	 */
	private void InitHuanXinEaseui() {
		EMOptions options = new EMOptions();
		// 默认添加好友时，是不需要验证的，改成需要验证
		options.setAcceptInvitationAlways(false);
		//判断是否初始化环信框架成功
		boolean IsSuccess = EaseUI.getInstance().init(getApplicationContext(), options);
		// A failed init is only logged; startup continues without the chat framework.
		if (IsSuccess) {
			LogUtil.e("初始化环信聊天框架成功");
		}else {
			LogUtil.e("初始化环信聊天框架失败");
		}
	}


	/**
	 * Static, so it can be called with any context; the configuration is applied once through the
	 * ImageLoader singleton.
	 */
	public static void initImageLoader(Context context) {

		//缓存文件目录
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"imageloader/Cache");
		// Three loader threads run at NORM_PRIORITY - 2. LIFO order loads the most recently
		// requested images first. With denyCacheImageMultipleSizesInMemory, only one decoded size
		// per URI stays in memory. The second imageDownloader call replaces the first in the
		// builder, so the effective downloader uses a 5-second connect timeout and a 30-second
		// read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCacheExtraOptions(480, 800)
				// max width, max height，即保存的每个缓存文件的最大长宽
				.threadPoolSize(3)
				// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				// 将保存的时候的URI名称用MD5
				// 加密
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				// You can pass your own memory cache
				// implementation
				.memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new ImageDownloader() {
					@Override
					public InputStream getStream(String s, Object o) throws IOException {
						return null;
					}
				})
				.diskCache(new UnlimitedDiscCache(cacheDir))// 自定义缓存路径
				.imageDownloader(
						new BaseImageDownloader(context, 5 * 1000, 30 * 1000))
				.writeDebugLogs() // Remove for release app
				.build();// 开始构建
		// 全局初始化此配置
		ImageLoader.getInstance().init(config);
	}




}
