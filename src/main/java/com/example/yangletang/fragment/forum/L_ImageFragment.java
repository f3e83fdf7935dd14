/*
 * Shows one image with a title, both taken from the "img" and "title" arguments. Tapping the image
 * opens NewsDetailActivity; when the "id" argument is present it is passed on as the int "newsId".
 */
package com.example.yangletang.fragment.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.NewsDetailActivity;
import com.example.yangletang.utils.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.common.util.LogUtil;

@SuppressLint("InflateParams")
public class L_ImageFragment extends Fragment {
    private ImageView ivImage;
    private TextView tvFileName;
    private LinearLayout llPoint;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.l_imagefragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        tvFileName = (TextView) view.findViewById(R.id.tv_file_name);
        llPoint = (LinearLayout) view.findViewById(R.id.ll_point);
        // getArguments is used without a null check here and below, so the fragment must be
        // created with arguments set.
        LogUtil.e("ImageViewpager 的路径是"+getArguments().getString("img"));
        LogUtil.e("整合后ImageViewpager 的路径是http://images.example/upload/enterprice/image/" + getArguments().getString("img"));
        // The relative image path is turned into an absolute one before the image is loaded.
        ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(getArguments().getString("img")), ivImage);
        tvFileName.setText(getArguments().getString("title"));
        // Made final so the click listener can capture it.
        final String id = getArguments().getString("id");
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // With no id, the activity still opens with an empty bundle; a non-numeric id
                // makes Integer.valueOf throw NumberFormatException.
                if(id != null){
                    bundle.putInt("newsId",Integer.valueOf(id));
                }
                Intent intent = new Intent(getActivity(),NewsDetailActivity.class);
                intent.putExtra("bundle",bundle);
                // Started with request code 1; this class does not override onActivityResult.
                startActivityForResult(intent,1);
            }
        });
    }
}
