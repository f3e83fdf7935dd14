/*
 * Lists either common diseases or common drugs page by page, depending on the Type passed in the
 * launching Intent, and opens a detail screen for a tapped row. A pull-to-refresh view drives
 * loading: a header refresh resets PageNo to 1, and a footer load increments it, and both then
 * call initData. Each request goes through HttpUtils.get, and its callback parses an
 * L_DiseaseListBean, then replaces or appends the adapter's rows or shows the no-data panel, and
 * closes both refresh indicators. The callback reads the shared PageNo field rather than the page
 * it requested to decide between replacing and appending.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.L_DiseaseListBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class L_ContraceptActivity extends BaseActivity implements View.OnClickListener {
    private ListView lvContraceptContent;
    private ContraceptAdapter contraceptAdapter;
    /**
     * Set in onDestroy and returned from each HTTP listener's isDestroyed, so the HTTP helper can
     * ask whether this screen has been destroyed.
     */
    private boolean isDestroyed = false;
    private RelativeLayout rlBacktitlebarBack;
    private TextView tvBacktitlebarMessage;
    private RelativeLayout rlBacktitlebarTwoMessage;
    private TextView tvBacktitlebarTwoMessage;
    private AbPullToRefreshView AtrvContraceptContent;
    /**
     * Page currently shown at the end of the list; starts at 1 and is stepped back by one after a
     * failed load beyond page 1.
     */
    private int PageNo = 1;
    private int PageSize = 10;
    /**
     * 0 selects the disease endpoint and title, and any other value selects drugs; the value is
     * also forwarded to the detail screen.
     */
    private int Type = 0;
    private RelativeLayout rlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_contraceptactivity);

        assignViews();

        // Requires the Intent to carry a Bundle under the "Extra" key, as GoToThis builds it; Type
        // falls back to 0 when the bundle lacks the key.
        Type = getIntent().getBundleExtra("Extra").getInt("Type", 0);
        // Called after assignViews so that the refresh view and its listeners already exist when
        // the first load starts.
        AtrvContraceptContent.headerRefreshing();
    }

    private void assignViews() {
        lvContraceptContent = (ListView) findViewById(R.id.lv_ContraceptContent);
        rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        rlBacktitlebarBack.setOnClickListener(this);

        tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);

        rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);

        AtrvContraceptContent = (AbPullToRefreshView) findViewById(R.id.atrv_ContraceptContent);
        rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        rlNoData.setOnClickListener(this);

        AtrvContraceptContent.setLoadMoreEnable(true);
        AtrvContraceptContent.setPullRefreshEnable(true);

        contraceptAdapter = new ContraceptAdapter();
        lvContraceptContent.setAdapter(contraceptAdapter);

        lvContraceptContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // An out-of-range position yields null, and then no detail screen is opened.
                String idStr = contraceptAdapter.GetId(position);

                if (idStr != null) {

                    L_IllnessDetailActivity.ToSeeDetail(L_ContraceptActivity.this, idStr, Type);
                }
            }
        });

        AtrvContraceptContent.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // The page number is advanced before the request; a failed request steps it back
                // so the next pull asks for the same page again.
                PageNo++;
                initData(PageNo, PageSize);
            }
        });

        AtrvContraceptContent.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Pulling down always restarts from the first page, so the callback replaces the
                // rows instead of appending.
                PageNo = 1;
                initData(PageNo, PageSize);
            }
        });
    }

    private void initData(int pageNO, int pageSize) {

        String url = "";

        // The two branches differ only in endpoint path and title text; pageNo and pageSize go
        // into the query string for both.
        if (Type == 0) {

            url = "app/news/diseaseList?pageNo=" + pageNO + "&pageSize=" + pageSize;

            tvBacktitlebarMessage.setText("常见疾病");
        } else {

            url = "app/news/drugsList?pageNo=" + pageNO + "&pageSize=" + pageSize;

            tvBacktitlebarMessage.setText("常见药品");
        }

        HttpUtils.get(url, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {

                // Hidden first so that only one of the failure branches below brings the no-data
                // panel back.
                rlNoData.setVisibility(View.GONE);

                if (!StringUtil.isEmptyJson(json)) {
                    L_DiseaseListBean l_diseaseListBean = new Gson().fromJson(json.toString(), L_DiseaseListBean.class);

                    // Status is compared as a string: "200" carries data, "500" shows the network
                    // error message, and any other status shows the unknown error message.
                    if (l_diseaseListBean.getStatus().equals("200")) {

                        if (PageNo == 1) {
                            contraceptAdapter.ResetData(l_diseaseListBean.getResult().getResultList());
                        } else {
                            // End-of-list check for appended pages: with PageSize 10 and rowCount
                            // 25, page 3 gives 20 < 25 and appends, while page 4 gives 30 >= 25,
                            // shows the bottom-reached toast and returns after closing both
                            // indicators.
                            if (PageSize * (PageNo - 1) >= l_diseaseListBean.getResult().getRowCount()) {
                                TsUtils.TsShort("已经到底了");
                                AtrvContraceptContent.onFooterLoadFinish();
                                AtrvContraceptContent.onHeaderRefreshFinish();
                                return;
                            }
                            contraceptAdapter.AddData(l_diseaseListBean.getResult().getResultList());
                        }
                    } else if (l_diseaseListBean.getStatus().equals("500")) {

                        Toast.makeText(L_ContraceptActivity.this, "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                        rlNoData.setVisibility(View.VISIBLE);
                        TsUtils.showNetworkErr();
                        // Undoes the footer load's increment, so a failed page 3 leaves PageNo at
                        // 2; page 1 is never stepped below 1.
                        if (PageNo > 1) PageNo--;
                    } else {

                        Toast.makeText(L_ContraceptActivity.this, "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                        rlNoData.setVisibility(View.VISIBLE);
                        TsUtils.showUnknownErr();
                        if (PageNo > 1) PageNo--;
                    }
                } else {

                    Toast.makeText(L_ContraceptActivity.this, "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    rlNoData.setVisibility(View.VISIBLE);
                    if (PageNo > 1) PageNo--;
                }

                // Reached on every path except the early end-of-list return, which closes the
                // indicators itself.
                AtrvContraceptContent.onFooterLoadFinish();
                AtrvContraceptContent.onHeaderRefreshFinish();
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }

    /**
     * Builds the Intent in the shape onCreate reads: Type inside a Bundle stored under the "Extra"
     * key.
     */
    public static void GoToThis(Context context, int Type) {
        Intent This = new Intent(context, L_ContraceptActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("Type", Type);
        This.putExtra("Extra", bundle);
        context.startActivity(This);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_no_data://点击重新获取数据
                PageNo = 1;
                rlNoData.setVisibility(View.GONE);
                AtrvContraceptContent.headerRefreshing();
                break;
            case R.id.rl_backtitlebar_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy, so any later listener check sees the screen as
        // destroyed.
        isDestroyed = true;
        super.onDestroy();
    }

    /**
     * Keeps the rows in one list that ResetData replaces and AddData extends; each row shows only
     * the entry's title.
     */
    private class ContraceptAdapter extends BaseAdapter {

        private List<L_DiseaseListBean.ResultEntity.ResultListEntity> resultListEntities = new ArrayList<>();

        @Override
        public int getCount() {
            return resultListEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public String GetId(int position) {
            // The id is turned into a String by concatenation; positions outside the list return
            // null.
            if (position >= 0 && position < resultListEntities.size()) {
                return "" + resultListEntities.get(position).getId();
            } else {
                return null;
            }
        }

        public void ResetData(List<L_DiseaseListBean.ResultEntity.ResultListEntity> resultListEntities) {
            this.resultListEntities.clear();
            this.resultListEntities.addAll(resultListEntities);
            notifyDataSetChanged();
        }

        public void AddData(List<L_DiseaseListBean.ResultEntity.ResultListEntity> resultListEntities) {
            this.resultListEntities.addAll(resultListEntities);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View mView = convertView;

            ContraceptHolder holder;

            if (mView == null) {

                // A row view is inflated only when no recycled view is offered; the holder tagged
                // on it saves the findViewById lookup when the view is reused.
                mView = View.inflate(L_ContraceptActivity.this, R.layout.l_listview_contraceptitem, null);

                holder = new ContraceptHolder();

                holder.TextViewItem = (TextView) mView.findViewById(R.id.tv_item_text);

                mView.setTag(holder);
            } else {
                holder = (ContraceptHolder) mView.getTag();
            }

            holder.TextViewItem.setText(resultListEntities.get(position).getTitle());

            return mView;
        }

        private class ContraceptHolder {
            private TextView TextViewItem;
        }
    }
}
