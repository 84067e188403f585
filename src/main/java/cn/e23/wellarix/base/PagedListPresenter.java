/*
 * Loads a list one page at a time and reports each page as a code 7 event. init prepares the row
 * list and parameter map, lets the subclass fill params through initParams, then calls refresh.
 * refresh and loadMore set page and loadingMore before loadPage sends the request. Each successful
 * page is appended to items and posted, so items holds every row loaded since the last refresh.
 */
package cn.e23.wellarix.base;

import android.util.Log;

import cn.e23.wellarix.http.ListCallback;
import cn.e23.wellarix.http.RequestParams;
import cn.e23.wellarix.http.ResultCallback;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PagedListPresenter<T, M> extends BasePresenter {

    /**
     * Filled by initParams and merged into the common request parameters on every page request.
     */
    protected Map<String, String> params;
    protected com.google.gson.Gson loader;
    public List<T> items;
    /**
     * Pages are 1-based. refresh resets this to 1, and each loadMore adds 1 before its request;
     * HiListFragment takes it back when that page fails.
     */
    protected int page = 1;
    public boolean loadingMore = false;
    public PagedListPresenter() {
        super();
    }

    private void loadPage() {
        final String url = getUrl();
        System.out.println(url);
        // Used when getResponseClass() returns a class; only a response code of 200 counts as
        // success, and its list is added to items and posted.
        Callback<ListResponse> listCallback = new ListCallback<ListResponse>(getResponseClass()) {
            @Override
            protected void onFailure(int code, String message) {
                postFailure(7, null);
            }
            @Override
            protected void onSuccess(ListResponse response) {
                if (response != null && response.getCode() == 200) {
                    items.addAll(response.getData());
                    postSuccess(7, response.getData());
                } else {
                    postFailure(7, null);
                }
            }
        };

        // Used when getResponseClass() is null. parseList turns the data into rows. An empty page
        // is posted as a success (the fragment ends paging, or shows its empty view for page 1);
        // a null result is posted as a failure.
        ResultCallback<DataResponse<M>> parsedCallback = new ResultCallback<DataResponse<M>>() {
            @Override
            protected void onFailure(int code, String message) {
                postFailure(7, null);

            }
            @Override
            protected void onSuccess(DataResponse<M> response) {
                if (response.getData() != null) {
                    List<T> list = parseList(response.getData());
                    if (list != null) {
                        items.addAll(list);
                        postSuccess(7,list);
                    }
                    else {
                        postFailure(7, null);
                    }

                }
                else {
                    postFailure(7, null);
                }
            }

        };

        // Every request sends page and num 20, which HiListFragment relies on to spot the last
        // page, plus version 6.
        PostFormBuilder builder = OkHttpUtils.post().url(getUrl()).tag(this).params(RequestParams.buildCommonParams(params))
                .addParams("page", Integer.toString(page)).addParams("num", Integer.toString(20))
                .addParams("version", "6");
        builder.build().execute(getResponseClass()==null ? parsedCallback:listCallback);
    }

    @Override
    public void init() {
        items = new ArrayList<>();
        loader = new com.google.gson.Gson();
        params = new HashMap<>();
        // This runs from the base constructor, before subclass field initializers, and must fill
        // params before refresh sends page 1.
        initParams();
        refresh();
    }

    public void loadMore() {
        // E.g. after refresh page is 1, so the first loadMore asks for page 2.
        page++;
        loadingMore = true;
        loadPage();
    }

    public void refresh() {
        Log.e("DDD","调用了loadNew");
        page = 1;
        items.clear();
        loadingMore = false;
        loadPage();
    }

    public abstract Class getResponseClass();

    public abstract String getUrl();

    public abstract void initParams();

    /**
     * Receives the response's data, which is never null here, and returns its rows; returning null
     * makes the page a failure.
     */
    public abstract List<T> parseList(Object o);

}
