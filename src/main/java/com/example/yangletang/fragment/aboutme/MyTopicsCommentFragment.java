/*
 * Shows the logged-in user's comments as a paged list, in which a comment may quote the comment it
 * replied to, and lets the user reply to any of them. A header pull reloads page one and replaces
 * the list, and a footer pull appends the next page. Both pulls go through request, which shares
 * pageNo, resultList and the adapter. Tapping a row records that comment's news and comment ids
 * and toggles an input bar. Sending, from the button or the keyboard's send action, posts a reply
 * with those ids and reloads from page one when the server returns status 200.
 */
package com.example.yangletang.fragment.aboutme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.activity.CelebrityIntroductionActivity;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.custom_commonent.others.CircleImageView;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.CommentResult;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Handles clicks for the retry panel and the send button itself, while list rows and avatars get
 * their own listeners inside the adapter.
 */
public class MyTopicsCommentFragment extends Fragment implements OnClickListener{

	/**
	 * Turns each comment's createTime, read as epoch milliseconds, into a day-only string.
	 */
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	private ListView lvComment;
	private BaseAdapter adapter;
	private RelativeLayout rlNoData;
	private AbPullToRefreshView abPullToRefreshView;

	private EditText etComment;
	/**
	 * Background for the quoted parent-comment box in a row.
	 */
	private final int COLOR_ORANGE=Color.parseColor("#E7D9B6");
	private static final int COMMENT_POSITION=-1;
	/**
	 * Reset to COMMENT_POSITION whenever the input bar is opened from a row.
	 */
	private int selectPosition=COMMENT_POSITION;

	/**
	 * True only while the input bar was opened by a row tap; sendMessage hides the bar and
	 * keyboard only in that case.
	 */
	private boolean isKeyBoardShow=false;
	private InputMethodManager inputManager;
	private LinearLayout llInsertComment;

	private RelativeLayout rlSend;

