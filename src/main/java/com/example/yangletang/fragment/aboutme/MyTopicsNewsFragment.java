/*
 * Shows the logged-in user's own published news items in a pull-to-refresh list that the server
 * returns one page at a time. request(type) drives the data flow. Header refresh and the retry
 * overlay call it with 0, which resets pageNo to 1 and replaces resultList. Footer load calls it
 * with 1, which appends the next page. The adapter reads resultList directly by position. A
 * successful like or unlike triggers a full refresh, so like counts and heart state always come
 * from the server, never from local edits. The isDestroyed flag, set in onDestroyView, is returned
 * by every HttpUtils listener's isDestroyed() and checked before like-result toasts.
 */
package com.example.yangletang.fragment.aboutme;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.activity.CelebrityIntroductionActivity;
import com.example.yangletang.activity.CommentActivity;
import com.example.yangletang.activity.ComprehensiveAreaActivity;
import com.example.yangletang.activity.NewsDetailActivity;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.custom_commonent.dialog.L_RePortDialog;
import com.example.yangletang.custom_commonent.others.CircleImageView;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.TopicResult;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我发布的资讯界面
 */
public class MyTopicsNewsFragment extends Fragment implements View.OnClickListener {

    private ListView lvNews;
    /**
     * Stays null until initView builds the anonymous adapter, which is why request checks it
     * before notifying.
     */
    private BaseAdapter adapter;
    private RelativeLayout rlNoData;
    private AbPullToRefreshView abPullToRefreshView;

    private Dialog Report;

    /**
     * Dispatches on msg.arg1 rather than msg.what; only arg1 == 1 does anything, opening the
     * report dialog, and other values are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 1:
                    ReportDialog();
                    break;
            }
        }
    };
    /**
     * Reset to false in onViewCreated so a re-created view of the same fragment instance works
     * again. Callbacks read the current value when they fire, not when they were created.
     */
    private boolean isDestroyed = false; // 该界面是否已经销毁
    /**
     * Backing data for the adapter in server order; cleared on refresh and appended to on
     * load-more, never replaced as an object.
     */
    private ArrayList<TopicResult.Topic> resultList = new ArrayList<>();//资讯解析列表
    /**
     * Holds the page number the next request will send; only request(0) resets it to 1, and it
     * grows by one after each page that is accepted.
     */
    private int pageNo = 1;//第一页
    /**
     * Sent as pageSize and also used in request to detect that the last page has already been
     * passed.
     */
    private final int PAGE_SIZE = 5;

    private Gson gson;

    public MyTopicsNewsFragment() {
        super();
        // Created once and reused to parse every response of this fragment.
        gson = new Gson();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.m_fragment_my_topics_news, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isDestroyed = false;
        initView(view);
        // Must follow initView, because abPullToRefreshView is only assigned there; the rl_no_data
        // retry click starts a refresh the same way.
        abPullToRefreshView.headerRefreshing();//表头刷新
    }

    private void initView(View view) {
        lvNews = (ListView) view.findViewById(R.id.lv_news);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return resultList == null ? 0 : resultList.size();
            }

