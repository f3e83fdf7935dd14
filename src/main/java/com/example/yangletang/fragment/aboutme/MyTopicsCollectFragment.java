/*
 * Shows the signed-in user's collected topics as a paged list with pull-to-refresh and load-more.
 * Both gestures go through request, which fetches a page from the favorites endpoint. The response
 * is parsed with Gson into TopicResult, appended to or replacing resultList, and redrawn by the
 * anonymous BaseAdapter. pageNo and resultList are the state shared between the adapter and the
 * paging code. isDestroyed is reported to every HttpUtils listener and gates the like callbacks.
 * Rows can open the author, column, comment and news detail screens, and they toggle a like before
 * reloading the first page.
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
import com.example.yangletang.module.bean.TopicResult.Topic;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心-我的话题-我的收藏
 */
public class MyTopicsCollectFragment extends Fragment implements View.OnClickListener {
    private ListView lvCollect;
    private BaseAdapter adapter;
    private RelativeLayout rlNoData;
    private AbPullToRefreshView abPullToRefreshView;
    /**
     * Backing data for the adapter. A refresh clears it and a load-more appends to it; it is
     * initialised here, so it starts empty rather than null.
     */
    private ArrayList<Topic> resultList = new ArrayList<>();
    /**
     * One-based number of the next page to ask for. request(0) resets it to 1, and each page that
     * is accepted raises it by one, so after the first refresh a footer load asks for page 2.
     */
    private int pageNo = 1;
    /**
     * Sent as pageSize and also used in the end-of-list check in request.
     */
    private final int PAGE_SIZE = 5;
    private Gson gson = new Gson();
    private Dialog Report;
    /**
     * Acts only on messages whose arg1 is 1, which open the report dialog; any other arg1 value is
     * ignored.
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
     * Cleared in onViewCreated and set in onDestroyView or ReportDialog. HTTP listeners return it
     * from isDestroyed(), and the like callbacks skip their toasts and reloads while it is true.
     */
    private boolean isDestroyed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent root; the fragment framework attaches the returned view
        // itself.
        return inflater.inflate(R.layout.m_fragment_my_topics_collect, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset here because the fragment instance can outlive its view and get a new one, which
        // would otherwise start with the flag still true.
        isDestroyed = false;
        initView(view);
        // Called after initView so that abPullToRefreshView and its header and footer listeners
        // are already set up.
        abPullToRefreshView.headerRefreshing();
    }

    @Override
    public void onDestroyView() {
        // Set before calling super, so callbacks arriving during or after teardown already see the
        // view as gone.
        isDestroyed = true;
        super.onDestroyView();
    }

    private void initView(View view) {
        lvCollect = (ListView) view.findViewById(R.id.lv_collect);
        adapter = new BaseAdapter() {
            public int getCount() {
                return resultList == null ? 0 : resultList.size();
            }

            public Object getItem(int position) {
                return null;
            }

            public long getItemId(int position) {
                return 0;
            }

            // Reuses convertView through the ViewHolder kept in its tag. All click listeners are
            // set again on every bind, replacing the ones left from the row's previous position.
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;

                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.m_list_item_forum_part2, null);
                    holder = new ViewHolder(convertView);
                }

                if (resultList != null) {
                    // Guards against a position past the current list size, in which case the
                    // recycled view is returned unbound.
                    if (position < resultList.size()) {
                        final Topic topic = resultList.get(position);

                        // Author line is introduction and nickname joined by a hyphen, e.g.
                        // "intro" and "nick" give "intro-nick".
                        holder.tvMode1Name.setText(topic.getUserIntroduction() + "-" + topic.getUserNickname());
                        holder.tvMode1Title.setText(topic.getTitle());
                        holder.tvMode1Message.setText(topic.getShortMeta());
                        holder.tvMode1LikeNum.setText(String.valueOf(topic.getLikeCount()));
                        holder.tvMode1PingLunNum.setText(String.valueOf(topic.getCommentCount()));
                        holder.tvMode1Area.setText(topic.getClumnName());

                        // Tapping the avatar opens CelebrityIntroductionActivity with the author's
                        // id, name, title, view text, head image and mobile, packed into a Bundle
                        // under the extra key "bundle".
                        holder.cirMode1Pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int id = topic.getUserId();
                                String name = topic.getUserNickname();
                                String designation = topic.getIdenName();
                                Bundle bundle = new Bundle();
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
                        // Tapping the column label opens ComprehensiveAreaActivity with that
                        // column's id and name.
                        holder.tvMode1Area.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

                        // Both image paths are turned into full URLs by StringUtil.getAbsolutePath
                        // before ImageLoader loads them into the holder's views.
                        ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(topic.getUserImage()), holder.cirMode1Pic);
                        ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(topic.getPhotoFileName()), holder.ivMode1Pic);

