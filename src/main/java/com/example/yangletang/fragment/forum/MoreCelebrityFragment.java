/*
 * Shows a paged list of accounts for one identity type, five rows per request, beside a side index
 * of A to Z plus "others" that highlights the letter of the top visible row. A header pull, or a
 * tap on the no-data panel, calls request(0), which restarts at page one and replaces resultList.
 * A footer pull calls request(1), which appends the next page. Each response stops the matching
 * spinner, is parsed with Gson into CelebrityResult, and advances pageNo unless a footer load is
 * judged past the end. The adapter, the scroll listener and onItemClick all read the shared
 * resultList by position.
 */
package com.example.yangletang.fragment.forum;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.activity.CelebrityIntroductionActivity;
import com.example.yangletang.custom_commonent.others.CircleImageView;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.CelebrityResult;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.pinyinUtil.CharacterParser;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class MoreCelebrityFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    private ListView lv;

    private BaseAdapter adapter;

    private AbPullToRefreshView abPullToRefreshView;
    private String id;//typeId 身份类型id
    private RelativeLayout rlNoData;

    private LinearLayout llRightBar;//右侧悬浮框
    /**
     * Side-index cells are stored A through Z, then "others" at index 26. onScroll indexes rls and
     * tvs with the same 0 to 26 value, so the fill order in initRightBar must stay aligned with
     * the letter arithmetic there.
     */
    private ArrayList<RelativeLayout> rls = new ArrayList<>(27);
    private ArrayList<TextView> tvs = new ArrayList<>(27);

    private int selectIndex = -1;

    /**
     * This is the creation path that fills the arguments. onCreate reads "id" from getArguments(),
     * so a fragment must carry an arguments Bundle holding the type id before it is created.
     */
    public static MoreCelebrityFragment newInstance(String typeId) {
        MoreCelebrityFragment f = new MoreCelebrityFragment();
        Bundle b = new Bundle();
        b.putString("id",typeId);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.m_fragment_more_celebrity, null);
        return view;
    }

    /**
     * Holds the next page to request. request(0) resets it to 1 and each accepted response adds
     * one, so after a refresh it already points at page 2.
     */
    private int pageNo = 1;
    private final int PAGE_SIZE =5;
    /**
     * Holds rows in server order across all loaded pages. It is cleared only when a refresh
     * response arrives, and getView, onScroll and onItemClick all look rows up in it by position.
     */
    private ArrayList<CelebrityResult.ResultEntity.ResultListEntity> resultList = new ArrayList<>();
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is reset here because a fragment instance can get a new view after
        // onDestroyView set it. Responses check it before stopping the pull view's spinners.
        isDestroyed = false;
        initView(view);

        // Starts the first load through a header refresh, which the listener installed in initView
        // routes to request(0).
        abPullToRefreshView.headerRefreshing();
    }

    private void initListView(View view) {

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
                // A recycled row already carries its ViewHolder as its tag, set in the ViewHolder
                // constructor, so only new rows are inflated and looked up.
                if (null != convertView) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.m_list_item_forum_part3,null);
                    holder = new ViewHolder(convertView);
                }

                CelebrityResult.ResultEntity.ResultListEntity celebrity = resultList.get(position);
                String nickName = celebrity.getNickname();
                holder.tvName.setText(nickName);
                // Only the first identity is shown. If that entry is null, the designation text is
                // cleared.
                CelebrityResult.ResultEntity.ResultListEntity.IdentityEntity identityEntity = celebrity.getIdentity().size() > 0 ? celebrity.getIdentity().get(0) : null;
                if (identityEntity != null) {
                    holder.tvDesignation.setText(identityEntity.getName());
                } else {
                    holder.tvDesignation.setText("");
                }
                holder.tvIntroduction .setText(celebrity.getView1());

                // The row's avatar path is appended to a fixed image prefix. ImageLoader fills the
                // holder's image view asynchronously, so a recycled row may briefly show its
                // previous avatar.
                ImageLoader.getInstance().displayImage("http://images.example//upload/enterprice/image/" + celebrity.getUserHead(), holder.ivPhoto);
                return convertView;
            }
        };
        lv = (ListView) view.findViewById(R.id.lv_more_celebrity);
        lv.setAdapter(adapter);
        lv.setDivider(null);

        lv.setOnItemClickListener(this);

        // 监听滑动情况
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Returns early on an empty list, which happens before the first response, so
                // get(firstVisibleItem) is not reached with no rows.
                if (resultList == null || resultList.size() == 0) {
                    return;
                }
                String nickName = resultList.get(firstVisibleItem).getNickname();
                // 解析字母
                String sortString = CharacterParser.getInstance().getSelling(nickName).substring(0, 1)
                        .toUpperCase();
                int index;
                // Maps the first letter to a side-index slot. For example, a name whose first
                // letter comes back as "C" gives 'C' - 'A' = 2, which selects rl_c and tv_c. Any
                // non-letter result gives 26, the "others" cell.
                if (sortString.matches("[A-Z]")) {
                      char firstChar = sortString.toUpperCase().charAt(0);
                    index = firstChar - 'A';
                } else {
                    index = 26;
                }
                // 根据字母显示颜色
                for (int i = 0; i < 27; i++) {
                    // Every cell is first reset to grey with dark text, and then only the chosen
                    // one is painted red with white text. This way the previous highlight never
                    // stays behind.
                    rls.get(i).setBackgroundColor(Color.rgb(238, 238, 238));
                    tvs.get(i).setTextColor(Color.rgb(35, 35, 35));
                }
                rls.get(index).setBackgroundColor(Color.rgb(255,0,0));
                tvs.get(index).setTextColor(Color.rgb(255, 255, 255));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The ListView position is used directly as a resultList index, since no header views are
        // added to the list here.
        CelebrityResult.ResultEntity.ResultListEntity celebrity = resultList.get(position);
        int userId = celebrity.getId();
        String name = celebrity.getNickname();
        String s = celebrity.getIdentity().size() == 0 || celebrity.getIdentity().get(0) == null? "" : celebrity.getIdentity().get(0).getName();
        String UserHead = celebrity.getUserHead();
        // The user id goes under "id" and the fragment's type id under "typeId". The designation
        // falls back to "" when there is no first identity entry or it is null.
        Bundle bundle = new Bundle();
        bundle.putInt("id", userId);
        bundle.putString("name", name);
        bundle.putString("typeId",this.id);
        bundle.putString("designation",s);
        bundle.putString("view1", celebrity.getView1());
        bundle.putString("userHead", UserHead);
        bundle.putString("mobile",celebrity.getMobile());
        Intent intent = new Intent(getActivity(), CelebrityIntroductionActivity.class);
        // The activity receives one extra named "bundle" that holds all the row fields, not
        // separate extras.
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    private void initView(View view) {
        // The list and the side index are built before the pull view's listeners are attached. The
        // scroll listener uses rls and tvs, so both must be filled before any rows can appear.
        initListView(view);
        initRightBar(view);
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);

        abPullToRefreshView.getHeaderProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        abPullToRefreshView.getFooterProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Header refresh always restarts from page one.
                request(0);
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                request(1);
            }
        });

        rlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        // The no-data panel doubles as a retry button. See onClick.
        rlNoData.setOnClickListener(this);
        rlNoData.setVisibility(View.GONE);
    }


    // type 0 refreshes from the first page, 1 loads the next page
    public void request(final int type) {

        // Only a refresh resets the page. A footer load sends whatever pageNo the last accepted
        // response left behind.
        if (type == 0) {
            this.pageNo =1;
        }
        RequestParams params = new RequestParams();
        params.put("pageNo", this.pageNo);
        params.put("pageSize", PAGE_SIZE);
        // The identity type id from the arguments is the last path segment of the endpoint.
        String URL = "users/getAccountByIdentityId/" + this.id;
        HttpUtils.get(URL, params, new HttpUtils.OnJsonGetListener() {

            @Override
            public void onJsonGet(JSONObject json) {
                // The spinner is stopped before the null check, so it ends even when the request
                // yields no JSON. After onDestroyView, the pull view is left alone.
                if (!isDestroyed) {
                    onHttpFinish(type);
                }
                // With no JSON, the no-data panel is shown and resultList is left unchanged.
                if (json == null) {
                    rlNoData.setVisibility(View.VISIBLE);
                    return;
                }
                Gson gson = new Gson();

                CelebrityResult celebrityResult = gson.fromJson(json.toString(), CelebrityResult.class);

                // This is the end-of-data test for footer loads only, and it uses pageNo as it
                // stands when the response arrives. With rowCount 12: after the refresh pageNo is
                // 2, so page 2 is sent and 5 >= 12 is false, making pageNo 3. Then page 3 is sent
                // and 10 >= 12 is false, making pageNo 4. Then page 4 is sent and 15 >= 12 is
                // true, so a toast is shown and nothing is appended. With rowCount 5, the first
                // footer load already gives 5 >= 5.
                if((MoreCelebrityFragment.this.pageNo-1)*PAGE_SIZE >= celebrityResult.getResult().getRowCount() && type== 1){
                    Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                }else{
                    if (type == 0) {
                        // Clearing happens only after a successful parse, so the old rows stay on
                        // screen until new ones arrive.
                        resultList.clear();
                    }
                    // The page advances even if the returned list is empty, as long as the end
                    // test did not fire.
                    MoreCelebrityFragment.this.pageNo ++;
                    resultList.addAll(celebrityResult.getResult().getResultList());

                    // The no-data panel is shown only for an empty refresh. An empty footer page
                    // keeps the existing rows visible.
                    if (resultList.size() == 0 && type == 0) {
                        rlNoData.setVisibility(View.VISIBLE);
                    } else {
                        rlNoData.setVisibility(View.GONE);
                    }
                    // This guards against an adapter that initListView has not created yet.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public boolean isDestroyed() {
                // Exposes the fragment's destroyed flag to HttpUtils through the listener
                // interface.
                return isDestroyed;
            }
        });
    }

    private void onHttpFinish(int type) {
        // Stops the spinner matching the kind of request: the header spinner for a refresh, the
        // footer spinner for a page load.
        if (type == 0) {
            abPullToRefreshView.onHeaderRefreshFinish();
        } else {
            abPullToRefreshView.onFooterLoadFinish();
        }
    }

    /**
     * This is true between onDestroyView and the next onViewCreated. It is shared by the response
     * callback and the HttpUtils listener.
     */
    private boolean isDestroyed = false;
    @Override
    public void onDestroyView() {
        isDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_data:
                // Hides the panel before retrying. A retry that again finds no rows shows it
                // again.
                rlNoData.setVisibility(View.GONE);
                abPullToRefreshView.headerRefreshing();
                break;
        }
    }

    /**
     * Caches the four child views of one row so that getView avoids repeated findViewById calls on
     * recycled rows.
     */
    private class ViewHolder{

        CircleImageView ivPhoto;
        TextView tvName;
        TextView tvDesignation;//职位
        TextView tvIntroduction;//简介

        ViewHolder(View convertView) {
            // The tag is set before the lookups, so any row built through this constructor can
            // later be cast back in getView.
            convertView.setTag(this);
            init(convertView);
        }

        private void init(View convertView) {

            ivPhoto = (CircleImageView) convertView.findViewById(R.id.iv_photo);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvDesignation = (TextView) convertView.findViewById(R.id.tv_designation);
            tvIntroduction = (TextView) convertView.findViewById(R.id.tv_introduction);

        }
    }

