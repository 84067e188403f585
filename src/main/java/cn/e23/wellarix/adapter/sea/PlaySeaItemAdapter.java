/*
 * Binds two kinds of sea rows: a horizontal image strip whose sizes, data and titles are chosen by
 * the item's category id, and a fixed block of six lodging images. For most category ids the strip
 * row also shows a two-choice type selector, and a selection re-filters the strip's SeaBeans by
 * ztcatid through filterByCatId. Taps in either row end in openPlaySeaDetail, which turns the
 * tapped SeaBean into a NewsBean and opens it. The Context given to the constructor is used for
 * layouts, adapters and Glide, and is cast to Activity when measuring the screen.
 */
package cn.e23.wellarix.adapter.sea;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.e23.wellarix.R;
import cn.e23.wellarix.base.RoundedTransform;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.SeaBean;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.DensityUtils;
import cn.wellarix.utils.JsonUtils;
import cn.wellarix.utils.ScreenUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class PlaySeaItemAdapter extends BaseMultiItemQuickAdapter<NewsBean, BaseViewHolder> {
    /**
     * Used for layout managers, child adapters and Glide; the lodging row casts it to Activity, so
     * it must be an Activity there.
     */
    private Context context;


    /**
     * Registers only the play-strip and lodging layouts, keyed by the item type the base adapter
     * reads from each NewsBean.
     */
    public PlaySeaItemAdapter(Context context, List<NewsBean> data) {
        super(data);
        addItemType(NewsBean.TYPE_SEA_PLAY1, R.layout.layout_play_sea_item);
        addItemType(NewsBean.TYPE_SEA_PLAY3, R.layout.layout_sea_live_images_item);

        this.context = context;
    }

    /**
     * Maps a zero-based selector index to a one-based ztcatid string: index 0 keeps beans whose
     * ztcatid is "1", index 1 keeps "2". It returns a new list and leaves the input as it was;
     * empty input gives an empty list.
     */
    private List<SeaBean> filterByCatId(int index, List<SeaBean> seaBeanList) {
        int type = index + 1;
        List<SeaBean> seaBeans = new ArrayList<>();
        for (SeaBean bean : seaBeanList) {
            if (bean.getZtcatid().equals("" + type)) {
                seaBeans.add(bean);
            }
        }
        return seaBeans;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean item) {

        switch (helper.getItemViewType()) {
            case NewsBean.TYPE_SEA_PLAY1:


                final List<SeaBean> seas = item.getSeas();

                //定义TextView显示栏目名称
                TextView titleCN = helper.getView(R.id.seaPlayTitle);
                TextView titleEN = helper.getView(R.id.seaPlayTitleEng);

                // Rows are recycled, so the selector is hidden first; only the cuisine branch
                // below shows it again.
                helper.getView(R.id.id_recycler_food_type).setVisibility(View.GONE);

                //获得RecyclerView容器，设置适配器等
                RecyclerView recyclerView = helper.getView(R.id.id_recycler_view_play_sea);

                // A fresh layout manager and child adapter are made on every bind, so nothing
                // carries over from the row's previous item.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);


                PlaySeaImageListAdapter adapter;
                // 设置适配器
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                if (item.getCatid().equals("187")) {

                    // Category 187 gets wide cells: screen width minus 60dp, and 60% of that as
                    // height. For example, a 1080px screen at density 3 gives 1080 - 180 = 900px
                    // wide and 540px high.
                    int imageWidth = ScreenUtils.getScreenWidth((Activity) mContext) - DensityUtils.dpToPx(mContext, 60.0F);
                    adapter = new PlaySeaImageListAdapter(context, seas, imageWidth, imageWidth * 6 / 10);
                } else if (item.getCatid().equals("188")) {

                    // Category 188 starts with only the ztcatid "1" beans, matching selector index
                    // 0. Cells are a third of the screen wide and a quarter high: 360x270 on a
                    // 1080px screen.
                    adapter = new PlaySeaImageListAdapter(context, filterByCatId(0, seas), screenWidth / 3, screenWidth / 4);

                } else {
                    adapter = new PlaySeaImageListAdapter(context, seas, screenWidth / 3, screenWidth / 4);

                }

                final PlaySeaImageListAdapter imageAdapter = adapter;
                // Looks the tapped position up in the full seas list captured above, not in the
                // adapter's current data.
                imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        openPlaySeaDetail(seas.get(position));

                    }
                });
                recyclerView.setAdapter(imageAdapter);

                // Titles key on 598 while sizing keys on 188, so every id other than 187 and 598,
                // including 188, gets the cuisine title and the selector.
                if (item.getCatid().equals("187")) {
                    titleCN.setText("休闲时光");
                    titleEN.setText("LEISURE TIME");
                } else if (item.getCatid().equals("598")) {
                    titleCN.setText("景区活动");
                    titleEN.setText("");
                } else {
                    titleCN.setText("香海美食");
                    titleEN.setText("XIANGHAI CUISINE");

                    helper.getView(R.id.id_recycler_food_type).setVisibility(View.VISIBLE);
                    final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);

                    RecyclerView typeRecycler = helper.getView(R.id.id_recycler_food_type);
                    typeRecycler.setLayoutManager(gridLayoutManager);

                    // Position 0 and 1 of these names become ztcatid "1" and "2" through
                    // filterByCatId.
                    final List<String> typeNames = new ArrayList<>();
                    typeNames.add("那香海景区");
                    typeNames.add("那香海·鸡鸣岛");


                    final SeaFoodTypeAdapter foodTypeAdapter = new SeaFoodTypeAdapter(context, typeNames);
                    typeRecycler.setAdapter(foodTypeAdapter);

                    foodTypeAdapter.setOnTypeSelectedListener(new SeaFoodTypeAdapter.OnTypeSelectedListener() {


                        @Override
                        public void onTypeSelected(int index) {
                            // SeaFoodTypeAdapter stores the new selectedPosition before calling
                            // here, so notifyDataSetChanged redraws which name has the selected
                            // background.
                            imageAdapter.setNewData(filterByCatId(index, seas));
                            foodTypeAdapter.notifyDataSetChanged();
                        }
                    });


                    // Replaces the earlier listener so a tap reads from the adapter's current
                    // data, which follows the filtered list after each selection.
                    imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            List datas = adapter.getData();
                            openPlaySeaDetail((SeaBean) datas.get(position));
                        }
                    });
                }
                break;
            case NewsBean.TYPE_SEA_PLAY3:
                // Six fixed slots read seas entries 0 to 5. With fewer entries, get throws, the
                // empty catch ends binding at that point, and later slots keep whatever the
                // recycled view last showed.
                try {
                    TextView livingTitleCN = helper.getView(R.id.seaPlayTitle);
                    TextView livingTitleEN = helper.getView(R.id.seaPlayTitleEng);
                    livingTitleCN.setText("香海住宿");
                    livingTitleEN.setText("LIVING IN XIANGHAI");

                    final List<SeaBean> livingSeas = item.getSeas();
                    // One listener serves all six views; each view's R.id.tag_image tag holds its
                    // index into the list.
                    SeaItemClickListener clickListener = new SeaItemClickListener();
                    clickListener.setSeaList(item.getSeas());

                    helper.getView(R.id.id_sea_live_image1).setOnClickListener(clickListener);
                    helper.getView(R.id.id_sea_live_image1).setTag(R.id.tag_image, 0);

                    helper.getView(R.id.id_sea_live_image2).setOnClickListener(clickListener);
                    helper.getView(R.id.id_sea_live_image2).setTag(R.id.tag_image, 1);
                    helper.getView(R.id.id_sea_live_image3).setOnClickListener(clickListener);
                    helper.getView(R.id.id_sea_live_image3).setTag(R.id.tag_image, 2);

                    Glide.with(context).load(livingSeas.get(0).getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic)
                            .into((ImageView) helper.getView(R.id.id_sea_live_image1));
                    Glide.with(context).load(livingSeas.get(1).getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic)
                            .into((ImageView) helper.getView(R.id.id_sea_live_image2));
                    Glide.with(context).load(livingSeas.get(2).getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.index_placeholder_pic).error(R.mipmap.index_placeholder_pic)
                            .into((ImageView) helper.getView(R.id.id_sea_live_image3));

                    // Row width is the screen minus 20dp on each side. With 1080px at density 3:
                    // 1080 - 60 - 60 = 960, itemHeight 320, and ll_pics gets 320 * 2 / 3 = 213px
                    // high.
                    int picsRowWidth = ScreenUtils.getScreenWidth((Activity) context) - DensityUtils.dpToPx(context, 20.0F) - DensityUtils.dpToPx(context, 20.0F);


                    int itemHeight = picsRowWidth / 3;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * 2 / 3);

                    // 10dp on left, top and right; no bottom margin.
                    params.setMargins(DensityUtils.dpToPx(context, 10.0F), DensityUtils.dpToPx(context, 10.0F), DensityUtils.dpToPx(context, 10.0F), 0);

                    helper.getView(R.id.ll_pics).setLayoutParams(params);


                    helper.getView(R.id.layout_pics_item_pic1).setOnClickListener(clickListener);
                    helper.getView(R.id.layout_pics_item_pic1).setTag(R.id.tag_image, 3);

                    helper.getView(R.id.layout_pics_item_pic2).setOnClickListener(clickListener);
                    helper.getView(R.id.layout_pics_item_pic2).setTag(R.id.tag_image, 4);
                    helper.getView(R.id.layout_pics_item_pic3).setOnClickListener(clickListener);
                    helper.getView(R.id.layout_pics_item_pic3).setTag(R.id.tag_image, 5);

                    // The lower three images are center-cropped and then rounded with
                    // RoundedTransform(context, 5), and they use the SOURCE disk cache strategy
                    // instead of ALL.
                    Glide.with(context).load(livingSeas.get(3).getThumb()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.index_placeholder_pic).transform(new CenterCrop(context), new RoundedTransform(context, 5)).error(R.mipmap.index_placeholder_pic)
                            .into((ImageView) helper.getView(R.id.layout_pics_item_pic1));
                    Glide.with(context).load(livingSeas.get(4).getThumb()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.index_placeholder_pic).transform(new CenterCrop(context), new RoundedTransform(context, 5)).error(R.mipmap.index_placeholder_pic)
                            .into((ImageView) helper.getView(R.id.layout_pics_item_pic2));
                    Glide.with(context).load(livingSeas.get(5).getThumb()).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.index_placeholder_pic).transform(new CenterCrop(context), new RoundedTransform(context, 5)).error(R.mipmap.index_placeholder_pic)
                            .into((ImageView) helper.getView(R.id.layout_pics_item_pic3));
                } catch (Exception e) {

                }
                break;

        }

    }

    /**
     * The JSON round trip copies every SeaBean field whose JSON name also exists in NewsBean; the
     * rest stay at NewsBean defaults. CommonUtils.openNews also receives a fixed string.
     */
    private void openPlaySeaDetail(SeaBean data) {
        String json = JsonUtils.toJson(data);
        NewsBean bean = JsonUtils.fromJson(json, NewsBean.class);

        CommonUtils.openNews(context, bean, "玩在香海");

    }


    /**
     * setSeaList must run before any click, because onClick indexes seaList directly.
     */
    private class SeaItemClickListener implements View.OnClickListener {

        public List<SeaBean> seaList;

        public void setSeaList(List<SeaBean> sea) {
            this.seaList = sea;
        }


        @Override
        public void onClick(View v) {
            // Unboxes the Integer tag (0 to 5) that convert stored on the clicked view.
            int index = (int) v.getTag(R.id.tag_image);


            SeaBean bean = seaList.get(index);

            openPlaySeaDetail(bean);
        }

    }
}
