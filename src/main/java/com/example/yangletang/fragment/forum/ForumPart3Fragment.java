/*
 * Shows at most five people fetched for a type id as a list, and opens an introduction screen with
 * a tapped person's details. The id arrives through the arguments set by newInstance and is read
 * in onCreate; onViewCreated then builds the views and calls request. request fetches the people,
 * parses them with Gson into resultList, and refreshes the adapter; the adapter and the click
 * handler both read that one list by position. A tips overlay shows a loading state, then hides,
 * or becomes a tap-to-retry prompt when the response is null or empty. isDestroyed is cleared when
 * the view is built and set when it is torn down, and is reported to HttpUtils through the
 * listener.
 */
package com.example.yangletang.fragment.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.CelebrityIntroductionActivity;
import com.example.yangletang.custom_commonent.others.CircleImageView;
import com.example.yangletang.module.bean.CelebrityResult;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ForumPart3Fragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Argument key for the type id; newInstance writes it and onCreate reads it back.
     */
    public static final String KEY_FOR_TYPE = "id";
    private RelativeLayout rlTips;
    private ImageView iv;
    private TextView tvTips;
    private String id;
    private ListView lvForumPart3;
    private BaseAdapter adapter;
    /**
     * Cleared and refilled in place, so the adapter and onItemClick keep using this same list
     * object across requests.
     */
    private ArrayList<CelebrityResult.ResultEntity.ResultListEntity> resultList = new ArrayList<>();

    private boolean isDestroyed = false;

    /**
     * Puts the id into the arguments Bundle rather than a field, so onCreate can read it from
     * getArguments.
     */
    public static ForumPart3Fragment newInstance(String id) {
        ForumPart3Fragment f = new ForumPart3Fragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FOR_TYPE, id);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString(KEY_FOR_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_fragment_forum_part3, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before request, because request immediately uses iv, tvTips and
        // rlTips.
        initView(view);
        isDestroyed = false;
        request();
    }

    @SuppressLint("ViewHolder")
    private void initView(View view) {
        lvForumPart3 = ((ListView) view.findViewById(R.id.lv_forum_part3));
        lvForumPart3.setFocusable(false);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Caps the visible rows at five: 8 results give 5 rows, 3 results give 3.
                return resultList == null ? 0 : (resultList.size() > 5 ? 5 : resultList.size());
            }

            @Override
            public Object getItem(int i) {
                // Items are not looked up through the adapter; onItemClick indexes resultList
                // directly by position.
                return null;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A recycled row already carries its ViewHolder as a tag, so inflation and view
                // lookups happen only for new rows.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.m_list_item_forum_part3, null);
                    holder = new ViewHolder(convertView);
                }
                CelebrityResult.ResultEntity.ResultListEntity celebrity = resultList.get(position);
                holder.tvName.setText(celebrity.getNickname());
                // Uses only the first identity's name as the title; with no identities the text is
                // set to empty, so a recycled row does not keep an earlier person's title.
                CelebrityResult.ResultEntity.ResultListEntity.IdentityEntity identityEntity = celebrity.getIdentity().size() > 0 ? celebrity.getIdentity().get(0) : null;
                if(identityEntity!=null){
                    holder.tvDesignation.setText(identityEntity.getName());
                }else{
                    holder.tvDesignation.setText("");
                }
                holder.tvIntroduction.setText(celebrity.getView1());
                // The stored head path is turned into an absolute one before the image is loaded.
                ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(celebrity.getUserHead()), holder.ivPhoto);
                return convertView;
            }
        };
        lvForumPart3.setAdapter(adapter);
        lvForumPart3.setOnItemClickListener(this);
        rlTips = ((RelativeLayout) view.findViewById(R.id.rl_no_data));
        rlTips.setOnClickListener(this);
        // Kept hidden until request shows it as the loading state.
        rlTips.setVisibility(View.GONE);
        iv = (ImageView) view.findViewById(R.id.iv);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_data:
                request();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CelebrityResult.ResultEntity.ResultListEntity celebrity = resultList.get(position);
        int userId = celebrity.getId();
        String name = celebrity.getNickname();
        if (celebrity.getIdentity().size() > 0 && celebrity.getIdentity().get(0) != null) {
            celebrity.getTitle();
        }

        Bundle b = new Bundle();
        b.putInt("id", userId);
        b.putString("name", name);
        // The parameter named id shadows the field, so this.id is needed to pass the fragment's
        // type id rather than the row id.
        b.putString("typeId", this.id);
        try {
            // designation is added only when the person has at least one identity; otherwise the
            // key is absent from the bundle.
            if (celebrity.getIdentity() != null && celebrity.getIdentity().size() > 0) {
                b.putString("designation", celebrity.getIdentity().get(0).getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        b.putString("view1", celebrity.getView1());
        b.putString("mobile", celebrity.getMobile());
        b.putString("userHead", celebrity.getUserHead());
        Intent intent = new Intent(getActivity(), CelebrityIntroductionActivity.class);
        intent.putExtra("bundle", b);
        startActivity(intent);
    }


    /**
     * The overlay is shown but made non-clickable while loading, so tapping it cannot start a
     * second request until this one finishes.
     */
    public void request() {
        iv.setVisibility(View.VISIBLE);
        tvTips.setText("正在加载");
        rlTips.setClickable(false);
        rlTips.setVisibility(View.VISIBLE);
        String URL = "users/getAccountByIdentityId/" + id;
        RequestParams params = new RequestParams();
        HttpUtils.get(URL, params, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                Log.e("lmd", "part3.json-------------" + json);
                // A null response leaves the overlay visible, hides the image and turns the text
                // into a prompt that retries on tap.
                if (json == null) {
                    tvTips.setText("暂无数据，点击此处刷新");
                    iv.setVisibility(View.GONE);
                    rlTips.setClickable(true);
                } else {
                    rlTips.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    CelebrityResult celebrityResult = gson.fromJson(json.toString(), CelebrityResult.class);
                    // Clearing before addAll makes a retry replace the old results instead of
                    // appending to them.
                    resultList.clear();
                    resultList.addAll(celebrityResult.getResult().getResultList());
                    // The overlay was hidden a few lines above, so an empty result has to show it
                    // again, this time as the retry prompt.
                    if (resultList.size() == 0) {
                        tvTips.setText("暂无数据，点击此处刷新");
                        iv.setVisibility(View.GONE);
                        rlTips.setClickable(true);
                        rlTips.setVisibility(View.VISIBLE);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // Lets HttpUtils see whether onDestroyView has already run for this fragment.
            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The flag is set before the view is torn down, so a response that arrives later sees the
        // fragment as destroyed.
        isDestroyed = true;
        super.onDestroyView();
    }

    /**
     * Each instance tags itself onto its row in the constructor, which is how getView gets it back
     * from a recycled convertView.
     */
    private class ViewHolder {
        CircleImageView ivPhoto;// 头像
        TextView tvName;// 名字
        TextView tvDesignation;// 论坛专用头衔
        TextView tvIntroduction; // 一些简介

        ViewHolder(View convertView) {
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
}
