// Stand-in for com.youth.banner's click listener: the position of the image clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
