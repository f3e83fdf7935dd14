/*
 * Lets the user replace their avatar. The picker result is downsampled into picked, and saving
 * chains three requests: the JPEG upload, a fresh read of the account, then the account update
 * carrying the uploaded file name. Each reply goes through a Listener, which continues only on
 * status "200" and otherwise closes the shared loading dialog with a message. The isDestroyed flag
 * is reported to HttpUtils through each Listener.
 */
package com.example.yangletang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 更换头像：显示当前头像（extra "Image"），从相册选一张图，上传后存为用户头像，
 * 以新头像的地址（extra "Image"）返回 RESULT_OK
 */
public class ChangeHeadActvitiy extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult checks to recognise the picker's answer.
     */
    private static final int PICK_IMAGE = 1;
    /** 上传前把图片缩到长边不超过这个像素数 */
    private static final int MAX_SIDE = 800;
    private ImageView ivHead;
    /**
     * The downsampled bitmap from the last successful pick; while it is null, the save button only
     * asks for a picture.
     */
    private Bitmap picked;
    /**
     * Set in onDestroy and read by every Listener's isDestroyed.
     */
    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_change_head);
        ivHead = (ImageView) findViewById(R.id.iv_userheand);
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("Image"), ivHead);
        findViewById(R.id.rl_userheandchanger).setOnClickListener(this);
        findViewById(R.id.rl_userheandsave).setOnClickListener(this);
        findViewById(R.id.rl_userheandcancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_userheandchanger:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.rl_userheandsave:
                if (picked == null) {
                    TsUtils.TsShort("请先选择图片");
                } else {
                    save();
                }
                break;
            case R.id.rl_userheandcancel:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and empty results are ignored, so any earlier pick
        // stays.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only reads the size into outWidth and outHeight without allocating
            // pixels; decode opens the URI again for the second pass because each stream is closed
            // after use.
            options.inJustDecodeBounds = true;
            decode(data, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size until the long side divided by it is at most MAX_SIDE: for
            // 3000x2000, 3000 and 1500 are too large and 750 is not, so it decodes at 4, about
            // 750x500. If the bounds pass fails, both sizes are -1 and the loop does not run.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            // If the data is not an image, decodeStream yields null, picked is cleared and saving
            // asks for a pick again.
            picked = decode(data, options);
            ivHead.setImageBitmap(picked);
        } catch (IOException e) {
            TsUtils.TsShort("图片读取失败");
        }
    }

    private Bitmap decode(Intent data, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** 先上传图片，再把上传得到的文件名连同账户的其余信息（修改账户时全部要发）存为用户头像 */
    private void save() {
        // The upload takes the picture as JPEG at quality 80, Base64-encoded with NO_WRAP so the
        // text has no line breaks.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picked.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // One dialog spans all three requests: each Listener dismisses it on failure, and only the
        // final success dismisses it otherwise.
        final LoadingDialog dialog = new LoadingDialog(this, "正在保存");
        dialog.show();
        // The user id is read once and used for both the account read and the update.
        final String id = MyApplication.getInstance().getMessage().getResult().getUser().getId();
        HttpUtils.UploadBase64("FileName.jpg", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP),
                new Listener(dialog) {
                    @Override
                    void onOk(JSONObject json) {
                        // The upload's "result" is the stored file name; it is sent as-is in the
                        // update and made into a full address only for the caller.
                        final String userHead = json.optString("result");
                        HttpUtils.GetUserInfo(id, new Listener(dialog) {
                            @Override
                            void onOk(JSONObject json) {
                                // The other account fields are copied from the fresh read because
                                // the update sends every field.
                                JSONObject a = json.optJSONObject("result");
                                HttpUtils.UpdateUserInfo(id, userHead, field(a, "nickname"), field(a, "sex"),
                                        field(a, "mobile"), field(a, "view1"), new Listener(dialog) {
                                            @Override
                                            void onOk(JSONObject json) {
                                                dialog.dismiss();
                                                TsUtils.TsShort(json.optString("message"));
                                                // The caller receives the new avatar's full address
                                                // under "Image".
                                                setResult(RESULT_OK, new Intent().putExtra("Image", StringUtil.getAbsolutePath(userHead)));
                                                finish();
                                            }
                                        });
                            }
                        });
                    }
                });
    }

    /**
     * Returns null for a missing key or JSON null, because Android's optString would turn JSON
     * null into the text "null"; any other value comes back as text.
     */
    private static String field(JSONObject json, String name) {
        return json.isNull(name) ? null : json.optString(name);
    }

    /** Status "200" goes on to onOk; otherwise the dialog closes with the server's message. */
    private abstract class Listener implements HttpUtils.OnJsonGetListener {
        private final LoadingDialog dialog;

        Listener(LoadingDialog dialog) {
            this.dialog = dialog;
        }

        abstract void onOk(JSONObject json);

        @Override
        public void onJsonGet(JSONObject json) {
            // optString turns a numeric status into text, so both 200 and "200" pass.
            if (json != null && "200".equals(json.optString("status"))) {
                onOk(json);
                return;
            }
            dialog.dismiss();
            if (json == null) {
                TsUtils.showNetworkErr();
            } else {
                TsUtils.TsShort(json.optString("message"));
            }
        }

        @Override
        public boolean isDestroyed() {
            return isDestroyed;
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is raised before the platform tears the activity down.
        isDestroyed = true;
        super.onDestroy();
    }
}
