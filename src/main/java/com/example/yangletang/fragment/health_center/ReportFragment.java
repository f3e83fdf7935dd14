/*
 * Shows a paged list of the user's examination reports from the server above a web view of tips,
 * and lets each row open or download its PDF. request fetches pages of PAGE_SIZE entries into
 * resultList, which the anonymous adapter renders: a pull down reloads page 1 and a pull up
 * appends the next page. Row buttons check the download directory by file name, then either call
 * downLoadPDF, which saves the response body to a file, or post to downloadPDFHandler, which opens
 * the file held in the shared file field in a PDF viewer activity. isDestroyed keeps async
 * callbacks from touching UI after the view is gone, and isDownloading keeps a second download
 * from starting while one runs.
 */
package com.example.yangletang.fragment.health_center;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.activity.StaffDiscountOpenPDFActivity;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.custom_commonent.others.ProgressWebView;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.Report;
import com.example.yangletang.utils.FileUtil;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.ViewUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

/**
 * 检查报告页面
 */
public class ReportFragment extends Fragment implements View.OnClickListener {
    private ListView lv;
    private BaseAdapter adapter;
    private AbPullToRefreshView abPullToRefreshView;
    private RelativeLayout rlNoData;
    private ProgressWebView wv;
    /**
     * Entries per page request, also used for the end-of-list test: with 5 and pageNo 3, (3 - 1) *
     * 5 = 10 rows have already been loaded.
     */
    private final int PAGE_SIZE = 5;
    //当前页
    private int pageNo = 1;
    /**
     * Backing data for the adapter, read directly by position; cleared on refresh and appended to
     * on load-more.
     */
    private ArrayList<Report.ResultEntity.ResultListEntity> resultList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Target URL for the cookies copied into the web view's CookieManager in initView.
     */
    private final String tipsUrl = "http://reports.example//app/report/tips";
    /**
     * Set true in onDestroyView and false in onViewCreated; checked before showing dialogs or
     * toasts in network callbacks and reported to HttpUtils through isDestroyed().
     */
    private boolean isDestroyed = false;
    /**
     * True from the start of downLoadPDF until the write finishes or the request fails; both row
     * buttons and downLoadPDF ignore taps while it is set.
     */
    private boolean isDownloading = false;
    /**
     * Receives the web view's load percentage as the message code; only a code of 100 acts,
     * stretching the web view to the screen height in pixels plus 20 dp converted by
     * ViewUtil.dip2px.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int height = dm.heightPixels;
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) wv.getLayoutParams();
                linearParams.height = height + ViewUtil.dip2px(getActivity(), 20);
                wv.setLayoutParams(linearParams);
            }
        }
    };
    /**
     * Opens whatever the file field points to at the moment the message is handled, so callers
     * must assign file before sending; the message content is ignored.
     */
    private Handler downloadPDFHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null or missing file shows a toast asking for a fresh download instead of starting
            // the viewer.
            if (file != null && file.exists()) {
                Bundle bundle = new Bundle();
                bundle.putString("filePath", file.getAbsolutePath());
                bundle.putString("title", "阅读PDF");
                Intent intent = new Intent(getActivity(), StaffDiscountOpenPDFActivity.class);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), "文件不存在，请从新下载该文件", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Shared by the row click handlers, downLoadPDF and downloadPDFHandler; the last assignment
     * decides which file the viewer opens.
     */
    private File file;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_fragment_health_center_report, null);
    }

    /**
     * Clearing isDestroyed lets callbacks for a recreated view run again; the first page is
     * requested only after initView has set up the views it updates.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isDestroyed = false;
        initView(view);
        request(0);
    }

    /**
     * 初始化各种控件
     *
     * @param view
     */
    private void initView(View view) {
        lv = (ListView) view.findViewById(R.id.lv);
        // getItem and getItemId return placeholders; rows and click handlers read resultList by
        // position instead.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return resultList == null ? 0 : resultList.size();
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup viewGroup) {
                ViewHolder holder;
                // A recycled row carries its ViewHolder as a tag, set in the ViewHolder
                // constructor, so the child views are not looked up again.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.m_list_item_health_center_report, null);
                    holder = new ViewHolder(convertView);
                }
                holder.tvPDFName.setText(StringUtil.getDefaultString(resultList.get(position).getFileName()));
                // Listeners are reassigned on every bind so that a recycled row captures its
                // current position rather than the one it was first built for.
                holder.rlCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Existence is checked by file name alone through FileUtil; a missing file
                        // leads to a confirmation dialog that starts the download.
                        if (!FileUtil.isFileExist(resultList.get(position).getFileName())) {
                            ChooseDialog dialog = new ChooseDialog(getActivity(), new ChooseDialog.OnCustomDialogListener() {
                                @Override
                                public void submit() {
                                    downLoadPDF(position);
                                }

                                @Override
                                public void cancel() {

                                }
                            }, "该文件尚未下载，需要现在下载吗?", false);
                            dialog.show();
                        } else {
                            // Only the exact suffixes ".pdf" and ".PDF" pass; any other existing
                            // file, such as "x.Pdf", gets the format error toast.
                            if (resultList.get(position).getFileName().endsWith(".pdf") || resultList.get(position).getFileName().endsWith(".PDF")) {
                                file = new File(FileUtil.getDirFile(), resultList.get(position).getFileName());
                                downloadPDFHandler.sendEmptyMessage(0);
                            } else {
                                TsUtils.TsShort("文件已存在,但格式存在错误");
                            }
                        }
                    }
                });
                holder.rlDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While a download runs, this button does nothing. Otherwise an existing
                        // PDF offers to open, and a missing one starts downLoadPDF at once without
                        // a dialog.
                        if (!isDownloading) {
                            if (FileUtil.isFileExist(resultList.get(position).getFileName())) {
                                if (resultList.get(position).getFileName().endsWith(".pdf") || resultList.get(position).getFileName().endsWith(".PDF")) {
                                    file = new File(FileUtil.getDirFile(), resultList.get(position).getFileName());
                                    ChooseDialog dialog = new ChooseDialog(getActivity(), new ChooseDialog.OnCustomDialogListener() {
                                        @Override
                                        public void submit() {
                                            downloadPDFHandler.sendEmptyMessage(0);
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    }, "该文件已经下载，需要打开查阅吗?", false);
                                    dialog.show();
                                } else {
                                    TsUtils.TsShort("文件已存在,但格式存在错误");
                                }
                            } else {
                                downLoadPDF(position);
                            }
                        }
                    }
                });
                return convertView;
            }
        };
        ViewUtil.dip2px(getActivity(), 50);
        lv.setDivider(null);
        lv.setAdapter(adapter);

        wv = (ProgressWebView) view.findViewById(R.id.webview);
        // Loads every link inside the web view itself instead of handing it to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wv.getSettings().setJavaScriptEnabled(true);
        // Each progress step is forwarded to handler with the percentage as the message code.
        wv.setOnLoadingPercentageChangeListener(new ProgressWebView.OnLoadingPercentageChangeListener() {
            @Override
            public void onLoadingPercentageChange(int percent) {
                handler.sendEmptyMessage(percent);
            }
        });

        // Copies each cookie from the application's cookie store into the web view's CookieManager
        // for tipsUrl, so the web view sends the same cookies when it loads the tips page.
        List<Cookie> cookies = MyApplication.getInstance().initCookieStore(getActivity()).getCookies();
        for (Cookie cookie : cookies) {
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookie != null) {
                // Built as "name=value; domain=host" from the stored cookie's fields; null entries
                // in the list are skipped.
                String cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain();
                cookieManager.setCookie(tipsUrl, cookieString);
                CookieSyncManager.getInstance().sync();
            }
        }
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The wide viewport with overview mode fits the page to the view's width, and zoom is
        // turned on.
        final WebSettings settings = wv.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptEnabled(true);

        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView.getHeaderProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        abPullToRefreshView.getFooterProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        // A pull down calls request(0), which resets to page 1; a pull up calls request(1), which
        // asks for the next page.
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                request(0);
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
                request(1);
            }
        });
        rlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        // Tapping the empty-data panel hides it and starts a header refresh through onClick.
        rlNoData.setOnClickListener(this);
        rlNoData.setVisibility(View.GONE);
    }

    /**
     * 从网络请求数据
     *
     * @param type 刷新的type
     */
    private void request(final int type) {
        // Ends the header or footer refresh animation before the request is sent, unless the view
        // has already been destroyed.
        if (!isDestroyed) {
            onHttpFinish(type);
        }
        // A refresh resets paging to page 1 and reloads the tips page in the web view.
        if (type == 0) {
            pageNo = 1;
            wv.loadUrl("http://reports.example//app/report/tips");
        }
        String url = "/app/report/getPhysicalReportAll";
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        // The listener receives null json when the request fails, and isDestroyed() reports
        // whether the view is still alive.
        HttpUtils.get(url, params, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                if (json == null) {
                    TsUtils.showNetworkErr();
                    Log.e("devlog", "ReportFragment.json...................................network error");
                } else {
                    Report result = gson.fromJson(json.toString(), Report.class);
                    Report.ResultEntity resultEntity = result.getResult();
                    // Only load-more hits the end check. Example with rowCount 7: the first load
                    // leaves pageNo 2, load-more tests (2-1)*5=5<7 and appends page 2 so pageNo
                    // becomes 3, and the next load-more tests 10>=7, shows the end toast and
                    // discards the response.
                    if ((pageNo - 1) * PAGE_SIZE >= resultEntity.getRowCount() && type == 1) {
                        Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                    } else {
                        if (type == 0) {
                            resultList.clear();
                        }
                        // pageNo advances only when a page is accepted, so a failed or end-of-list
                        // response leaves the next request on the same page.
                        pageNo++;
                        resultList.addAll(resultEntity.getResultList());
                        // The empty panel appears only when a refresh returns no rows; an empty
                        // load-more keeps the existing list visible.
                        if (resultList.size() == 0 && type == 0) {
                            rlNoData.setVisibility(View.VISIBLE);
                        } else {
                            rlNoData.setVisibility(View.GONE);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The list is sized to the row count times 50 dp, so 4 rows give a height
                        // of 4 * 50 dp and every row is laid out at once.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (resultList == null ? 0 : resultList.size()) * ViewUtil.dip2px(getActivity(), 50));
                        lv.setLayoutParams(params);
                    }
                }
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }

    /**
     * abPullToRefreshView点击刷新和加载更多的公用句子
     */
    private void onHttpFinish(int type) {
        // Type 0 ends the header refresh and any other type ends the footer load, matching the two
        // listeners in initView.
        if (type == 0) {
            abPullToRefreshView.onHeaderRefreshFinish();
        } else {
            abPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    public void onDestroyView() {
        // Set before the view is torn down, so callbacks that arrive later skip dialog and toast
        // work.
        isDestroyed = true;
        super.onDestroyView();
    }

    /**
     * ViewHolder辅助内部类
     */
    private class ViewHolder {
        TextView tvPDFName;
        RelativeLayout rlCheck;
        RelativeLayout rlDownload;

        /**
         * The holder stores itself as the row's tag so that getView can get it back from a
         * recycled convertView.
         */
        public ViewHolder(View convertView) {
            convertView.setTag(this);
            init(convertView);
        }

        private void init(View convertView) {
            tvPDFName = (TextView) convertView.findViewById(R.id.tv_pdf_name);
            rlCheck = (RelativeLayout) convertView.findViewById(R.id.rl_check);
            rlDownload = (RelativeLayout) convertView.findViewById(R.id.rl_download);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the empty-data panel is registered with this listener.
        switch (view.getId()) {
            case R.id.rl_no_data:
                rlNoData.setVisibility(View.GONE);
                abPullToRefreshView.headerRefreshing();
                break;
        }
    }

    /**
     * Resolves fileName against the download directory with canonical paths and accepts it only if
     * the result lies inside that directory. For example, "a.pdf" passes, while "../a.pdf"
     * resolves to the parent and fails. A null name or an IOException gives false.
     */
    private boolean isInDownloadDir(String fileName) {
        if (fileName == null) {
            return false;
        }
        try {
            String base = new File(FileUtil.getDirFile(), ".").getCanonicalPath();
            String target = new File(FileUtil.getDirFile(), fileName).getCanonicalPath();
            // The trailing separator keeps a sibling directory that shares the prefix, such as
            // ".../dl2" next to ".../dl", from passing.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 下载PDF文件
     */
    public void downLoadPDF(final int position) {
        // Shows the loading dialog and sets isDownloading before any checks; every exit path must
        // dismiss the dialog and clear the flag.
        if (!isDownloading) {
            final LoadingDialog dialog = new LoadingDialog(getActivity(), "正在下载...");
            dialog.show();
            isDownloading = true;
            final Report.ResultEntity.ResultListEntity report = resultList.get(position);
            String path = null;
            if (report != null) {
                path = report.getFilePath();
            }
            // When report is null, path is null, so the short-circuit stops before
            // report.getFileName() is called.
            if (path == null || !isInDownloadDir(report.getFileName())) {
                TsUtils.TsShort("未找到该文件");
                dialog.dismiss();
                isDownloading = false;
            } else {
                // The download URL is the fixed server prefix followed by the entry's filePath.
                path = "http://reports.example/" + report.getFilePath();
                Log.e("devlog", "path.................." + path);
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(path, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, org.apache.http.Header[] headers, final byte[] responseBody) {
                        // The loading dialog is dismissed only while the view still exists.
                        if (!isDestroyed) {
                            dialog.dismiss();
                        }
                        if (statusCode == 200) {
                            // Reassigning the shared file field makes the later open prompt show
                            // this download.
                            file = FileUtil.createFile(report.getFileName());
                            BufferedOutputStream bos = null;
                            try {
                                FileOutputStream fos = new FileOutputStream(file);
                                bos = new BufferedOutputStream(fos);
                                bos.write(responseBody);
                                bos.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (!isDestroyed) {
                                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_LONG).show();
                                }
                                // On a write failure the stream is closed here and bos is set to
                                // null, so the finally block shows neither the success toast nor
                                // the open prompt.
                                if (bos != null) {
                                    try {
                                        bos.close();
                                        bos = null;
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } finally {
                                // Runs after a successful or failed write, so a 200 response
                                // always clears the download flag.
                                isDownloading = false;
                                if (bos != null) {
                                    try {
                                        bos.close();
                                        if (!isDestroyed) {
                                            Toast.makeText(getActivity(), getResources().getString(R.string.downloadSuccess), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                // bos is null here when the file could not be written
                                if (bos != null && !isDestroyed) {
                                    // Offers to open the file that was just written, through
                                    // downloadPDFHandler and the file field set above.
                                    ChooseDialog dialog = new ChooseDialog(getActivity(), new ChooseDialog.OnCustomDialogListener() {
                                        @Override
                                        public void submit() {
                                            downloadPDFHandler.sendEmptyMessage(0);
                                        }

                                        @Override
                                        public void cancel() {
                                        }
                                    }, "PDF下载完成，现在就要查阅吗?", false);
                                    dialog.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, org.apache.http.Header[] headers, byte[] bytes, Throwable throwable) {
                        // A failed request clears the flag so the row buttons work again, then
                        // reports a network error.
                        isDownloading = false;
                        if (!isDestroyed) {
                            dialog.dismiss();
                        }
                        TsUtils.showNetworkErr();
                    }
                });
            }
        }
    }
}
