/*
 * Loads the news category list for the UI. init first posts any category list cached in the local
 * database as a code 4 event, then asks the server for the category list and the studio list. The
 * category reply is posted as code 5. It goes out either as the server sent it or, once the user
 * has edited channels, merged with the chosen and unchosen categories saved in the database. The
 * studio list is only stored as JSON in preferences, and no event is posted for it.
 */
package cn.e23.wellarix.news;

import android.util.Log;

import cn.e23.wellarix.app.App;
import cn.e23.wellarix.base.BasePresenter;
import cn.e23.wellarix.http.ObjectCallback;
import cn.e23.wellarix.http.RequestParams;
import cn.e23.wellarix.model.CateBean;
import cn.e23.wellarix.model.CateListCache;
import cn.e23.wellarix.model.CateListData;
import cn.e23.wellarix.model.CateListResponseModel;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.JsonUtils;
import cn.wellarix.utils.PrefsUtils;
import cn.wellarix.utils.ValueChecker;
import cn.e23.wellarix.views.DialogUtils;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.litepal.crud.DataSupport;

public class CategoryPresenter extends BasePresenter {

    private void loadCachedCategories() {
        // Nothing is read from the database until CommonUtils.isServiceAccepted agrees; the same
        // check guards the merge in requestCatList.
        if (!CommonUtils.isServiceAccepted(App.getInstance())) {
            return;
        }
        // Loads every cache row with its associated rows; only the first row's list is used, and
        // an empty one posts nothing.
        List<CateListCache> caches = DataSupport.findAll(CateListCache.class, true);
        if (ValueChecker.isNotEmpty(caches)) {
            List<CateBean> cates = caches.get(0).getList();
            if (ValueChecker.isNotEmpty(cates)) {
                postSuccess(4, cates);
            }
        }
    }

