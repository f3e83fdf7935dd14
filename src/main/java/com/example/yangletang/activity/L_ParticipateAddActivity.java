/*
 * Collects a participant's name, sex, birth date, phone, ID number and note, then sends them to
 * the server either as a new participant or as an edit of an existing one. The mode comes from the
 * "attid" extra set by GoToAddOrUpdate: null means add, and otherwise InitData loads that
 * participant through JoinerInfo and fills the form. The save button validates the fields, shows a
 * loading dialog and calls AddJoiner or EditJoinerInfo, whose callbacks dismiss the dialog and
 * finish the screen on status 200. The isDestroyed flag set in onDestroy is what two of the
 * network listeners report back to HttpUtils.
 */
package com.example.yangletang.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.dialog.L_SexDialog;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.module.bean.L_JoinerInfoBean;
import com.example.yangletang.module.bean.L_SignUpBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 新增参与人
 */
public class L_ParticipateAddActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_backtitlebar_back, rl_backtitlebar_TwoMessage;//返回  提交
    private TextView tv_backtitlebar_message, tv_backtitlebar_TwoMessage;//标题  提交
    private LinearLayout ll_addchoosesex, ll_addchoosedate;//性别选择   时间选择
    private TextView tv_addchoosesex, tv_addchoosedate;//取值
    private EditText et_addchoosename, et_addchoosephone, et_addchoosebeizhu, et_addchoosecode;//姓名  联系方式   备注    身份证号码等

    private LoadingDialog loadingDialog;

    /**
     * Today's date, set once in InitData and used as the picker's starting date; month holds the
     * 0-based Calendar value, so January is 0.
     */
    private int year, month, day;//选择时间需要

    /**
     * Read once when the activity object is built, so it holds the user logged in at that moment;
     * the chained getters need a logged-in message to exist.
     */
    private String Accid =  MyApplication.getInstance().getMessage().getResult().getUser().getId();//当前登录用户id
    private boolean isDestroyed = false;//界面是否已销毁
    private  String Attid;//来自上个界面用于区分是Updata    还是Add

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // InitView must run before InitData, which writes to the title and date views, and Attid
        // must be read before InitData because it picks the mode.
        InitView();
        Attid = getIntent().getStringExtra("attid");//Attid == null  添加 ，反之为更新
        InitListener();
        InitData();
    }

    /**
     * Pass null as attid to open the screen in add mode; any non-null id opens edit mode for that
     * participant.
     */
    public static void GoToAddOrUpdate(Context context, String attid) {
        Intent AddUpdateIntent = new Intent(context, L_ParticipateAddActivity.class);
        AddUpdateIntent.putExtra("attid", attid);
        context.startActivity(AddUpdateIntent);
    }

    private void InitData() {
        //获得当前日期
        Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date(); // 获取当前日期Date对象
        mycalendar.setTime(mydate);// //为Calendar对象设置时间为当前日期
        year = mycalendar.get(Calendar.YEAR); //获取Calendar对象中的年
        month = mycalendar.get(Calendar.MONTH);//获取到的月份是从0开始计数
        day = mycalendar.get(Calendar.DAY_OF_MONTH);//获取Calendar对象中的日
        // Shown as year-month-day with no zero padding, so Calendar month index 2 appears as 3. In
        // edit mode this default is later replaced by the loaded birth date.
        tv_addchoosedate.setText(year + "-" + (month + 1) + "-" + day);
        if(Attid == null){
           tv_backtitlebar_message.setText("新增参与人");
        }else{
           tv_backtitlebar_message.setText("编辑参与人");
           JoinerInfo(Attid);
        }
    }

    private void InitView() {
        setContentView(R.layout.l_participateadd);
        rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        rl_backtitlebar_TwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        rl_backtitlebar_TwoMessage.setVisibility(View.VISIBLE);

        tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
        tv_backtitlebar_message.setText("新增参与人");
        tv_backtitlebar_TwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
        tv_backtitlebar_TwoMessage.setText("保存");
        ll_addchoosesex = (LinearLayout) findViewById(R.id.ll_addchoosesex);
        tv_addchoosesex = (TextView) findViewById(R.id.tv_addchoosesex);
        ll_addchoosedate = (LinearLayout) findViewById(R.id.ll_addchoosedate);
        tv_addchoosedate = (TextView) findViewById(R.id.tv_addchoosedate);
        et_addchoosename = (EditText) findViewById(R.id.et_addchoosename);
        et_addchoosephone = (EditText) findViewById(R.id.et_addchoosephone);
        et_addchoosecode = (EditText) findViewById(R.id.et_addchoosecode);
        et_addchoosebeizhu = (EditText) findViewById(R.id.et_addchoosebeizhu);
    }

    private void InitListener() {
        rl_backtitlebar_back.setOnClickListener(this);
        rl_backtitlebar_TwoMessage.setOnClickListener(this);
        ll_addchoosesex.setOnClickListener(this);
        ll_addchoosedate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_backtitlebar_back:
                finish();
                break;
            case R.id.rl_backtitlebar_TwoMessage:
                String Name = et_addchoosename.getText().toString().trim();
                String Sex = tv_addchoosesex.getText().toString().trim();
                String Data = tv_addchoosedate.getText().toString().trim();
                String Phone = et_addchoosephone.getText().toString().trim();
                String Beizhu = et_addchoosebeizhu.getText().toString().trim();
                String Code = et_addchoosecode.getText().toString().trim();
                // The note is the only optional field. Checks run as empty fields, then ID number,
                // then phone, so only the first failure is shown.
                if (TextUtils.isEmpty(Name) || TextUtils.isEmpty(Sex) || TextUtils.isEmpty(Data) || TextUtils.isEmpty(Phone) || TextUtils.isEmpty(Code)) {
                    TsUtils.TsShort("请完善信息后再尝试提交");
                    return;
                }
                if (!CheckCode(Code)) {
                    TsUtils.TsShort("请正确输入身份证号码");
                    return;
                }
                if (!isMobileNO(Phone)) {
                    TsUtils.TsShort("请正确输入手机号码");
                    return;
                }

                // A new dialog is built on every submit; the callbacks dismiss whichever one this
                // field holds.
                loadingDialog = new LoadingDialog(this, "上传中...");
                loadingDialog.show();

                if(Attid == null){
                    AddJoiner(Name, Sex, Data, Phone, Code, Beizhu);      //添加参与人
                }else{
                    EditJoinerInfo(Name, Sex, Data, Phone, Code, Beizhu);//修改参与人
                }
                break;

            case R.id.ll_addchoosesex:
                // The dialog gets the sex TextView and its current text, so the chosen value is
                // written straight into the view that onClick reads on save.
                L_SexDialog lSexDialog = new L_SexDialog(this, tv_addchoosesex, tv_addchoosesex.getText().toString());
                lSexDialog.ShowDialog();
                break;
            case R.id.ll_addchoosedate:
                ChooseDate();
                break;
        }
    }

    private void AddJoiner(String name, String sex, String data, String phone, String code, String beizhu) {
       HttpUtils.AddJoiner(Accid, name, sex, data, phone, code, beizhu, new HttpUtils.OnJsonGetListener() {
           @Override
           public void onJsonGet(JSONObject json) {
               if(json!=null){
                   L_SignUpBean l_signUpBean  = new Gson().fromJson(json+"",L_SignUpBean.class);
                   // Only status 200 finishes the screen; 400 and 500 show generic errors, and any
                   // other status shows nothing.
                   if(l_signUpBean.getStatus().equals("200")){
                       TsUtils.TsShort(l_signUpBean.getMessage());
                      finish();
                   }else if(l_signUpBean.getStatus().equals("400")){
                       TsUtils.showUnknownErr();
                   }else if(l_signUpBean.getStatus().equals("500")){
                       TsUtils.showNetworkErr();
                   }
               }
               // Runs whether or not a response arrived, so the dialog also closes after a null
               // response.
               if(loadingDialog!=null){
                   loadingDialog.dismiss();
               }
           }
           @Override
           public boolean isDestroyed() {
               // This listener returns false no matter the screen's state, and closes the loading
               // dialog each time it is queried.
               if(loadingDialog!=null){
                   loadingDialog.dismiss();
               }
               return false;
           }
       });
    }
    /** 加入参与人信息编辑，根据Attid 来做判断 */
    private void EditJoinerInfo(String name, String sex, String data, String phone,String Idnum,String comment) {
      // This request takes phone and ID number before the birth date, which is not the order
      // AddJoiner uses.
      HttpUtils.JoinerEdit(Accid,Attid,name,sex,phone, Idnum,data,comment, new HttpUtils.OnJsonGetListener() {
          @Override
          public void onJsonGet(JSONObject json) {
              if(json!=null){
                  L_SignUpBean l_signUpBean = new Gson().fromJson(""+json,L_SignUpBean.class);
                  // On a non-200 status the server's message is shown and the form stays open for
                  // another try.
                  if(l_signUpBean.getStatus().equals("200")){
                      TsUtils.TsShort(l_signUpBean.getMessage());
                      finish();
                  }else{
                      TsUtils.TsShort(l_signUpBean.getMessage());
                  }
              }
              // loadingDialog is always set in onClick before this request is sent.
              loadingDialog.dismiss();
          }
          @Override
          public boolean isDestroyed() {
              return isDestroyed;
          }
      });
    }
    /** 获得参与人信息 */
    private  void JoinerInfo(String Attid){
       HttpUtils.JoinerInfo(Attid, new HttpUtils.OnJsonGetListener() {
           @Override
           public void onJsonGet(JSONObject json) {
               if(json!=null){
                   L_JoinerInfoBean l_joinerInfoBean = new Gson().fromJson(""+json,L_JoinerInfoBean.class);
                   if(l_joinerInfoBean.getStatus().equals("200")){
                       et_addchoosename.setText(l_joinerInfoBean.getResult().getAttName());
                       // Each setSelection puts the cursor after the loaded text.
                       et_addchoosename.setSelection(et_addchoosename.getText().length());
                       et_addchoosephone.setText(l_joinerInfoBean.getResult().getAttPhone());
                       et_addchoosephone.setSelection(et_addchoosephone.getText().length());
                       et_addchoosebeizhu.setText(l_joinerInfoBean.getResult().getAttComment());
                       et_addchoosebeizhu.setSelection(et_addchoosebeizhu.getText().length());
                       // An empty sex becomes a single space: the view is not blank, yet onClick
                       // trims it to empty and blocks saving until a sex is chosen.
                       tv_addchoosesex.setText( TextUtils.isEmpty(l_joinerInfoBean.getResult().getAttSex())?" ": l_joinerInfoBean.getResult().getAttSex());
                       et_addchoosecode.setText(l_joinerInfoBean.getResult().getAttIdNum());
                       et_addchoosecode.setSelection(et_addchoosecode.getText().length());
                       // Replaces today's date set in InitData with the participant's stored birth
                       // date.
                       tv_addchoosedate.setText(l_joinerInfoBean.getResult().getBornDate());
                   }
               }else{
                   LogUtil.e("获取失败");
               }
           }
           @Override
           public boolean isDestroyed() {
               return isDestroyed;
           }
       });
    }

    //选择时间
    private void ChooseDate() {
        // The picker opens at the date captured in InitData, not at a date picked earlier or
        // loaded from the server; onDateSet's parameters shadow the fields, which stay unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        tv_addchoosedate.setText(year + "-" + (monthOfYear + 1) + "-"
                                + dayOfMonth);//用户选择的时候设置数据到输入框
                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    //身份证检测
    private boolean CheckCode(String code) {
        // Accepts only 15 digits, or 17 digits and a final digit or X, because String.matches tests
        // the whole string. Any other letter is rejected.
        return code.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    public boolean isMobileNO(String mobiles) {
        // Exactly 11 digits: a 1, then 3 to 9, then nine more digits. For example 13812345678
        // passes, and 12812345678 fails on its second digit.
        Pattern p = Pattern.compile("[1][3-9]\\d{9}");
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * Takes two yyyy-mm-dd dates, turns dashes into slashes for the Date(String) parser, and
     * returns whole years between them: the millisecond gap is divided by 86,400,000 ms per day
     * and then by 365 with integer division, so 730 days gives 2 and 729 gives 1. Returns 0 if
     * either string is empty, and shows the result as a toast.
     */
    public long GetAge(String year1, String year2) {//yyyy-mm-dd
        long attr = 0;
        if (!TextUtils.isEmpty(year1) && !TextUtils.isEmpty(year2)) {
            String t1 = year1.replace("-", "/");
            String t2 = year2.replace("-", "/");

            Date dt1 = new Date(t1);
            Date dt2 = new Date(t2);
            attr = (dt2.getTime() - dt1.getTime()) / (1000 * 60 * 60 * 24) / 365;
            TsUtils.TsShort(attr + "");
        }

        return attr;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read by the JoinerInfo and EditJoinerInfo listeners through isDestroyed().
        isDestroyed = true;
    }
}
