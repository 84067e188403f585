/*
 * Voice selection screen. Each of four rows maps to a voice name string. A click marks that row's
 * check image, stores the name under "voicer", builds a speech synthesizer for that voice and
 * speaks a greeting that includes the row's display name. When the screen opens, the stored name
 * restores the check mark, and an empty or unknown name falls back to the xiaoyu row. The
 * synthesizer is stopped and destroyed in onDestroy.
 */
package cn.e23.wellarix.fragment.mine.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import cn.e23.wellarix.R;
import cn.wellarix.utils.PrefsUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.jaeger.library.StatusBarUtil;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public class MineVoicerFragment extends SwipeBackFragment implements View.OnClickListener{

    private Toolbar toolbar;
    private TextView titleText;
    private ImageView backButton;

    private RelativeLayout xiaoyuLayout, xiaoyanLayout, xiaoqiLayout, xiaofengLayout;
    private ImageView xiaoyuCheck, xiaoyanCheck, xiaoqiCheck, xiaofengCheck;

    //语音对象
    private SpeechSynthesizer synthesizer;
    /**
     * The result code of initialization is ignored.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {

        }
    };

    //语音朗读监听器
    private SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {

        }

        // Only event type 21001 is inspected; the byte array read from the bundle is not kept.
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            if (21001 == eventType) {
                bundle.getByteArray("buffer");
            }
        }
    };

    //初始化语音
    private void initSynthesizer(String voicer){
        // Each call replaces the field with a new synthesizer. The three parameters must be set
        // here, before onClick calls startSpeaking.
        synthesizer = SpeechSynthesizer.createSynthesizer(getContext(), initListener);
        synthesizer.setParameter("ttp", "cssml");
        synthesizer.setParameter("text_encoding", "GB2312");
        synthesizer.setParameter("voice_name", voicer);
    }

    private void initView(View view) {
        StatusBarUtil.setTranslucentForImageView(_mActivity, 0, null);

        toolbar = view.findViewById(R.id.toolbar);
        backButton = view.findViewById(R.id.toolbar_left_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        // The title is looked up inside the toolbar, while the back button is looked up in the
        // whole view.
        titleText = toolbar.findViewById(R.id.toolbar_center_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.fragment_mine_voicer));

        xiaoyuLayout = view.findViewById(R.id.framgnt_mine_voicer_xiaoyu);
        xiaoyuLayout.setOnClickListener(this);
        xiaoyanLayout = view.findViewById(R.id.framgnt_mine_voicer_xiaoyan);
        xiaoyanLayout.setOnClickListener(this);
        xiaoqiLayout = view.findViewById(R.id.framgnt_mine_voicer_xiaoqi);
        xiaoqiLayout.setOnClickListener(this);
        xiaofengLayout = view.findViewById(R.id.framgnt_mine_voicer_xiaofeng);
        xiaofengLayout.setOnClickListener(this);

        xiaofengCheck = view.findViewById(R.id.img_voicer_seleect_xiaofeng);
        xiaoqiCheck = view.findViewById(R.id.img_voicer_seleect_xiaoqi);
        xiaoyanCheck = view.findViewById(R.id.img_voicer_seleect_xiaoyan);
        xiaoyuCheck = view.findViewById(R.id.img_voicer_seleect_xiaoyu);

        // A missing preference yields "", which takes the fallback in showSelectedVoicer.
        showSelectedVoicer(PrefsUtils.getString("voicer", ""));
    }

    public static MineVoicerFragment newInstance() {
        Bundle args = new Bundle();
        MineVoicerFragment fragment = new MineVoicerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * All four marks are hidden first, so exactly one ends up visible. For example, "aisjiuxu"
     * shows xiaoyuCheck, "xiaoyan" shows xiaoyanCheck, and "" or any unlisted name shows
     * xiaoyuCheck.
     */
    private void showSelectedVoicer(String voicer) {
        xiaofengCheck.setVisibility(View.GONE);
        xiaoqiCheck.setVisibility(View.GONE);
        xiaoyanCheck.setVisibility(View.GONE);
        xiaoyuCheck.setVisibility(View.GONE);

        if (voicer == null || voicer.length() == 0) {
            xiaoyuCheck.setVisibility(View.VISIBLE);
            return;
        }

        if (voicer.equals("aisxping")) {
            xiaofengCheck.setVisibility(View.VISIBLE);
        } else if (voicer.equals("aisjinger")) {
            xiaoqiCheck.setVisibility(View.VISIBLE);
        } else if (voicer.equals("aisjiuxu")) {
            xiaoyuCheck.setVisibility(View.VISIBLE);
        } else if (voicer.equals("xiaoyan")) {
            xiaoyanCheck.setVisibility(View.VISIBLE);
        } else {
            xiaoyuCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Both strings start empty, so the back button and unlisted ids skip the block below.
        String voicer = "", voicerName = "";

        switch (view.getId()) {
            case R.id.toolbar_left_back:
                _mActivity.onBackPressed();
                break;
            case R.id.framgnt_mine_voicer_xiaofeng:
                voicer = "aisxping";
                voicerName = "小萍";
                break;
            case R.id.framgnt_mine_voicer_xiaoqi:
                voicer = "aisjinger"; voicerName = "小婧";
                break;
            case R.id.framgnt_mine_voicer_xiaoyan:
                voicer = "xiaoyan"; voicerName = "小燕";
                break;
            case R.id.framgnt_mine_voicer_xiaoyu:
                voicer = "aisjiuxu"; voicerName = "许久";
                break;

            default:
                break;
        }
        // The order is mark the row, save the choice, build the synthesizer for that voice, then
        // speak. startSpeaking needs the synthesizer created just before it.
        if (voicer.length() > 0) {
            showSelectedVoicer(voicer);
            PrefsUtils.putString("voicer", voicer);
            initSynthesizer(voicer);
            String greet = "您好，我是语音播报人" + voicerName;
            synthesizer.startSpeaking(greet, synthesizerListener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_voicer, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The greeting stops and the synthesizer is released with the screen.
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
        }
    }
}
