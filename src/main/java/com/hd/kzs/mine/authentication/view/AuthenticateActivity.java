/*
 * Hosts three authentication steps (company, work ID and real name) as fragments in one container,
 * with a header image for each step. changeFragment hides the other two fragments by tag, then
 * shows the chosen one or adds it if it does not exist yet. createView sets the title and opens
 * the company step; other code moves between steps by calling changeFragment and can pass an
 * enterprise id to the work step through setEnterpriseId.
 */
package com.hd.kzs.mine.authentication.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.mine.company.view.CompanyFragment;
import com.hd.kzs.mine.duty.view.WorkFragment;
import com.hd.kzs.mine.realname.RealNameFragment;

/**
 * Description: 认证（单位认证，工作证认证，实名认证）
 */
public class AuthenticateActivity extends BaseActivity {


    /* ------------------------- 界面控件 ------------------------- */
    @BindView(R.id.iv_authenticate_head)
    ImageView mheadBgIv; // 认证顶部图


    /**
     * 当前{@link Fragment}所表示的{@code type}类型: 单位认证类型
     */
    public static final int FRAGMENT_COMPANY_TYPE = 0;


    /**
     * 当前{@link Fragment}所表示的{@code type}类型: 工作证认证类型
     */
    public static final int FRAGMENT_WORK_TYPE = 1;


    /**
     * 当前{@link Fragment}所表示的{@code type}类型: 实名认证类型
     */
    public static final int FRAGMENT_REALNAME_TYPE = 2;



    /**
     * Assigned in initFragment; changeFragment dereferences it, so it may be called only after
     * createView has run.
     */
    private FragmentManager fm  ;


    @Override
    public int getLayoutId() {
        return R.layout.activity_authenticate;
    }

    @BindView(R.id.text_title)
    TextView mTitleText;

    @Override
    public void createView() {
        mTitleText.setText(getResources().getString(R.string.authenticate_title));
        initFragment();
    }

    private void initFragment() {

        // The support FragmentManager keeps fragments across configuration changes, which is why
        // the tags are looked up before anything is added.
        fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        if ((fm.findFragmentByTag("CompanyFragment") != null)) {
            tr.remove(fm.findFragmentByTag("CompanyFragment"));
        }
        if ((fm.findFragmentByTag("WorkFragment") != null)) {
            tr.remove(fm.findFragmentByTag("WorkFragment"));
        }
        if ((fm.findFragmentByTag("RealNameFragment") != null)) {
            tr.remove(fm.findFragmentByTag("RealNameFragment"));
        }
        changeFragment(FRAGMENT_COMPANY_TYPE); // 初始化默认添加单位认证
    }

    /**
     * 切换{@link Fragment}的状态
     *
     * @param fragmentType 切换到指定的界面的{@link Fragment}类型
     */
    public void changeFragment(int fragmentType) {

        // Fragments are found by the fixed tags "CompanyFragment", "WorkFragment" and
        // "RealNameFragment"; the add and lookup strings must match or duplicates get created.
        Fragment fg;
        FragmentTransaction transaction = fm.beginTransaction();

        // A type other than 0, 1 or 2 matches no case, leaves the header unchanged and commits an
        // empty transaction.
        switch (fragmentType) {
            case FRAGMENT_COMPANY_TYPE: // 单位认证
                // 头部图
                mheadBgIv.setBackgroundResource(R.drawable.authenticate_first);

                // 隐藏其他Fragment
                if ((fm.findFragmentByTag("WorkFragment") != null)) {
                    transaction.hide(fm.findFragmentByTag("WorkFragment"));
                }
                if ((fm.findFragmentByTag("RealNameFragment") != null)) {
                    transaction.hide(fm.findFragmentByTag("RealNameFragment"));
                }

                fg = fm.findFragmentByTag("CompanyFragment");
                if (fg == null) {
                    fg = new CompanyFragment();

                    // Added under its tag so a later switch back finds it and shows it instead of
                    // creating a new instance.
                    transaction.add(R.id.container, fg, "CompanyFragment");
                } else {
                    transaction.show(fg);
                }
                break;
            case FRAGMENT_WORK_TYPE: // 工作证认证
                //头部图
                mheadBgIv.setBackgroundResource(R.drawable.authenticate_second);

                // 隐藏其他Fragment
                if ((fm.findFragmentByTag("CompanyFragment") != null)) {
                    transaction.hide(fm.findFragmentByTag("CompanyFragment"));
                }
                if ((fm.findFragmentByTag("RealNameFragment") != null)) {
                    transaction.hide(fm.findFragmentByTag("RealNameFragment"));
                }

                fg = fm.findFragmentByTag("WorkFragment");
                if (fg == null) {
                    fg = new WorkFragment();

                    Bundle bundle = new Bundle();
                    // enterpriseId is read only when the work fragment is first created, so
                    // setEnterpriseId must be called before the first switch to FRAGMENT_WORK_TYPE
                    // to reach the fragment.
                    bundle.putLong("enterpriseId", enterpriseId);
                    fg.setArguments(bundle);

                    transaction.add(R.id.container, fg, "WorkFragment");
                } else {
                    transaction.show(fg);
                }
                break;
            case FRAGMENT_REALNAME_TYPE: // 实名认证
                // 头部图
                mheadBgIv.setBackgroundResource(R.drawable.authenticate_third);

                // 隐藏其他Fragment
                if ((fm.findFragmentByTag("CompanyFragment") != null)) {
                    transaction.hide(fm.findFragmentByTag("CompanyFragment"));
                }
                if ((fm.findFragmentByTag("WorkFragment") != null)) {
                    transaction.hide(fm.findFragmentByTag("WorkFragment"));
                }

                fg = fm.findFragmentByTag("RealNameFragment");
                if (fg == null) {
                    fg = new RealNameFragment();

                    transaction.add(R.id.container, fg, "RealNameFragment");
                } else {
                    transaction.show(fg);
                }
                break;
        }


        // Commits even after the activity state has been saved; the change is then not restored if
        // the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Stays 0 until setEnterpriseId is called.
     */
    long enterpriseId;

    public void setEnterpriseId(long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    /**
     * 顶部返回按钮
     * */
    @OnClick(R.id.framelayout_back)
    public void back(){
        // Closes the whole authentication screen, whichever step is showing.
        this.finish();
    }
}
