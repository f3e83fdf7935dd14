/*
 * Lets the user choose which of eleven health-record items are displayed, working directly on the
 * static list HealthCenterDataFragment.healthRecordList. onCreate fills that list with every name
 * set to displayed if it is null, and then takes a JSON snapshot of it in savedRecords before the
 * views are built. Tapping a row flips that item's flag. The back button, the back key and the
 * right button each open a ChooseDialog. Submit writes the list to preferences through SpUtil,
 * sets RESULT_CODE and finishes. Cancel on the back paths puts the snapshot back and finishes.
 * HealthRecord and HealthRecordList are the shapes Gson writes and reads.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.view.KeyEvent;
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
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.fragment.health_center.HealthCenterDataFragment;
import com.example.yangletang.utils.SpUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CustomRecordActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlBack;
    private RelativeLayout rlRightButton;
    private TextView tvRightButton;
    private ListView lv;
    private BaseAdapter adapter;
    private Gson gson;
    /**
     * JSON snapshot of the shared list as it was on opening, taken in onCreate and parsed again
     * only by restoreRecords.
     */
    private String savedRecords;

    /**
     * Set only by save(), so a caller reading the result can tell a save apart from leaving
     * through cancel.
     */
    public static final int RESULT_CODE = 101;
    /**
     * The array is static, but its eleven slots are filled by the instance initializer below.
     * Their index order becomes the row order when initData builds a new list.
     */
    public static final String[] recordName = new String[11];

    {
        // Instance initializers run before the constructor body and long before onCreate, so
        // recordName and gson are ready when initData and the snapshot use them.
        recordName[0] = "情绪";
        recordName[1] = "食欲";
        recordName[2] = "饮水量";
        recordName[3] = "运动时间";
        recordName[4] = "运动";
        recordName[5] = "睡眠";
        recordName[6] = "排便";
        recordName[7] = "体温";
        recordName[8] = "血压";
        recordName[9] = "血糖";
        recordName[10] = "心率";
        gson = new Gson();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_custom_record);
        initData();
        // The snapshot is taken after initData, so it always holds a list and never a JSON null.
        // restoreRecords depends on this when it calls getRecords on the parsed result.
        savedRecords = gson.toJson(HealthCenterDataFragment.healthRecordList);
        initView();
    }

    /**
     * Builds the default list only when the shared list is null. A list already set elsewhere, or
     * left from an earlier visit, is kept with its toggles.
     */
    private void initData() {
        if (HealthCenterDataFragment.healthRecordList == null) {
            HealthCenterDataFragment.healthRecordList = new HealthRecordList(new ArrayList<HealthRecord>());

            for (int i = 0; i < recordName.length; i++) {
                HealthRecord healthRecord = new HealthRecord(recordName[i], true);
                HealthCenterDataFragment.healthRecordList.getRecords().add(healthRecord);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 把所有的记录项保存下来
     */
    private void save() {
        // When the shared list is null nothing happens: no write, no result and no finish, so the
        // dialog closes and the screen stays open.
        if (HealthCenterDataFragment.healthRecordList != null) {
            String value = new Gson().toJson(HealthCenterDataFragment.healthRecordList);
            // Stores every item, hidden ones included, as one JSON string in the named preferences
            // file under a fixed key.
            SpUtil.write(CustomRecordActivity.this, "com.example.yangletang.display_records", "com.example.yangletang.display_record_key", value);
            setResult(RESULT_CODE);
            finish();
        }

    }

    /**
     * Parses the snapshot into a new object but swaps only its inner ArrayList into the existing
     * shared HealthRecordList. Holders of that wrapper see the restored items, while any code
     * still holding the old ArrayList keeps the toggled ones.
     */
    private void restoreRecords() {
        HealthCenterDataFragment.healthRecordList.setHealthRecords(gson.fromJson(savedRecords, HealthRecordList.class).getRecords());
    }


    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("自定义记录项");

        rlRightButton = (RelativeLayout) findViewById(R.id.rl_right_button);
        rlRightButton.setOnClickListener(this);
        tvRightButton = (TextView) findViewById(R.id.tv_right_button);
        tvRightButton.setText("保存");

        lv = (ListView) findViewById(R.id.lv);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Guards against a null shared list, so the row count is 0 instead of an
                // exception.
                return HealthCenterDataFragment.healthRecordList == null ? 0 : HealthCenterDataFragment.healthRecordList.getRecords().size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    // A new row is inflated without a parent. Its ViewHolder stores itself as the
                    // view's tag, so recycled rows skip the findViewById lookups.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.m_list_item_custom_record, null);
                    holder = new ViewHolder(convertView);
                }
                ArrayList<HealthRecord> healthRecords = HealthCenterDataFragment.healthRecordList.getRecords();
                holder.tvName.setText(healthRecords.get(position).getName());
                // A displayed item gets the m_hide_record drawable and a hidden one gets
                // m_display_record.
                holder.ivDisplay.setImageResource(healthRecords.get(position).isDisplayed()? R.drawable.m_hide_record: R.drawable.m_display_record);
                return convertView;
            }
        };
        lv.setAdapter(adapter);
        lv.setDivider(null);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the shared static list directly. Closing through a dialog's cancel skips
                // writing preferences and restores the records as they were on opening.
                HealthRecord healthRecord = HealthCenterDataFragment.healthRecordList.getRecords().get(position);
                healthRecord.setIsDisplayed(!healthRecord.isDisplayed());
                adapter.notifyDataSetChanged();
            }
        });

        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back bar does not finish by itself. It finishes only through the dialog,
                // which either saves or restores the snapshot first.
                new ChooseDialog(CustomRecordActivity.this, new ChooseDialog.OnCustomDialogListener() {
                    @Override
                    public void submit() {
                        save();
                    }

                    @Override
                    public void cancel() {
                        restoreRecords();
                        finish();
                    }
                }, "退出之前是否保存当前方案", false).show();

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key consumes it, so the activity stays open until the dialog
        // is answered. All other keys go to the default handling.
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                new ChooseDialog(CustomRecordActivity.this, new ChooseDialog.OnCustomDialogListener() {
                    @Override
                    public void submit() {
                        save();
                    }

                    @Override
                    public void cancel() {
                        restoreRecords();
                        finish();
                    }
                }, "退出之前是否保存当前方案?", false).show();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Here cancel does nothing. The dialog closes, but the toggles stay in the shared list
            // unsaved until one of the back paths decides.
            case R.id.rl_right_button:
                // 保存
                new ChooseDialog(CustomRecordActivity.this, new ChooseDialog.OnCustomDialogListener() {
                    @Override
                    public void submit() {
                        save();
                    }

                    @Override
                    public void cancel() {
                    }
                }, "确定要保存吗?", false).show();
                break;
        }
    }

    /**
     * Caches a row's two child views. The constructor's setTag is what lets getView read the
     * holder back from a recycled view.
     */
    private class ViewHolder {
        TextView tvName;
        ImageView ivDisplay;

        public ViewHolder(View convertView) {
            convertView.setTag(this);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            ivDisplay = (ImageView) convertView.findViewById(R.id.iv_display);
        }
    }

    /**
     * One item: its display name and whether it is shown. Gson writes both fields under their
     * field names, name and isDisplayed.
     */
    public static class HealthRecord {
        private String name;
        private boolean isDisplayed;

        public HealthRecord(String name, boolean isDisplayed) {
            this.name = name;
            this.isDisplayed = isDisplayed;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isDisplayed() {
            return isDisplayed;
        }

        public void setIsDisplayed(boolean isDisplayed) {
            this.isDisplayed = isDisplayed;
        }
    }


    /**
     * Wrapper that Gson turns into an object with a single healthRecords array. It is used both
     * for the preferences value and for the snapshot.
     */
    public static class HealthRecordList {
        private ArrayList<HealthRecord> healthRecords;

        public HealthRecordList(ArrayList<HealthRecord> healthRecords) {
            this.healthRecords = healthRecords;
        }

        public ArrayList<HealthRecord> getRecords() {
            return healthRecords;
        }

        public void setHealthRecords(ArrayList<HealthRecord> records) {
            this.healthRecords = records;
        }
    }
}
