/*
 * Hosts the service tab. It inflates a container layout and, on lazy initialization, places a
 * ServiceFragment in it as the root child.
 */
package cn.e23.wellarix.fragment.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.e23.wellarix.R;
import cn.e23.wellarix.base.BaseMainFragment;
import cn.e23.wellarix.fragment.service.child.ServiceFragment;

public class ServiceMainFragment extends BaseMainFragment {
  public static ServiceMainFragment newInstance() {
    Bundle args = new Bundle();
    ServiceMainFragment fragment = new ServiceMainFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
      savedInstanceState) {
    return inflater.inflate(R.layout.fragment_service_main,container,false);
  }

  @Override
  public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    super.onLazyInitView(savedInstanceState);

    ServiceFragment fragment = findChildFragment(ServiceFragment.class);

    // If a ServiceFragment child already exists, it is reused, so a second root is never stacked
    // into fl_service_container.
    if (fragment == null) {
      // 为空则为初始化后的第一次进入
      loadRootFragment(R.id.fl_service_container, ServiceFragment.newInstance());
    }
  }
}
