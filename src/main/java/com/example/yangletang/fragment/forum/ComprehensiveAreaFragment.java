/*
 * Shows a paged list of forum posts for one area, fetched from "app/news/list" into resultList and
 * drawn by one anonymous BaseAdapter. The header refresh calls request(0), which restarts at page
 * 1 and replaces the rows; the footer load calls request(1), which fetches pageNo and appends.
 * pageNo, resultList and isDestroyed are shared by the HTTP callback, the adapter and the click
 * handlers. initView must run before any request, because the callback and onHttpFinish use
 * abPullToRefreshView and rlNoData. Row taps open an author profile, toggle a like and then reload
 * page 1, open comments, or open the post detail.
 */
package com.example.yangletang.fragment.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.example.yangletang.activity.NewsDetailActivity;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.custom_commonent.others.CircleImageView;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.library.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.example.yangletang.library.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.example.yangletang.module.bean.TopicResult;
import com.example.yangletang.module.bean.TopicResult.Topic;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.HttpUtils.OnJsonGetListener;
import com.example.yangletang.utils.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ComprehensiveAreaFragment
 * 综合区
 */
@SuppressLint({"InflateParams"})
public class ComprehensiveAreaFragment extends Fragment implements OnItemClickListener, OnClickListener {
    // Next page to fetch. A refresh resets it to 1, and it advances only after a page is added, so
    // after pages 1 and 2 load it holds 3.
    private int pageNo = 1;
    // Sent as pageSize and also used in the end-of-list check in request.
    private final int PAGE_SIZE = 5;    //一页显示的条数
    // Rows the adapter reads directly; a refresh clears it and a load-more appends to it.
    private ArrayList<Topic> resultList = new ArrayList<>();
    private BaseAdapter adapter;     //定义一个适配器变量
    private ListView lvComprehensiveArea;   //listView
    private AbPullToRefreshView abPullToRefreshView;  //刷新加载控件
    private RelativeLayout rlNoData;   //无数据时显示

    // Read from the arguments in onCreate; id is sent as subId and state as state in every
    // request.
    private int id, state;  //id-区域类型
    // False while a view exists and set true in onDestroyView; the like callbacks check it before
    // showing toasts or reloading, and the HTTP listeners report it through isDestroyed().
    private boolean isDestroyed = false;

