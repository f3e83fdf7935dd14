/*
 * Shows a paged list of forum modules fetched from the "column/getWithNewsCount/2" endpoint, with
 * pull-down refresh and pull-up loading on an AbPullToRefreshView. The header listener calls
 * request(0) and the footer listener calls request(1). request sends pageNo and PAGE_SIZE. On a
 * response it ends the matching progress, parses the "result" node into ModuleResult, replaces or
 * extends resultList, advances pageNo and redraws the list. rlNoData appears for an empty first
 * page or a failed response, and tapping it starts a header refresh again. Tapping a row opens
 * ComprehensiveAreaActivity with that module's id and name.
 */
package com.example.yangletang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.example.yangletang.module.bean.ModuleResult;
import com.example.yangletang.utils.HttpUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class ForumModulesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private final String TITLE = "论坛模块";

    /**
     * 上拉加载、下拉刷新
     */
    private AbPullToRefreshView abPullToRefreshView;

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private ListView lvForumModules;
    private BaseAdapter adapter;
    private RelativeLayout rlNoData;

    /**
     * The next page to ask for. It is reset to 1 by a refresh and raised only after a page has
     * been accepted.
     */
    private int pageNo = 1;
    private final int PAGE_SIZE = 10;

    private ArrayList<ModuleResult.Module> resultList = new ArrayList<ModuleResult.Module>();
    /**
     * Set in onDestroy. The response callback reads it before touching the progress views and
     * passes it on to HttpUtils through isDestroyed().
     */
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_forum_modules);
        initView();
        // request is never called directly here. The first load is expected to come from this
        // header refresh, the same call the no-data view makes.
        abPullToRefreshView.headerRefreshing();
    }

    /**
     * 网络请求
     *
     * @param type 0=下拉刷新，1=上拉加载
     */
    private void request(final int type) {
        // Resetting pageNo before the params are built means a refresh always asks for page 1,
        // however far the footer had paged.
        if (type == 0) {
            // 下拉刷新
            pageNo = 1;
        }
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);

        HttpUtils.get("column/getWithNewsCount/2", params, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {

                LogUtil.e(json + "");
                // The progress is ended before any parsing, so it stops whether the response turns
                // out good, empty or broken.
                if (!isDestroyed) {
                    onHttpFinish(type);
                }
                if (json != null) {
                    Gson gson = new Gson();
                    // 取出result节点
                    JSONObject jsonObject = null;
                    try {
                        Log.e("lmd", "json===========================================>" + json);
                        // If the "result" node is missing, getJSONObject throws JSONException, and
                        // control goes to the catch branch below.
                        jsonObject = json.getJSONObject("result");
                        ModuleResult moduleResult = gson.fromJson(jsonObject.toString(), ModuleResult.class);

                        // pageNo is still the page just fetched. With 25 rows, pages 1 to 3 hold
                        // them all; fetching page 4 gives (4 - 1) * 10 = 30 > 25, so the toast
                        // shows and nothing changes. With exactly 30 rows, page 4 gives 30 >= 30
                        // and hits the toast too.
                        if ((pageNo - 1) * PAGE_SIZE >= moduleResult.getRowCount() && type == 1) {
                            Toast.makeText(ForumModulesActivity.this, "已经到底了", Toast.LENGTH_SHORT).show();
                        } else {
                            // The old rows are cleared only once a refresh response has parsed, so
                            // a failed refresh leaves the current list on screen.
                            if (type == 0) {
                                resultList.clear();
                            }
                            // After a refresh, page 1 is accepted and pageNo becomes 2, so the
                            // first footer load asks for page 2.
                            pageNo++;
                            resultList.addAll(moduleResult.getResultList());
                            // The no-data view is shown only for an empty refresh. A footer load
                            // that adds nothing just hides the view.
                            if (resultList.size() == 0 && type == 0) {
                                rlNoData.setVisibility(View.VISIBLE);
                            } else {
                                rlNoData.setVisibility(View.GONE);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(ForumModulesActivity.this, "网络连接错误，请稍后再试", Toast.LENGTH_SHORT).show();
                        // After a parse error, the no-data view appears only when nothing is
                        // listed yet, so rows already shown stay visible.
                        if (resultList.size() == 0) {
                            rlNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Log.e("lmd", "------------------------------------------------json is null");
                    Toast.makeText(ForumModulesActivity.this, "网络连接错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    // Unlike the parse-error branch, a null response shows the no-data view even
                    // when rows are already listed.
                    rlNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }


    /**
     * Closes the progress that matches the request type: the header for a refresh and the footer
     * for a load.
     */
    private void onHttpFinish(int type) {
        if (type == 0) {
            // 下拉刷新
            abPullToRefreshView.onHeaderRefreshFinish();
        } else {
            // 上拉加载
            abPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy, so any callback arriving after this point sees
        // the screen as gone.
        isDestroyed = true;
        super.onDestroy();

    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(TITLE);

        lvForumModules = (ListView) findViewById(R.id.lv_forum_modules);

        // 设置适配器
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return resultList == null ? 0 : resultList.size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    // The inflated row has no parent. Its holder is tagged onto it, and recycled
                    // rows read the holder back.
                    convertView = LayoutInflater.from(ForumModulesActivity.this).inflate(R.layout.list_item_forum_modules, null);
                    holder = new ViewHolder(convertView);
                }

                holder.tvName.setText(resultList.get(position).getName());
                // String.valueOf makes the count a text value. Passing an int to setText would
                // look it up as a string resource id.
                holder.tvNewsCount.setText(String.valueOf(resultList.get(position).getNewsCount()));
                return convertView;
            }
        };
        lvForumModules.setAdapter(adapter);
        lvForumModules.setOnItemClickListener(this);

        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        // Both progress bars use the same circular drawable.
        abPullToRefreshView.getHeaderProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        abPullToRefreshView.getFooterProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                request(0);
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                request(1);
            }
        });

        // The no-data view is hidden until a response calls for it. Clicking it goes to onClick,
        // which restarts a header refresh.
        rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        rlNoData.setOnClickListener(this);
        rlNoData.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_data:
                // 无数据操作，进行刷新
				abPullToRefreshView.headerRefreshing();
                break;
            case R.id.rl_back:
                // 返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        // The list has no header view, so position indexes resultList directly. The id and title
        // travel inside a nested Bundle under the extra "bundle".
        int recordId = resultList.get(position).getId();
        String title = resultList.get(position).getName();
        Bundle bundle = new Bundle();
        bundle.putInt("id", recordId);
        bundle.putString("title", title);
        Intent intent = new Intent(ForumModulesActivity.this, ComprehensiveAreaActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private class ViewHolder {
        TextView tvName;
        TextView tvNewsCount;

        ViewHolder(View convertView) {
            convertView.setTag(this);
            init(convertView);
        }

        private void init(View convertView) {
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvNewsCount = (TextView) convertView.findViewById(R.id.tv_news_count);
        }

    }

}
