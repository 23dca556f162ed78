/*
 * Shows one canteen's detail page and hands its photos to the host activity for zooming. The
 * fragment reads its arguments in getCanteenId and builds a CanteenInfoPresenter with that id. It
 * starts the presenter and gets data back through showCanteenInfo, which fills the header, rating
 * stars, first comment, photo lists and up to six supply-time rows. Photos go to MainActivity
 * through setImageViews, setBusinessImg and setHealthImg; a later tap picks a set with setShowType
 * before calling showPhotoView. The comment, license and call handlers read mCanteenInfo, so they
 * do nothing until data has arrived, and status 300 swaps the content for a reload panel.
 */
package com.hd.kzs.order.canteeninfo.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseFragment;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.common.MyApplication;
import com.hd.kzs.order.CanteenRecommentList.CanteenRecommentListActivity;
import com.hd.kzs.order.canteeninfo.CanteenInfoContract;
import com.hd.kzs.order.canteeninfo.model.CanteenInfo;
import com.hd.kzs.order.canteeninfo.presenter.CanteenInfoAdapter;
import com.hd.kzs.order.canteeninfo.presenter.CanteenInfoPresenter;
import com.hd.kzs.order.map.MapActivity;
import com.hd.kzs.util.arith.Arith;
import com.hd.kzs.util.arith.DistanceUtil;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.common.StarUtil;
import com.hd.kzs.util.customview.CropImageView;
import com.hd.kzs.util.customview.WordWrapViewGroup;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.permission.PermissionsResultListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class CanteenInfoFragment extends BaseFragment
        implements CanteenInfoContract.ICanteenInfoView
{

    /**
     * Logo loaded from the canteen's URL in showCanteenInfo, with place_holder shown until the
     * image arrives.
     */
    @BindView(R.id.image_canteen_selector)
    ImageView mLogoImage;
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.text_canteen_name)
    TextView mCanteenNameText;
    @BindView(R.id.word_wrap_view_group)
    WordWrapViewGroup mViewGroup;
    /**
     * Overall star bar; its crop comes from the average of the service and environment stars, not
     * from a separate overall rating.
     */
    @BindView(R.id.canteenStarCropIv)
    CropImageView mCanteenStar;
    /**
     * Shows the same one-decimal average that mAverageScore shows further down the page.
     */
    @BindView(R.id.text_score)
    TextView mScoreText;
    @BindView(R.id.text_amount)
    TextView mAmountText;
    @BindView(R.id.text_distance)
    TextView mDistanceText;
    @BindView(R.id.text_canteen_address)
    TextView mCanteenAddressText;
    //服务态度
    @BindView(R.id.attitudeCropIv)
    CropImageView mAttitudeCropIv;
    //环境卫生
    @BindView(R.id.environmentCropIv)
    CropImageView mEnvironmentCropIv;
    @BindView(R.id.text_average_score)
    TextView mAverageScore;
    @BindView(R.id.image_head_photo)
    ImageView mHeadPhotoImage;
    @BindView(R.id.text_phone)
    TextView mPhoneText;
    @BindView(R.id.text_recomment_num)
    TextView mRecommentNumText;
    @BindView(R.id.text_date)
    TextView mDateText;
    @BindView(R.id.text_recomment_content)
    TextView mRecommentContentText;
    @BindView(R.id.text_tag2)
    TextView mTag2Text;
    @BindView(R.id.text_sign)
    TextView mSignText;

    /**
     * Horizontal strip of environment photos, backed by mData through mAdapter.
     */
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    /**
     * This and mCommentFrameLayout are hidden together when the canteen has no month comments.
     */
    @BindView(R.id.relativelayout_comment)
    RelativeLayout mCommentRelativeLayout;
    @BindView(R.id.framelayout_recommment)
    FrameLayout mCommentFrameLayout;
    //供餐时间
    @BindView(R.id.text_supply1)
    TextView mSupply1Text;
    //图标
    @BindView(R.id.iv_icon1)
    ImageView ivIcon1;
    /**
     * Rows 1 to 6 each pair a supply text with an icon; showCanteenInfo shows the first min(size,
     * 6) rows and hides the rest.
     */
    @BindView(R.id.relativelayout1)
    RelativeLayout mRelativeLayout1;
    //供餐时间
    @BindView(R.id.text_supply2)
    TextView mSupply2Text;
    //图标
    @BindView(R.id.iv_icon2)
    ImageView ivIcon2;
    @BindView(R.id.relativelayout2)
    RelativeLayout mRelativeLayout2;
    //供餐时间
    @BindView(R.id.text_supply3)
    TextView mSupply3Text;
    //图标
    @BindView(R.id.iv_icon3)
    ImageView ivIcon3;
    @BindView(R.id.relativelayout3)
    RelativeLayout mRelativeLayout3;
    //供餐时间
    @BindView(R.id.text_supply4)
    TextView mSupply4Text;
    //图标
    @BindView(R.id.iv_icon4)
    ImageView ivIcon4;
    @BindView(R.id.relativelayout4)
    RelativeLayout mRelativeLayout4;
    //供餐时间
    @BindView(R.id.text_supply5)
    TextView mSupply5Text;
    //图标
    @BindView(R.id.iv_icon5)
    ImageView ivIcon5;
    @BindView(R.id.relativelayout5)
    RelativeLayout mRelativeLayout5;
    //供餐时间
    @BindView(R.id.text_supply6)
    TextView mSupply6Text;
    //图标
    @BindView(R.id.iv_icon6)
    ImageView ivIcon6;
    @BindView(R.id.relativelayout6)
    RelativeLayout mRelativeLayout6;

    @BindView(R.id.text_contact)
    TextView mContactText;

    /**
     * Reload panel that takes the place of mScrollView when hideLoading(300) is called, and gives
     * it back on showLoading(300).
     */
    @BindView(R.id.linearlayout_network_unavailable)
    LinearLayout mNetworkLinearLayout;
    @BindView(R.id.btn_reload)
    TextView mReloadBtn;

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    /**
     * initViewTag shows this title only when mSigningAuthorization is above zero;
     * tv_sing_cook_title is always set to GONE there.
     */
    @BindView(R.id.tv_sing_title)
    TextView tv_sing_title;
    @BindView(R.id.tv_sing_cook_title)
    TextView tv_sing_cook_title;


    /**
     * Shows the canteen's sign text, and only when that text is non-empty.
     */
    @BindView(R.id.signSpTv)
    TextView mSignShowSptv;
    @BindView(R.id.linearlayout_contact)
    LinearLayout mContactLinearLayout;

    /**
     * Assigned through setPresenter in initView; the reload button and onDestroy both call it, so
     * they rely on initView having run.
     */
    private CanteenInfoContract.ICanteenInfoPresenter mPresenter;
    /**
     * Last data passed to showCanteenInfo; null until the presenter first delivers, and the click
     * handlers check for that.
     */
    private CanteenInfo mCanteenInfo;
    private int mPosition;
    /**
     * Shared by reference with mAdapter, which is built once over this list; showCanteenInfo
     * changes it in place, so reassigning the field would cut the adapter off from new photos.
     */
    private List<String> mData = new ArrayList<>();
    private CanteenInfoAdapter mAdapter;
    private String positionAxis;  //经纬度
    /**
     * Value 2 sends only the coordinates and a canteenMenu flag to the map; any other value also
     * passes isSameArea and enterprisePosition.
     */
    private int from;            //标识上个页面
    private String enterprisePosition;  //菜单页面用到的企业地址
    private boolean isSameArea;   //菜单页面用到的地址是否在配送范围内

    private int supplyType;       //供应方式（1预订 2现做 3两者都有）
    private int mSigningAuthorization;        //商户是否签约标识

    /**
     * tv_nowcook and tv_preorder are switched by supplyType in initViewTag; a value outside 1 to 3
     * leaves both as the layout set them.
     */
    @BindView(R.id.tv_nowcook)
    TextView tv_nowcook;
    @BindView(R.id.tv_preorder)
    TextView tv_preorder;


    /**
     * Public no-argument constructor, which Android needs so that it can recreate the fragment
     * itself.
     */
    public CanteenInfoFragment()
    {
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_canteen_info;
    }

    /**
     * Sets no arguments, so unless the caller calls setArguments, getCanteenId returns 0 and the
     * flags keep their defaults.
     */
    public static CanteenInfoFragment newInstance()
    {
        return new CanteenInfoFragment();
    }

    /**
     * Order matters: the recycler and adapter must exist before the presenter starts, since
     * showCanteenInfo writes into mAdapter.
     */
    @Override
    public void initView(View root)
    {
        mTitleText.setText(R.string.canteen_info);
        initRecycler();
        // getCanteenId runs here as the constructor argument and also fills from, positionAxis,
        // supplyType and mSigningAuthorization, so initViewTag below already sees those values.
        setPresenter(new CanteenInfoPresenter(this, getCanteenId()));
        mPresenter.start();
        initViewTag();
    }

    /**
     * Hides both signing titles first, then shows the signed title when mSigningAuthorization is
     * positive. supplyType 1 shows only the pre-order label, 2 only the cook-now label, and 3
     * shows both.
     */
    private void initViewTag(){
        tv_sing_title.setVisibility(View.GONE);
        tv_sing_cook_title.setVisibility(View.GONE);
        if (mSigningAuthorization > 0){
            tv_sing_title.setVisibility(View.VISIBLE);
        }
        if (supplyType == 1){
            tv_nowcook.setVisibility(View.GONE);
            tv_preorder.setVisibility(View.VISIBLE);
        }
        else if (supplyType == 2){
            tv_nowcook.setVisibility(View.VISIBLE);
            tv_preorder.setVisibility(View.GONE);
        }
        else if (supplyType == 3){
            tv_nowcook.setVisibility(View.VISIBLE);
            tv_preorder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 when there are no arguments; missing keys also read as 0, false or null, following
     * Bundle's defaults. With canteenMenu 2 only latLng is read; otherwise isSameArea and
     * enterprisePosition are read as well. supplyType and mSigningAuthorization are read in either
     * case.
     */
    private long getCanteenId()
    {
        long id = 0;
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            id = bundle.getLong("canteenId");
            from = bundle.getInt("canteenMenu");
            if(from == 2){
                positionAxis = bundle.getString("latLng");
            }else{
                positionAxis = bundle.getString("latLng");
                isSameArea = bundle.getBoolean("isSameArea");
                enterprisePosition = bundle.getString("enterprisePosition");
            }
            supplyType = bundle.getInt("supplyType");
            mSigningAuthorization = bundle.getInt("mSigningAuthorization");
        }
        return id;
    }

    /**
     * Appends one small label view per comment label name, in list order; three names give three
     * views, and a null list adds nothing.
     */
    private void initWordWrapViewGroup(CanteenInfo canteenInfo)
    {
        List<String> modelList = canteenInfo.getCommentsLabelNames();
        if (modelList != null)
        {
            for (int i = 0; i < modelList.size(); i++)
            {
                TextView textView = new TextView(getActivity());
                textView.setText(modelList.get(i));
                textView.setTextSize(10f);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_black));
                // Horizontal padding comes from x20 and vertical padding from y8, so each label
                // sits as a chip on its background shape.
                textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.x20), getResources().getDimensionPixelOffset(R.dimen.y8), getResources().getDimensionPixelOffset(R.dimen.x20), getResources().getDimensionPixelOffset(R.dimen.y8));
                textView.setBackgroundResource(R.drawable.shape_goods_detail_remarks_bg);
                mViewGroup.addView(textView);
            }
        }
    }

    /**
     * The adapter is created only when mAdapter is null, so the list it wraps stays the same mData
     * object for the fragment's life.
     */
    private void initRecycler()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecycler.setLayoutManager(layoutManager);
        if (mAdapter == null)
        {
            mAdapter = new CanteenInfoAdapter(getActivity(), R.layout.item_canteen_info, mData);
        }
        // A tap on a photo asks MainActivity to show set 1, the environment photos passed by
        // setImageViews, starting at the tapped index.
        mAdapter.setOnZoomImageListener(new CanteenInfoAdapter.OnZoomImageListener()
        {
            @Override
            public void onZoom(View view, int position)
            {
                //原图放大
                ((MainActivity) getActivity()).setShowType(1);
                Rect startBounds = new Rect();
                // Fills startBounds with the tapped view's rectangle on screen, which
                // showPhotoView receives as the starting bounds.
                view.getGlobalVisibleRect(startBounds);
                ((MainActivity) getActivity()).showPhotoView(startBounds, position);
            }
        });
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Goes back through the activity's own back handling, so whatever it does on back applies here
     * too.
     */
    @OnClick(R.id.text_back_map)
    public void back()
    {
        getActivity().onBackPressed();
    }

    /**
     * Fills every section from one CanteenInfo and keeps it in mCanteenInfo for the click
     * handlers. Each section checks its own data for null or empty, so a canteen missing photos or
     * comments still shows the rest.
     */
    @Override
    public void showCanteenInfo(final CanteenInfo canteenInfo)
    {
        mCanteenInfo = canteenInfo;
        //加载餐厅logo
        ImageLoader.loadImageFromUrl(MyApplication.getInstance(), canteenInfo.getLogo(), mLogoImage, R.drawable.place_holder);
        //餐厅名字
        if (canteenInfo.getName() != null )
        {
            mCanteenNameText.setText(canteenInfo.getName());
        }

        // A non-empty sign shows the fixed agreement tag text with a green outline and reveals
        // mSignShowSptv; otherwise only the sign view is hidden.
        if (canteenInfo.getSign() != null && ! TextUtils.isEmpty(canteenInfo.getSign())){
            mTag2Text.setText("协议食堂");
            mSignShowSptv.setText(canteenInfo.getSign());
            mTag2Text.setBackgroundResource(R.drawable.orders_green_stroke_bg);
            mSignShowSptv.setVisibility(View.VISIBLE);
        }else{
            mSignShowSptv.setVisibility(View.GONE);
        }

        //评分星星
        double attitude = canteenInfo.getServiceStar();
        double environment = canteenInfo.getEnvironmentalStar();
        // Plain average of the two ratings computed through Arith; service 4.0 and environment 5.0
        // give (4.0 + 5.0) / 2.0 = 4.5.
        double score = Arith.div(Arith.add(attitude,environment),2.0);
        // An average outside 0 to 5 skips StarUtil and passes the full x137 dimension value to
        // setPercent instead.
        if (score >= 0 && score <= 5) //判断评分是否在 0-5 之间
        {
            mCanteenStar.setPercent((float) StarUtil.calculateStarFullWidth(getContext(), R.dimen.x137, score, 1));
        }
        else
        {
            mCanteenStar.setPercent(getContext().getResources().getDimensionPixelOffset(R.dimen.x137));
        }
        //评分数字
        mScoreText.setText(DoubleFormatter.formatOne(score));
        //月售
        mAmountText.setText("月售" + canteenInfo.getMonthAmount() + "单");
        //距离
        mDistanceText.setText(DistanceUtil.convert(canteenInfo.getDistance()));
        //地址
        if (canteenInfo.getAddress() != null)
        {
            mCanteenAddressText.setText(canteenInfo.getAddress());
        }
        //餐厅平均分
        mAverageScore.setText(DoubleFormatter.formatOne(score));
        // Each sub-rating gets its own bar of width x172, with the same 0 to 5 check and
        // full-width fallback as the overall bar.
        if (canteenInfo.getServiceStar() >= 0 && canteenInfo.getServiceStar() <= 5)
        {
            mAttitudeCropIv.setPercent((float) StarUtil.calculateStarFullWidth(getContext(), R.dimen.x172, canteenInfo.getServiceStar(), 2));
        }
        else
        {
            mAttitudeCropIv.setPercent(getContext().getResources().getDimensionPixelOffset(R.dimen.x172));
        }
        if (canteenInfo.getEnvironmentalStar() >= 0 && canteenInfo.getEnvironmentalStar() <= 5)
        {
            mEnvironmentCropIv.setPercent((float) StarUtil.calculateStarFullWidth(getContext(), R.dimen.x172, canteenInfo.getEnvironmentalStar(), 2));
        }
        else
        {
            mEnvironmentCropIv.setPercent(getContext().getResources().getDimensionPixelOffset(R.dimen.x172));
        }

        // Labels are appended to mViewGroup; the group is not cleared here, so each further call
        // adds its labels after the existing ones.
        initWordWrapViewGroup(canteenInfo);
        // Only the first month comment is shown inline; the full list is opened from
        // moreRecomment.
        if (canteenInfo.getCanteenMonthCommentsDTOs() != null && canteenInfo.getCanteenMonthCommentsDTOs().size() > 0)
        {
            //显示评论
            if (canteenInfo.getCanteenMonthCommentsDTOs().get(0).getIsAnonymity() == 1)
            {
                mPhoneText.setText("匿名用户");
            }
            else
            {
                String phone = canteenInfo.getCanteenMonthCommentsDTOs().get(0).getMobilephone();
                // Only an 11-character number is masked; "12345678901" becomes "123****8901", and
                // a null or other-length number shows the anonymous text.
                if (phone != null && phone.length() == 11)
                {
                    //第四位到第七位转化为星号显示手机号
                    String resultPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                    mPhoneText.setText(resultPhone);
                    // The head photo is loaded only on this path, so anonymous or unmasked
                    // comments leave mHeadPhotoImage as it was.
                    ImageLoader.loadImageFromUrl(MyApplication.getInstance(), canteenInfo.getCanteenMonthCommentsDTOs().get(0).getHeadImg(), mHeadPhotoImage, R.drawable.head_photo_gray);
                }
                else
                {
                    mPhoneText.setText("匿名用户");
                }
            }
            mDateText.setText(canteenInfo.getCanteenMonthCommentsDTOs().get(0).getCreateTime());
            mRecommentContentText.setText(canteenInfo.getCanteenMonthCommentsDTOs().get(0).getRemark());

            if (canteenInfo.getCanteenMonthCommentsDTOs().get(0).getCommentsLabelNames() != null && canteenInfo.getCanteenMonthCommentsDTOs().get(0).getCommentsLabelNames().size() > 0)
            {
                // Joins the comment's label names with " / " and no trailing separator; ["a", "b",
                // "c"] gives "a / b / c".
                String tag = "";
                for (int i = 0; i < canteenInfo.getCanteenMonthCommentsDTOs().get(0).getCommentsLabelNames().size(); i++)
                {
                    if (i == canteenInfo.getCanteenMonthCommentsDTOs().get(0).getCommentsLabelNames().size() - 1)
                    {
                        tag = tag + canteenInfo.getCanteenMonthCommentsDTOs().get(0).getCommentsLabelNames().get(i);
                    }
                    else
                    {
                        tag = tag + canteenInfo.getCanteenMonthCommentsDTOs().get(0).getCommentsLabelNames().get(i) + " / ";
                    }
                }
                //标签
                mSignText.setText(tag);
                mSignText.setVisibility(View.VISIBLE);
            }
            else
            {
                mSignText.setVisibility(View.GONE);
            }

            // The count is the size of the whole month comment list, e.g. 12 entries give
            // "查看全部12条评价".
            mRecommentNumText.setText("查看全部" + canteenInfo.getCanteenMonthCommentsDTOs().size() + "条评价");
        }
        else
        {
            mCommentRelativeLayout.setVisibility(View.GONE);
            mCommentFrameLayout.setVisibility(View.GONE);
        }

        // mData is refilled in place and the adapter notified. A matching PhotoView list is built
        // in the same order, so an adapter position indexes the same photo in MainActivity.
        if (canteenInfo.getEnvironmentImgs() != null && canteenInfo.getEnvironmentImgs().size() > 0)
        {
            if (mData != null && !mData.isEmpty())
            {
                mData.clear();
            }
            mData.addAll(canteenInfo.getEnvironmentImgs());
            mAdapter.notifyDataSetChanged();
            List<ImageView> imgs = new ArrayList<>();
            for (int i = 0; i < canteenInfo.getEnvironmentImgs().size(); i++)
            {
                ImageView imageView = new PhotoView(getActivity());
                ImageLoader.loadImageFromUrl(MyApplication.getInstance(), canteenInfo.getEnvironmentImgs().get(i), imageView, R.drawable.place_holder_middle);
                imgs.add(imageView);
            }
            ((MainActivity) getActivity()).setImageViews(imgs);
        }


        // The business license becomes a one-element PhotoView list; businessLicense later opens
        // it at index 0.
        if (canteenInfo.getBusinessPic() != null && !TextUtils.isEmpty(canteenInfo.getBusinessPic()))
        {
            //营业执照
            List<ImageView> imgs = new ArrayList<>();
            ImageView imageView = new PhotoView(getActivity());
            ImageLoader.loadImageFromUrl(MyApplication.getInstance(), canteenInfo.getBusinessPic(), imageView, R.drawable.place_holder_middle);
            imgs.add(imageView);
            ((MainActivity) getActivity()).setBusinessImg(imgs);
        }

        // Health certificates become one PhotoView each, in list order; foodLicense opens them
        // from index 0.
        if (canteenInfo.getBusinessHealthPics() != null && canteenInfo.getBusinessHealthPics().size() > 0)
        {
            //健康证
            List<ImageView> imgs = new ArrayList<>();
            for (int i = 0; i < canteenInfo.getBusinessHealthPics().size(); i++)
            {
                ImageView imageView = new PhotoView(getActivity());
                ImageLoader.loadImageFromUrl(MyApplication.getInstance(), canteenInfo.getBusinessHealthPics().get(i), imageView, R.drawable.place_holder_middle);
                imgs.add(imageView);
            }
            ((MainActivity) getActivity()).setHealthImg(imgs);
        }

        //供餐信息
        if (canteenInfo.getCanteenTimeCategoryDTOs() != null && canteenInfo.getCanteenTimeCategoryDTOs().size() > 0)
        {
            // Each row reads "name : start-end" using the first five characters of both times. A
            // name "Lunch" with "11:30:00" and "13:00:00" gives "Lunch : 11:30-13:00", so every
            // time string needs at least five characters.
            List<CanteenInfo.CanteenTimeCategoryDTOsBean> datas = canteenInfo.getCanteenTimeCategoryDTOs();
            int dataSize = canteenInfo.getCanteenTimeCategoryDTOs().size();
            // The branch is chosen by count: 3 entries show rows 1 to 3 and hide 4 to 6, while 8
            // entries fill all six rows and drop entries 7 and 8.
            if (dataSize == 1)
            {   //显示1条
                mRelativeLayout1.setVisibility(View.VISIBLE);
                mRelativeLayout2.setVisibility(View.GONE);
                mRelativeLayout3.setVisibility(View.GONE);
                mRelativeLayout4.setVisibility(View.GONE);
                mRelativeLayout5.setVisibility(View.GONE);
                mRelativeLayout6.setVisibility(View.GONE);
                //供餐时间
                mSupply1Text.setText(datas.get(0).getTimeName() + " : " + datas.get(0).getEatStarttime().substring(0, 5) + "-" + datas.get(0).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(0).getTimeIcon(), ivIcon1,R.drawable.place_holder);

            }
            else if (dataSize == 2)
            {
                //显示2条
                mRelativeLayout1.setVisibility(View.VISIBLE);
                mRelativeLayout2.setVisibility(View.VISIBLE);
                mRelativeLayout3.setVisibility(View.GONE);
                mRelativeLayout4.setVisibility(View.GONE);
                mRelativeLayout5.setVisibility(View.GONE);
                mRelativeLayout6.setVisibility(View.GONE);
                //供餐时间
                mSupply1Text.setText(datas.get(0).getTimeName() + " : " + datas.get(0).getEatStarttime().substring(0, 5) + "-" + datas.get(0).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(0).getTimeIcon(), ivIcon1,R.drawable.place_holder);

                //供餐时间
                mSupply2Text.setText(datas.get(1).getTimeName() + " : " + datas.get(1).getEatStarttime().substring(0, 5) + "-" + datas.get(1).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(1).getTimeIcon(), ivIcon2,R.drawable.place_holder);

            }
            else if (dataSize == 3)
            {
                //显示3条
                mRelativeLayout1.setVisibility(View.VISIBLE);
                mRelativeLayout2.setVisibility(View.VISIBLE);
                mRelativeLayout3.setVisibility(View.VISIBLE);
                mRelativeLayout4.setVisibility(View.GONE);
                mRelativeLayout5.setVisibility(View.GONE);
                mRelativeLayout6.setVisibility(View.GONE);
                //供餐时间
                mSupply1Text.setText(datas.get(0).getTimeName() + " : " + datas.get(0).getEatStarttime().substring(0, 5) + "-" + datas.get(0).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(0).getTimeIcon(), ivIcon1,R.drawable.place_holder);


                //供餐时间
                mSupply2Text.setText(datas.get(1).getTimeName() + " : " + datas.get(1).getEatStarttime().substring(0, 5) + "-" + datas.get(1).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(1).getTimeIcon(), ivIcon2,R.drawable.place_holder);


                //供餐时间
                mSupply3Text.setText(datas.get(2).getTimeName() + " : " + datas.get(2).getEatStarttime().substring(0, 5) + "-" + datas.get(2).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(2).getTimeIcon(), ivIcon3,R.drawable.place_holder);

            }
            else if (dataSize == 4)
            {
                //显示4条
                mRelativeLayout1.setVisibility(View.VISIBLE);
                mRelativeLayout2.setVisibility(View.VISIBLE);
                mRelativeLayout3.setVisibility(View.VISIBLE);
                mRelativeLayout4.setVisibility(View.VISIBLE);
                mRelativeLayout5.setVisibility(View.GONE);
                mRelativeLayout6.setVisibility(View.GONE);
                //供餐时间
                mSupply1Text.setText(datas.get(0).getTimeName() + " : " + datas.get(0).getEatStarttime().substring(0, 5) + "-" + datas.get(0).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(0).getTimeIcon(), ivIcon1,R.drawable.place_holder);


                //供餐时间
                mSupply2Text.setText(datas.get(1).getTimeName() + " : " + datas.get(1).getEatStarttime().substring(0, 5) + "-" + datas.get(1).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(1).getTimeIcon(), ivIcon2,R.drawable.place_holder);


                //供餐时间
                mSupply3Text.setText(datas.get(2).getTimeName() + " : " + datas.get(2).getEatStarttime().substring(0, 5) + "-" + datas.get(2).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(2).getTimeIcon(), ivIcon3,R.drawable.place_holder);


                //供餐时间
                mSupply4Text.setText(datas.get(3).getTimeName() + " : " + datas.get(3).getEatStarttime().substring(0, 5) + "-" + datas.get(3).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(3).getTimeIcon(), ivIcon4,R.drawable.place_holder);


            }
            else if (dataSize == 5)
            {
                //显示5条
                mRelativeLayout1.setVisibility(View.VISIBLE);
                mRelativeLayout2.setVisibility(View.VISIBLE);
                mRelativeLayout3.setVisibility(View.VISIBLE);
                mRelativeLayout4.setVisibility(View.VISIBLE);
                mRelativeLayout5.setVisibility(View.VISIBLE);
                mRelativeLayout6.setVisibility(View.GONE);
                //供餐时间
                mSupply1Text.setText(datas.get(0).getTimeName() + " : " + datas.get(0).getEatStarttime().substring(0, 5) + "-" + datas.get(0).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(0).getTimeIcon(), ivIcon1,R.drawable.place_holder);


                //供餐时间
                mSupply2Text.setText(datas.get(1).getTimeName() + " : " + datas.get(1).getEatStarttime().substring(0, 5) + "-" + datas.get(1).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(1).getTimeIcon(), ivIcon2,R.drawable.place_holder);


                //供餐时间
                mSupply3Text.setText(datas.get(2).getTimeName() + " : " + datas.get(2).getEatStarttime().substring(0, 5) + "-" + datas.get(2).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(2).getTimeIcon(), ivIcon3,R.drawable.place_holder);


                //供餐时间
                mSupply4Text.setText(datas.get(3).getTimeName() + " : " + datas.get(3).getEatStarttime().substring(0, 5) + "-" + datas.get(3).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(3).getTimeIcon(), ivIcon4,R.drawable.place_holder);

                //供餐时间
                mSupply5Text.setText(datas.get(4).getTimeName() + " : " + datas.get(4).getEatStarttime().substring(0, 5) + "-" + datas.get(4).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(4).getTimeIcon(), ivIcon5,R.drawable.place_holder);


            }
            else if (dataSize == 6)
            {
                //显示6条
                mRelativeLayout1.setVisibility(View.VISIBLE);
                mRelativeLayout2.setVisibility(View.VISIBLE);
                mRelativeLayout3.setVisibility(View.VISIBLE);
                mRelativeLayout4.setVisibility(View.VISIBLE);
                mRelativeLayout5.setVisibility(View.VISIBLE);
                mRelativeLayout6.setVisibility(View.VISIBLE);
                //供餐时间
                mSupply1Text.setText(datas.get(0).getTimeName() + " : " + datas.get(0).getEatStarttime().substring(0, 5) + "-" + datas.get(0).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(0).getTimeIcon(), ivIcon1,R.drawable.place_holder);


                //供餐时间
                mSupply2Text.setText(datas.get(1).getTimeName() + " : " + datas.get(1).getEatStarttime().substring(0, 5) + "-" + datas.get(1).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(1).getTimeIcon(), ivIcon2,R.drawable.place_holder);


                //供餐时间
                mSupply3Text.setText(datas.get(2).getTimeName() + " : " + datas.get(2).getEatStarttime().substring(0, 5) + "-" + datas.get(2).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(2).getTimeIcon(), ivIcon3,R.drawable.place_holder);


                //供餐时间
                mSupply4Text.setText(datas.get(3).getTimeName() + " : " + datas.get(3).getEatStarttime().substring(0, 5) + "-" + datas.get(3).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(3).getTimeIcon(), ivIcon4,R.drawable.place_holder);

                //供餐时间
                mSupply5Text.setText(datas.get(4).getTimeName() + " : " + datas.get(4).getEatStarttime().substring(0, 5) + "-" + datas.get(4).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(4).getTimeIcon(), ivIcon5,R.drawable.place_holder);


                //供餐时间
                mSupply6Text.setText(datas.get(5).getTimeName() + " : " + datas.get(5).getEatStarttime().substring(0, 5) + "-" + datas.get(5).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(5).getTimeIcon(), ivIcon6,R.drawable.place_holder);


            }
            else
            {
                //显示超过6条
                mRelativeLayout1.setVisibility(View.VISIBLE);
                mRelativeLayout2.setVisibility(View.VISIBLE);
                mRelativeLayout3.setVisibility(View.VISIBLE);
                mRelativeLayout4.setVisibility(View.VISIBLE);
                mRelativeLayout5.setVisibility(View.VISIBLE);
                mRelativeLayout6.setVisibility(View.VISIBLE);
                //供餐时间
                mSupply1Text.setText(datas.get(0).getTimeName() + " : " + datas.get(0).getEatStarttime().substring(0, 5) + "-" + datas.get(0).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(0).getTimeIcon(), ivIcon1,R.drawable.place_holder);


                //供餐时间
                mSupply2Text.setText(datas.get(1).getTimeName() + " : " + datas.get(1).getEatStarttime().substring(0, 5) + "-" + datas.get(1).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(1).getTimeIcon(), ivIcon2,R.drawable.place_holder);


                //供餐时间
                mSupply3Text.setText(datas.get(2).getTimeName() + " : " + datas.get(2).getEatStarttime().substring(0, 5) + "-" + datas.get(2).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(2).getTimeIcon(), ivIcon3,R.drawable.place_holder);


                //供餐时间
                mSupply4Text.setText(datas.get(3).getTimeName() + " : " + datas.get(3).getEatStarttime().substring(0, 5) + "-" + datas.get(3).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(3).getTimeIcon(), ivIcon4,R.drawable.place_holder);

                //供餐时间
                mSupply5Text.setText(datas.get(4).getTimeName() + " : " + datas.get(4).getEatStarttime().substring(0, 5) + "-" + datas.get(4).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(4).getTimeIcon(), ivIcon5,R.drawable.place_holder);


                //供餐时间
                mSupply6Text.setText(datas.get(5).getTimeName() + " : " + datas.get(5).getEatStarttime().substring(0, 5) + "-" + datas.get(5).getEatEndtime().substring(0, 5));
                ImageLoader.loadImageFromUrl(getActivity(), datas.get(5).getTimeIcon(), ivIcon6,R.drawable.place_holder);


            }
        }
        else
        {
            //没有供餐信息,隐藏供餐信息布局
            mRelativeLayout1.setVisibility(View.GONE);
            mRelativeLayout2.setVisibility(View.GONE);
            mRelativeLayout3.setVisibility(View.GONE);
            mRelativeLayout4.setVisibility(View.GONE);
            mRelativeLayout5.setVisibility(View.GONE);
            mRelativeLayout6.setVisibility(View.GONE);
        }
        // The contact number is shown without a null check and is the same value that contact()
        // dials.
        mContactText.setText(canteenInfo.getContactPhone());
    }

    /**
     * Puts a meal icon to the left of tv: ids 1 to 5 map to breakfast, lunch, dinner, supper and
     * snack, and any other id leaves tv unchanged.
     */
    private void setDrawableLeft(int supplyId, TextView tv)
    {
        Drawable drawable = null;
        if (supplyId == 1)
        {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.breakfast);
        }
        else if (supplyId == 2)
        {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.lunch);
        }
        else if (supplyId == 5)
        {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.snack);
        } else if(supplyId == 3){
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.dinner);
        }else if(supplyId == 4){
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.supper);
        }
        if (drawable != null)
        {
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first; without them the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Opens MapActivity with the coordinates read in getCanteenId; which extras go along depends
     * on from, in the same split as getCanteenId.
     */
    @OnClick(R.id.text_distance)
    public void location()
    {
        Intent intent  = new Intent();
        if(from == 2){
            intent.putExtra("latLng",positionAxis);
            intent.putExtra("canteenMenu",2);
        }else{
            intent.putExtra("latLng",positionAxis);
            intent.putExtra("isSameArea", isSameArea);
            intent.putExtra("enterprisePosition", enterprisePosition);
        }
        ActivityUtils.push(getActivity(), MapActivity.class,intent);
    }

    /**
     * Passes the whole month comment list as one Serializable extra; the cast needs the list
     * object returned by CanteenInfo to be Serializable at run time.
     */
    @OnClick(R.id.text_more_recomment)
    public void moreRecomment()
    {
        if (mCanteenInfo != null && mCanteenInfo.getCanteenMonthCommentsDTOs() != null && mCanteenInfo.getCanteenMonthCommentsDTOs().size() > 0)
        {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("recomment", (Serializable) mCanteenInfo.getCanteenMonthCommentsDTOs());
            intent.putExtras(bundle);
            ActivityUtils.push(getActivity(), CanteenRecommentListActivity.class,intent);
        }
    }

    /**
     * Runs only when a business picture exists, the same check that made showCanteenInfo call
     * setBusinessImg. Set 2 opens at index 0 from an empty start rectangle.
     */
    @OnClick(R.id.linearlayout_license_container)
    public void businessLicense()
    {
        if (mCanteenInfo != null && mCanteenInfo.getBusinessPic() != null && !TextUtils.isEmpty(mCanteenInfo.getBusinessPic()))
        {
            ((MainActivity) getActivity()).setShowType(2);
            Rect startBounds = new Rect();
            ((MainActivity) getActivity()).showPhotoView(startBounds, 0);
        }
    }

    /**
     * Mirrors businessLicense for the health certificates: set 3, index 0, guarded like the
     * setHealthImg call.
     */
    @OnClick(R.id.linearlayout_healthy_license_container)
    public void foodLicense()
    {
        if (mCanteenInfo != null && mCanteenInfo.getBusinessHealthPics() != null && mCanteenInfo.getBusinessHealthPics().size() > 0)
        {
            ((MainActivity) getActivity()).setShowType(3);
            Rect startBounds = new Rect();
            ((MainActivity) getActivity()).showPhotoView(startBounds, 0);
        }
    }

    /**
     * Dials the canteen directly with ACTION_CALL, which needs the CALL_PHONE permission, so the
     * call starts only from the granted callback.
     */
    @OnClick(R.id.linearlayout_contact)
    public void contact()
    {
        if (mCanteenInfo == null)
        {
            return;
        }
        // The intent is built before the permission request, so the number dialled is the one
        // mCanteenInfo held at the tap.
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mCanteenInfo.getContactPhone()));
        // Requests CALL_PHONE with request code 0 and the tip string; a denial does nothing, so
        // the user just stays on the page.
        performRequestPermissions(getResources().getString(R.string.open_call_permissions_tips), new String[]{Manifest.permission.CALL_PHONE}, 0, new PermissionsResultListener()
        {
            @Override
            public void onPermissionGranted()
            {
                startActivity(intent);
            }

            @Override
            public void onPermissionDenied()
            {
            }
        });
    }

    /**
     * Called from initView; the presenter kept here is the one used by the reload button and
     * onDestroy.
     */
    @Override
    public void setPresenter(CanteenInfoContract.ICanteenInfoPresenter presenter)
    {
        mPresenter = presenter;
    }

    @Override
    public void showLoading()
    {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading()
    {
        mLoadingDialog.close();
    }

    /**
     * Only status 300 is handled here: it hides the reload panel and shows the scroll view, and
     * any exception from those calls is dropped.
     */
    @Override
    public void showLoading(int status)
    {
        if (status == 300)
        {
            try
            {
                mNetworkLinearLayout.setVisibility(View.INVISIBLE);
                mScrollView.setVisibility(View.VISIBLE);
            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * Status 300 shows the reload panel in place of the content, and the button calls the same
     * presenter start() that initView used. Other statuses do nothing.
     */
    @Override
    public void hideLoading(int status)
    {
        if (status == 300)
        {
            mNetworkLinearLayout.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.INVISIBLE);
            mReloadBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mPresenter.start();
                }
            });
        }
    }

    @Override
    public void onDestroy()
    {
        // Requests are cancelled when the fragment is destroyed, before super.onDestroy, so late
        // responses do not update a view that no longer exists.
        mPresenter.cancelRequests();
        // After the base teardown, showTab is called on the host; the cast, like the others in
        // this class, requires the host to be MainActivity.
        super.onDestroy();
        ((MainActivity) getActivity()).showTab();
    }
}
