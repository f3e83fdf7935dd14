/*
 * Runs the sign-up screen: a valid 11-character phone number sends a GET asking the server for an
 * SMS code and starts a 60-second countdown on a worker thread. The worker posts what-codes to the
 * handler, which rewrites the code button's label and makes it clickable again when the countdown
 * ends. register() checks phone, code and nickname lengths, then POSTs the form, and any failed
 * result interrupts the countdown through stopCountdown(). Both HTTP listeners read the
 * isDestroyed flag, which onDestroy sets before it stops the worker and clears the handler queue.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.utils.HttpUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private String       title         = "注册";
    private String       rightButtonText = "已有账户";
    /**
     * Created here so the handler can call getTime() before any code request; getAutoCode replaces
     * it with a fresh instance for each countdown.
     */
    private TimerThread  thread        = new TimerThread();
    /**
     * Stays null until the first code request, which is why stopCountdown checks for null before
     * interrupting.
     */
    private Thread       timerWorker;
    /**
     * Bound to the looper of the thread that builds the activity, so handleMessage runs there and
     * may touch views; what-codes are -1 at countdown start, 1 after each second and 0 at the end.
     */
    private Handler      handler       = new Handler(Looper.myLooper()) {
                                           @Override
                                           public void handleMessage(
                                                   android.os.Message msg) {
                                               super.handleMessage(msg);

                                               // Codes -1 and 1 both show the seconds left, e.g.
                                               // "重新获取(60)" at the start and "重新获取(59)" after the
                                               // first second.
                                               if (msg.what == -1) {
                                                   tvGetAutoCode.setText("重新获取("
                                                           + thread.getTime()
                                                           + ")");
                                               } else if (msg.what == 1) {
                                                   tvGetAutoCode.setText("重新获取("
                                                           + thread.getTime()
                                                           + ")");
                                               } else {
                                                   // A failed register() ends the countdown, which
                                                   // then sends code 0, so a failed registration
                                                   // re-enables code requests too.
                                                   tvGetAutoCode.setText("获取验证码");
                                                   // Undoes the setClickable(false) done in
                                                   // getAutoCode, so a new code can be requested only
                                                   // after the countdown finishes or is interrupted.
                                                   rlGetAutoCode.setClickable(true);
                                               }

                                           };

                                       };

    private RelativeLayout rlBack,rlRightButton,rlGetAutoCode,rlRegister;
    private TextView tvTitle,tvRightButton,tvGetAutoCode;
    private EditText etCellphoneNo,etAutoCode,etUserName;
    
    /**
     * Returned by isDestroyed() in both HTTP listeners.
     */
    private boolean isDestroyed = false;//判断页面是否销毁
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_register);
        initView();// 初始化界面
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvRightButton = (TextView) findViewById(R.id.tv_right_button);
        tvRightButton.setText(rightButtonText);
        rlRightButton = (RelativeLayout) findViewById(R.id.rl_right_button);
        rlRightButton.setOnClickListener(this);
        rlGetAutoCode = (RelativeLayout) findViewById(R.id.rl_get_auto_code);
        rlGetAutoCode.setOnClickListener(this);
        tvGetAutoCode = (TextView) findViewById(R.id.tv_get_auto_code);
        etCellphoneNo = (EditText) findViewById(R.id.et_cellphone_no);
        etAutoCode = (EditText) findViewById(R.id.et_auto_code);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        rlRegister = (RelativeLayout) findViewById(R.id.rl_register);
        rlRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_button:
                finish();
                break;
            case R.id.rl_get_auto_code:
                getAutoCode();
                break;
            case R.id.rl_register:
                register();
                break;

        }
    }

    /** 验证码倒计时，每秒通知界面刷新，结束后才能再次请求验证码 */
    private class TimerThread implements Runnable {
        /**
         * Seconds left; a new instance starts at 60.
         */
        private int time = 60;

        public TimerThread() {
        }

        public int getTime() {
            return time;
        }

        @Override
        public void run() {
            // Sent before the first sleep so the label shows 60 at once rather than after a
            // one-second delay.
            handler.sendEmptyMessage(-1);
            // Each pass sleeps one second and then decrements, so an uninterrupted run makes 60
            // passes and sends code 1 sixty times, the last with time at 0.
            while (time > 0) {
                try {
                    Thread.sleep(1000);
                    time--;
                    handler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    // Setting time to -1 ends the loop, so an interrupt still reaches the code-0
                    // message below and the button is re-enabled.
                    time = -1;
                    e.printStackTrace();
                }
            }
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Interrupting a sleeping worker throws InterruptedException inside run(). An interrupt that
     * arrives between sleeps leaves the thread's interrupt flag set, so the next sleep throws at
     * once.
     */
    private void stopCountdown() {
        if (timerWorker != null) {
            timerWorker.interrupt();
        }
    }

    private void getAutoCode() {
        // Only the trimmed length is checked, not whether the characters are digits.
        if (etCellphoneNo.getText().toString().trim().length() != 11) {
            Toast.makeText(RegisterActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else {
            // Disabled before the worker starts, so a second tap cannot start a second countdown
            // while one is running.
            rlGetAutoCode.setClickable(false);
            // A new instance resets time to 60, and the handler reads the thread field, so labels
            // follow this countdown.
            thread = new TimerThread();
            timerWorker = new Thread(thread);
            timerWorker.start();
            Toast.makeText(RegisterActivity.this, "正在请求服务器发送验证码", Toast.LENGTH_SHORT)
                    .show();
            
            // The trimmed phone number is appended as the last path segment of the request URL.
            String url = "message/getMobileAuthCode/register/"+etCellphoneNo.getText().toString().trim();
            // The countdown keeps running whatever the reply is; only register() stops it.
            HttpUtils.get(url,null,MyApplication.getInstance().initCookieStore(this), new HttpUtils.OnJsonGetListener() {
                @Override
                public void onJsonGet(JSONObject jsonObject) {
                    // 网络有返回时处理新的返回数据
                    if (jsonObject == null) {
                        Toast.makeText(RegisterActivity.this, "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    try {
                        // Status 200 means success, 400 shows the server's own message, and
                        // anything else gets a generic error; a missing key throws JSONException,
                        // which is only printed.
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("message");
                        if (status == 200) {
                            Toast.makeText(RegisterActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                        }else if(status == 400){
                            Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(RegisterActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                }
                
                @Override
                public boolean isDestroyed() {
                    // 返回页面是否销毁
                    return isDestroyed;
                }
            });
        }
    }
    
    /**
     * Checks run in order and only the first failure is shown. Example: phone "13800000000", code
     * "1234" and nickname "abc" (3 characters) fail the 4–20 nickname rule, so nothing is sent.
     */
    public void register(){
        final String cellPhoneNo = etCellphoneNo.getText().toString().trim();
        String autoCode = etAutoCode.getText().toString().trim();
        final String userName = etUserName.getText().toString().trim();
        
        if(cellPhoneNo.length() != 11){
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }else if(autoCode.length() != 4){
            Toast.makeText(this, "验证码的长度必须为4位", Toast.LENGTH_SHORT).show();
        }else if(userName.length() < 4 || userName.length() > 20){
            Toast.makeText(this, "昵称的长度必须为4-20个字符", Toast.LENGTH_SHORT).show();
        }else{
            String url = "member/addMemberByMobile";
            
            // The form carries the fixed field business=register plus the phone, code and nickname
            // exactly as validated above.
            RequestParams params = new RequestParams();
            params.put("business", "register");
            params.put("mobile", cellPhoneNo);
            params.put("code", autoCode);
            params.put("nickname", userName);
            
            HttpUtils.post(url,params,MyApplication.getInstance().initCookieStore(this), new HttpUtils.OnJsonGetListener() {

                @Override
                public void onJsonGet(JSONObject jsonObject) {
                    if (jsonObject == null) {
                        Toast.makeText(RegisterActivity.this, "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
                        // A null reply is treated as a network failure and stops the countdown.
                        stopCountdown();
                        return;
                    }
                    try {
                        int status = jsonObject.getInt("status");
                        String msg = jsonObject.getString("message");
                        if (status == 200) {
                            Toast.makeText(RegisterActivity.this, "注册成功，详细信息请到PC端修改", Toast.LENGTH_SHORT).show();
                            // Finishing runs onDestroy, which stops any countdown still running.
                            finish();
                        }else if(status == 400){
                            Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                            Log.e("lmd", "HttpUtils.REGISTER----------------------------------------->register");
                            Log.e("lmd", "cellPhoneNo----------------------------------------->"+cellPhoneNo);
                            Log.e("lmd", "userName----------------------------------------->"+userName);
                            // A status-400 rejection stops the countdown, so the user can request
                            // a new code straight away.
                            stopCountdown();
                        }else{
                            Toast.makeText(RegisterActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            stopCountdown();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                }
                
                @Override
                public boolean isDestroyed() {
                    // 返回页面是否销毁
                    return isDestroyed;
                }
            });
        }
    }
    
    @Override
    protected void onDestroy() {
        // Set first, so HTTP callbacks that arrive from now on see the page as gone.
        isDestroyed = true;
        stopCountdown();
        // Drops countdown messages already queued, so no label updates run after the views are
        // torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