            @Override
            public Object getItem(int position) {
                // Rows are looked up by position in resultList directly, as onItemClick does, so
                // getItem and getItemId are not relied on.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                //复用列表项的ViewHolder
                ViewHolder holder;
                // ViewHolder's constructor stores itself as the view tag, so a recycled
                // convertView hands back its holder without any findViewById calls.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.m_list_item_forum_part2, null);
                    holder = new ViewHolder(convertView);
                }
                // A row bound while the list is shorter than the position keeps whatever the
                // recycled view last showed.
                if (resultList != null && position < resultList.size()) {
                    final TopicResult.Topic topic = resultList.get(position);
                    // Author line joins introduction and nickname with a hyphen, e.g. introduction
                    // "Doctor" and nickname "Li" give "Doctor-Li".
                    holder.tvMode1Name.setText(topic.getUserIntroduction() + "-" + topic.getUserNickname());
                    holder.tvMode1Title.setText(topic.getTitle());
                    holder.tvMode1Message.setText(topic.getShortMeta());
                    holder.tvMode1LikeNum.setText(String.valueOf(topic.getLikeCount()));
                    holder.tvMode1PingLunNum.setText(String.valueOf(topic.getCommentCount()));
                    holder.tvMode1Area.setText(topic.getClumnName());

                    //跳转到名人介绍界面
                    holder.cirMode1Pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = topic.getUserId();
                            String name = topic.getUserNickname();
                            String designation = topic.getIdenName();
                            Bundle bundle = new Bundle();
                            // The target screen reads these values from a Bundle stored under the
                            // "bundle" extra, the same convention every launch in this file uses.
                            bundle.putInt("id", id);
                            bundle.putString("name", name);
                            bundle.putString("designation", designation);
                            bundle.putString("view1", topic.getUserView1());
                            bundle.putString("userHead", topic.getUserImage());
                            bundle.putString("mobile", topic.getUserMobile());
                            Intent intent = new Intent(getActivity(), CelebrityIntroductionActivity.class);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                    //跳转到所属专区界面
                    holder.tvMode1Area.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The column id and name identify the area screen to open; the area
                            // name shown in the row is the same getClumnName value.
                            int recordId = topic.getColumnId();
                            String title = topic.getClumnName();
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", recordId);
                            bundle.putString("title", title);
                            Intent intent = new Intent(getActivity(), ComprehensiveAreaActivity.class);
                            intent.putExtra("bundle", bundle);
                            startActivityForResult(intent, -1);
                        }
                    });

                    // 加载头像和资讯图片
                    ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(topic.getUserImage()), holder.cirMode1Pic);
                    ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(topic.getPhotoFileName()), holder.ivMode1Pic);
                    // A non-null likeId means the current user has already liked this item, and
                    // that same id is what the cancel request needs.
                    final boolean hasDoLike = resultList.get(position).getLikeId() != null;
                    holder.ivMode1LikeNum.setImageResource(hasDoLike ? R.drawable.m_heart_normal : R.drawable.m_heart_default);
                    Log.e("lmd", "http://app-server.example//upload/enterprice/image/" + topic.getUserImage());
                    // Copied into final locals so the anonymous click listener can capture them; z
                    // holds the like state as it was when the row was bound.
                    final LinearLayout ll = holder.llDoLike;
                    final boolean z = hasDoLike;
                    holder.llDoLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //获取文章的id号
                            int newsId = resultList.get(position).getNewsId();
                            // Clicks stay disabled until a result callback re-enables them, so a
                            // quick double tap cannot send two requests for the same row.
                            ll.setClickable(false);
                            if (!z) {//若是没有点赞，则进行点赞操作
                                // stateCode is the transport result and state the server's own
                                // code. Only 200/200 counts as success, and it calls request(0) so
                                // the heart icon and count are reloaded from page 1.
                                HttpUtils.doLike(newsId, new HttpUtils.OnResultGetListener() {
                                    @Override
                                    public void onResultGet(int stateCode, int state) {
                                        // Re-enabled before the destroyed check so the button is
                                        // usable again even when no toast is shown.
                                        ll.setClickable(true);
                                        if (!isDestroyed) {
                                            // 点赞报错
                                            if (stateCode != 200) {
                                                Toast.makeText(getActivity(), "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                                            } else if (state == 200) {
                                                request(0);// 点赞成功，刷新界面
                                            } else if (state == 400) {
                                                Toast.makeText(getActivity(), "点赞失败", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    @Override
                                    public boolean isDestroyed() {
                                        return isDestroyed;
                                    }
                                });
                            } else {    // 取消点赞
                                String likeId = resultList.get(position).getLikeId();
                                // Cancelling is keyed by the likeId string from the list rather
                                // than by the news id used when liking.
                                HttpUtils.dolikeCancel(likeId, new HttpUtils.OnResultGetListener() {
                                    @Override
                                    public void onResultGet(int stateCode, int state) {
                                        ll.setClickable(true);
                                        if (!isDestroyed) {
                                            // 取消点赞报错
                                            if (stateCode != 200) {
                                                Toast.makeText(getActivity(), "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                                            } else if (state == 200) {
                                                request(0);// 取消点赞成功，刷新界面
                                            } else if (state == 400) {
                                                Toast.makeText(getActivity(), "取消点赞失败", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    @Override
                                    public boolean isDestroyed() {
                                        return isDestroyed;
                                    }
                                });
                            }
                        }
                    });
                    // 点击评论事件
                    holder.llMode1Comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("newsId", topic.getNewsId());
                            Intent intent = new Intent(getActivity(), CommentActivity.class);
                            intent.putExtra("bundle", bundle);
                            // Only the news id is passed; the comment screen is started from the
                            // host activity rather than from the fragment.
                            getActivity().startActivity(intent);
                        }
                    });

                }
                return convertView;
            }
        };
        lvNews.setAdapter(adapter);
        // Removing the divider leaves row spacing entirely to the item layout.
        lvNews.setDivider(null);
        lvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0 && position <= resultList.size()) {
                    TopicResult.Topic topic = resultList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("newsId", topic.getNewsId());
                    // favId is added only when it is non-empty and not the literal text "null", so
                    // the detail screen gets no favId key for unfavourited items.
                    String favId = topic.getFavId();
                    if (favId != null && !favId.equals("") && !favId.equals("null")) {
                        bundle.putString("favId", favId);
                    }
                    bundle.putInt("favCount", topic.getFavoriteCount());
                    bundle.putInt("commentCount", topic.getCommentCount());
                    // 分享资讯时的标题
                    bundle.putString("Share_Title", topic.getTitle());
                    // 分享资讯时的内容
                    bundle.putString("Share_Message", topic.getShortMeta());
                    // 分享资讯时的图片地址
                    bundle.putString("Share_ImageUrl", MyApplication.getInstance().getPicLoad() + topic.getUserImage());
                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("bundle", bundle);
                    // Opened with request code 1, unlike the area screen, which uses -1.
                    startActivityForResult(intent, 1);
                }
            }
        });

        rlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        // The empty-state overlay doubles as a retry button handled in onClick.
        rlNoData.setOnClickListener(this);
        rlNoData.setVisibility(View.GONE);
        //刷新头部
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        // Both the header and footer progress bars are given the same circular drawable.
        abPullToRefreshView.getHeaderProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        abPullToRefreshView.getFooterProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Pulling down reloads from the first page.
                request(0);
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Pulling up appends the page number currently held in pageNo.
                request(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_data:
                // Hidden before refreshing so that a failed or empty result can show it again.
                rlNoData.setVisibility(View.GONE);
                abPullToRefreshView.headerRefreshing();
                break;
        }
    }

    /**
     * 在该界面视图销毁的时候调用
     */
    @Override
    public void onDestroyView() {
        // Set before calling super so any callback running afterwards already sees the view as
        // gone.
        isDestroyed = true;
        super.onDestroyView();
    }

    private void ReportDialog() {
        // Only reached through the handler when a message arrives with arg1 equal to 1.
        new L_RePortDialog(getActivity()).ShowDialog();
    }


    // -------------------- 网络访问 --------------------------
    /**
     * 从后台请求资讯信息
     *
     * @param type 0为刷新，1为加载更多
     */
    private void request(final int type) {
        // Load-more keeps the stored pageNo, so repeated footer loads walk forward one page at a
        // time.
        if (type == 0)
            pageNo = 1;
        Log.e("lmd", "News.request-----------------------------------------------");
        // The logged-in user's id from the application session is used both in the URL path and as
        // the loginAcc parameter.
        String url = "app/news/getByAccId/detail/"
                + MyApplication.getInstance().getMessage().getResult().getUser().getId();
        RequestParams params = new RequestParams();
        params.put("loginAcc", MyApplication.getInstance().getMessage().getResult().getUser().getId());
        params.put("sortType", 0);
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        HttpUtils.get(url, params, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                // Called first, so the refresh or load spinner stops on every outcome, including a
                // null response and a parse failure.
                onHttpFinished(type);
                // A null body is treated as a network failure and shows the overlay even during
                // load-more, which covers the list until the user taps retry.
                if (json == null) {
                    Toast.makeText(getActivity(), "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    try {
                        // Only the "result" object is parsed; if it is missing, a JSONException is
                        // thrown and the overlay is shown instead.
                        JSONObject jsonObject = json.getJSONObject("result");
                        TopicResult topicResult = gson.fromJson(jsonObject.toString(), TopicResult.class);
                        // pageNo still holds the page just sent here, since it only grows after an
                        // append. With rowCount 12, pages 1 to 3 cover offsets 0, 5 and 10. The
                        // next load sends page 4, and 3 * 5 = 15 > 12 shows the toast without
                        // touching the list or pageNo. With rowCount 10, page 3 gives 10 >= 10 and
                        // shows the toast too.
                        if ((pageNo - 1) * PAGE_SIZE >= topicResult.getRowCount() && type == 1) {
                            Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                        } else {
                            if (type == 0) {
                                // Clearing just before the append keeps the old list on screen
                                // until the new page has arrived.
                                resultList.clear();
                            }
                            // Incremented even when the page comes back empty, as long as the
                            // end-of-list check above did not stop it.
                            pageNo++;
                            resultList.addAll(topicResult.getResultList());
                            // The overlay appears only when a refresh returns nothing, e.g.
                            // rowCount 0 with an empty page; an empty load-more leaves the
                            // existing list visible.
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
                        rlNoData.setVisibility(View.VISIBLE);
                        e.printStackTrace();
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
     * 一次获取请求收到处理结束时刷新界面状态
     *
     * @param type 请求的类型
     */
    private void onHttpFinished(int type) {
        // Type 0 ends the header animation and any other value ends the footer one, matching the
        // listener that started the request.
        if (type == 0)
            abPullToRefreshView.onHeaderRefreshFinish();
        else
            abPullToRefreshView.onFooterLoadFinish();
    }

    /**
     * 列表项控件的缓存
     */
    private class ViewHolder {
        CircleImageView cirMode1Pic;
        TextView tvMode1Name;
        TextView tvMode1Title;
        TextView tvMode1Message;
        ImageView ivMode1LikeNum;
        TextView tvMode1LikeNum;
        ImageView ivMode1PingLunNum;
        TextView tvMode1PingLunNum;
        TextView tvMode1Area;
        ImageView ivMode1Pic;
        // 点赞
        LinearLayout llDoLike;
        // 评论
        LinearLayout llMode1Comment;

        ViewHolder(View convertView) {
            // The tag is set here so that getView's recycled branch can recover this holder from
            // convertView.
            convertView.setTag(this);
            init(convertView);
        }

        private void init(View convertView) {
            // Every id must exist in m_list_item_forum_part2, because getView calls methods on
            // these views without null checks.
            cirMode1Pic = (CircleImageView) convertView.findViewById(R.id.cir_mode1_pic);
            tvMode1Name = (TextView) convertView.findViewById(R.id.tv_mode1_name);
            tvMode1Title = (TextView) convertView.findViewById(R.id.tv_mode1_title);
            tvMode1Message = (TextView) convertView.findViewById(R.id.tv_mode1_message);
            ivMode1LikeNum = (ImageView) convertView.findViewById(R.id.iv_mode1_likenum);
            tvMode1LikeNum = (TextView) convertView.findViewById(R.id.tv_mode1_likenum);
            ivMode1PingLunNum = (ImageView) convertView.findViewById(R.id.iv_mode1_pinglunnum);
            tvMode1PingLunNum = (TextView) convertView.findViewById(R.id.tv_mode1_pinglunnum);
            tvMode1Area = (TextView) convertView.findViewById(R.id.tv_mode1_area);
            ivMode1Pic = (ImageView) convertView.findViewById(R.id.iv_mode1_pic);
            llDoLike = (LinearLayout) convertView.findViewById(R.id.ll_do_like);
            llMode1Comment = (LinearLayout) convertView.findViewById(R.id.ll_mode1_comment);
        }
    }
}
