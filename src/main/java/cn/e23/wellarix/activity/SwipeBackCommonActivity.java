/*
 * Hosts many unrelated screens in one swipe-back activity: onCreate reads the integer "TAG" extra
 * from the launching intent, may gray the whole window based on the loaded config, and then loads
 * at most one root fragment into fl_container, picked by that tag. Each case loads its fragment
 * only when no fragment of that class is already present in the activity. Most tags need no more
 * data; others read "URL", "TITLE", "SERIALIZABLE" or lowercase keys such as "catid" and "title"
 * from the same intent, so each caller must send the extras its tag's case reads. onResume and
 * onPause report page visits to StatService only while CommonUtils.isServiceAccepted returns true.
 */
package cn.e23.wellarix.activity;

import com.google.gson.Gson;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import cn.e23.wellarix.R;
import cn.e23.wellarix.base.BaseSwipeBackActivity;
import cn.e23.wellarix.fragment.WebHasBarFragment;
import cn.e23.wellarix.fragment.first_page.child.BaoLiaoFragment;
import cn.e23.wellarix.fragment.first_page.child.BaoLiaoPostFragment;
import cn.e23.wellarix.fragment.first_page.child.DetailWebFragment;
import cn.e23.wellarix.fragment.first_page.child.FamousListFragment;
import cn.e23.wellarix.fragment.first_page.child.HuYangPageViewPagerFragment;
import cn.e23.wellarix.fragment.first_page.child.News12345ListFragment;
import cn.e23.wellarix.fragment.first_page.child.NewsListFragment;
import cn.e23.wellarix.fragment.first_page.child.PicDetailFragment;
import cn.e23.wellarix.fragment.first_page.child.ProgramManagementFragment;
import cn.e23.wellarix.fragment.first_page.child.SearchFragment;
import cn.e23.wellarix.fragment.first_page.child.financialspecial.FinancialSpecialFragment;
import cn.e23.wellarix.fragment.first_page.child.sea.CultureSeaEventDetailListFragment;
import cn.e23.wellarix.fragment.first_page.child.sea.CultureSeaViewPagerFragment;
import cn.e23.wellarix.fragment.first_page.child.sea.EatSeaDetailListFragment;
import cn.e23.wellarix.fragment.first_page.child.sea.EatSeaListFragment;
import cn.e23.wellarix.fragment.first_page.child.sea.PlaySeaListFragment;
import cn.e23.wellarix.fragment.first_page.child.sea.ProductSeaViewPagerFragment;
import cn.e23.wellarix.fragment.first_page.child.sea.SeaBeachListFragment;
import cn.e23.wellarix.fragment.first_page.child.sea.SeaJIMINGDAOListFragment;
import cn.e23.wellarix.fragment.first_page.child.sea.SeaTianEHuListFragment;
import cn.e23.wellarix.fragment.first_page.child.sea.SeaWebFragment;
import cn.e23.wellarix.fragment.first_page.child.sea.TrafficGuideViewPagerFragment;
import cn.e23.wellarix.fragment.mine.child.CollectionsFragment;
import cn.e23.wellarix.fragment.mine.child.HistoryListFragment;
import cn.e23.wellarix.fragment.mine.child.MessageFragment;
import cn.e23.wellarix.fragment.mine.child.MineAboutUsFragment;
import cn.e23.wellarix.fragment.mine.child.MineArticleFragment;
import cn.e23.wellarix.fragment.mine.child.MineCommentFragment;
import cn.e23.wellarix.fragment.mine.child.MineEditMeFragment;
import cn.e23.wellarix.fragment.mine.child.MineFragment;
import cn.e23.wellarix.fragment.mine.child.MineLoginFragment;
import cn.e23.wellarix.fragment.mine.child.MinePostFragment;
import cn.e23.wellarix.fragment.mine.child.MineReplyFragment;
import cn.e23.wellarix.fragment.mine.child.MineSetFragment;
import cn.e23.wellarix.fragment.mine.child.MineYaoQingMaFragment;
import cn.e23.wellarix.fragment.mine.child.MyHistoryListFragment;
import cn.e23.wellarix.fragment.mine.child.SystemMessageFragment;
import cn.e23.wellarix.fragment.people_voices.child.IssueQuestionsFragment;
import cn.e23.wellarix.fragment.people_voices.child.MyVoicesFragment;
import cn.e23.wellarix.fragment.people_voices.child.VoiceRankingFragment;
import cn.e23.wellarix.fragment.people_voices.child.VoicesListFragment;
import cn.e23.wellarix.fragment.weishangxing.child.BindPhoneFragment;
import cn.e23.wellarix.fragment.weishangxing.child.ShopMallDetailFragment;
import cn.e23.wellarix.model.CollectionResponseModel;
import cn.e23.wellarix.model.ConfigResponse;
import cn.e23.wellarix.model.NewsBean;
import cn.e23.wellarix.model.ThumbBean;
import cn.wellarix.utils.ValueChecker;
import cn.wellarix.utils.CommonUtils;
import cn.wellarix.utils.PrefsUtils;
import cn.e23.wellarix.views.KeyboardAdjuster;

