/*
 * Shows one kind of paged search result in a pull-to-refresh list, chosen by the "state" argument:
 * 1 uses topic beans and opens NewsDetailActivity, 2 uses activity beans and opens
 * L_ActivitisDetails, 3 uses identity beans and opens CelebrityIntroductionActivity. A header
 * refresh resets pagerNo to 1 and a footer load increments it, and both call GetList. GetList
 * sends Type, the keyword, sortType, pagerNo and pagerSize through HttpUtils.GetSearchList and
 * parses the JSON with Gson into the bean class that matches Type. Page 1 replaces the adapter's
 * rows and later pages append to them. Type, pagerNo and mKeyWord are fields shared by the
 * listeners, the callback and Search, so a keyword set by Search is used by every later page
 * request.
 */
package com.example.yangletang.fragment.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.CelebrityIntroductionActivity;
import com.example.yangletang.activity.L_ActivitisDetails;
import com.example.yangletang.activity.NewsDetailActivity;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.L_ActivitySearchBean;
import com.example.yangletang.module.bean.L_IdenSearchBean;
import com.example.yangletang.module.bean.L_TopicSearchBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class L_SearchFragment extends Fragment {
    private ListView LvContent;
    private AbPullToRefreshView Arrefreshview;
    /**
     * Only the adapter that matches Type is created in onViewCreated, so the other two fields stay
     * null for the life of the fragment.
     */
    private SearchAdapter searchAdapter;
    private SearchActivityAdapter searchActivityAdapter;
    private SearchDarenAdapter searchDarenAdapter;
    //对应布局的判断类型，找不到就设置默认
    private int Type = 3;
    //分页显示
    private int pagerNo = 1;
    /**
     * Rows asked for per request, and also the unit of the end-of-results check in GetList.
     */
    private int pagerSize = 15;

    /**
     * Passed unchanged to every request; the GetList parameter of the same name shadows it.
     */
    private int sortType = 1;

    /**
     * The no-data panel is hidden at the start of each request and shown again after an empty
     * result list or empty JSON; tapping it starts a new header refresh.
     */
    private RelativeLayout RlNoData;
    private TextView TvNoData;

    /**
     * Stays null until it is set from the "mKeyWord" argument or by Search, and is sent as the
     * search condition.
     */
    private String mKeyWord = null;

    /**
     * Inflates the list layout only; all views are looked up and wired in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.l_listview_search, container, false);
    }

    /**
     * The order matters here: views are found, the arguments are read, the adapter and click
     * handler are picked by Type, the refresh listeners are attached, and only then is the first
     * load started.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LvContent = (ListView) view.findViewById(R.id.Lv_OrderItems);
        Arrefreshview = (AbPullToRefreshView) view.findViewById(R.id.ar_refreshview);
        RlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        TvNoData = (TextView) view.findViewById(R.id.tv_no_data);


        //设置下拉刷新开关。true:打开，false:禁用
        Arrefreshview.setPullRefreshEnable(true);
        //设置上拉加载开关。true:打开，false:禁用
        Arrefreshview.setLoadMoreEnable(true);
        //外部参数
        Type = getArguments().getInt("state");
        // The field is overwritten only when the argument is present, so a missing keyword leaves
        // it null.
        if (getArguments().getString("mKeyWord") != null) {
            mKeyWord = getArguments().getString("mKeyWord");
        }

        // Each branch installs its own adapter and item click handler; the handlers read rows
        // through the adapter methods because getItem returns null in all three adapters.
        if (Type == 1) {
            searchAdapter = new SearchAdapter();
            LvContent.setAdapter(searchAdapter);
            LvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The topic id goes into a Bundle under "newsId", and that Bundle is itself
                    // passed as the "bundle" extra of the intent.
                    L_TopicSearchBean.ResultEntity.ResultListEntity data = searchAdapter.getData(position);
                    Bundle bundle = new Bundle();
                    Log.e("lmd", "newsId--------------------------------->" + data.getId());
                    bundle.putInt("newsId", data.getId());
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
            });
        } else if (Type == 2) {
            searchActivityAdapter = new SearchActivityAdapter();
            LvContent.setAdapter(searchActivityAdapter);
            LvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // GetId both looks up the row and opens the details screen, passing the
                    // activity id as a String.
                    searchActivityAdapter.GetId(position);

                }
            });


        } else if (Type == 3) {
            searchDarenAdapter = new SearchDarenAdapter();
            LvContent.setAdapter(searchDarenAdapter);
            LvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    L_IdenSearchBean.ResultEntity.ResultListEntity bean = searchDarenAdapter.GetBean(position);

                    // A null bean shows the generic error toast, and nothing is opened.
                    if (bean == null) {
                        TsUtils.showUnknownErr();
                    } else {

                        int id1 = bean.getId();
                        String name = bean.getNickname();
                        String UserHead=bean.getUserHead();

                        Bundle bundle = new Bundle();
                        bundle.putInt("id", id1);
                        bundle.putString("name", name);
                        try {
                            // Only the first identity's name is passed as "designation". The
                            // try/catch keeps a failure in this lookup from stopping the
                            // navigation.
                            if (bean.getIdentity() != null && bean.getIdentity().size() > 0) {
                                bundle.putString("designation", bean.getIdentity().get(0).getName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bundle.putString("userHead", UserHead);
                        // view1 is converted to a String, and a null value stays null rather than
                        // becoming "null".
                        bundle.putString("view1", bean.getView1() == null ? null : String.valueOf(bean.getView1()));
                        bundle.putString("mobile", bean.getMobile());

                        Intent intent = new Intent(getActivity(), CelebrityIntroductionActivity.class);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);

                    }
                }
            });
        }


        //刷新事件监听
        Arrefreshview.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Resetting to page 1 makes GetList replace the list instead of appending to it.
                pagerNo = 1;
                GetList(mKeyWord, sortType);
            }
        });

        //加载事件监听
        Arrefreshview.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // The page is raised before the request; GetList lowers it again when the page is
                // past the end or the JSON is empty, so the next pull asks for the same page.
                pagerNo++;
                GetList(mKeyWord, sortType);
            }
        });
        // Both indicators are finished first. headerRefreshing is then called after the two
        // listeners are set, and it is also what Search and the no-data tap use to ask for a new
        // load; none of them call GetList directly.
        Arrefreshview.onFooterLoadFinish();
        Arrefreshview.onHeaderRefreshFinish();//关闭头部刷新 依然能滚动加载更多
        Arrefreshview.headerRefreshing();


        //无网络和无数据时点击刷新
        RlNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Arrefreshview.headerRefreshing();
            }
        });
    }


    /**
     * pagerNo is not touched here; it is reset by the header listener that the refresh goes
     * through.
     */
    public void Search(String KeyWord) {
        mKeyWord = KeyWord;

        Arrefreshview.headerRefreshing();


    }


    /**
     * Uses the pagerNo field as it stands when called, so the callers set it before calling. The
     * result is handled in the callback, which picks the bean class and adapter from Type.
     */
    private void GetList(String condition, final int sortType) {


        // Clears any earlier no-data state so that a successful page does not leave the panel
        // showing.
        RlNoData.setVisibility(View.GONE);
        TvNoData.setVisibility(View.GONE);


        // The callback's isDestroyed always returns false, so the response is handled whatever
        // state the fragment is in.
        HttpUtils.GetSearchList(Type, condition, sortType, pagerNo, pagerSize, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                // Empty JSON skips all parsing and goes to the no-data branch at the end.
                if (!StringUtil.isEmptyJson(json)) {
                    if (Type == 1) {

                        // The end check below uses rowCount from the result; for example,
                        // pagerSize 15 and rowCount 20 give page 2 as 15 >= 20, false, so it
                        // loads, and page 3 as 30 >= 20, true, so it stops.
                        L_TopicSearchBean bean = new Gson().fromJson(json.toString(), L_TopicSearchBean.class);

                        // The end check runs before the status check and applies to later pages
                        // only. With pagerSize 15 and rowCount 30, page 3 gives 15*2 = 30, which
                        // reaches 30, so it shows the "already at the bottom" toast, steps the
                        // page number back and stops.
                        if (pagerNo > 1 && pagerSize * (pagerNo - 1) >= bean.getResult().getRowCount()) {
                            TsUtils.TsShort("已经到底了");
                            pagerNo--;
                            Arrefreshview.onFooterLoadFinish();
                            return;
                        }

                        // Status is compared as a String. Only "200" changes the list, and for
                        // Type 1 the "400" and "500" cases are only logged, with no toast.
                        if (bean.getStatus().equals("200")) {

                            // An empty or null result list on any page clears the adapter and
                            // shows the no-data text.
                            if (bean.getResult().getResultList() != null && bean.getResult().getResultList().size() > 0) {
                                // Page 1 replaces the rows and any later page appends to them,
                                // which keeps the list in page order while pagerNo only ever grows
                                // by one.
                                if (pagerNo == 1) {
                                    searchAdapter.SetData(bean.getResult().getResultList());
                                } else {
                                    searchAdapter.AddData(bean.getResult().getResultList());
                                }
                            } else {
                                searchAdapter.CleanAll();
                                RlNoData.setVisibility(View.VISIBLE);
                                TvNoData.setText("暂无相关搜索数据");
                                TvNoData.setVisibility(View.VISIBLE);
                            }

                        } else if (bean.getStatus().equals("400")) {
                            LogUtil.e("numknowError");
                        } else if (bean.getStatus().equals("500")) {
                            LogUtil.e("服务器错误");
                        }

                    } else if (Type == 2) {
                        L_ActivitySearchBean bean = new Gson().fromJson(json.toString(), L_ActivitySearchBean.class);

                        // Same end-of-results rule as the topic branch, checked before the status,
                        // and it finishes only the footer indicator.
                        if (pagerNo > 1 && pagerSize * (pagerNo - 1) >= bean.getResult().getRowCount()) {
                            TsUtils.TsShort("已经到底了");
                            pagerNo--;
                            Arrefreshview.onFooterLoadFinish();
                            return;
                        }

                        if (bean.getStatus().equals("200")) {

                            if (bean.getResult().getResultList() != null && bean.getResult().getResultList().size() > 0) {
                                if (pagerNo == 1) {
                                    searchActivityAdapter.SetData(bean.getResult().getResultList());
                                } else {
                                    searchActivityAdapter.AddData(bean.getResult().getResultList());
                                }
                            } else {
                                searchActivityAdapter.CleanAll();
                                RlNoData.setVisibility(View.VISIBLE);
                                TvNoData.setText("暂无相关搜索数据");
                                TvNoData.setVisibility(View.VISIBLE);
                            }


                        } else if (bean.getStatus().equals("400")) {
                            // Unlike Type 1, the error statuses for Type 2 show a toast to the
                            // user.
                            TsUtils.showUnknownErr();
                        } else if (bean.getStatus().equals("500")) {
                            TsUtils.TsShort("服务器错误");
                        }

                    } else if (Type == 3) {
                        L_IdenSearchBean bean = new Gson().fromJson(json.toString(), L_IdenSearchBean.class);

                        // Same end check again, applied to the identity results.
                        if (pagerNo > 1 && pagerSize * (pagerNo - 1) >= bean.getResult().getRowCount()) {
                            TsUtils.TsShort("已经到底了");
                            pagerNo--;
                            Arrefreshview.onFooterLoadFinish();
                            return;
                        }

                        if (bean.getStatus().equals("200")) {
                            if (bean.getResult().getResultList() != null && bean.getResult().getResultList().size() > 0) {
                                if (pagerNo == 1) {
                                    searchDarenAdapter.SetData(bean.getResult().getResultList());
                                } else {
                                    searchDarenAdapter.AddData(bean.getResult().getResultList());
                                }
                            } else {
                                searchDarenAdapter.CleanAll();
                                RlNoData.setVisibility(View.VISIBLE);
                                TvNoData.setText("暂无相关搜索数据");
                                TvNoData.setVisibility(View.VISIBLE);
                            }


                        } else if (bean.getStatus().equals("400")) {
                            TsUtils.showUnknownErr();
                        } else if (bean.getStatus().equals("500")) {
                            TsUtils.TsShort("服务器错误");
                        }
                    }

                } else {
                    // The panel is shown without changing its text. A failed later page is stepped
                    // back, for example from 3 to 2, while page 1 stays at 1.
                    RlNoData.setVisibility(View.VISIBLE);
                    if (pagerNo > 1) {
                        pagerNo--;
                    }
                }

                // Reached by every path except the end-of-results return, so both indicators stop
                // after success, an error status or empty JSON.
                Arrefreshview.onFooterLoadFinish();
                Arrefreshview.onHeaderRefreshFinish();
            }

            @Override
            public boolean isDestroyed() {
                return false;
            }
        });
    }


    //单一颜色
    private Spanned BigFontSize(String s) {
        // Returns null for a null or empty string; otherwise the whole text gets the
        // OrderItemStatusTitleColor foreground.
        SpannableString spannableString = null;
        if (TextUtils.isEmpty(s)) {

        } else {
            spannableString = new SpannableString(s);
            spannableString.setSpan(null, 0, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.OrderItemStatusTitleColor)),
                    0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableString;
    }


    //名称与提示分两种颜色
    private SpannableString SmallFontSize(String Name, String Tips) {

        // Returns null unless both parts are non-empty. For Name "Ann" and Tips "xy" the text is
        // "Ann   xy" with length 8: characters 0 to 3 get the title color, and 3 to 8, the spaces
        // plus the tips, get the text color.
        SpannableString spannableString = null;

        if (!TextUtils.isEmpty(Name) && !TextUtils.isEmpty(Tips)) {

            spannableString = new SpannableString(Name + "   " + Tips);
            spannableString.setSpan(null, 0, Name.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.OrderItemStatusTitleColor)),
                    0, Name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(null, Name.length(), spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.OrderItemStatusTextColor)),
                    Name.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Holds the activity rows. SetData replaces the rows, AddData appends, CleanAll empties, and
     * each one calls notifyDataSetChanged so the list redraws.
     */
    private class SearchActivityAdapter extends BaseAdapter {
        private List<L_ActivitySearchBean.ResultEntity.ResultListEntity> resultListEntities
                = new ArrayList<>();

        @Override
        public int getCount() {
            // The count is simply the list size, and 0 when the list is empty.
            return resultListEntities.size() > 0 ? resultListEntities.size() : 0;
        }

        public void CleanAll() {
            resultListEntities.clear();
            notifyDataSetChanged();
        }

        public void SetData(List<L_ActivitySearchBean.ResultEntity.ResultListEntity> mresultListEntities) {

            resultListEntities.clear();
            resultListEntities.addAll(mresultListEntities);
            notifyDataSetChanged();
        }

        public void AddData(List<L_ActivitySearchBean.ResultEntity.ResultListEntity> resultListEntities) {
            this.resultListEntities.addAll(resultListEntities);
            notifyDataSetChanged();
        }

        /**
         * Opens L_ActivitisDetails for the row's id, converted to a String by concatenating with
         * an empty string.
         */
        public void GetId(int position) {
            if (position >= 0 && position <= resultListEntities.size()) {
                L_ActivitisDetails.SeeDetail(getActivity(), resultListEntities.get(position).getId() + "");
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Caches the row's TextView in the view tag so that recycled rows skip findViewById.
         */
        private class SearchHolder {
            private TextView tv_search_message;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.l_search_item, null);
                holder = new SearchHolder();
                holder.tv_search_message = (TextView) convertView.findViewById(R.id.tv_search_message);
                convertView.setTag(holder);
            } else {
                holder = (SearchHolder) convertView.getTag();
            }
            // This adapter is created only when Type is 2, so each row shows getActTopic in the
            // single title color.
            if (Type != 3) {
                holder.tv_search_message.setText(BigFontSize(resultListEntities.get(position).getActTopic()));
            } else {
                holder.tv_search_message.setText(SmallFontSize("养乐堂", "45岁老人"));
            }

            return convertView;
        }
    }


    /**
     * Holds the identity rows, with the same replace, append and clear methods as the other
     * adapters.
     */
    private class SearchDarenAdapter extends BaseAdapter {
        private List<L_IdenSearchBean.ResultEntity.ResultListEntity> resultListEntities
                = new ArrayList<>();

        @Override
        public int getCount() {
            return resultListEntities.size() > 0 ? resultListEntities.size() : 0;
        }

        /**
         * Returns the row for the click handler, which treats a null result as an error.
         */
        public L_IdenSearchBean.ResultEntity.ResultListEntity GetBean(int position) {
            resultListEntities.get(0);

            return position >= 0 && position <= resultListEntities.size() ? resultListEntities.get(position) : null;
        }


        public void CleanAll() {
            resultListEntities.clear();
            notifyDataSetChanged();
        }

        public void SetData(List<L_IdenSearchBean.ResultEntity.ResultListEntity> mresultListEntities) {
            resultListEntities.clear();
            resultListEntities.addAll(mresultListEntities);
            notifyDataSetChanged();
        }

        public void AddData(List<L_IdenSearchBean.ResultEntity.ResultListEntity> resultListEntities) {
            this.resultListEntities.addAll(resultListEntities);
            notifyDataSetChanged();
        }

        public void GetId(int position) {
            if (position >= 0 && position > resultListEntities.size()) {
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class SearchHolder {
            private TextView tv_search_message;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.l_search_item, null);
                holder = new SearchHolder();
                holder.tv_search_message = (TextView) convertView.findViewById(R.id.tv_search_message);
                convertView.setTag(holder);
            } else {
                holder = (SearchHolder) convertView.getTag();
            }
            // Concatenating with an empty string turns a null nickname into the text "null". If
            // the title is empty, SmallFontSize returns null and the row shows no text.
            holder.tv_search_message.setText(SmallFontSize(resultListEntities.get(position).getNickname() + "", resultListEntities.get(position).getTitle()));

            return convertView;
        }
    }


    /**
     * Holds the topic rows used when Type is 1.
     */
    private class SearchAdapter extends BaseAdapter {
        private List<L_TopicSearchBean.ResultEntity.ResultListEntity> resultListEntities
                = new ArrayList<>();

        @Override
        public int getCount() {
            return resultListEntities.size() > 0 ? resultListEntities.size() : 0;
        }

        public void CleanAll() {
            resultListEntities.clear();
            notifyDataSetChanged();
        }

        public void SetData(List<L_TopicSearchBean.ResultEntity.ResultListEntity> mresultListEntities) {
            resultListEntities.clear();
            resultListEntities.addAll(mresultListEntities);
            notifyDataSetChanged();
        }

        /**
         * The click handler reads the topic id from the bean returned here.
         */
        public L_TopicSearchBean.ResultEntity.ResultListEntity getData(int position) {
            return position >= 0 && position <= resultListEntities.size() ? resultListEntities.get(position) : null;
        }

        public void AddData(List<L_TopicSearchBean.ResultEntity.ResultListEntity> resultListEntities) {
            this.resultListEntities.addAll(resultListEntities);
            notifyDataSetChanged();
        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class SearchHolder {
            private TextView tv_search_message;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchHolder holder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.l_search_item, null);
                holder = new SearchHolder();
                holder.tv_search_message = (TextView) convertView.findViewById(R.id.tv_search_message);
                convertView.setTag(holder);
            } else {
                holder = (SearchHolder) convertView.getTag();
            }
            // This adapter is created only when Type is 1, so each row shows the title through
            // BigFontSize.
            if (Type != 3) {
                holder.tv_search_message.setText(BigFontSize(resultListEntities.get(position).getTitle()));
            } else {
                holder.tv_search_message.setText(SmallFontSize("养乐堂", "45岁老人"));
            }

            return convertView;
        }
    }


}
