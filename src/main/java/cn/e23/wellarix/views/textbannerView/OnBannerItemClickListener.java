/*
 * Receives taps from TextBannerView, which fires it only when the shown child's index is inside
 * its data list.
 */
package cn.e23.wellarix.views.textbannerView;

/**
 * Told which line of a TextBannerView was tapped: its text and its position in the list given to
 * setDatas.
 */
public interface OnBannerItemClickListener {
    void onItemClick(String data, int position);
}
