package com.example.yangletang.fragment.forum;

import android.support.v4.app.Fragment;

/**
 * A banner page placeholder: ForumFragment creates four of them only to size the banner pager's
 * offscreen limit; the pages it shows are L_ImageFragment.
 */
public class ImageFragment extends Fragment {
}
