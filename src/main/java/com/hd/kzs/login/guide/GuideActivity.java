/*
 * Shows a swipeable guide of full-screen images taken from the guideImages array resource, with a
 * row of dots that tracks the current page. A "go" text appears on page index 3. Both that text
 * and the close text send the user to the next screen through certificateToken. createView marks
 * the guide as seen, then builds the page views and attaches the adapter and the page listener.
 * The dot list and currentIndex must stay in step, because setCurDot greys the old dot and
 * highlights the new one by index.
 */
package com.hd.kzs.login.guide;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.login.login.view.LoginActivity;
import com.hd.kzs.login.welcomelogin.WelcomeLoginActivity;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.sputils.SPUtil;
import com.hd.kzs.util.sputils.SharedInfo;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    /**
     * The guide drawables; pics.length() sets the page count and the bounds checked in setCurView
     * and setCurDot.
     */
    private TypedArray pics;
    private ViewPagerAdapter mAdapter;

    /**
     * Page views handed to ViewPagerAdapter in initView, but filled in initData before setAdapter,
     * so the pager sees every page when it first asks.
     */
    private ArrayList<View> views;
    /**
     * Dot indicators indexed by page position; initPoint fills it with the four bound dot images
     * in order.
     */
    private ArrayList<View> points;
    /**
     * Position of the highlighted dot; it starts at 0, the first page.
     */
    private int currentIndex;
    private LinearLayout mSpace;
    @BindView(R.id.text_go)
    TextView mGoText;
    @BindView(R.id.image_dot_one)
    ImageView mDotOneImage;
    @BindView(R.id.image_dot_two)
    ImageView mDotTwoImage;
    @BindView(R.id.image_dot_three)
    ImageView mDotThreeImage;
    @BindView(R.id.image_dot_four)
    ImageView mDotFourImage;
    private TextView mClose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_layout;
    }

    @Override
    public void createView() {
        // Must run before initData, which reads pics to build the pages.
        pics = getResources().obtainTypedArray(R.array.guideImages);
        mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        mClose = (TextView) findViewById(R.id.guide_tv_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                certificateToken();
            }
        });
        // Clears the first-run flag as soon as the guide is shown, whichever way the user then
        // leaves it.
        SPUtil.setValue("is_first_in", false);
        initView();
        initData();
    }

    /**
     * Picks the next screen from the stored UserInfoMo. With no saved user or an empty token it
     * goes to LoginActivity. With a token and authentication status 21 or 2 it goes to
     * WelcomeLoginActivity. With any other status it opens MainActivity with extra flag="go".
     * Every branch finishes this activity, so back does not return to the guide.
     */
    private void certificateToken() {
        UserInfoMo userInfo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        if (userInfo != null){
            String token = userInfo.getUserToken();
            if (token == null || TextUtils.isEmpty(token)){
                ActivityUtils.push(this, LoginActivity.class);
                finish();
            }else {
                if (userInfo.getAuthenticationStatus() == 21 || userInfo.getAuthenticationStatus() == 2){
                    ActivityUtils.push(this, WelcomeLoginActivity.class);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("flag", "go");
                    ActivityUtils.push(this, MainActivity.class, intent);
                }
                finish();
            }
        }else {
            ActivityUtils.push(this, LoginActivity.class);
            finish();
        }
    }

    private void initView() {
        views = new ArrayList<>();
        points = new ArrayList<>();

        mAdapter = new ViewPagerAdapter(views);
    }

    private void initData() {
        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // One centre-cropped ImageView per array entry, kept in array order so page i shows
        // drawable i.
        for (int i = 0; i < pics.length(); i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageDrawable(pics.getDrawable(i));
            views.add(iv);
        }
        mViewPager.setAdapter(mAdapter);
        // Page changes are needed to move the dots and toggle the go text.
        mViewPager.addOnPageChangeListener(this);
        initPoint();
    }

    @OnClick(R.id.text_go)
    public void go(){
        certificateToken();
    }

    private void initPoint() {
        // Replaces the empty list made in initView; the order matters because setCurDot looks the
        // dots up by page position.
        points = new ArrayList<>();
        points.add(mDotOneImage);
        points.add(mDotTwoImage);
        points.add(mDotThreeImage);
        points.add(mDotFourImage);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurDot(position);
        // Index 3 is the fourth page; the go text is visible only there and hidden on every other
        // page.
        if (position == 3) {
            mGoText.setVisibility(View.VISIBLE);
        } else {
            mGoText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Requires the clicked view to carry its page index as an Integer tag.
        int position = (Integer) v.getTag();
        setCurView(position);
        setCurDot(position);
    }

    private void setCurView(int position) {
        // Out-of-range positions are ignored, so the pager is never asked for a page that pics
        // does not hold.
        if (position < 0 || position >= pics.length()) {
            return;
        }

        mViewPager.setCurrentItem(position);
    }

    private void setCurDot(int positon) {
        // Skips out-of-range positions and a reselection of the current dot. For example, moving
        // from page 0 to page 2 greys dot 0, turns dot 2 yellow and sets currentIndex to 2.
        if (positon < 0 || positon > pics.length() - 1
                || currentIndex == positon) {
            return;
        }

        points.get(currentIndex).setBackgroundResource(
                R.drawable.shape_guide_dot_gray);
        points.get(positon).setBackgroundResource(
                R.drawable.shape_guide_dot_yellow);

        currentIndex = positon;
    }

}
