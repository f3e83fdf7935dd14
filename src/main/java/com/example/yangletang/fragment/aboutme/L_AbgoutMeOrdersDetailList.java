/*
 * Shows a list of orders filtered by a status taken from the fragment arguments. onViewCreated
 * reads "Status", and initView then binds the ListView to an order adapter built with that status.
 */
package com.example.yangletang.fragment.aboutme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.yangletang.R;
import com.example.yangletang.adapter.L_AboutMeOrderAdapter;

/**
 * 订单Fragment
 */
public class L_AbgoutMeOrdersDetailList extends Fragment{

    /**
     * Order status read from the "Status" argument. The adapter is constructed with it, so it must
     * be set before initView runs.
     */
    private int Status;
    private ListView Lv_OrderItems;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.l_aboutme_orderlistview,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must carry an int under "Status"; Bundle.getInt returns 0 when the key is
        // absent.
        Status=
                getArguments().
                        getInt("Status");
        Log.e("LHT...."+getClass().getSimpleName(),Status+"");
        initView(view);
    }

    private  void initView(View view){
        Lv_OrderItems = (ListView) view.findViewById(R.id.Lv_OrderItems);
        Lv_OrderItems.setAdapter(new L_AboutMeOrderAdapter(getActivity(),Status));
    }

}
