// Stand-in for the youth banner 1.x click listener (no real banner library here). Positions start
// at 1: the first picture reports 1.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
