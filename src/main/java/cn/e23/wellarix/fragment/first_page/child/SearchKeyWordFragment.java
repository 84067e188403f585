/*
 * Fetches hot search keywords and shows them in a two-column grid, where tapping one starts a
 * search. `onCreateView` builds the empty grid first and then requests the keywords by POST with
 * the shared common parameters. Each returned string is wrapped in a `HotKeyWordBean` and replaces
 * the adapter's data. A tap posts a `Label` on the activity's event bus, and `SearchFragment`
 * subscribes to it and runs the search. A loading dialog covers the request from `onBefore` to
 * `onAfter`.
 */
package cn.e23.wellarix.fragment.first_page.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.adapter.KeywordItemAdapter;
import cn.e23.wellarix.base.BaseSwipeBackFragment;
import cn.e23.wellarix.event.EventBusProvider;
import cn.e23.wellarix.event.Label;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.http.RequestParams;
import cn.e23.wellarix.model.HotKeyWordBean;
import cn.e23.wellarix.model.HotKeyWordsResponseModel;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class SearchKeyWordFragment extends BaseSwipeBackFragment {
    private View rootView;
    private KeywordItemAdapter adapter;
    private RecyclerView recyclerView;

    public static SearchKeyWordFragment newInstance() {

        Bundle args = new Bundle();

        SearchKeyWordFragment fragment = new SearchKeyWordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.fragment_search_keyword);
        recyclerView.setHasFixedSize(true);
        // Two spans per row, so a bean whose span size is 2 takes a full row and one with span
        // size 1 takes half.
        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        // The adapter starts with no data; the grid stays empty until `loadHotKeywords` delivers a
        // list.
        adapter = new KeywordItemAdapter(_mActivity, null);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Each item's width comes from its bean, looked up by adapter position.
                return adapter.getData().get(i).getSpanSize();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The outer field is named explicitly because the callback's own `adapter`
                // parameter shadows it.
                String hotword = SearchKeyWordFragment.this.adapter.getItem(i).getKeyword();
                EventBusProvider.getEventBus(_mActivity).post(new Label(hotword));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_keyword, container, false);
        // The adapter must exist before the request is sent, since `onResponse` writes into it.
        initRecyclerView();
        loadHotKeywords();
        return attachToSwipeBack(rootView);
    }

    /**
     * 加载关键字热词
     */
    private void loadHotKeywords() {
        // The request is tagged with this fragment, so it can be matched to this screen through
        // the tag.
        OkHttpUtils.post().url("https://news-portal.example/index.php?m=api&c=content&a=hotKeyWords").params(RequestParams.buildCommonParams(null)).tag(this).build().execute(new ObjectCallback<HotKeyWordsResponseModel>() {
            @Override
            public void onResponse(HotKeyWordsResponseModel response, int id) {
                // A null response, a code other than 200 or an empty keyword list leaves the grid
                // as it was.
                if (response != null && response.getCode() == 200) {
                    if (ValueChecker.isNotEmpty(response.getData())) {
                        List<HotKeyWordBean> data = new ArrayList<>();
                        for (String hotkeyword : response.getData()) {
                            HotKeyWordBean bean = new HotKeyWordBean();
                            bean.setKeyword(hotkeyword);
                            data.add(bean);
                        }
                        adapter.setNewData(data);
                    }
                }
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                DialogUtils.showLoading(_mActivity);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // `onAfter` runs whether the request succeeded or failed, so the dialog opened in
                // `onBefore` is always closed.
                DialogUtils.dismissLoading();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
