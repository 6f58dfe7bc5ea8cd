// Small working replacement for the banner library's click listener (1.4 API).
package com.youth.banner.listener;

public interface OnBannerClickListener {
    /** position counts from 1 */
    void OnBannerClick(int position);
}
