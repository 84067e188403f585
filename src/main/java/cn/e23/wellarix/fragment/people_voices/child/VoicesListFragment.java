/*
 * Factory methods for a web page screen built on WebHasBarFragment. Each stores the page URL under
 * "URL" in the arguments bundle, and newInstanceWithTitle also stores a title under "TITLE".
 */
package cn.e23.wellarix.fragment.people_voices.child;

import android.os.Bundle;
import android.view.View;

import cn.e23.wellarix.fragment.WebHasBarFragment;

public class VoicesListFragment extends WebHasBarFragment implements View.OnClickListener {
  public static VoicesListFragment newInstanceWithUrl(String url) {
    VoicesListFragment fragment = new VoicesListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("URL", url);
    fragment.setArguments(bundle);
    return fragment;
  }

  public static VoicesListFragment newInstanceWithTitle(String url,String title) {
    VoicesListFragment fragment = new VoicesListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("URL", url);
    bundle.putString("TITLE",title);
    fragment.setArguments(bundle);
    return fragment;
  }
}