import com.baidu.mobstat.StatService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Acts as the shared container for detail, list, web, profile and local-guide screens; which one
 * appears depends only on the "TAG" intent extra, and a tag with no matching case leaves the
 * container empty while the gray filter and swipe edge setting still apply.
 */
public class SwipeBackCommonActivity extends BaseSwipeBackActivity {

    /**
     * Written only by the tag 1 case, from the "URL" extra; every other case uses locals, and tag
     * 24 declares its own local url that hides this field.
     */
    private String url;
    /**
     * Written only by the tag 1 case, from the "TITLE" extra, and passed with url to
     * WebHasBarFragment.
     */
    private String title;
    /**
     * Read once from the intent in onCreate, defaulting to 0 when the extra is absent; 0 matches
     * no case, so a missing tag shows an empty screen.
     */
    private int fragmentTag;//1.html 2.项目管理 3.文章详情

    /**
     * Gives the fragments loaded in this activity the default horizontal transition animation.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Returns the base class result unchanged, so the swipe-back behavior is whatever
     * BaseSwipeBackActivity decides.
     */
    @Override
    public boolean swipeBackPriority() {
        return super.swipeBackPriority();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the switch below, because findFragment and
        // loadRootFragment both need the fl_container view to exist.
        setContentView(R.layout.activity_swipe_back_sample);

        //层级界面判断
        fragmentTag = getIntent().getIntExtra("TAG", 0);

        // 设置灰色，包括WebView，Image等非普通View
        // 文章详情页（3、4、13）不置灰
        ConfigResponse.DataBean dataBean = CommonUtils.loadConfig();
        // The tag must be read before this check because tags 3, 4 and 13 are exempt from graying.
        // The window keeps its colors when loadConfig returns null, when grayStyle is null, or
        // when grayStyle is anything other than "1".
        if (dataBean != null) {
            // A null grayStyle is checked first so that the equals call below cannot throw.
            if (dataBean.getGrayStyle() != null) {
                if (dataBean.getGrayStyle().equals("1")) {
                    if (fragmentTag != 13 && fragmentTag != 3 && fragmentTag != 4) {
                        // Setting saturation to 0 turns every color into its gray value; giving
                        // the paint to a hardware layer on the decor view makes the filter apply
                        // when the whole window is drawn, which also covers WebView and image
                        // content that drawing-level filters would miss.
                        Paint paint = new Paint();
                        ColorMatrix colorMatrix = new ColorMatrix();
                        colorMatrix.setSaturation(0);
                        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                    }
                }
            }
        }

        // Attached after setContentView so that the content view already holds the inflated
        // layout; this runs on every creation, whatever the tag.
        KeyboardAdjuster.attach(this.findViewById(android.R.id.content));

        // Each case checks findFragment first so that, when the activity is recreated with its
        // fragments restored, the same root fragment is not loaded a second time on top of the
        // restored one.
        switch (fragmentTag) {
            //1.html
            case 1:
                // The URL and TITLE extras are read even when the fragment already exists, so the
                // fields always reflect the current intent.
                url = getIntent().getStringExtra("URL");
                title = getIntent().getStringExtra("TITLE");
                WebHasBarFragment webHasBarFragment = findFragment(WebHasBarFragment.class);
                if (webHasBarFragment == null) {
                    loadRootFragment(R.id.fl_container, WebHasBarFragment.newInstance(url, title));
                }
                break;

            //2.项目管理
            case 2:
                ProgramManagementFragment programManagementFragment = findFragment(ProgramManagementFragment.class);
                if (programManagementFragment == null) {
                    loadRootFragment(R.id.fl_container, ProgramManagementFragment.newInstance());
                }
                break;

            //3.文章详情
            case 3:
                // The title comes from the separate "TITLE" extra, not from the bean, unlike tags
                // 4, 12 and 13, which take it from their beans.
                NewsBean articleBean = (NewsBean) getIntent().getSerializableExtra("SERIALIZABLE");
                String articleTitle = getIntent().getStringExtra("TITLE");
                DetailWebFragment detailWebFragment = findFragment(DetailWebFragment.class);
                if (detailWebFragment == null) {
                    loadRootFragment(R.id.fl_container,
                            DetailWebFragment.newInstance(articleBean.getCatid(), articleBean.getNewsId(), articleBean.getUrl(),
                                    articleTitle, articleBean.getDescription(), articleBean.getThumb(), articleBean.getVoiceContent(),
                                    articleBean.getCatName(), articleBean.getAllow_comment()));
                }
                break;

            // 专题文章详情
            case 4:
                // Special-topic items arrive as a ThumbBean rather than a NewsBean, but they open
                // the same DetailWebFragment as tag 3 with the matching fields.
                ThumbBean thumbBean = (ThumbBean) getIntent().getSerializableExtra("SERIALIZABLE");
                DetailWebFragment specialDetailFragment = findFragment(DetailWebFragment.class);
                if (specialDetailFragment == null) {
                    loadRootFragment(R.id.fl_container,
                            DetailWebFragment.newInstance(thumbBean.getCatid(), thumbBean.getNewsId(), thumbBean.getUrl(),
                                    thumbBean.getTitle(), thumbBean.getDescription(), thumbBean.getThumb(), thumbBean.getVoiceContent(),
                                    thumbBean.getCatName(), thumbBean.getAllow_comment()));
                }
                break;

            // 文章详情
            case 13:
                // Differs from tag 3 by calling newInstanceWithOutLink with true and taking the
                // title from the bean; like tags 3 and 4, it is exempt from the gray filter.
                NewsBean outLinkBean = (NewsBean) getIntent().getSerializableExtra("SERIALIZABLE");
                DetailWebFragment outLinkDetailFragment = findFragment(DetailWebFragment.class);
                if (outLinkDetailFragment == null) {
                    loadRootFragment(R.id.fl_container,
                            DetailWebFragment.newInstanceWithOutLink(outLinkBean.getCatid(), outLinkBean.getNewsId(), outLinkBean.getUrl(),
                                    outLinkBean.getTitle(), outLinkBean.getDescription(), outLinkBean.getThumb(), true,
                                    outLinkBean.getVoiceContent(), outLinkBean.getCatName(), outLinkBean.getAllow_comment()));
                }
                break;

            // 14.金融专题
            case 14:
                // Two URLs reach the fragment: the "URL" extra, passed first, and the bean's own
                // url, passed later together with its description, thumb and special share value.
                NewsBean financialBean = (NewsBean) getIntent().getSerializableExtra("SERIALIZABLE");
                String financialUrl = getIntent().getStringExtra("URL");
                String financialTitle = getIntent().getStringExtra("TITLE");
                FinancialSpecialFragment financialSpecialFragment = findFragment(FinancialSpecialFragment.class);
                if (financialSpecialFragment == null) {
                    loadRootFragment(R.id.fl_container, FinancialSpecialFragment.newInstance(
                            financialUrl, financialTitle, financialBean.getDescription(), financialBean.getThumb(),
                            financialBean.getUrl(), financialBean.getSpecialshare()));
                }
                break;

            // 新闻列表
            case 6:
                String listUrl = getIntent().getStringExtra("URL");
                String listTitle = getIntent().getStringExtra("TITLE");
                NewsBean listBean;
                // The cast is guarded here, unlike in the other cases, so a missing or differently
                // typed extra falls through to the empty-string variant below instead of stopping
                // the screen.
                try {
                    listBean = (NewsBean) getIntent().getSerializableExtra("SERIALIZABLE");
                } catch (Exception e) {
                    listBean = null;
                }
                NewsListFragment newsListFragment = findFragment(NewsListFragment.class);
                if (newsListFragment == null) {
                    if (listBean != null) {
                        // With a bean, its description, thumb, url and special share value are
                        // passed; the second argument 0 and the flag true are the same in both
                        // branches.
                        loadRootFragment(R.id.fl_container, NewsListFragment.newInstance(listUrl, 0, listTitle, listBean.getDescription(), listBean.getThumb(), true, listBean.getUrl(), listBean.getSpecialshare()));
                    } else {
                        // Without a bean, empty strings take the place of every bean field, so the
                        // list still opens with only the URL and TITLE extras.
                        loadRootFragment(R.id.fl_container, NewsListFragment.newInstance(listUrl, 0, listTitle, "", "", true, "", ""));
                    }
                }
                break;

            // 图集文章
            case 7:
                NewsBean newsBean = (NewsBean) getIntent().getSerializableExtra("SERIALIZABLE");
                // When the bean has no zu string but does have a thumb_zu collection, that
                // collection is serialized to JSON with Gson and stored as zu, so
                // PicDetailFragment always receives the gallery as a single string; if both are
                // empty, zu stays empty.
                if (TextUtils.isEmpty(newsBean.getZu()) && ValueChecker.isNotEmpty(newsBean.getThumb_zu())) {
                    newsBean.setZu(new Gson().toJson(newsBean.getThumb_zu()));
                }
                PicDetailFragment picDetailFragment = findFragment(PicDetailFragment.class);
                if (picDetailFragment == null) {
                    loadRootFragment(R.id.fl_container,
                            PicDetailFragment.newInstance(newsBean.getCatid(), newsBean.getNewsId(), newsBean.getUrl(),
                                    newsBean.getTitle(), newsBean.getDescription(), newsBean.getThumb(),
                                    newsBean.getZu()));
                }
                break;

            // 图文 专题图集文章
            case 8:
                ThumbBean specialPicBean = (ThumbBean) getIntent().getSerializableExtra("SERIALIZABLE");
                // Same conversion as tag 7, applied to the special-topic ThumbBean, so both kinds
                // of gallery reach the same PicDetailFragment in the same form.
                if (TextUtils.isEmpty(specialPicBean.getZu()) && ValueChecker.isNotEmpty(specialPicBean.getThumb_zu())) {
                    specialPicBean.setZu(new Gson().toJson(specialPicBean.getThumb_zu()));
                }
                PicDetailFragment specialPicDetailFragment = findFragment(PicDetailFragment.class);
                if (specialPicDetailFragment == null) {
                    loadRootFragment(R.id.fl_container,
                            PicDetailFragment.newInstance(specialPicBean.getCatid(), specialPicBean.getNewsId(), specialPicBean.getUrl(),
                                    specialPicBean.getTitle(), specialPicBean.getDescription(), specialPicBean.getThumb(),
                                    specialPicBean.getZu()));
                }
                break;

            // 搜索
            case 5:
                SearchFragment searchFragment = findFragment(SearchFragment.class);
                if (searchFragment == null) {
                    loadRootFragment(R.id.fl_container, SearchFragment.newInstance());
                }
                break;

            // 发布问题
            case 9:
                IssueQuestionsFragment issueQuestionsFragment = findFragment(IssueQuestionsFragment.class);
                if (issueQuestionsFragment == null) {
                    loadRootFragment(R.id.fl_container, IssueQuestionsFragment.newInstance());
                }
                break;

            // 民声排行
            case 10:
                VoiceRankingFragment voiceRankingFragment = findFragment(VoiceRankingFragment.class);
                if (voiceRankingFragment == null) {
                    loadRootFragment(R.id.fl_container, VoiceRankingFragment.newInstance());
                }
                break;

            // 我的民声
            case 11:
                MyVoicesFragment myVoicesFragment = findFragment(MyVoicesFragment.class);
                if (myVoicesFragment == null) {
                    loadRootFragment(R.id.fl_container, MyVoicesFragment.newInstance());
                }
                break;

            // me-登陆
            case 21:
                MineLoginFragment mineLoginFragment = findFragment(MineLoginFragment.class);
                if (mineLoginFragment == null) {
                    loadRootFragment(R.id.fl_container, MineLoginFragment.newInstance());
                }
                break;

            // me-编辑资料
            case 22:
                MineEditMeFragment mineEditMeFragment = findFragment(MineEditMeFragment.class);
                if (mineEditMeFragment == null) {
                    loadRootFragment(R.id.fl_container, MineEditMeFragment.newInstance());
                }
                break;

            // me-邀请码
            case 24:
                MineYaoQingMaFragment mineYaoQingMaFragment = findFragment(MineYaoQingMaFragment.class);
                if (mineYaoQingMaFragment == null) {
                    // The "yqm" extra is read from the bundle; if it is absent the concatenation
                    // below still works and ends with the text null.
                    String yqm = getIntent().getExtras().getString("yqm");
                    // Joins the stored user name (empty when none is stored) and the code with the
                    // ":#:" separator, for example a user "ab" with code "12" gives "ab:#:12".
                    String info = PrefsUtils.getString("user_name", "") + ":#:" + yqm;
                    String infoBase64 = "";
                    try {
                        byte[] bytes = info.getBytes();
                        // Base64.DEFAULT adds a trailing newline and may contain '+', '/' and '=',
                        // so the result is URL-encoded next; for example "ab" encodes to "YWI="
                        // plus a newline, which becomes "YWI%3D%0A" in the query.
                        infoBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                        infoBase64 = URLEncoder.encode(infoBase64, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The encoded value goes in the vip query parameter of a fixed page address,
                    // and the page opens under the invite-code title string resource.
                    String url = "http://portal.example/invite/promo_a.html?vip=" + infoBase64;
                    loadRootFragment(R.id.fl_container, MineYaoQingMaFragment.newInstance(url, getString(R.string.fragment_mine_tv_yqm)));
                }
                break;

            // me-设置
            case 25:
                MineSetFragment mineSetFragment = findFragment(MineSetFragment.class);
                if (mineSetFragment == null) {
                    loadRootFragment(R.id.fl_container, MineSetFragment.newInstance());
                }
                break;

            // me-我的收藏
            case 26:
                CollectionsFragment collectionsFragment = findFragment(CollectionsFragment.class);
                if (collectionsFragment == null) {
                    loadRootFragment(R.id.fl_container, CollectionsFragment.newInstance());
                }
                break;


            // me-浏览历史
            case 27:
                MyHistoryListFragment historyListFragment = findFragment(MyHistoryListFragment.class);
                if (historyListFragment == null) {
                    loadRootFragment(R.id.fl_container, MyHistoryListFragment.newInstance());
                }
                break;

            // me-我的评论
            case 28:
                MineCommentFragment mineCommentFragment = findFragment(MineCommentFragment.class);
                if (mineCommentFragment == null) {
                    loadRootFragment(R.id.fl_container, MineCommentFragment.newInstance());
                }
                break;

            // me-消息
            case 29:
                MessageFragment messageFragment = findFragment(MessageFragment.class);
                if (messageFragment == null) {
                    loadRootFragment(R.id.fl_container, MessageFragment.newInstance());
                }
                break;

            // me-关于我们
            case 30:
                MineAboutUsFragment mineAboutUsFragment = findFragment(MineAboutUsFragment.class);
                if (mineAboutUsFragment == null) {
                    loadRootFragment(R.id.fl_container, MineAboutUsFragment.newInstance());
                }
                break;

            // 我发布的文章
            case 31:
                MineArticleFragment mineArticleFragment = findFragment(MineArticleFragment.class);
                if (mineArticleFragment == null) {
                    loadRootFragment(R.id.fl_container, MineArticleFragment.newInstance());
                }
                break;

            // 我发布的问答
            case 33:
                MinePostFragment minePostFragment = findFragment(MinePostFragment.class);
                if (minePostFragment == null) {
                    loadRootFragment(R.id.fl_container, MinePostFragment.newInstance());
                }
                break;

            // 我的回复
            case 34:
                MineReplyFragment mineReplyFragment = findFragment(MineReplyFragment.class);
                if (mineReplyFragment == null) {
                    loadRootFragment(R.id.fl_container, MineReplyFragment.newInstance());
                }
                break;

            // 湖阳亭
            case 36:
                HuYangPageViewPagerFragment huYangPageViewPagerFragment = findFragment(HuYangPageViewPagerFragment.class);
                if (huYangPageViewPagerFragment == null) {
                    loadRootFragment(R.id.fl_container, HuYangPageViewPagerFragment.newInstance());
                }
                break;

            // 爆料
            case 38:
                BaoLiaoFragment baoLiaoFragment = findFragment(BaoLiaoFragment.class);
                if (baoLiaoFragment == null) {
                    loadRootFragment(R.id.fl_container, BaoLiaoFragment.newInstance());
                }
                break;

            // 12345列表
            case 15:
                News12345ListFragment news12345ListFragment = findFragment(News12345ListFragment.class);
                if (news12345ListFragment == null) {
                    // All four arguments are fixed here rather than read from the intent, so this
                    // list ignores any extras the caller sends.
                    loadRootFragment(R.id.fl_container, News12345ListFragment.newInstance("63", 1, null, true));
                }
                break;

            // me-系统消息
            case 51:
                SystemMessageFragment systemMessageFragment = findFragment(SystemMessageFragment.class);
                if (systemMessageFragment == null) {
                    loadRootFragment(R.id.fl_container, SystemMessageFragment.newInstance());
                }
                break;

            // me-我要爆料
            case 55:
                BaoLiaoPostFragment baoLiaoPostFragment = findFragment(BaoLiaoPostFragment.class);
                if (baoLiaoPostFragment == null) {
                    // The fragment receives the fixed value 29 regardless of the intent's extras.
                    loadRootFragment(R.id.fl_container, BaoLiaoPostFragment.newInstance(29));
                }
                break;

            // 我的
            case 57:
                MineFragment mineFragment = findFragment(MineFragment.class);
                if (mineFragment == null) {
                    // Unlike the other profile screens, this one is opened through newInstance
                    // with a flag, set to true here.
                    loadRootFragment(R.id.fl_container, MineFragment.newInstance(true));
                }
                break;

            // 来自我的收藏
            case 12:
                // Collection items use their own model, whose getters are spelled getNewsid and
                // getCatname, but they open the same DetailWebFragment as tag 3.
                CollectionResponseModel.DataBean collectionBean = (CollectionResponseModel.DataBean) getIntent().getSerializableExtra("SERIALIZABLE");
                DetailWebFragment collectionDetailFragment = findFragment(DetailWebFragment.class);
                if (collectionDetailFragment == null) {
                    loadRootFragment(R.id.fl_container,
                            DetailWebFragment.newInstance(collectionBean.getCatid(), collectionBean.getNewsid(), collectionBean.getUrl(),
                                    collectionBean.getTitle(), collectionBean.getDescription(), collectionBean.getThumb(), collectionBean.getVoiceContent(),
                                    collectionBean.getCatname(), collectionBean.getAllow_comment()));
                }
                break;

            // 民声追踪
            case 54:
                VoicesListFragment minShengFragment = findFragment(VoicesListFragment.class);
                if (minShengFragment == null) {
                    // Both the list address and the title are fixed here, so this screen needs no
                    // extras.
                    loadRootFragment(R.id.fl_container, VoicesListFragment.newInstanceWithTitle("https://portal.example/htmlinc/api/12345/listnew.html", "民声追踪"));
                }
                break;

            // 本地网页
            case 49:
                SeaWebFragment seaWebFragment = findFragment(SeaWebFragment.class);
                if (seaWebFragment == null) {
                    // getExtras can only be null when the intent has no extras, and this case
                    // needs "FILENAME", "HASBAR" and "TITLEID"; a missing HASBAR reads as false.
                    Bundle b = getIntent().getExtras();
                    loadRootFragment(R.id.fl_container,
                            SeaWebFragment.newInstance(b.getString("FILENAME"), b.getBoolean("HASBAR"), b.getString("TITLEID")));
                }
                break;

            // 海滩
            case 48:
                SeaBeachListFragment seaBeachListFragment = findFragment(SeaBeachListFragment.class);
                if (seaBeachListFragment == null) {
                    // Tags 48, 47, 46, 50 and 43 share this pattern: lowercase "catid" and "title"
                    // keys, read from the extras bundle only when the fragment must be created.
                    Bundle b = getIntent().getExtras();
                    loadRootFragment(R.id.fl_container,
                            SeaBeachListFragment.newInstance(b.getString("catid"), b.getString("title")));
                }
                break;

            // 天鹅湖
            case 47:
                SeaTianEHuListFragment seaTianEHuListFragment = findFragment(SeaTianEHuListFragment.class);
                if (seaTianEHuListFragment == null) {
                    Bundle b = getIntent().getExtras();
                    loadRootFragment(R.id.fl_container,
                            SeaTianEHuListFragment.newInstance(b.getString("catid"), b.getString("title")));
                }
                break;

            // 鸡鸣岛
            case 46:
                SeaJIMINGDAOListFragment seaJiMingDaoListFragment = findFragment(SeaJIMINGDAOListFragment.class);
                if (seaJiMingDaoListFragment == null) {
                    Bundle b = getIntent().getExtras();
                    loadRootFragment(R.id.fl_container,
                            SeaJIMINGDAOListFragment.newInstance(b.getString("catid"), b.getString("title")));
                }
                break;

            // 吃海鲜
            case 50:
                EatSeaListFragment eatSeaListFragment = findFragment(EatSeaListFragment.class);
                if (eatSeaListFragment == null) {
                    // Same lowercase "catid" and "title" keys as the beach list, for the seafood
                    // list.
                    Bundle b = getIntent().getExtras();
                    loadRootFragment(R.id.fl_container,
                            EatSeaListFragment.newInstance(b.getString("catid"), b.getString("title")));
                }
                break;

            // 吃海鲜列表
            case 56:
                EatSeaDetailListFragment eatSeaDetailListFragment = findFragment(EatSeaDetailListFragment.class);
                if (eatSeaDetailListFragment == null) {
                    // This detail list takes an "index" extra in place of "catid", along with the
                    // lowercase "title".
                    Bundle b = getIntent().getExtras();
                    loadRootFragment(R.id.fl_container,
                            EatSeaDetailListFragment.newInstance(b.getString("index"), b.getString("title")));
                }
                break;

            // 玩海
            case 42:
                PlaySeaListFragment playSeaListFragment = findFragment(PlaySeaListFragment.class);
                if (playSeaListFragment == null) {
                    loadRootFragment(R.id.fl_container, PlaySeaListFragment.newInstance());
                }
                break;

            // 文化海活动列表
            case 43:
                CultureSeaEventDetailListFragment cultureSeaEventDetailListFragment = findFragment(CultureSeaEventDetailListFragment.class);
                if (cultureSeaEventDetailListFragment == null) {
                    Bundle b = getIntent().getExtras();
                    loadRootFragment(R.id.fl_container,
                            CultureSeaEventDetailListFragment.newInstance(b.getString("catid"), b.getString("title")));
                }
                break;

            // 交通引导
            case 44:
                TrafficGuideViewPagerFragment trafficGuideViewPagerFragment = findFragment(TrafficGuideViewPagerFragment.class);
                if (trafficGuideViewPagerFragment == null) {
                    loadRootFragment(R.id.fl_container, TrafficGuideViewPagerFragment.newInstance());
                }
                break;

            // 特色产品
            case 45:
                ProductSeaViewPagerFragment productSeaViewPagerFragment = findFragment(ProductSeaViewPagerFragment.class);
                if (productSeaViewPagerFragment == null) {
                    loadRootFragment(R.id.fl_container, ProductSeaViewPagerFragment.newInstance());
                }
                break;

            // 文化海
            case 41:
                CultureSeaViewPagerFragment cultureSeaViewPagerFragment = findFragment(CultureSeaViewPagerFragment.class);
                if (cultureSeaViewPagerFragment == null) {
                    loadRootFragment(R.id.fl_container, CultureSeaViewPagerFragment.newInstance());
                }
                break;
            // 商城详情
            case 52:
                ShopMallDetailFragment shopMallDetailFragment = findFragment(ShopMallDetailFragment.class);
                if (shopMallDetailFragment == null) {
                    Bundle b = getIntent().getExtras();
                    // The address comes from the "URL" extra through the bundle and is read only
                    // when the fragment must be created.
                    loadRootFragment(R.id.fl_container, ShopMallDetailFragment.newInstance(b.getString("URL")));
                }
                break;

            // 绑定手机
            case 53:
                BindPhoneFragment bindPhoneFragment = findFragment(BindPhoneFragment.class);
                if (bindPhoneFragment == null) {
                    loadRootFragment(R.id.fl_container, BindPhoneFragment.newInstance());
                }
                break;

            // 名人列表
            case 58:
                String famousUrl = getIntent().getStringExtra("URL");
                String famousTitle = getIntent().getStringExtra("TITLE");
                FamousListFragment famousListFragment = findFragment(FamousListFragment.class);
                if (famousListFragment == null) {
                    // Builds the same argument shape as the tag 6 fallback: the URL and TITLE
                    // extras, then 0, empty strings and true.
                    loadRootFragment(R.id.fl_container, FamousListFragment.newFamousInstance(famousUrl, 0, famousTitle, "", "", true, "", ""));
                }
                break;

        }

        // Runs after the switch for every tag, including unknown ones, so the swipe edge setting
        // is applied even when no fragment was loaded.
        getSwipeBackLayout().setEdgeOrientation(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resume and pause are both gated by the same check, so page statistics are collected only
        // after the service has been accepted.
        if (CommonUtils.isServiceAccepted(this)) {
            StatService.onPause(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mirrors onPause so that each reported resume has a matching pause while the acceptance
        // check returns true.
        if (CommonUtils.isServiceAccepted(this)) {
            StatService.onResume(this);
        }
    }
}