//----------------右侧悬浮-----------------------------------------

    private void initRightBar(View view) {
        llRightBar = (LinearLayout) view.findViewById(R.id.ll_right_bar);
        // Both lists are cleared first because a new view can be created for the same fragment.
        // Without this, the new cells would be appended after 27 stale ones and onScroll's indexes
        // 0 to 26 would hit the old views.
        rls.clear();
        tvs.clear();

        rls.add((RelativeLayout) view.findViewById(R.id.rl_a));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_b));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_c));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_d));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_e));

        rls.add((RelativeLayout) view.findViewById(R.id.rl_f));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_g));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_h));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_i));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_j));

        rls.add((RelativeLayout) view.findViewById(R.id.rl_k));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_l));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_m));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_n));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_o));

        rls.add((RelativeLayout) view.findViewById(R.id.rl_p));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_q));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_r));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_s));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_t));

        rls.add((RelativeLayout) view.findViewById(R.id.rl_u));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_v));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_w));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_x));
        rls.add((RelativeLayout) view.findViewById(R.id.rl_y));

        rls.add((RelativeLayout) view.findViewById(R.id.rl_z));
        // The "others" cell must be added last in rls to sit at index 26.
        rls.add((RelativeLayout) view.findViewById(R.id.rl_others));

        tvs.add((TextView) view.findViewById(R.id.tv_a));
        tvs.add((TextView) view.findViewById(R.id.tv_b));
        tvs.add((TextView) view.findViewById(R.id.tv_c));
        tvs.add((TextView) view.findViewById(R.id.tv_d));
        tvs.add((TextView) view.findViewById(R.id.tv_e));

        tvs.add((TextView) view.findViewById(R.id.tv_f));
        tvs.add((TextView) view.findViewById(R.id.tv_g));
        tvs.add((TextView) view.findViewById(R.id.tv_h));
        tvs.add((TextView) view.findViewById(R.id.tv_i));
        tvs.add((TextView) view.findViewById(R.id.tv_j));

        tvs.add((TextView) view.findViewById(R.id.tv_k));
        tvs.add((TextView) view.findViewById(R.id.tv_l));
        tvs.add((TextView) view.findViewById(R.id.tv_m));
        tvs.add((TextView) view.findViewById(R.id.tv_n));
        tvs.add((TextView) view.findViewById(R.id.tv_o));

        tvs.add((TextView) view.findViewById(R.id.tv_p));
        tvs.add((TextView) view.findViewById(R.id.tv_q));
        tvs.add((TextView) view.findViewById(R.id.tv_r));
        tvs.add((TextView) view.findViewById(R.id.tv_s));
        tvs.add((TextView) view.findViewById(R.id.tv_t));

        tvs.add((TextView) view.findViewById(R.id.tv_u));
        tvs.add((TextView) view.findViewById(R.id.tv_v));
        tvs.add((TextView) view.findViewById(R.id.tv_w));
        tvs.add((TextView) view.findViewById(R.id.tv_x));
        tvs.add((TextView) view.findViewById(R.id.tv_y));

        tvs.add((TextView) view.findViewById(R.id.tv_z));
        // The "others" text must be added last in tvs to pair with rls index 26.
        tvs.add((TextView) view.findViewById(R.id.tv_others));
    }

}
