/*
 * Shows a fixed about screen. Once the layout is bound, it fills in the title and a version line,
 * and one click handler sends each row to another screen. Five info rows open the same
 * CommonWebActivity and differ only in the "commonNum" extra they pass (4 through 8). The team row
 * opens TeamActivity at position 0, and the agreement row opens AgreementActivity with commonNum
 * 1.
 */
package com.sysania.seeme.activity.mine.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.all.baselib.mvp.BaseActivity;
import com.sysania.seeme.R;
import com.sysania.seeme.activity.home.CommonWebActivity;
import com.sysania.seeme.activity.login.AgreementActivity;
import com.sysania.seeme.activity.mine.myteam.TeamActivity;
import com.sysania.seeme.net.requesbean.GetHeadBean;
import com.sysania.seeme.utils.FastClick;

public class AboutMeActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.VersionName_tv)
    TextView VersionName_tv;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_about_me);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout and would stay null if bound earlier.
        ButterKnife.bind(this);
        // The title bar view is handed to setPTitle only after the layout exists, since
        // findViewById needs the inflated content.
        setPTitle(this, findViewById(R.id.title_rl));

    }

    @Override
    protected void getDataFromLocal() {

    }

    @Override
    protected void initView() {
        title_tv.setText("关于看我");
        // Builds the label by prefixing the version name, so a name of 1.3.0 shows as "version
        // 1.3.0".
        VersionName_tv.setText("version " + GetHeadBean.getVersionName());


    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.about_TeamIntro_rl, R.id.about_KDIntro_rl, R.id.about_KZIntro_rl, R.id.about_ActivityIntro_rl, R.id.about_userAgreement_rl, R.id.title_back_iv, R.id.about_changeKDIntro_rl, R.id.about_commission_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.about_TeamIntro_rl:
                startActivity(new Intent(this, TeamActivity.class).putExtra("position", 0));
                break;
            case R.id.about_KDIntro_rl:
                // Only this row checks FastClick: the page opens when isFastClick() returns false.
                // Every other row launches its screen on every tap.
                if (!FastClick.isFastClick()) {
                    startActivity(new Intent(this, CommonWebActivity.class).putExtra("commonNum", 4));
                }
                break;
            case R.id.about_KZIntro_rl:
                startActivity(new Intent(this, CommonWebActivity.class).putExtra("commonNum", 5));
                break;
            case R.id.about_ActivityIntro_rl:
                startActivity(new Intent(this, CommonWebActivity.class).putExtra("commonNum", 6));
                break;
            case R.id.about_changeKDIntro_rl:
                startActivity(new Intent(this, CommonWebActivity.class).putExtra("commonNum", 7));
                break;
            case R.id.about_commission_rl:
                startActivity(new Intent(this, CommonWebActivity.class).putExtra("commonNum", 8));
                break;
            case R.id.about_userAgreement_rl:
                startActivity(new Intent(this, AgreementActivity.class).putExtra("commonNum", 1));
                break;


        }

    }
}