    private void requestStudioList() {
        OkHttpUtils.post().url("https://portal.example/index.php?m=api&c=content&a=studioList")
                .tag(this)
                .params(RequestParams.buildCommonParams(null))
                .build()
                .execute(new ObjectCallback<CateListResponseModel>() {
                    @Override
                    public void onResponse(CateListResponseModel response, int id) {
                        // Only a 200 reply with a non-empty list is stored, always under the same
                        // key, so the latest list replaces the one before.
                        if (response != null && response.getCode() == 200 && response.getData() != null && ValueChecker.isNotEmpty(response.getData().getList())) {
                            if (response.getData() != null && response.getData().getList() != null) {
                                PrefsUtils.putString("huyang_cate", JsonUtils.toJson(response.getData().getList()));
                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        // onAfter closes the loading dialog once the request has ended, whether it
                        // succeeded or failed.
                        DialogUtils.dismissLoading();
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors from the studio list request are only logged.
                        Log.d("=====", e.getMessage());
                    }
                });
    }

    @Override
    public void init() {
        // A failure while reading the cache is dropped, so both requests still go out.
        try {
            loadCachedCategories();
        } catch (Exception e) {
        }
        requestCatList();
        requestStudioList();
    }

    /*
     * 数据库里栏目的状态, 1： 表示已经选中，0 表示未选中
     */
    public void requestCatList() {

        Log.e("ddd", "请求栏目列表");

        OkHttpUtils.post().url("https://portal.example/index.php?m=api&c=news&a=getCatList")
                .tag(this).params(RequestParams.buildCommonParams(null))
                .addParams("version", "2")
                .build()
                .execute(new ObjectCallback<CateListResponseModel>() {
                    @Override
                    public void onResponse(CateListResponseModel response, int id) {
                        // A reply that fails these checks posts nothing, so observers keep only
                        // the code 4 list, if there was one.
                        if (response != null && response.getCode() == 200 && response.getData() != null && ValueChecker.isNotEmpty(response.getData().getList())) {

                            List<CateBean> lists = response.getData().getList();
                            Log.e("ddd", "请求栏目列表成功" + lists.size());
                            // A list of fewer than two categories is ignored as well.
                            if (lists.size() < 2) {
                                return;
                            }
                            // The merge below happens only after the user has edited channels (the
                            // editChannel flag) and the service check passes; otherwise the server
                            // list goes out unchanged.
                            Boolean hasEdit = PrefsUtils.getBoolean("editChannel", false);
                            Log.e("ddd", "请求栏目列表成功" + hasEdit);
                            if (hasEdit && CommonUtils.isServiceAccepted(App.getInstance())) {
                                List<CateBean> selectedLists;
                                List<CateBean> unselectedLists;
                                // Saved rows are split by their select column, 1 chosen and 0 not;
                                // the copies made below are edited while these queried lists are
                                // iterated.
                                selectedLists = DataSupport.where("select = ?", "1").find(CateBean.class);
                                unselectedLists = DataSupport.where("select = ?", "0").find(CateBean.class);
                                //用户本人的已选择和未选择
                                List<CateBean> ownSelectedLists = new ArrayList<CateBean>();
                                ownSelectedLists.addAll(selectedLists);

                                List<CateBean> ownUnSelectedLists = new ArrayList<CateBean>();
                                ownUnSelectedLists.addAll(unselectedLists);

                                //数据库里面本身就有的列表
                                List<CateBean> haveListsWithData = DataSupport.where()
                                        .find(CateBean.class);
                                // With no chosen rows the server list is posted, and only it.
                                if (selectedLists == null || selectedLists.size() == 0) {
                                    //数据库里还没有已选择的栏目，直接用服务器返回的列表刷新页面
                                    onCategoriesLoaded(response.getData());
                                    return;
                                } else {
                                    // Worked example: saved chosen A, B and unchosen C, server
                                    // list A, C, D. B is no longer on the server and is dropped. D
                                    // has no saved row and is appended to the chosen list. The
                                    // result posted is A, D, C, with A and D marked 1 and C marked
                                    // 0.
                                    for (CateBean selectBean : selectedLists) {
                                        boolean found = false;
                                        for (CateBean bean : lists) {
                                            // catid is compared with equals on the saved bean, so
                                            // each saved row needs a non-null catid.
                                            if (selectBean.getCatid().equals(bean.getCatid())) {
                                                found = true;
                                            }
                                        }
                                        // A saved chosen category the server no longer lists is
                                        // dropped; the next loop does the same for unchosen ones.
                                        if (!found) {
                                            ownSelectedLists.remove(selectBean);
                                        }
                                    }
                                    for (CateBean unselectBean : unselectedLists) {
                                        boolean found = false;
                                        for (CateBean bean : lists) {
                                            if (unselectBean.getCatid().equals(bean.getCatid())) {
                                                found = true;
                                            }
                                        }
                                        if (!found) {
                                            ownUnSelectedLists.remove(unselectBean);
                                        }
                                    }

                                    //找到新添加的栏目，把它添加到已选择列表里
                                    for (CateBean bean : lists) {
                                        boolean found = false;
                                        for (CateBean haveBean : haveListsWithData) {
                                            if (haveBean.getCatid().equals(bean.getCatid())) {
                                                found = true;
                                            }
                                        }
                                        // A server category with no saved row at all, chosen or
                                        // not, counts as new and joins the end of the chosen list.
                                        if (!found) {
                                            ownSelectedLists.add(bean);
                                        }
                                    }
                                    //更新已选择列表
                                    for (int i = 0; i < ownSelectedLists.size(); i++) {
                                        CateBean ownBean = ownSelectedLists.get(i);
                                        for (CateBean bean : lists) {
                                            if (ownBean.getCatid().equals(bean.getCatid())) {
                                                // The server's bean replaces the saved one, so its
                                                // fields are current while the user's order and
                                                // choice stay.
                                                bean.setSelect(1);
                                                ownSelectedLists.set(i, bean);
                                            }
                                        }
                                    }
                                    //更新未选择列表
                                    for (int i = 0; i < ownUnSelectedLists.size(); i++) {
                                        // Unchosen rows are likewise swapped for the server's
                                        // bean, marked 0.
                                        CateBean ownBean = ownUnSelectedLists.get(i);
                                        for (CateBean bean : lists) {
                                            if (ownBean.getCatid().equals(bean.getCatid())) {
                                                bean.setSelect(0);
                                                ownUnSelectedLists.set(i, bean);
                                            }
                                        }
                                    }
                                }
                                //把已选的和未选取合并
                                List<CateBean> allLists = new ArrayList<CateBean>();
                                // Chosen categories come first, in saved order with new ones last,
                                // then the unchosen ones.
                                allLists.addAll(ownSelectedLists);
                                allLists.addAll(ownUnSelectedLists);
                                CateListData dataResult = new CateListData();
                                dataResult.setList(allLists);
                                onCategoriesLoaded(dataResult);
                            } else {
                                Log.e("ddd", "没有权限");
                                onCategoriesLoaded(response.getData());

                            }
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        DialogUtils.dismissLoading();
                    }


                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request posts nothing; onAfter still closes the dialog.
                        Log.d("=====", e.getMessage());
                        Log.e("ddd", "请求栏目列表失败");
                    }
                });
    }

    /**
     * Every category list from the server reaches observers through here as code 5.
     */
    private void onCategoriesLoaded(CateListData data) {
        postSuccess(5, data);
        Log.e("ddd", "调用页面回调函数");
    }
}
