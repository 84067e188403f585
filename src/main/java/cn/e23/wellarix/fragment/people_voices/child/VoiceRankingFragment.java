/*
 * Shows a department-selection screen: a toolbar with back navigation, two rows that open ranking
 * lists, a flow layout of hot departments, and a letter-indexed list of all departments. initViews
 * wires the views and then calls loadDepartments. The list adapter, its header wrapper, the
 * suspension decoration and the index bar are created before any data exists and only receive
 * departments when a successful response arrives. Tapping a hot tag or a list row opens the same
 * department message screen.
 */
package cn.e23.wellarix.fragment.people_voices.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.DepartmentListAdapter;
import cn.e23.wellarix.adapter.HeaderRecyclerAndFooterWrapperAdapter;
import cn.e23.wellarix.adapter.ViewHolder;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.http.RequestParams;
import cn.e23.wellarix.base.BaseSupportFragment;
import cn.e23.wellarix.model.DepartmentListResponseModel;
import cn.e23.wellarix.views.DialogUtils;

import com.jaeger.library.StatusBarUtil;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class VoiceRankingFragment extends BaseSupportFragment implements View.OnClickListener,
    DepartmentListAdapter.DepartmentClickListener {
  private View rootView;
  private TextView toolbarCenterTitleView;
  private Toolbar toolbar;
  private ImageView leftBackView;
  private TagFlowLayout hotDepartmentLayout;
  private RecyclerView recyclerView;
  private DepartmentListAdapter mAdapter;
  private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
  private LinearLayoutManager mManager;
  /**
   * Null until the first successful load; each success replaces it with a new flattened list,
   * which the adapter, decoration and index bar all share.
   */
  private List<DepartmentListResponseModel.DepartmentsBean> mDatas;
  private LinearLayout voiceRankingResponseLayout;
  private LinearLayout voiceRankingStatisticsLayout;
  private SuspensionDecoration mDecoration;
  private TextView mTvSideBarHint;
  private IndexBar mIndexBar;

  /**
   * The arguments bundle is empty because the fragment takes no parameters.
   */
  public static VoiceRankingFragment newInstance() {
    Bundle args = new Bundle();
    VoiceRankingFragment fragment = new VoiceRankingFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Called by DepartmentListAdapter when a row is tapped. It opens the department message screen
   * with the row's id, the fixed "31" argument and the row's title, the same call a hot-tag tap
   * makes.
   */
  @Override
  public void onDepartmentClick(DepartmentListResponseModel.DepartmentsBean departmentBean) {
    start(DepartmentMessageFragment.newInstance(departmentBean.getId(),"31",departmentBean.getTitle()));
  }

  /**
   * Handles only the two rows registered in initViews: the response row passes 2 and the
   * statistics row passes 1 to RankingListFragment. Any other id does nothing.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.voice_ranking_response_layout:
        start(RankingListFragment.newInstance(2));
        break;
      case R.id.voice_ranking_statistics_layout:
        start(RankingListFragment.newInstance(1));
        break;
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // initViews must run after rootView is assigned, since every lookup goes through it. It also
    // starts the network load, so each newly created view sends one request.
    rootView = inflater.inflate(R.layout.fragment_voice_ranking, container, false);
    initViews();
    return rootView;
  }

  private void initViews() {
    StatusBarUtil.setTranslucentForImageView(activity, 0, null);
    toolbar = rootView.findViewById(R.id.toolbar);
    toolbarCenterTitleView = toolbar.findViewById(R.id.toolbar_center_title);
    toolbarCenterTitleView.setVisibility(View.VISIBLE);
    leftBackView = toolbar.findViewById(R.id.toolbar_left_back);
    leftBackView.setVisibility(View.VISIBLE);
    // The back arrow hands off to the activity's own back handling rather than closing the
    // fragment directly.
    leftBackView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        activity.onBackPressed();
      }
    });
    toolbarCenterTitleView.setText(getString(R.string.sector_selection));
    hotDepartmentLayout =
        rootView.findViewById(R.id.voice_ranking_hot_department);

    voiceRankingResponseLayout =
        rootView.findViewById(R.id.voice_ranking_response_layout);
    voiceRankingResponseLayout.setOnClickListener(this);
    voiceRankingStatisticsLayout =
        rootView.findViewById(R.id.voice_ranking_statistics_layout);
    voiceRankingStatisticsLayout.setOnClickListener(this);
    recyclerView = rootView.findViewById(R.id.voice_ranking_recycler);
    mIndexBar = rootView.findViewById(R.id.voice_ranking_indexBar);
    mManager = new LinearLayoutManager(activity);
    recyclerView.setLayoutManager(mManager);
    // On a fresh fragment mDatas is still null here; the adapter gets the real list through
    // setDepartments once loading succeeds.
    mAdapter = new DepartmentListAdapter(activity, mDatas);
    // Wraps the department adapter so header items can sit above it. Each header is bound by
    // casting its data object to a String and showing it in the department text view.
    mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(mAdapter) {
      @Override
      protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
        holder.setText(R.id.item_department_tv_department, (String) o);
      }
    };
    mAdapter.setOnDepartmentClickListener(this);
    recyclerView.setAdapter(mHeaderAdapter);
    // The decoration is given the wrapper's header count so its floating group titles skip header
    // positions. The index bar gets the same count after loading.
    mDecoration = new SuspensionDecoration(activity, mDatas).setHeaderViewCount(mHeaderAdapter.getHeaderCount());
    //如果add两个，那么按照先后顺序，依次渲染。
    recyclerView.addItemDecoration(mDecoration);
    recyclerView.addItemDecoration(new DividerItemDecoration(activity,
        DividerItemDecoration.VERTICAL));
    mTvSideBarHint = rootView.findViewById(R.id.voice_ranking_side_bar_hint);//HintTextView
    // The pressed letter is shown in the hint view, and mManager is what the index bar uses to
    // move the list.
    mIndexBar.setmPressedShowTextView(mTvSideBarHint)
        .setNeedRealIndex(true).setmLayoutManager(mManager);//设置RecyclerView的LayoutManager

    loadDepartments();
  }

  /**
   * Posts the shared request parameters, and tag(this) marks the call with this fragment so it can
   * be cancelled by tag. The loading dialog opens in onBefore and closes in onAfter, so it is
   * dismissed whether the call succeeds or fails.
   */
  private void loadDepartments() {
    PostFormBuilder builder =
        OkHttpUtils.post()
            .url("https://api.portal-host.example/index.php?m=api&c=contentc&a=partmentList");
    builder.params(RequestParams.buildCommonParams(null)).tag(this).build().execute(new
        ObjectCallback<DepartmentListResponseModel>() {
      @Override
      public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        DialogUtils.showLoading(activity);
      }

      @Override
      public void onAfter(int id) {
        super.onAfter(id);
        DialogUtils.dismissLoading();
      }

      @Override
      public void onError(Call call, Exception e, int id) {
      }

      @Override
      public void onResponse(final DepartmentListResponseModel response, int id) {
        // Only a non-null body with code 200 updates the screen; any other result leaves the hot
        // tags and the list as they were.
        if (response != null && response.getCode() == 200) {
          hotDepartmentLayout.setAdapter(new TagAdapter<DepartmentListResponseModel.DepartmentsBean>(response.getData()
              .getHot()) {
            @Override
            public View getView(FlowLayout parent, int position, DepartmentListResponseModel.DepartmentsBean
                departmentsBean) {
              TextView tv = (TextView) LayoutInflater.from(activity)
                  .inflate(R.layout.item_hot_department, parent, false);
              tv.setText(departmentsBean.getTitle());
              return tv;
            }
          });
          hotDepartmentLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
              // response is final, so this listener reads the same hot list the TagAdapter was
              // built from, keeping tag positions aligned with beans.
              DepartmentListResponseModel.DepartmentsBean bean = response.getData().getHot().get
                  (position);
              start(DepartmentMessageFragment.newInstance(bean.getId(), "31", bean.getTitle()));
              return true;
            }
          });

          // Flattens the grouped lists into one list, group by group in server order, with no
          // sorting here. For example, groups [x, y] and [z] give [x, y, z].
          mDatas = new ArrayList<>();
          for (DepartmentListResponseModel.DataBean.ListsBean list : response.getData().getLists()) {
            for (DepartmentListResponseModel.DepartmentsBean departmentsBean : list.getDepartments()) {
              mDatas.add(departmentsBean);
            }

          }

          // The index bar, adapter and decoration all receive this same list instance, so letters,
          // rows and floating titles refer to the same positions.
          mIndexBar.setmSourceDatas(mDatas)//设置数据
              .setHeaderViewCount(mHeaderAdapter.getHeaderCount())//设置HeaderView数量
              .invalidate();

          mAdapter.setDepartments(mDatas);
          // The change is announced on the wrapper rather than the inner adapter, because the
          // wrapper is what the RecyclerView is attached to.
          mHeaderAdapter.notifyDataSetChanged();
          mDecoration.setmDatas(mDatas);

        }
      }
    });
  }
}