	/**
	 * Backs the adapter directly; request clears it on refresh and appends to it on footer loads.
	 */
	private ArrayList<CommentResult.ResultEntity.ResultListEntity> resultList=new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cleared on each new view, so HTTP listeners created for this view report it as alive.
		isDestroyed=false;
		View view=inflater.inflate(R.layout.m_fragment_my_topics_comment, null);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		// Starts the first load through the header listener, which calls request(0).
		abPullToRefreshView.headerRefreshing();

	}

	private void initView(View view) {
		lvComment=(ListView)view.findViewById(R.id.lv_comment);
		// Anonymous adapter that reads resultList directly; getCount is its only size source.
		adapter=new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder=null;
				// Recycled rows already carry their ViewHolder as the tag; new rows are inflated
				// and tagged by the ViewHolder constructor.
				if(convertView!=null){
					holder=(ViewHolder)convertView.getTag();
				}else{
					convertView=LayoutInflater.from(getActivity()).
						inflate(R.layout.m_list_item_my_topic_comment, null);
					holder=new ViewHolder(convertView);	
				}		
				if(resultList!=null){
					final CommentResult.ResultEntity.ResultListEntity comment=resultList.get(position);
					String name=comment.getAccount().getNickname();
					holder.tvName.setText(name!=null?name:"");
					long time=comment.getCreateTime();
					Date date=new Date(time);
					String dateStr=sdf.format(date);
					holder.tvTime.setText(dateStr);
					CommentResult.ResultEntity.ResultListEntity parentCom=comment.getParentCom();
					// Both branches set visibility, because a recycled row may still show a parent
					// box left over from another comment.
					if(parentCom!=null){
						String parentCommentStr=parentCom.getComment();
						holder.tvParentComment.setText(parentCommentStr);
						holder.tvParentComment.setBackgroundColor(COLOR_ORANGE);
						holder.rlParentComment.setVisibility(View.VISIBLE);
					}else{
						holder.rlParentComment.setVisibility(View.GONE);
					}
					// Avatar tap opens the profile screen, passing the author's fields in a bundle
					// under the "bundle" extra.
					holder.iv.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							int id=comment.getAccount().getId();
							String name=comment.getAccount().getNickname();
							Bundle bundle=new Bundle();
							bundle.putInt("id", id);
							bundle.putString("name", name);
							// Only the first identity's name is sent as designation; an exception
							// here is printed and the remaining fields are still added.
							try{
								if(comment.getAccount().getIdentity()!=null&&comment.getAccount().getIdentity().size()>0)
								bundle.putString("designation", comment.getAccount().getIdentity().get(0).getName()); 
								
							}catch(Exception e){
								e.printStackTrace();
							}
							bundle.putString("view1", comment.getAccount().getView1());
							bundle.putString("userHead", comment.getAccount().getUserHead());
							bundle.putString("mobile", comment.getAccount().getMobile());
							Intent intent = new Intent(getActivity(),
									CelebrityIntroductionActivity.class);
							intent.putExtra("bundle", bundle);
							startActivity(intent);
						}
					});
					String commentStr = comment.getComment();
					holder.tvComment.setText(commentStr);	
					ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(comment.getAccount().getUserHead()), holder.iv);
					// Row tap stores this comment's newsId and comId before toggling. Even a tap
					// that closes the bar overwrites them, so the next send targets the last
					// tapped row.
					holder.rlComment.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							newsId=comment.getNewsId()+"";
							comId=comment.getComId()+"";
							if (llInsertComment.getVisibility() != View.GONE) {
								etComment.clearFocus();
								inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
								llInsertComment.setVisibility(View.GONE);
								isKeyBoardShow = false;
							} else {
								// Opening clears old text and sets a reply hint naming the author
								// before showing the keyboard.
								etComment.setText("");
								llInsertComment.setVisibility(View.VISIBLE);
								etComment.requestFocus();
								etComment.setFocusableInTouchMode(true);
								etComment.setHint("回复 " + comment.getAccount().getNickname() + ":");
								inputManager.showSoftInput(etComment, 0);
								selectPosition = COMMENT_POSITION;
								isKeyBoardShow = true;
							}		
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
				// Zero rows when the list is null, so getView is never asked for a position.
				return resultList==null?0:resultList.size();
			}
		};

		lvComment.setAdapter(adapter);
		lvComment.setDivider(null);
		rlNoData=(RelativeLayout)view.findViewById(R.id.rl_no_data);
		rlNoData.setOnClickListener(this);
		rlNoData.setVisibility(View.GONE);

		abPullToRefreshView=(AbPullToRefreshView)view.findViewById(R.id.abPullToRefreshView);
		// Header and footer spinners share the same circular drawable.
		abPullToRefreshView.getHeaderProgressBar().setProgressDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		abPullToRefreshView.getFooterProgressBar().setProgressDrawable(
				getResources().getDrawable(R.drawable.progress_circular));
		abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Type 0 means refresh: reset to page one and replace the list.
				request(0);
			}
		});

		abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// Type 1 means load more: request pageNo and append it.
				request(1);					
			}
		});

		etComment=(EditText)view.findViewById(R.id.et_comment);
		rlSend=(RelativeLayout)view.findViewById(R.id.rl_send);
		rlSend.setOnClickListener(this);
		// The keyboard's send action posts the same way as the send button; false is returned in
		// every case.
		etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
			@Override  
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
				if(actionId==EditorInfo.IME_ACTION_SEND){
					sendMessage();
				}else{
					return false;
				}
				return false;  
			}  
		});

		inputManager = (InputMethodManager) etComment.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		llInsertComment=(LinearLayout)view.findViewById(R.id.ll_insert_comment);
		// The bar stays hidden until a row is tapped.
		llInsertComment.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_no_data:
			// Tapping the no-data panel hides it and retries with a header refresh.
			rlNoData.setVisibility(View.GONE);
			abPullToRefreshView.headerRefreshing();
			break;
		case R.id.rl_send:
			sendMessage();
			break;
		default:
			break;
		}		
	}
	/**
	 * Next page to fetch, starting at 1. It rises by one after each page is accepted, so after a
	 * refresh it is 2.
	 */
	private int pageNo=1;
	private final int PAGE_SIZE=5;
	/**
	 * Filled by row taps and null until then; sendMessage sends them as the reply target.
	 */
	private String comId,newsId; 

	private void request(final int type){
	    // Only refresh resets the page; footer loads use whatever pageNo the last success left.
	    if(type == 0)
            pageNo = 1;
		// Path built from the logged-in user's id; pageNo and pageSize go as query parameters.
		String url = "news/comment/getByAcc/" + MyApplication.getInstance().getMessage().getResult().getUser().getId();
		Log.e("lmd", "comment.url-->" + url);
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", PAGE_SIZE);
		HttpUtils.get(url, params, new HttpUtils.OnJsonGetListener() {

			@Override
			public void onJsonGet(JSONObject json) {
				// Stops the matching spinner first, whether or not the response is usable.
				onHttpFinished(type);
				// A null JSON object is handled as a network failure, and the no-data panel is
				// shown so the user can retry.
				if (json == null) {
					TsUtils.showNetworkErr();
					rlNoData.setVisibility(View.VISIBLE);
				} else {
					CommentResult commentList = gson.fromJson(json.toString(),CommentResult.class);
					// End-of-list check, reached only by footer loads: pageNo has already moved
					// one past the last loaded page, so after pages 1 to 3 it is 4 and (4 - 1) * 5
					// = 15 is compared to rowCount. With rowCount 14 the toast shows and nothing
					// is appended; with 15 it shows too.
					if ((pageNo - 1) * PAGE_SIZE >= commentList.getResult().getRowCount() && type == 1) {
						Toast.makeText(getActivity(), "已经到底了", Toast.LENGTH_SHORT).show();
					} else {
						// The old list is cleared only once a refresh response arrives, so it
						// stays on screen during loading.
						if (type == 0) {
							resultList.clear();
						}
						pageNo++;
						resultList.addAll(commentList.getResult().getResultList());
						// The empty placeholder is shown only after a refresh; an empty footer
						// page leaves the current list as it is.
						if (resultList.size() == 0 && type == 0) {
							rlNoData.setVisibility(View.VISIBLE);
						} else {
							rlNoData.setVisibility(View.GONE);
						}
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}

				}
			}

			@Override
			public boolean isDestroyed() {
				return isDestroyed;
			}

		});
	}

	protected void sendMessage() {
		final String comment=etComment.getText().toString();
		String url="news/comment/addCom";
		RequestParams params=new RequestParams();
		// A reply to a comment carries parentComId. An empty comId or "0" sends no parent, so the
		// post targets only newsId.
		if(!StringUtil.isEmptyData(comId) && !comId.equals("0")){
			params.put("parentComId", comId);
			Log.e("lmd","parentComId..........................."+comId);
		}
		// The bar and keyboard are hidden before the request, without waiting for its result.
		if(isKeyBoardShow){
			llInsertComment.setVisibility(View.GONE);
			inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
		}
		params.put("newsId", newsId);
		Log.e("lmd","newsId..........................."+newsId);
		// The author is always the logged-in user, taken from the application's stored login
		// result.
		params.put("accountId", MyApplication.getInstance().getMessage().getResult().getUser().getId());
		params.put("comment", comment);
		LogUtil.e("..........."+params.toString());
		HttpUtils.post(url, params, new HttpUtils.OnJsonGetListener(){

			@Override
			public void onJsonGet(JSONObject json) {
				if (json == null) {
					TsUtils.showNetworkErr();
				} else {
					try {
						// Any parsed message is shown in a dialog. Only status 200 also reloads
						// the list from page one, so the new reply appears.
						int status = json.getInt("status");
						String msg = json.getString("message");						
						if (status == 200) {
							request(0);
						}
						showTipsDialog(msg);
					} catch (JSONException e) {
						Toast.makeText(getActivity(), "未知错误，评论失败", Toast.LENGTH_SHORT).show();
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
	 * Parses list responses into CommentResult.
	 */
	private Gson gson=new Gson();
	/**
	 * Shows the server's message in a ChooseDialog with no title.
	 */
	public void showTipsDialog(String tips){
		new ChooseDialog(getActivity(), null, tips, true).show();
	}

	private boolean isDestroyed=false;
	@Override
	public void onDestroyView() {
		// Set before the view is torn down; the listeners hand this flag to HttpUtils through
		// isDestroyed().
		isDestroyed=true;
		super.onDestroyView();
	}

	/**
	 * Ends whichever spinner started the request: header for type 0, footer otherwise.
	 */
	private void onHttpFinished(int type){
		if(type == 0)
			abPullToRefreshView.onHeaderRefreshFinish();
		else
			abPullToRefreshView.onFooterLoadFinish();
	}

	/**
	 * Caches a row's child views; the constructor stores itself as the row's tag, so getView can
	 * read it back on reuse.
	 */
	private class ViewHolder{
		RelativeLayout rlComment,rlParentComment;
		CircleImageView iv;
		TextView tvName,tvTime,tvParentComment,tvComment;
		public ViewHolder(View convertView) {
			convertView.setTag(this);
			init(convertView);
		}
		private void init(View convertView) {
			iv=(CircleImageView)convertView.findViewById(R.id.iv);
			tvName=(TextView)convertView.findViewById(R.id.tv_name);
			tvTime=(TextView)convertView.findViewById(R.id.tv_time);
			tvParentComment=(TextView)convertView.findViewById(R.id.tv_parent_comment);
			tvComment=(TextView)convertView.findViewById(R.id.tv_comment);
			rlParentComment=(RelativeLayout)convertView.findViewById(R.id.rl_parent_comment);
			rlComment=(RelativeLayout)convertView.findViewById(R.id.rl_comment);
		}
	}
}
