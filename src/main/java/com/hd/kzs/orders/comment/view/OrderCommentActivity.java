/*
 * Collects a canteen order review and hands it to the presenter. The review holds two star
 * ratings, tappable tag chips, a thumbs-up or thumbs-down for each ordered dish, free text and an
 * anonymity toggle. createView builds the presenter, reads the order from the launching Intent,
 * draws one row per dish and asks for the tags, which return through setCommentTags and become
 * chips. Selected tag ids and per-dish votes live in two lists: ok() checks them and
 * getShopComment() turns them into request parameters. The navigation callbacks either open
 * MainActivity, usually with a "flag" extra, or close this screen.
 */
package com.hd.kzs.orders.comment.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.common.MainActivity;
import com.hd.kzs.mine.mine.model.UserInfoMo;
import com.hd.kzs.orders.allorderlist.model.OrdersDueMo;
import com.hd.kzs.orders.comment.OrderCommentContract;
import com.hd.kzs.orders.comment.model.CommentTagMo;
import com.hd.kzs.orders.comment.model.GoodsCommentParams;
import com.hd.kzs.orders.comment.model.ShopCommentParams;
import com.hd.kzs.orders.comment.presenter.CommentPicAdapter;
import com.hd.kzs.orders.comment.presenter.OrderCommentPresenter;
import com.hd.kzs.orders.complain.model.UriMo;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.customview.RatingBar;
import com.hd.kzs.util.customview.UploadAvatarDialog;
import com.hd.kzs.util.customview.WordWrapViewGroup;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.recyclerviewhelper.BaseRecyclerAdapter;
import com.hd.kzs.util.sputils.SharedInfo;
import com.hd.kzs.util.toast.Toast;
import com.wx.goodview.GoodView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderCommentActivity extends BaseActivity implements OrderCommentContract.IOrderCommentView {

    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.wwvg_tags)
    WordWrapViewGroup mWordWrapVg;
    @BindView(R.id.rv_pic)
    RecyclerView mPicRecycler;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.rt_clean)
    RatingBar mSanitationRB;
    @BindView(R.id.rt_taste)
    RatingBar mTasteRB;
    @BindView(R.id.tv_commentClean)
    TextView mSanitationText;
    @BindView(R.id.tv_tatse)
    TextView mTasteText;
    @BindView(R.id.tv_anonymous)
    TextView mAnonymousText;
    @BindView(R.id.linearlayout_goods)
    LinearLayout mGoodsLinearLayout;
    @BindView(R.id.image_logo)
    ImageView mLogoImage;
    /**
     * Read from SharedInfo in initData; while it is null, ok() returns without doing anything.
     */
    private UserInfoMo mUserInfoMo;
    /**
     * Picture items shown by CommentPicAdapter; getContainDefaultBitmaps can swap this reference
     * for a list the presenter supplies.
     */
    List<UriMo> bitmaps = new ArrayList<>();
    /**
     * Ids of the tag chips currently highlighted; chip taps toggle entries, and building either
     * tag set clears it first.
     */
    List<Integer> mSelectTags = new ArrayList<>();
    List<File> mPicFiles = new ArrayList<>();
    CommentPicAdapter mAdapter;
    OrderCommentContract.IOrderCommentPresenter presenter;
    /**
     * Position of the last pressed picture item, -1 until one is pressed.
     */
    private int mCurrentPosition = -1;
    private int mOrderPosition = 0;
    /**
     * Taken from the "status" Intent extra; setCommentTags compares it with a string resource id
     * to choose between dish tags and canteen tags.
     */
    private int status = -1;
    private long cateenId = -1;
    private long orderId = -1;
    CommentTagMo mCommentTag;
    OrdersDueMo.ResultBean mCurrentOrder;
    UploadAvatarDialog uploadAvatarDialog;
    /**
     * These are boxed Integers compared with ==, which matches because autoboxing returns cached
     * instances for small values such as 1, 2 and 3.
     */
    private static final Integer UP = 1, DOWN = 2, UNSELECTED = 3;
    /**
     * Holds one vote per dish row, in the order of getOrderGoodsItemDTOs(), so index i here always
     * refers to dish i in getShopComment.
     */
    private List<Integer> upOrDowns = new ArrayList<>();
    /**
     * 相机请求码
     */
    public static final int REQUEST_CODE_CAMERA = 101;
    /**
     * 相册请求码
     */
    public static final int REQUEST_CODE_GALLERY = 100;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_comment;
    }

    @Override
    public void createView() {
        // The presenter must exist before initData runs, because initData calls
        // presenter.getCommentsTags().
        presenter = new OrderCommentPresenter(this);
        // 绑定presenter
        setPresenter(presenter);
        initData();
        presenter.start();
    }

    /*
    * 数据初始化
    * */
    private void initData() {
        // Every Intent default is -1. The "goods" extra is required: mCurrentOrder is dereferenced
        // a few lines later with no null check.
        mUserInfoMo = SharedInfo.getInstance().getValue(UserInfoMo.class);
        status = getIntent().getIntExtra("status", -1);
        cateenId = getIntent().getLongExtra("canteenId", -1);
        orderId = getIntent().getLongExtra("orderId", -1);
        mCurrentOrder = (OrdersDueMo.ResultBean) getIntent().getSerializableExtra("goods");
        // The request is asynchronous; its result reaches setCommentTags, which builds the chips.
        presenter.getCommentsTags();
        initGoods();
        ImageLoader.loadImageFromUrl(this, mCurrentOrder.getCanteenLogo(), mLogoImage, R.drawable.place_holder);
        mTitleText.setText(mCurrentOrder.getCanteenName());
        // Anonymity starts selected, so getShopComment sends 1 unless the user taps it off, which
        // sends 2.
        mAnonymousText.setSelected(true);
        mAnonymousText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnonymousText.isSelected()) {
                    mAnonymousText.setSelected(false);
                } else {
                    mAnonymousText.setSelected(true);
                }
            }
        });
    }

    /*
    * 初始化菜品标签
    * */
    private void initGoodsTags() {
        // Chips are appended to the views already in mWordWrapVg; only the selection list is reset
        // here.
        mSelectTags.clear();
        for (int i = 0; i < mCommentTag.getGoodsCommentsLabelDTOs().size(); i++) {
            final TextView tag = new TextView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tag.setPadding(getResources().getDimensionPixelOffset(R.dimen.x20),
                    getResources().getDimensionPixelOffset(R.dimen.y8),
                    getResources().getDimensionPixelOffset(R.dimen.x20),
                    getResources().getDimensionPixelOffset(R.dimen.y8));
            tag.setTextColor(Color.BLACK);
            tag.setTextSize(10);
            tag.setGravity(Gravity.CENTER);
            final CommentTagMo.GoodsCommentsLabelDTOsBean goodsCommentsLabelDTOsBean = mCommentTag.getGoodsCommentsLabelDTOs().get(i);
            tag.setText(goodsCommentsLabelDTOsBean.getCommentsName());
            tag.setBackgroundResource(R.drawable.shape_tags_normal);
            tag.setTextColor(ContextCompat.getColor(this, R.color.base_black));
            mWordWrapVg.addView(tag, params);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A first tap highlights the chip and records its id; a second tap restores
                    // the normal background and drops the id. The contains check keeps an id from
                    // being added twice.
                    if (mSelectTags.contains(goodsCommentsLabelDTOsBean.getId())) {
                        tag.setBackgroundResource(R.drawable.shape_tags_normal);
                        mSelectTags.remove(goodsCommentsLabelDTOsBean.getId());
                    } else {
                        tag.setBackgroundResource(R.drawable.orders_tag_yellow_bg);
                        mSelectTags.add(goodsCommentsLabelDTOsBean.getId());
                    }
                }
            });
        }
    }

    /*
    * 初始化商户标签
    * */
    private void initShopTags() {
        // Same chip building as initGoodsTags, but it reads the canteen label list instead of the
        // dish label list.
        mSelectTags.clear();
        for (int i = 0; i < mCommentTag.getCaneetCommentsLabelDTOs().size(); i++) {
            final TextView tag = new TextView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tag.setPadding(getResources().getDimensionPixelOffset(R.dimen.x20),
                    getResources().getDimensionPixelOffset(R.dimen.y8),
                    getResources().getDimensionPixelOffset(R.dimen.x20),
                    getResources().getDimensionPixelOffset(R.dimen.y8));
            tag.setTextColor(Color.BLACK);
            tag.setTextSize(10);
            tag.setGravity(Gravity.CENTER);
            final CommentTagMo.CaneetCommentsLabelDTOsBean canteenCommentsLabelDTOsBean = mCommentTag.getCaneetCommentsLabelDTOs().get(i);
            tag.setText(canteenCommentsLabelDTOsBean.getCommentsName());
            tag.setBackgroundResource(R.drawable.shape_tags_normal);
            tag.setTextColor(ContextCompat.getColor(this, R.color.base_black));
            mWordWrapVg.addView(tag, params);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectTags.contains(canteenCommentsLabelDTOsBean.getId())) {
                        tag.setBackgroundResource(R.drawable.shape_tags_normal);
                        mSelectTags.remove(canteenCommentsLabelDTOsBean.getId());
                    } else {
                        tag.setBackgroundResource(R.drawable.orders_tag_yellow_bg);
                        mSelectTags.add(canteenCommentsLabelDTOsBean.getId());
                    }

                }
            });
        }

    }

    /*
    * 初始化菜品控件
    * */
    private void initGoods() {
        // 初始化上下调查项
        if (mCurrentOrder.getOrderGoodsItemDTOs() != null) {
            // Clearing first means a second call rebuilds the rows instead of stacking new ones
            // below the old ones.
            mGoodsLinearLayout.removeAllViews();
            for (int i = 0; i < mCurrentOrder.getOrderGoodsItemDTOs().size(); i++) {
                LinearLayout linearLayout = new LinearLayout(this);
                TextView goodsName = new TextView(this);
                goodsName.setText(mCurrentOrder.getOrderGoodsItemDTOs().get(i).getGoodsName());
                goodsName.setTextSize(14);
                goodsName.setTextColor(ContextCompat.getColor(this, R.color.base_black));
                // The name column has a fixed width (x275), so the thumb icons line up in columns
                // on every row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.x275),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                linearLayout.addView(goodsName, layoutParams);
                final ImageView upImage = new ImageView(this);
                addSelector(R.drawable.up_unselected, R.drawable.up_selected, upImage);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.addView(upImage, layoutParams1);
                final ImageView downImage = new ImageView(this);
                addSelector(R.drawable.down_unselected, R.drawable.down_selected, downImage);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams2.leftMargin = getResources().getDimensionPixelOffset(R.dimen.x55);
                linearLayout.addView(downImage, layoutParams2);
                LinearLayout.LayoutParams params;
                // Only the last row has no bottom margin. Every other row is followed by a y48
                // gap, so with three dishes rows 0 and 1 get the gap and row 2 does not.
                if (i == mCurrentOrder.getOrderGoodsItemDTOs().size() - 1) {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = 0;
                } else {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.y48);
                }
                mGoodsLinearLayout.addView(linearLayout, params);
                // Each new row starts as UNSELECTED, which makes ok() refuse to submit until the
                // row is voted.
                upOrDowns.add(UNSELECTED);
                // A copy of i that the click listeners can capture; the listeners use it to update
                // this row's entry in upOrDowns.
                final int k = i;
                upImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Up and down behave as a pair. Tapping one selects it and deselects the
                        // other, and the selector from addSelector swaps the icons. For example,
                        // tapping up and then down on row 0 sets upOrDowns[0] to 1 and then to 2.
                        upImage.setSelected(true);
                        downImage.setSelected(false);
                        GoodView goodView = new GoodView(OrderCommentActivity.this);
                        // The floating "+1" is shown for both up and down taps; only the stored
                        // value differs.
                        goodView.setText("+1");
                        goodView.show(v);
                        upOrDowns.set(k, UP);
                    }
                });
                downImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upImage.setSelected(false);
                        downImage.setSelected(true);
                        GoodView goodView = new GoodView(OrderCommentActivity.this);
                        goodView.setText("+1");
                        goodView.show(v);
                        upOrDowns.set(k, DOWN);
                    }
                });
            }
        }
    }

    /*
    * 逐一添加选择器
    * */
    private void addSelector(int normalId, int selectedId, ImageView imageView) {
        // A StateListDrawable uses the first state set that matches. Selected views therefore show
        // the selected image, and every other view falls through to the entry that requires
        // state_selected to be absent.
        StateListDrawable sld = new StateListDrawable();
        Drawable normal = ContextCompat.getDrawable(this, normalId);
        Drawable selected = ContextCompat.getDrawable(this, selectedId);
        sld.addState(new int[]{android.R.attr.state_selected}, selected);
        sld.addState(new int[]{-android.R.attr.state_selected}, normal);
        imageView.setImageDrawable(sld);
    }


    /*
    * 初始化相册
    * */
    private void initRecycler() {
        // 将默认加号添加到集合中去
        presenter.addDefaultBitmaps(this);
        // Four picture cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        // The adapter is built after addDefaultBitmaps so it gets the list that bitmaps points to
        // at that moment. An adapter created before getContainDefaultBitmaps swapped the reference
        // would keep showing the old list.
        mAdapter = new CommentPicAdapter(this, R.layout.item_comment_pic, bitmaps);
        mPicRecycler.setLayoutManager(gridLayoutManager);
        mPicRecycler.setAdapter(mAdapter);
        mAdapter.setItemAndChildPressListener(new BaseRecyclerAdapter.OnItemAndChildPressListener() {
            @Override
            public void onItemPress(int position) {
                mCurrentPosition = position;

            }

            @Override
            public void onItemChildViewPress(int status, int position) {
                // The pressed item is removed in both branches. When the last item's
                // isShowDelete() is true, addDefaultBitmaps is also called after the removal. The
                // whole grid is then redrawn because positions after the removed item shift.
                if (bitmaps.get(bitmaps.size() - 1).isShowDelete()) {
                    bitmaps.remove(position);
                    presenter.addDefaultBitmaps(OrderCommentActivity.this);
                } else {
                    bitmaps.remove(position);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /*
      * 下一个订单评价
      * */
    @OnClick(R.id.tv_next)
    public void next() {
        if (mUserInfoMo == null) {

        }
    }

    @OnClick(R.id.tv_ok)
    public void ok() {
        // Checks run in a fixed order, and the first failure shows a toast and stops. The order
        // is: a logged-in user, a nonzero rating on both bars, at least one tag, and a vote on
        // every dish.
        if (mUserInfoMo == null) {
            return;
        } else {
            if (mTasteRB.getRatings() == 0 || mSanitationRB.getRatings() == 0) {
                Toast.showToast("请选择评价星级");
                return;
            }
            if (mSelectTags.size() == 0) {
                Toast.showToast("请选择标签");
                return;
            }
            if (!isUpOrDownCompleted()) {
                Toast.showToast("请评价菜品");
                return;
            }
            ShopCommentParams shopCommentParams = getShopComment();
            // isUpOrDownCompleted has already confirmed that every entry is UP or DOWN, so
            // getShopComment's null branch is not reached from this call.
            presenter.uploadShopComments(shopCommentParams);

        }
    }

    /**
     * Returns true for an empty list, so an order with no dish rows passes this check.
     */
    private boolean isUpOrDownCompleted() {
        for (Integer i : upOrDowns) {
            if (i == UNSELECTED) {
                return false;
            }
        }
        return true;
    }


    @OnClick(R.id.framelayout_back)
    public void back() {
        finish();
    }

    @Override
    public GoodsCommentParams getGoodsComment() {
        return null;
    }

    @Override
    public ShopCommentParams getShopComment() {
        // The sanitation bar's rating is sent as the environmental star and the taste bar's rating
        // as the service star.
        ShopCommentParams shopCommentParams = new ShopCommentParams();
        shopCommentParams.setUserId(mUserInfoMo.getId());
        shopCommentParams.setUserToken(mUserInfoMo.getUserToken());
        shopCommentParams.setCanteenInfoId(cateenId);
        shopCommentParams.setOrderId(orderId);
        shopCommentParams.setEnvironmentalStar(mSanitationRB.getRatings());
        shopCommentParams.setServiceStar(mTasteRB.getRatings());
        shopCommentParams.setRemark(mEdtContent.getText().toString());
        shopCommentParams.setAnonymity(mAnonymousText.isSelected() ? 1 : 2);
        shopCommentParams.setMobilephone(mUserInfoMo.getMobilephone());
        // Joins the selected ids with commas and no trailing comma: [3, 7, 12] becomes "3,7,12",
        // and an empty list gives "".
        String sign = "";
        for (int i = 0; i < mSelectTags.size(); i++) {
            if (i == mSelectTags.size() - 1) {
                sign = sign + String.valueOf(mSelectTags.get(i));
            } else {
                sign = sign + String.valueOf(mSelectTags.get(i)) + ",";
            }
        }
        shopCommentParams.setCommentsLabelId(sign);
        List<ShopCommentParams.GoodsInfoParamsBean> list = new ArrayList<>();
        // Each vote is paired with the dish at the same index. UP sends good=1, bad=0 and DOWN
        // sends good=0, bad=1.
        for (int i = 0; i < upOrDowns.size(); i++) {
            ShopCommentParams.GoodsInfoParamsBean goodsInfoParamsBean = new ShopCommentParams.GoodsInfoParamsBean();
            goodsInfoParamsBean.setId(mCurrentOrder.getOrderGoodsItemDTOs().get(i).getGoodsId());
            if (upOrDowns.get(i) == UP) {
                goodsInfoParamsBean.setGood(1);
                goodsInfoParamsBean.setBad(0);
            } else if (upOrDowns.get(i) == DOWN) {
                goodsInfoParamsBean.setGood(0);
                goodsInfoParamsBean.setBad(1);
            } else {
                // Any row still UNSELECTED stops the build, shows a toast and returns null instead
                // of parameters.
                Toast.showToast("请先评价菜品");
                return null;
            }
            list.add(goodsInfoParamsBean);

        }
        shopCommentParams.setGoodsInfoParams(list);
        return shopCommentParams;
    }

    @Override
    public void clearComment() {

    }

    @Override
    public void initGoodsInfo() {

    }

    @Override
    public void getContainDefaultBitmaps(List<UriMo> bitmaps) {
        // Only the field reference changes; an adapter created earlier keeps the list it was
        // given.
        this.bitmaps = bitmaps;
    }

    @Override
    public void toShopDetailActivity(long canteenId) {
        Intent intent = new Intent();
        // MainActivity receives "flag" set to "shopdetail" together with the canteen id; toMain
        // sends "main", and toOrderListFragment sends no extras.
        intent.putExtra("flag", "shopdetail");
        intent.putExtra("canteenId", canteenId);
        ActivityUtils.push(this, MainActivity.class, intent);
    }

    @Override
    public void toOrderListFragment() {
        ActivityUtils.push(this, MainActivity.class);
    }

    @Override
    public void toMain() {
        Intent intent = new Intent();
        intent.putExtra("flag", "main");
        ActivityUtils.push(this, MainActivity.class, intent);
    }

    @Override
    public void finishSelf() {
        finish();
    }

    @Override
    public void setCommentTags(CommentTagMo commentTags) {
        mCommentTag = commentTags;
        // Dish tags are built only when the "status" extra equals that string resource id; any
        // other value, including the -1 default, builds canteen tags.
        if (status == R.string.orders_comment_goods) {
            initGoodsTags();
        } else {
            initShopTags();
        }

    }

    @Override
    public void setPresenter(OrderCommentContract.IOrderCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        // mLoadingDialog is provided by BaseActivity.
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.close();
    }

    @Override
    public void showLoading(int code) {

    }

    @Override
    public void hideLoading(int code) {

    }

    @Override
    protected void onDestroy() {
        // Pending presenter requests are cancelled when the screen is destroyed, so a stop, such
        // as another activity covering it, does not cut the tag load short.
        presenter.cancelRequests();
        super.onDestroy();
    }

    @Override
    public void setCommentResult(int resultCode) {
        // The result is set before finish() so the calling activity receives resultCode.
        setResult(resultCode);
        finish();
    }
}
