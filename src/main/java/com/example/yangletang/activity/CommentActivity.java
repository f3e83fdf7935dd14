/*
 * Shows the comments for one news item, whose id is read from the launching Intent's "bundle"
 * extra, in a pull-to-refresh list, and lets the user post a new top-level comment or a reply to a
 * tapped comment. onCreate reads the id and builds the views, then starts a header refresh, which
 * calls request(0) to load page 1. Pulling up calls request(1) to append the next page. An input
 * bar is shown or hidden by a list-item tap, the right title button, the back key or a touch. The
 * fields selectPosition and isKeyBoardShow carry that state into sendMessage, which posts the
 * comment and reloads page 1 when the server reports success. The isDestroyed flag is handed to
 * every HttpUtils listener so late responses can be checked against it.
 */
package com.example.yangletang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.custom_commonent.others.CircleImageView;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.CommentResult;
import com.example.yangletang.module.bean.CommentResult.ResultEntity.ResultListEntity;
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
 * Acts as the click listener for the back button, the right title button, the send button and the
 * no-data view, and as the item-click listener for the comment rows.
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * 标题栏
	 */
	private RelativeLayout rlBack, rlRightButton, rlSend;
	private TextView tvTitle;
	private String title = "评论";
	private ListView lvComment;
	private BaseAdapter adapter;
	private EditText etComment;
	private LinearLayout llInsertComment;
	private InputMethodManager inputManager;
	/**
	 * Background colour for the quoted parent comment shown inside a reply row.
	 */
	private final int COLOR_ORANGE = Color.parseColor("#E7D9B6");
	/**
	 * Formats a comment's createTime in milliseconds as a date only, with no time of day.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Sentinel value for selectPosition meaning the next send is a top-level comment, not a reply.
	 */
	private static final int COMMENT_POSITION = -1;
	/**
	 * Index in resultList of the comment being replied to. It starts at the sentinel, so sending
	 * before any row is tapped posts a top-level comment.
	 */
	private int selectPosition = -1;
	private AbPullToRefreshView abPullToRefreshView;
	/**
	 * True while the input bar has been opened by a tap. sendMessage and onTouchEvent read it to
	 * decide whether to hide the keyboard.
	 */
	private boolean isKeyBoardShow = false;
	/**
	 * Data backing the adapter. A refresh clears it and a load-more appends to it.
	 */
	private ArrayList<ResultListEntity> resultList = new ArrayList<ResultListEntity>();
	/**
	 * 没有数据的时候显示的图片
	 */
	private RelativeLayout rlNoData;
	/**
	 * 属性的bundle值,新闻id
	 */
	private int newsId;
	private LoadingDialog loadingDialog;
	/**
	 * 评论的总数
	 */
	private int rowCount = 0;
	/**
	 * One-based number of the next page to fetch. Each accepted response increments it and a
	 * refresh resets it to 1.
	 */
	private int pageNo = 1;
	private final int PAGE_SIZE = 10;
	/**
	 * Set in onDestroy. It is returned from each request listener's isDestroyed() and guards the
	 * call that stops the refresh indicator.
	 */
	private boolean isDestroyed = false;	// 评论Activity是否被销毁了

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_comment);
		// Must run before the header refresh below, because request builds its URL from newsId.
		// Without a "bundle" extra, newsId stays 0.
		init();
		initView();
		// 第一次能够加载数据
		abPullToRefreshView.headerRefreshing();
	}

	private void init() {
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		if (bundle != null) {
			newsId = bundle.getInt("newsId");
			Log.e("lmd", "newsId--------------------------------->" + newsId);
		}
	}

	/**
	 * 初始化控件
	 */
	@SuppressLint({ "ViewHolder", "InflateParams" })
	private void initView() {
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);
		rlRightButton = (RelativeLayout) findViewById(R.id.rl_right_button);
		rlRightButton.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);

		lvComment = (ListView) findViewById(R.id.lv_comment);

		rlSend = (RelativeLayout) findViewById(R.id.rl_send);
		rlSend.setOnClickListener(this);

		/**
		 * ListView适配
		 */
		adapter = new BaseAdapter() {

			@Override
			public int getCount() {
				// Row count follows resultList directly. Item clicks index resultList by position
				// rather than going through getItem.
				return resultList == null ? 0 : resultList.size();
			}

			@Override
			public Object getItem(int i) {
				return null;
			}

			@Override
			public long getItemId(int i) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup viewGroup) {

				ViewHolder holder = null;

				// Recycled rows reuse the ViewHolder that its constructor stored as the view's
				// tag.
				if (convertView != null) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					/**
					 * 加载item的布局
					 */
					convertView = LayoutInflater.from(CommentActivity.this).inflate(R.layout.m_list_item_comment, null);
					/**
					 * 构造ViewHolder
					 */
					holder = new ViewHolder(convertView);
				}

				if (resultList != null) {
					/**
					 * 构造ResultListEntity
					 */
					final ResultListEntity comment = resultList.get(position);
					/**
					 * 获取名字
					 */
					String name = comment.getAccount().getNickname();
					// A null nickname is set to an empty string so a recycled row does not keep
					// the previous name.
					if (name != null) {
						holder.tvName.setText(name);
					} else {
						holder.tvName.setText("");
					}
					/**
					 * 获取创建时间
					 */
					long time = comment.getCreateTime();
					Date date = new Date(time);
					String dateStr = sdf.format(date);
					holder.tvTime.setText(dateStr);
					/**
					 * 是否有父评论,如果有父评论就显示出来
					 */
					ResultListEntity parentCom = comment.getParentCom();
					// The quote block is shown only for replies. The explicit GONE matters because
					// a recycled row may still show an earlier reply's quote.
					if (parentCom != null) {
						String parentCommentStr = parentCom.getComment();
						holder.tvParentComment.setText(parentCommentStr);
						holder.tvParentComment.setBackgroundColor(COLOR_ORANGE);
						holder.rlParentComment.setVisibility(View.VISIBLE);
					} else {
						holder.rlParentComment.setVisibility(View.GONE);
					}
					// Tapping the avatar opens CelebrityIntroductionActivity with the commenter's
					// account fields packed under the "bundle" extra.
					holder.iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int id = comment.getAccount().getId();
							String name = comment.getAccount().getNickname();
							comment.getAccount().getTitle();

							Bundle bundle = new Bundle();
							bundle.putInt("id", id);
							bundle.putString("name", name);

							// Only the first identity's name is sent as the designation. Any
							// exception here is printed and the navigation still goes ahead
							// without it.
							try {
								if (comment.getAccount().getIdentity() != null && comment.getAccount().getIdentity().size() > 0) {
									bundle.putString("designation", comment.getAccount().getIdentity().get(0).getName());
									LogUtil.e("传送过去的名字是----" + comment.getAccount().getIdentity().get(0).getName());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							bundle.putString("view1", comment.getAccount().getView1());
							bundle.putString("userHead", comment.getAccount().getUserHead());
							bundle.putString("mobile", comment.getAccount().getMobile());
							Intent intent = new Intent(CommentActivity.this, CelebrityIntroductionActivity.class);
							intent.putExtra("bundle", bundle);
							startActivity(intent);
						}
					});
					/**
					 * 获取评论
					 */
					String commentStr = comment.getComment();
					holder.tvComment.setText(commentStr);
					// The avatar URL is resolved through StringUtil.getAbsolutePath before
					// ImageLoader loads it into the row.
					ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(comment.getAccount().getUserHead()), holder.iv);
				}
				return convertView;
			}
		};
		lvComment.setAdapter(adapter);
		lvComment.setDivider(null);
		lvComment.setOnItemClickListener(this);
		etComment = (EditText) findViewById(R.id.et_comment);
		etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's send action posts the same way as the send button. Returning
				// false leaves the action reported as unhandled.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					sendMessage();
				}
				return false;
			}
		});
		inputManager = (InputMethodManager) etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		llInsertComment = (LinearLayout) findViewById(R.id.ll_insert_comment);
		// The input bar starts hidden. Only a row tap or the right title button opens it.
		llInsertComment.setVisibility(View.GONE);

		abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
		abPullToRefreshView.getHeaderProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
		abPullToRefreshView.getFooterProgressBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_circular));
		// The header pull reloads page 1 through request(0), and the footer pull fetches the next
		// page through request(1).
		abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// 刷新
				request(0);
			}
		});

		abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// 加载更多
				request(1);
			}
		});

		rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
		rlNoData.setOnClickListener(this);
		// Stays hidden until a response comes back empty.
		rlNoData.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap while the bar is open only closes it. Otherwise it opens the bar as a reply to the
		// tapped row, with that commenter's nickname in the hint, and records the row in
		// selectPosition for sendMessage.
		if (llInsertComment.getVisibility() != View.GONE) {
			etComment.clearFocus();
			inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
			llInsertComment.setVisibility(View.GONE);
			isKeyBoardShow = false;
		} else {
			llInsertComment.setVisibility(View.VISIBLE);
			etComment.setText("");
			etComment.requestFocus();
			etComment.setFocusableInTouchMode(true);
			etComment.setHint("回复 " + resultList.get(position).getAccount().getNickname() + ":");
			inputManager.showSoftInput(etComment, 0);
			selectPosition = position;
			isKeyBoardShow = true;
		}
	}

	/**
	 * 发送用户的评论给服务器,并且刷新
	 */
	protected void sendMessage() {
		/**
		 * 获取用户的评论
		 */
		String comment = etComment.getText().toString();
		String url = "news/comment/addCom";

		RequestParams params = new RequestParams();
		// parentComId is added only for a reply. With the sentinel, the comment is posted at the
		// top level.
		if (selectPosition != COMMENT_POSITION) {
			params.put("parentComId", resultList.get(selectPosition).getComId());
		}
		/**
		 * 如果键盘出现了,就隐藏
		 */
		if (isKeyBoardShow) {
			llInsertComment.setVisibility(View.GONE);
			inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
		}
		params.put("newsId", newsId);
		// The posting account id comes from the logged-in user held by MyApplication.
		params.put("accountId", MyApplication.getInstance().getMessage().getResult().getUser().getId());
		params.put("comment", comment);

		HttpUtils.post(url, params, new HttpUtils.OnJsonGetListener() {

			@Override
			public void onJsonGet(JSONObject json) {
				if (json != null) {
					try {
						int status = json.getInt("status");
						String msg = json.getString("message");
						// On status 200 the list is reloaded from page 1 so the new comment
						// appears. The server's message is toasted whatever the status.
						if (status == 200) {
							// 刷新
							request(0);
						}
						Toast.makeText(CommentActivity.this, msg, Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						Toast.makeText(CommentActivity.this, "未知错误，评论失败", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					// A null response is treated as a network failure.
					Toast.makeText(CommentActivity.this, "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public boolean isDestroyed() {
				return isDestroyed;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			this.finish();
			break;
		case R.id.rl_right_button:
			// Same toggle as a row tap, except that opening the bar resets selectPosition to the
			// sentinel, so the next send is a top-level comment.
			if (llInsertComment.getVisibility() != View.GONE) {
				etComment.clearFocus();
				inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
				llInsertComment.setVisibility(View.GONE);
				isKeyBoardShow = false;
			} else {
				etComment.setText("");
				llInsertComment.setVisibility(View.VISIBLE);
				etComment.requestFocus();
				etComment.setFocusableInTouchMode(true);
				etComment.setHint("评论");
				inputManager.showSoftInput(etComment, 0);
				selectPosition = COMMENT_POSITION;
				isKeyBoardShow = true;
			}
			break;
		case R.id.rl_send:
			sendMessage();
			break;
		}
	}

	/**
	 * @param type 0 为刷新, 1 为加载更多
	 */
	public void request(int type) {

		// 如果是刷新操作
		if (type == 0) {
			// Load-more keeps the current pageNo, which the previous response has already
			// advanced.
			pageNo = 1;
		}

		final String URL = "news/comment/getByNewsId/" + newsId;
		RequestParams params = new RequestParams();

		params.put("pageNo", pageNo);
		params.put("pageSize", PAGE_SIZE);

		HttpUtils.get(URL, params, new HttpUtils.OnJsonGetListener() {

			@Override
			public void onJsonGet(JSONObject json) {
				// Stops the header or footer indicator that matches the request type, skipped once
				// the activity is destroyed.
				if (!isDestroyed) {
					onHttpFinish(type);
				}

				// An empty response shows the no-data view and leaves the list and pageNo
				// unchanged.
				if (StringUtil.isEmptyJson(json)) {
					rlNoData.setVisibility(View.VISIBLE);
				} else {
					Gson gson = new Gson();
					CommentResult commentResult = gson.fromJson(json.toString(), CommentResult.class);
					// Total number of comments on the server, compared with the rows already paged
					// in.
					rowCount = commentResult.getResult().getRowCount();
					// Worked example with rowCount 15: the first page leaves pageNo at 2, so
					// load-more checks 10 >= 15 and fetches, leaving pageNo at 3; the next
					// load-more checks 20 >= 15 and only shows the bottom-reached toast. A refresh
					// never takes this branch.
					if ((pageNo - 1) * PAGE_SIZE >= rowCount && type == 1) {
						TsUtils.TsShort("已经到底了");
					} else {
						pageNo++;
						// A refresh replaces the list, while a load-more appends to it.
						if (type == 0) {
							resultList.clear();
						}
						resultList.addAll(commentResult.getResult().getResultList());
						// The no-data view appears only when a refresh returns nothing. An empty
						// load-more page hides it because earlier rows are still listed.
						if (resultList.size() == 0 && type == 0) {
							rlNoData.setVisibility(View.VISIBLE);
						} else {
							rlNoData.setVisibility(View.GONE);
						}

						// 通知适配器刷新数据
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

	/**
	 * Caches a row's child views so getView does not look them up again. The constructor stores
	 * the holder as the row's tag, which is how getView finds it on reuse.
	 */
	private class ViewHolder {

		CircleImageView iv;
		RelativeLayout rlParentComment;
		TextView tvName;
		TextView tvTime;
		TextView tvParentComment;
		TextView tvComment;

		ViewHolder(View convertView) {
			convertView.setTag(this);
			init(convertView);
		}

		private void init(View convertView) {
			iv = (CircleImageView) convertView.findViewById(R.id.iv);
			tvName = (TextView) convertView.findViewById(R.id.tv_name);
			tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			tvParentComment = (TextView) convertView.findViewById(R.id.tv_parent_comment);
			tvComment = (TextView) convertView.findViewById(R.id.tv_comment);
			rlParentComment = (RelativeLayout) convertView.findViewById(R.id.rl_parent_comment);
		}
	}

	// ///////////////////////////////////////
	// 请求网络的状态之后的处理
	// ///////////////////////////////////////

	private void onHttpFinish(int requestType) {

		// Type 0 ends the pull-down header animation and any other value ends the footer load
		// animation.
		if (requestType == 0) {
			abPullToRefreshView.onHeaderRefreshFinish();
		} else {
			abPullToRefreshView.onFooterLoadFinish();
		}
	}

	@Override
	protected void onDestroy() {
		// The flag is set before the superclass teardown so pending responses see it as soon as
		// possible.
		this.isDestroyed = true;
		super.onDestroy();
	}

	// 实现键盘的隐藏

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isAction = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// 收起输入法
			if (llInsertComment.getVisibility() != View.GONE) {
				llInsertComment.setVisibility(View.GONE);
				isKeyBoardShow = false;
				inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
			} else {
				isAction = super.onKeyDown(keyCode, event);
			}

			break;

		default:
			break;
		}

		return isAction;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch on the activity closes the input bar and keyboard if a tap had opened them.
		if (isKeyBoardShow) {
			llInsertComment.setVisibility(View.GONE);
			inputManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

}