    // Puts id and state into the argument Bundle, which onCreate reads back.
    public static ComprehensiveAreaFragment newInstance(int id, int state) {
        ComprehensiveAreaFragment f = new ComprehensiveAreaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("state", state);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, such as when built through the constructor, id and state stay 0.
        if (bundle != null) {
            this.id = bundle.getInt("id");
            this.state = bundle.getInt("state");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root.
        View rootView = inflater.inflate(R.layout.m_fragment_comprehensive_area, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isDestroyed = false;
        // initView has to come first, because the refresh started below leads to request and
        // onHttpFinish, which use the views set there.
        initView(view);
        abPullToRefreshView.headerRefreshing();
    }

    // Reloads from page 1; it does nothing until a view has been created and abPullToRefreshView
    // has been set.
    public void repeat() {
        if (abPullToRefreshView != null) abPullToRefreshView.headerRefreshing();
    }

    //获取数据
    private void request(final int type) {
        // type 0 is a refresh and resets to page 1 before the params are built; type 1 keeps
        // pageNo to fetch the next page.
        if (type == 0) pageNo = 1;
        RequestParams params = new RequestParams();
        // accId comes from the user data held by MyApplication.
        String user_id = MyApplication.getInstance().getMessage().getResult().getUser().getId();
        params.put("accId", user_id);
        params.put("subId", id);
        params.put("state", state);
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);
        HttpUtils
                .get("app/news/list", params,
                        new OnJsonGetListener() {
                            @Override
                            public void onJsonGet(JSONObject json) {
                                // Ends the header or footer animation before either outcome is
                                // handled, so the spinner stops on failure too.
                                onHttpFinish(type);
                                //帖子返回内容
                                if (json == null) { //失败
                                    Log.e("lmd", "------------------------------------------------json is null");
                                    Toast.makeText(getActivity(), "网络连接错误，请稍后再试", Toast.LENGTH_SHORT).show();
                                    // The no-data panel is shown on failure even when earlier rows
                                    // are still listed.
                                    rlNoData.setVisibility(View.VISIBLE);
                                } else { //成功
                                    Gson gson = new Gson();
                                    try {
                                        Log.e("lmd", "json===========================================>" + json);
                                        // Only the "result" object goes to Gson; if it is missing,
                                        // getJSONObject throws and the catch below leaves the list
                                        // and pageNo unchanged.
                                        JSONObject jsonObject = json.getJSONObject("result");
                                        TopicResult topicResult = gson.fromJson(jsonObject.toString(), TopicResult.class);
                                        // Stops on a load-more once the rows before the requested
                                        // page reach or pass rowCount. With rowCount 12, page 3
                                        // starts at (3-1)*5 = 10 and is appended; page 4 starts at
                                        // 15, so it shows the toast and pageNo stays 4.
                                        if ((pageNo - 1) * PAGE_SIZE >= topicResult.getRowCount() && type == 1) {
                                            Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The clear happens only after a successful parse, so
                                            // a failed refresh keeps the old rows.
                                            if (type == 0) resultList.clear();
                                            // pageNo advances on both refresh and load-more, so
                                            // after a refresh it is 2 and the next footer load
                                            // asks for page 2.
                                            pageNo++;
                                            resultList.addAll(topicResult.getResultList());
                                            // The panel is shown only for an empty first page; an
                                            // empty load-more hides it.
                                            if (resultList.size() == 0 && type == 0)
                                                rlNoData.setVisibility(View.VISIBLE);
                                            else
                                                rlNoData.setVisibility(View.GONE);
                                            if (adapter != null) adapter.notifyDataSetChanged();
                                        }
                                    } catch (JSONException e) {
                                        // A parse failure is only logged; rows, pageNo and the
                                        // no-data panel stay as they were.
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

    //刷新完成，关闭加载动画
    private void onHttpFinish(int type) {
        // type 0 ends the header animation; any other value ends the footer one.
        if (type == 0) abPullToRefreshView.onHeaderRefreshFinish();
        else abPullToRefreshView.onFooterLoadFinish();
    }

    @Override
    public void onDestroyView() {
        // Set before super so callbacks that arrive after the view is gone see the flag.
        isDestroyed = true;
        super.onDestroyView();
    }

    //初始化view
    @SuppressLint("ViewHolder")
    private void initView(View view) {
        lvComprehensiveArea = (ListView) view.findViewById(R.id.lv_comprehensive_area);
        // getItem and getItemId return placeholders, so onItemClick and the row handlers read
        // resultList by position.
        adapter = new BaseAdapter() {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A reused row already carries its holder, stored in its tag by the ViewHolder
                // constructor.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.m_list_item_forum_part2, null);
                    holder = new ViewHolder(convertView);
                }
                // A position outside resultList leaves the row with whatever it last showed.
                if (resultList != null && position < resultList.size()) {
                    final Topic topic = resultList.get(position);
                    holder.tvMode1Name.setText(topic.getUserIntroduction() + "-" + topic.getUserNickname());
                    holder.tvMode1Title.setText(topic.getTitle());
                    holder.tvMode1Message.setText(topic.getShortMeta());
                    holder.tvMode1LikeNum.setText(String.valueOf(topic.getLikeCount()));
                    holder.tvMode1PingLunNum.setText(String.valueOf(topic.getCommentCount()));
                    // The area label is hidden on every row.
                    holder.tvMode1Area.setVisibility(View.GONE);

                    // Sends the author's id, nickname, title, view text, avatar and mobile to
                    // CelebrityIntroductionActivity in a Bundle under the "bundle" extra.
                    holder.cirMode1Pic.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = topic.getUserId();
                            String name = topic.getUserNickname();
                            String description = topic.getUserIntroduction();
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", id);
                            bundle.putString("name", name);
                            bundle.putString("designation", topic.getIdenName());
                            bundle.putString("view1", topic.getUserView1());
                            bundle.putString("userHead", topic.getUserImage());
                            bundle.putString("mobile", topic.getUserMobile());   //手机号码
                            Intent intent = new Intent(getActivity(), CelebrityIntroductionActivity.class);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                    // Both image paths pass through StringUtil.getAbsolutePath before ImageLoader
                    // loads them into the views.
                    ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(topic.getUserImage()), holder.cirMode1Pic);
                    ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(topic.getPhotoFileName()), holder.ivMode1Pic);

                    // A non-null likeId counts as liked and picks m_heart_normal; null picks
                    // m_heart_default.
                    boolean hasDoLike = (resultList.get(position).getLikeId() == null) ? false : true;
                    holder.ivMode1LikeNum.setImageResource(hasDoLike ? R.drawable.m_heart_normal : R.drawable.m_heart_default);
                    // Copied into finals so the listener keeps this row's layout and the liked
                    // state from bind time. A click sends a like or a cancel based on that state,
                    // not on any change made after binding.
                    final LinearLayout ll = holder.llDoLike;
                    final boolean z = hasDoLike;
                    holder.llDoLike.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // newsId is read by position when clicked, not when bound.
                            int newsId = resultList.get(position).getNewsId();
                            // The button stays disabled until the callback arrives, so repeated
                            // taps cannot send a second request meanwhile.
                            ll.setClickable(false);
                            if (!z) {           //点赞
                                HttpUtils.doLike(newsId, new HttpUtils.OnResultGetListener() {
                                    @Override
                                    public void onResultGet(int stateCode, int doLikeState) {
                                        // Re-enabled before the destroyed check, so the button
                                        // recovers even when the rest is skipped.
                                        ll.setClickable(true);
                                        if (!isDestroyed) {
                                            // A stateCode other than 200 gives the network toast.
                                            // Otherwise doLikeState 200 reloads, 400 reports a
                                            // failed like, and any other value reports a server
                                            // error.
                                            if (stateCode != 200) {
                                                Toast.makeText(getActivity(), "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                                            } else if (doLikeState == 200) {
                                                // The reload goes back to page 1, so rows added by
                                                // load-more are replaced by the first page, now
                                                // showing the new like state.
                                                request(0);
                                            } else if (doLikeState == 400) {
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
                            } else {            //取消点赞
                                // A cancel sends this row's likeId instead of its newsId.
                                String likeId = resultList.get(position).getLikeId();
                                HttpUtils.dolikeCancel(likeId, new HttpUtils.OnResultGetListener() {
                                    @Override
                                    public void onResultGet(int stateCode, int cancelDoLikeState) {
                                        // Same order as the like callback: re-enable first, then
                                        // act only while the view exists.
                                        ll.setClickable(true);
                                        if (!isDestroyed) {
                                            if (stateCode != 200) {
                                                Toast.makeText(getActivity(), "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                                            } else if (cancelDoLikeState == 200) {
                                                // As with a like, a successful cancel reloads from
                                                // page 1.
                                                request(0);
                                            } else if (cancelDoLikeState == 400) {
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

                    // Opens CommentActivity for this post with request code 1, the same code the
                    // detail screen uses.
                    holder.llMode1Comment.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("newsId", topic.getNewsId());
                            Intent intent = new Intent(getActivity(), CommentActivity.class);
                            intent.putExtra("bundle", bundle);
                            startActivityForResult(intent, 1);
                        }
                    });
                }
                return convertView;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                // The row count follows resultList size, so it changes only after
                // notifyDataSetChanged runs in request.
                return resultList == null ? 0 : resultList.size();
            }
        };
        lvComprehensiveArea.setAdapter(adapter);
        // Row taps go to this fragment's onItemClick.
        lvComprehensiveArea.setOnItemClickListener(this);  //添加ListView监听器

        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        //可以更改下拉刷新动画样式
        abPullToRefreshView.getHeaderProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        abPullToRefreshView.getFooterProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        //设置刷新及加载的监听器
        abPullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                request(0);
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                request(1);
            }
        });

        rlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        rlNoData.setOnClickListener(this);
        // Hidden at start; only request makes it visible.
        rlNoData.setVisibility(View.GONE);
    }

    //此View点击事件
    @Override
    public void onClick(View v) {
        // Tapping the no-data panel retries by starting a header refresh; other ids are ignored.
        switch (v.getId()) {
            case R.id.rl_no_data:
                abPullToRefreshView.headerRefreshing();
                break;
            default:
                break;
        }
    }

    //ListView的item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is used as the resultList index, with no offset for headers.
        Topic r = resultList.get(position);
        Bundle bundle = new Bundle();
        Log.e("lmd", "newsId--------------------------------->" + r.getNewsId());
        bundle.putInt("newsId", r.getNewsId());
        String favId = r.getFavId();
        // favId is passed only when it is non-null, non-empty and not the text "null"; otherwise
        // the detail screen gets no favId key.
        if ((favId) != null && !favId.equals("") && !(favId.equals("null")))
            bundle.putString("favId", favId);
        // Favorite and comment counts from the loaded row go along with the newsId.
        bundle.putInt("favCount", r.getFavoriteCount());
        bundle.putInt("commentCount", r.getCommentCount());
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 1);
    }


    // Holds the row's child views so that reused rows skip findViewById.
    private static class ViewHolder {
        CircleImageView cirMode1Pic;
        ImageView ivMode1LikeNum;
        ImageView ivMode1Pic;
        ImageView ivMode1PingLunNum;
        LinearLayout llDoLike;
        LinearLayout llMode1Comment;
        TextView tvMode1Area;
        TextView tvMode1LikeNum;
        TextView tvMode1Message;
        TextView tvMode1Name;
        TextView tvMode1PingLunNum;
        TextView tvMode1Title;

        ViewHolder(View convertView) {
            // The tag is set here so getView can read the holder back when the row is reused.
            convertView.setTag(this);
            init(convertView);
        }

        /**
         * Looks up every view a row needs from the m_list_item_forum_part2 layout.
         */
        private void init(View convertView) {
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
