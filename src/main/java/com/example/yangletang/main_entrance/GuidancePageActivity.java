/*
 * Runs a two-page image walkthrough that ends on the login screen. onCreate sets the layout,
 * builds the pages through initViewPager, and then writes a string flag through SpUtil.
 * initViewPager creates one anonymous Fragment per page index and gives each page the drawable
 * from IMAGE at that index. The page whose index is the last position gets click handlers on its
 * pass and start areas. Both handlers start LoginActivity and finish this activity.
 */
package com.example.yangletang.main_entrance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.yangletang.R;
import com.example.yangletang.activity.LoginActivity;
import com.example.yangletang.adapter.TabPagerAdapter;
import com.example.yangletang.base.BaseFragmentActivity;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.utils.SpUtil;

import java.util.ArrayList;

public class GuidancePageActivity extends BaseFragmentActivity {
    /**
     * Drawables in page order: page i shows IMAGE.get(i). The list is filled once in the static
     * block and shared by every instance of the activity.
     */
    public static final ArrayList<Integer> IMAGE = new ArrayList<>();

    static {
        IMAGE.add(R.drawable.l_guidance1);
        IMAGE.add(R.drawable.l_guidance2);
    }

    private ArrayList<Fragment> fragments;
    private NoScrollViewPager vp;


    /**
     * Sets how many pages initViewPager builds. IMAGE holds two entries, so with the value 2 every
     * page gets an image.
     */
    private static final int PAGE_COUNT = 2;

    @Override
    protected void onCreate(Bundle savedInstance) {
        // The pages are built anew on every create, so saved fragment state is not handed on.
        super.onCreate(null);
        setContentView(R.layout.m_activity_guidance_page);
        initViewPager();
        // Mark the guidance pages as already shown
        SpUtil.write(this, "com.example.yangletang.firstuse", "com.example.yangletang.firstuse", "false");

    }

    /**
     * Must run after setContentView, because it looks up vp_guidance_page in the inflated layout.
     * The fragments list has to be complete before any page view is created, since the last-page
     * check reads its size.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        for (int index = 0; index < PAGE_COUNT; index++) {
            // The final copy gives each anonymous fragment its own index. Without it, the fragment
            // could not capture the changing loop variable.
            final int i = index;
            Fragment fragment = new Fragment() {
                @Override
                public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                    // Inflating with a null parent means layout_ attributes on the layout's root
                    // element are not applied.
                    return inflater.inflate(R.layout.m_fragment_guidance_page, null);
                }

                @Override
                public void onViewCreated(View view, Bundle savedInstanceState) {
                    super.onViewCreated(view, savedInstanceState);
                    ImageView iv = (ImageView) view.findViewById(R.id.iv);
                    RelativeLayout RlStart = (RelativeLayout) view.findViewById(R.id.rl_Start);
                    // This guard keeps the lookup in range. If PAGE_COUNT grows past IMAGE.size(),
                    // the extra pages keep whatever image the layout itself sets.
                    if(i < IMAGE.size()) {
                        iv.setImageResource(IMAGE.get(i));
                    }
                    RelativeLayout rlPass = (RelativeLayout) view.findViewById(R.id.rl_pass);

                    // Only the last page leads on to the login screen
                    if(i == fragments.size() - 1) {
                        rlPass.setVisibility(View.VISIBLE);
                        rlPass.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                                // Finishing removes the guidance screen from the back stack, so
                                // pressing Back from the login screen does not return here.
                                GuidancePageActivity.this.finish();
                            }
                        });
                        // The start area gets a listener only on the last page; on earlier pages
                        // it has no click handler.
                        RlStart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(),LoginActivity.class);
                                startActivity(intent);
                                GuidancePageActivity.this.finish();
                            }
                        });
                    } else {
                        rlPass.setVisibility(View.GONE);
                    }
                }
            };
            fragments.add(fragment);
        }

        vp = (NoScrollViewPager) findViewById(R.id.vp_guidance_page);
        vp.setNoScroll(false);
        // With two pages the limit is 1, so the page not on screen is kept alive instead of being
        // rebuilt when the user swipes back.
        vp.setOffscreenPageLimit(fragments.size() - 1);
        vp.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
    }

}
