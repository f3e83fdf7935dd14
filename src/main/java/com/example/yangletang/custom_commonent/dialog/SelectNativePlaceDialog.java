/*
 * Province and city picker shown as a dialog with two drop-down lists. onCreate inflates the
 * layout, then initPopupWindows builds a StringListPopupWindow for each field. Picking a province
 * resets the city text and refills the city list from Constants.CITIES. Submit passes "province
 * city" to the constructor's listener and closes the dialog, but only when neither field still
 * shows the placeholder. The context must be an Activity, since the constructor casts it.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseDialog;
import com.example.yangletang.custom_commonent.others.StringListPopupWindow;
import com.example.yangletang.utils.Constants;
import com.example.yangletang.utils.ViewUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;

import java.util.ArrayList;

/**
 * 选择籍贯
 * 
 */
public class SelectNativePlaceDialog extends BaseDialog implements
        View.OnClickListener {


    private Activity activity;
    private StringListPopupWindow slpProvince;
    private StringListPopupWindow slpCity;
    private PopupWindow ppwProvince;
    private PopupWindow ppwCity;
    private TextView tvProvince, tvCity;
    private LinearLayout llProvince, llCity;
    private RelativeLayout rlSubmit;
    private OnNativePlaceSelectListener l;

    public SelectNativePlaceDialog(Context context,
            OnNativePlaceSelectListener l) {
        super(context);
        // This cast throws ClassCastException if the context is not an Activity. Both popups are
        // built with this activity.
        activity = (Activity) context;
        this.l=l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_dialog_select_native_place);
        rlSubmit = (RelativeLayout) findViewById(R.id.rl_submit);
        rlSubmit.setOnClickListener(this);
        initPopupWindows();
    }

    /**
     * @Description: 初始化选项
     */

    private void initPopupWindows() {
        tvProvince = (TextView) findViewById(R.id.tv_province);
        tvCity = (TextView) findViewById(R.id.tv_city);
        llProvince = (LinearLayout) findViewById(R.id.ll_province);
        llProvince.setOnClickListener(this);
        llCity = (LinearLayout) findViewById(R.id.ll_city);
        llCity.setOnClickListener(this);
        // The placeholder is index 0, so list position p maps to Constants.PROVINCE index p - 1.
        ArrayList<String> province = new ArrayList<String>();
        province.add("请选择");
        province.addAll(Constants.PROVINCE);
        // The popup width is 140/380 of (screen width minus 20dp). For example, on a 1080px screen
        // where 20dp is 60px, the width is (1080 - 60) * 140 / 380 = 375 after integer division.
        slpProvince = new StringListPopupWindow(activity, province,
                (MyApplication.getInstance().getScreenWidth() - ViewUtil.dip2px(activity, 20))*140/380,
                Integer.MAX_VALUE, true,new StringListPopupWindow.onSelectedListener() {
                    
                    @Override
                    public boolean isDestroyed() {
                        return false;
                    }
                    
                    @Override
                    public void onSelected(String question, int position) {
                        // The city text is reset because the previously chosen city may not belong
                        // to the new province.
                        tvProvince.setText(question);
                        tvCity.setText("请选择");
                        ppwProvince.dismiss();
                        // slpCity is assigned only after this listener is created, so the check
                        // covers a selection made before it exists.
                        if(slpCity!=null){
                            ArrayList<String> datas=new ArrayList<String>();
                            datas.add("请选择");
                            // Position 0 is the placeholder, so choosing it leaves the city list
                            // holding only the placeholder.
                            if(position-1>=0){
                                // Each CITIES entry, at the same index as its province, is split
                                // on commas and its first field is skipped. For example, "A,B,C"
                                // adds B and C.
                                String [] citiesArray=Constants.CITIES.get(position-1).split(",");
                                for(int index=1;index<citiesArray.length;index++){
                                    datas.add(citiesArray[index]);
                                }
                            }
                            slpCity.setData(datas);
                            // The height is recomputed because the number of rows has just
                            // changed.
                            slpCity.resetHeight();
                        }
                    }
                });
        ppwProvince = slpProvince.getPPW();
        ArrayList<String> cities=new ArrayList<String>();
        cities.add("请选择");
        slpCity = new StringListPopupWindow(activity, cities,
                (MyApplication.getInstance().getScreenWidth() - ViewUtil.dip2px(activity, 20))*140/380,
                Integer.MAX_VALUE, true,new StringListPopupWindow.onSelectedListener() {
                    @Override
                    public boolean isDestroyed() {
                        return false;
                    }
                    @Override
                    public void onSelected(String question, int position) {
                        tvCity.setText(question);
                        ppwCity.dismiss();
                    }
                });
        ppwCity = slpCity.getPPW();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_province:
                ppwProvince.showAsDropDown(llProvince);
                // update() refreshes the popup now on screen with its current settings.
                ppwProvince.update();
                break;
            case R.id.ll_city:
                ppwCity.showAsDropDown(llCity);
                ppwCity.update();
                break;

            case R.id.rl_submit:
                // Without a listener, submit does nothing and the dialog stays open.
                if (l!=null) {
                	String province=tvProvince.getText().toString().trim();
                	String city=tvCity.getText().toString().trim();
                    // Trimmed text is compared here, but the string passed below is built from the
                    // untrimmed texts.
                    if(province.equals("请选择")||city.equals("请选择")){
                        TsUtils.TsShort("请选择完整的省市");
                        return;
                    }
                    String text=tvProvince.getText().toString()+" "+tvCity.getText().toString();
                    l.onNativePlaceSelect(text);
                    // The dialog is dismissed only after the listener returns.
                    dismiss();
				}
                break;
            default:
                break;
        }
    }
    /**
     * Receives the province and city joined by a single space.
     */
    public interface OnNativePlaceSelectListener {
    	public void onNativePlaceSelect(String place);
    	
    }

}
