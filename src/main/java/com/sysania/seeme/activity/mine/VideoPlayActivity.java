/*
 * Host screen for a single MyVideoFragment. It reads its playback inputs from Intent extras in
 * setContentView and picks one of three fragment factories. A positive "size" extra builds the
 * fragment from the ids, link, user, location, type and VideoListBean. Otherwise a PlayVideoEntity
 * extra, when present, is passed alone; without either, only linkId is passed. The back image
 * closes the screen, and the other lifecycle and onClick overrides only call super or are empty.
 */
package com.sysania.seeme.activity.mine;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.bean.PlayVideoEntity;
import com.sysania.seeme.activity.home.bean.VideoListBean;

public class VideoPlayActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView title_back;
    /**
     * The "" defaults are replaced in setContentView, where a missing string extra yields null.
     */
    private String videoId = "";
    private String videoIds = "";
    private boolean need_finish = false;
    private boolean jump_same = false;
    private int state = -1;
    private String linkId = "";
    String type;
    private int size;
    String userId;
    int loadingType;
    private String mCity;
    /**
     * Both default to -1 when their extras are missing.
     */
    private double mlat, mlgt;

    VideoListBean mVideoListBean;
    PlayVideoEntity mPlayVideoEntity;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fragment_only);
        setPTitle(this, findViewById(R.id.title_rl));
        ButterKnife.bind(this);
        videoId = getIntent().getStringExtra("videoId");
        videoIds = getIntent().getStringExtra("videoIds");
        need_finish = getIntent().getBooleanExtra("need_finish", false);
        jump_same = getIntent().getBooleanExtra("jump_same", false);
        state = getIntent().getIntExtra("state", -1);
        linkId = getIntent().getStringExtra("linkId");
        // Defaults to -1, so a missing extra falls through to the other two branches.
        size = getIntent().getIntExtra("size", -1);
        userId = getIntent().getStringExtra("userId");
        loadingType = getIntent().getIntExtra("loadingType", loadingType);
        mCity = getIntent().getStringExtra("mCity");
        mlat = getIntent().getDoubleExtra("mlat", -1);
        mlgt = getIntent().getDoubleExtra("mlgt", -1);
        type = getIntent().getStringExtra("type");
        // Both beans are read as Serializable extras; an absent extra gives null, and only
        // mPlayVideoEntity is checked for null.
        mVideoListBean = (VideoListBean) getIntent().getSerializableExtra("VideoListBean");
        mPlayVideoEntity=(PlayVideoEntity) getIntent().getSerializableExtra("PlayVideoEntity");
        // Size wins over the entity: size 3 uses the list factory even when a PlayVideoEntity is
        // present, while size 0 or -1 with an entity uses the entity factory.
        if (size > 0) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            new MyVideoFragment();
            // The fragment goes into market_hs_led_layout; commit only schedules the transaction,
            // so the fragment attaches after this method returns.
            trx.add(R.id.market_hs_led_layout, MyVideoFragment.newInstance(videoIds, linkId, size, userId, loadingType, mCity, mlat, mlgt, type, mVideoListBean));
            trx.commit();
        } else if(mPlayVideoEntity!=null){
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            new MyVideoFragment();
            trx.add(R.id.market_hs_led_layout,MyVideoFragment.newInstance(mPlayVideoEntity));
            trx.commit();
        }else{
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            new MyVideoFragment();
            trx.add(R.id.market_hs_led_layout, MyVideoFragment.newInstance(linkId));
            trx.commit();
        }
        // The back image closes the screen directly rather than through onClick, which is empty.
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }
}
