/*
 * Lists news titles for one id in a pull-to-refresh ListView and opens a detail screen when a row
 * is tapped. The id and a sort type come from the newInstance arguments. request sends a GET for
 * that id, and its callback clears or extends resultList, which the inline BaseAdapter reads
 * directly. A header refresh, a tap on the no-data panel and a return from the detail screen all
 * reload from page 1, while footer pulls fetch the next page. isDestroyed is set when the view is
 * destroyed, reset when a new view is created, and reported to the HTTP listener.
 */
package com.example.yangletang.fragment.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.example.yangletang.activity.NewsDetailActivity;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.NewsResult;
import com.example.yangletang.utils.HttpUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 名人简介Fragment
 */
@SuppressLint("InflateParams")
public class CelebrityIntroductionFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView lvCelebrityIntroduction;
    private int id;
    /**
     * type is the sort type from the arguments, sent as sortType; it is separate from the
     * ALL/HOT/NEW mode that request takes as its parameter.
     */
    private int type;
    private BaseAdapter adapter;
    /**
     * resultList is shared by the adapter, the item click handler and the request callback; it is
     * only cleared and extended, never reassigned.
     */
    private ArrayList<NewsResult.ResultEntity.ResultListEntity> resultList = new ArrayList<>();
    /**
     * pageNo is the next page to fetch: an ALL load resets it to 1 and every accepted response
     * increments it.
     */
    private int pageNo = 1;
    private int PAGE_SIZE = 10;
    private AbPullToRefreshView abPullToRefreshView;
    private RelativeLayout rlNoData;
    private boolean isDestroyed = false; // 该界面是否已经销毁

    /**
     * Load modes for request: ALL restarts at page 1 and replaces the rows, while HOT continues
     * paging and is the only mode checked for the end of the list.
     */
    public static final int ALL = 0;
    public static final int HOT = 1;
    public static final int NEW = 2;

    /**
     * The id and type are read back in onCreate, so an instance created without this factory keeps
     * 0 for both.
     */
    public static CelebrityIntroductionFragment newInstance(int id, int type) {
        CelebrityIntroductionFragment f = new CelebrityIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("id");
            type = bundle.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_fragment_celebrity_introduction, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset here because onDestroyView sets it while the same fragment instance may later get
        // a new view.
        isDestroyed = false;
        initView(view);
        abPullToRefreshView.headerRefreshing();
    }

    @SuppressLint("ViewHolder")
    private void initView(View view) {
        lvCelebrityIntroduction = (ListView) view.findViewById(R.id.lv_celebrity_introduction);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // getItem returns null and getItemId returns 0, so onItemClick indexes resultList
                // by position itself.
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
                // Recycled rows carry their ViewHolder as the tag, which the ViewHolder
                // constructor sets; new rows are inflated and tagged there.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.m_list_item_celebrity_introduction, null);
                    holder = new ViewHolder(convertView);
                }
                // The title is written only when the entry and its title are non-null.
                if (resultList != null && resultList.get(position) != null && resultList.get(position).getTitle() != null) {
                    holder.tvTitle.setText(resultList.get(position).getTitle());
                }
                return convertView;
            }
        };
        lvCelebrityIntroduction.setAdapter(adapter);
        lvCelebrityIntroduction.setOnItemClickListener(this);

        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        // Header and footer share the same circular progress drawable.
        abPullToRefreshView.getHeaderProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        abPullToRefreshView.getFooterProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                request(ALL);
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // A footer pull sends HOT, which continues from the current page.
                request(HOT);
            }
        });
        rlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        rlNoData.setOnClickListener(this);
        rlNoData.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The panel is hidden and a header refresh is started, which reloads page 1.
            case R.id.rl_no_data:
                rlNoData.setVisibility(View.GONE);
                abPullToRefreshView.headerRefreshing();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // 新闻的id
        bundle.putInt("newsId", resultList.get(position).getNewsId());
        // 收藏的id，当已收藏后为非空
        String favId = resultList.get(position).getFavId();
        // favId is added only when it is non-empty and not the literal text "null"; the news id
        // and both counts are always passed.
        if (favId != null && !favId.equals("") && !favId.equals("null"))
            bundle.putString("favId", favId);
        // 评论数量
        bundle.putInt("commentCount", resultList.get(position).getCommentCount());
        // 收藏数量
        bundle.putInt("favCount", resultList.get(position).getFavoriteCount());
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra("bundle", bundle);
        // Request code 1; onActivityResult reloads the list whatever code or result comes back.
        startActivityForResult(intent, 1);

    }

    /**
     * 根据网络请求帖子
     *
     * @param type 全部，热门，最新
     */
    public void request(final int type) {
        rlNoData.setVisibility(View.GONE);
        // 0 is ALL, so paging restarts at the first page before the request is built.
        if (type == 0) {
            pageNo = 1;
        }
        String URL = "app/news/getByAccId/detail/" + id;
        RequestParams params = new RequestParams();
        // Dereferences the application's stored login message, so it must be present; the
        // logged-in user id goes out as loginAcc.
        params.put("loginAcc", MyApplication.getInstance().getMessage().getResult().getUser().getId());
        params.put("sortType", this.type);
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        HttpUtils.get(URL, params, new HttpUtils.OnJsonGetListener() {
            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }

            @Override
            public void onJsonGet(JSONObject json) {
                // Indicators are closed first so they stop even on the null-response and
                // end-of-list returns below.
                onHttpFinish(type);
                if (json == null) {
                    rlNoData.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    NewsResult newsResult = gson.fromJson(json.toString(), NewsResult.class);
                    // After two full pages pageNo is 3; with rowCount 20 the check gives 10*2=20
                    // >= 20, so a HOT load only shows a toast and leaves pageNo and the list
                    // unchanged. With rowCount 25 it goes on and appends page 3. ALL loads skip
                    // the check.
                    if (PAGE_SIZE * (pageNo - 1) >= newsResult.getResult().getRowCount() && type == HOT) {
                        Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (type == ALL) {
                        resultList.clear();
                    }
                    // Incremented only for accepted responses, so a null response or the end of
                    // the list keeps the same page.
                    pageNo++;
                    resultList.addAll(newsResult.getResult().getResultList());
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    // The panel appears only for an empty ALL load; a HOT load that adds nothing
                    // keeps the current rows visible.
                    if (resultList.size() == 0 && type == ALL)
                        rlNoData.setVisibility(View.VISIBLE);
                    else
                        rlNoData.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 关闭下拉阴影
     *
     * @param type 刷新类型
     */
    private void onHttpFinish(int type) {
        // ALL loads come from the header and the other modes from the footer, so only the matching
        // indicator is closed.
        if (type == ALL) {
            abPullToRefreshView.onHeaderRefreshFinish();
        } else {
            abPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 刷新
        request(ALL);
    }

    @Override
    public void onDestroyView() {
        // Set here, not in onDestroy, so responses arriving after the view is gone are reported as
        // destroyed even while the fragment itself lives.
        isDestroyed = true;
        super.onDestroyView();
    }

    /**
     * Tags itself onto the row in its constructor, which getView relies on to recover it from a
     * recycled view.
     */
    class ViewHolder {
        TextView tvTitle;

        ViewHolder(View convertView) {
            convertView.setTag(this);
            init(convertView);
        }

        private void init(View convertView) {
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        }
    }
}