                        // A topic counts as liked when it carries a non-null likeId; that picks
                        // the heart drawable, and the final copy tells the click listener whether
                        // to like or cancel.
                        boolean hasDoLike = ((Topic) (resultList.get(position))).getLikeId() != null;
                        holder.ivMode1LikeNum.setImageResource(hasDoLike ? R.drawable.m_heart_normal : R.drawable.m_heart_default);
                        final boolean liked = hasDoLike;
                        Log.e("lmd", "http://app.example//upload/enterprice/image/" + topic.getUserImage());

                        final LinearLayout doLikeView = (LinearLayout) holder.llDoLike;
                        holder.llDoLike.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // newsId is read from resultList at click time, using the position
                                // captured when the row was bound.
                                final int newsId = ((Topic) (resultList.get(position))).getNewsId();

                                // The like area is disabled until the callback re-enables it, so
                                // taps made while a request is pending send nothing.
                                doLikeView.setClickable(false);

                                // Not liked calls doLike with the news id; liked calls
                                // dolikeCancel with the stored likeId.
                                if (!liked) {
                                    HttpUtils.doLike(newsId, new HttpUtils.OnResultGetListener() {
                                        @Override
                                        public void onResultGet(int stateCode, int state) {
                                            doLikeView.setClickable(true);
                                            if (!isDestroyed) {
                                                // A first argument other than 200 shows a network
                                                // error. Otherwise a state of 200 reloads page one
                                                // through request(0) so the heart and counts match
                                                // the server, 400 reports that the like failed, and
                                                // anything else reports a server error.
                                                if (stateCode != 200) {
                                                    Toast.makeText(getActivity(), "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                                                } else if (state == 200) {
                                                    request(0);
                                                } else if (state == 400) {
                                                    Toast.makeText(getActivity(), "点赞失败", Toast.LENGTH_SHORT).show();
                                                } else
                                                    Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public boolean isDestroyed() {
                                            return isDestroyed;
                                        }
                                    });
                                } else {
                                    // Cancelling needs the like record's id, not the news id.
                                    String likeId = ((Topic) (resultList.get(position))).getLikeId();

                                    HttpUtils.dolikeCancel(likeId, new HttpUtils.OnResultGetListener() {
                                        @Override
                                        public void onResultGet(int stateCode, int state) {
                                            doLikeView.setClickable(true);
                                            if (!isDestroyed) {
                                                // Same outcome mapping as the like branch, except
                                                // that a state of 400 reports a failed cancel.
                                                if (stateCode != 200) {
                                                    Toast.makeText(getActivity(), "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                                                } else if (state == 200) {
                                                    request(0);
                                                } else if (state == 400) {
                                                    Toast.makeText(getActivity(), "取消点赞失败", Toast.LENGTH_SHORT).show();
                                                } else
                                                    Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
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

                        // The comment area opens CommentActivity for this topic's newsId.
                        holder.llMode1Comment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("newsId", topic.getNewsId());
                                Intent intent = new Intent(getActivity(), CommentActivity.class);
                                intent.putExtra("bundle", bundle);
                                getActivity().startActivity(intent);
                            }
                        });
                    }
                }

                return convertView;
            }
        };
        lvCollect.setAdapter(adapter);
        lvCollect.setDivider(null);
        lvCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Treats positions from 0 through resultList.size() as row taps before reading the
                // topic.
                if (position >= 0 && position <= resultList.size()) {
                    Topic topic = resultList.get(position);

                    Bundle bundle = new Bundle();
                    Log.e("lmd", "newsId--------------------------------->" + topic.getNewsId());
                    bundle.putInt("newsId", topic.getNewsId());
                    String favId = topic.getFavId();
                    // favId is added only when it is non-null, non-empty and not the text "null",
                    // so in those cases NewsDetailActivity gets no favId key at all.
                    if (favId != null && !favId.equals("") && !favId.equals("null"))
                        bundle.putString("favId", favId);

                    bundle.putInt("favCount", topic.getFavoriteCount());
                    bundle.putInt("commentCount", topic.getCommentCount());
                    bundle.putString("Share_Title", topic.getTitle());
                    bundle.putString("Share_Message", topic.getShortMeta());
                    // Share image URL is the application's picLoad prefix followed by the author's
                    // image path.
                    bundle.putString("Share_ImageUrl", MyApplication.getInstance().getPicLoad() + topic.getUserImage());

                    Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                    intent.putExtra("bundle", bundle);
                    startActivityForResult(intent, 1);
                }
            }
        });

        // The empty-state view starts hidden; tapping it hides it again and restarts a header
        // refresh through onClick.
        rlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        rlNoData.setOnClickListener(this);
        rlNoData.setVisibility(View.GONE);

        //下拉刷新
        abPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.abPullToRefreshView);
        // Header and footer spinners use the same circular progress drawable.
        abPullToRefreshView.getHeaderProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        abPullToRefreshView.getFooterProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Pulling down reloads from page 1 (type 0); pulling up at the bottom asks for the
                // next page (type 1).
                request(0);
            }
        });
        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                request(1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // rl_no_data is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.rl_no_data:
                rlNoData.setVisibility(View.GONE);
                abPullToRefreshView.headerRefreshing();
                break;
        }
    }

    /**
     * Shown when the handler receives arg1 1. Setting isDestroyed to true also makes every later
     * HTTP listener report the fragment as destroyed until onViewCreated runs again.
     */
    private void ReportDialog() {
        isDestroyed = true;
        new L_RePortDialog(getActivity()).ShowDialog();
    }

    /**
     * type 0 is a refresh that resets to page 1 and replaces the list; type 1 loads the page after
     * the last one accepted.
     */
    private void request(final int type) {
        if (type == 0) {
            pageNo = 1;
        }

        // The user id from MyApplication's stored login message goes both into the path and into
        // loginAcc, so a logged-in message is expected to be present.
        String url = "favorites/news/getByAccount/" + MyApplication.getInstance().getMessage().getResult().getUser().getId();

        RequestParams params = new RequestParams();
        params.put("loginAcc", MyApplication.getInstance().getMessage().getResult().getUser().getId());
        params.put("pageNo", pageNo);
        params.put("pageSize", PAGE_SIZE);

        HttpUtils.get(url, params, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                // The spinner matching the request type is stopped first, whatever the outcome.
                onHttpFinished(type);

                // A null JSON object is treated as a connection failure and shows the empty-state
                // view so the user can tap to retry.
                if (json == null) {
                    Toast.makeText(getActivity(), "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    try {
                        JSONObject jsonObject = json.getJSONObject("result");

                        TopicResult topicResult = gson.fromJson(jsonObject.toString(), TopicResult.class);
                        int totalRecord = topicResult.getRowCount();
                        //判断底部
                        if ((pageNo - 1) * PAGE_SIZE >= totalRecord && type == 1) {
                            Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
                        } else {
                            if (type == 0)
                                resultList.clear();
                            pageNo++;
                            resultList.addAll(topicResult.getResultList());

                            // Empty state is shown only when a refresh returns no rows; an empty
                            // load-more keeps the current list on screen.
                            if (resultList.size() == 0 && type == 0) {
                                rlNoData.setVisibility(View.VISIBLE);
                            }
                            else {
                                rlNoData.setVisibility(View.GONE);
                            }
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }

                    } catch (JSONException e) {
                        // Reached when the response has no "result" object; it shows the
                        // empty-state view.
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
     * Ends the header animation for a refresh and the footer animation for a load-more.
     */
    private void onHttpFinished(int type) {
        if (type == 0)
            abPullToRefreshView.onHeaderRefreshFinish();
        else
            abPullToRefreshView.onFooterLoadFinish();
    }

    /**
     * Caches the row's child views. The constructor stores the holder as the view's tag, which
     * getView reads back when the row is recycled.
     */
    private static class ViewHolder {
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
        LinearLayout llDoLike;
        LinearLayout llMode1Comment;

        ViewHolder(View convertView) {
            convertView.setTag(this);
            init(convertView);
        }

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
