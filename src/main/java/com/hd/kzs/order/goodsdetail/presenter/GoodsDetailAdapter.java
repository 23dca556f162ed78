/*
 * Feeds a RecyclerView that shows one goods item. The row at adapter position 0 is a header built
 * from the GoodsDetail passed in, and every other row renders one comment bean from the data list.
 * The header is built only on its first bind, in a fixed order: make the ViewPager square, fill
 * its looping image pages, add the page dots, fill the goods fields, then wire the close button.
 * The pager, its page-change listener and the dots share the size and dots fields. Callers must
 * set the close listener before the header's close image can be tapped.
 */
package com.hd.kzs.order.goodsdetail.presenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hd.kzs.R;
import com.hd.kzs.common.MyApplication;
import com.hd.kzs.order.goodsdetail.model.GoodsDetail;
import com.hd.kzs.util.arith.Arith;
import com.hd.kzs.util.arith.DoubleFormatter;
import com.hd.kzs.util.common.StarUtil;
import com.hd.kzs.util.customview.CropImageView;
import com.hd.kzs.util.customview.WordWrapViewGroup;
import com.hd.kzs.util.density.Display;
import com.hd.kzs.util.imagefactory.ImageLoader;
import com.hd.kzs.util.recyclerviewhelper.MultiItemTypeRecyclerAdapter;
import com.hd.kzs.util.recyclerviewhelper.MultiItemTypeSupport;
import com.hd.kzs.util.recyclerviewhelper.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情适配器
 */
public class GoodsDetailAdapter extends MultiItemTypeRecyclerAdapter<GoodsDetail.GoodsCommentMo.OrderGoodsCommentsADTOBean> {
    private AddToShoppingCartListener mAddToShoppingCartListener;
    /**
     * Source for every header field and pager image. refreshData replaces it, but the header reads
     * it only on its first bind.
     */
    private GoodsDetail mGoodsDetail;
    private OnCloseListener mOnCloseListener;
    private GoodsDetailPagerAdapter pagerAdapter;
    /**
     * Number of logos. It stays 0 when there are none, which keeps the looping and dot logic, all
     * guarded by size > 1, switched off.
     */
    private int size;
    /**
     * One dot per logo, in logo order. changeDotsStatus indexes this list by pager position minus
     * one.
     */
    private List<ImageView> dots = new ArrayList<>();
    /**
     * Guards the header so it is built once. The header methods append child views to the dot row
     * and tag groups without clearing them, so a rebuild would duplicate dots and tags.
     */
    private boolean isFirst = true;
    /**
     * Only the values 1 and 3 show the supply time strip in the header.
     */
    private int supplyType;

    public GoodsDetailAdapter(Context context, int layoutId, List<GoodsDetail.GoodsCommentMo.OrderGoodsCommentsADTOBean> datas, int supplyType, MultiItemTypeSupport<GoodsDetail.GoodsCommentMo.OrderGoodsCommentsADTOBean> multiItemTypeSupport, GoodsDetail goodsDetail) {
        super(context, layoutId, datas, multiItemTypeSupport);
        this.supplyType = supplyType;
        mGoodsDetail = goodsDetail;

    }

    @Override
    public void bindData(ViewHolder holder, final GoodsDetail.GoodsCommentMo.OrderGoodsCommentsADTOBean orderGoodsCommentsADTOBean) {
        // Position 0 is the header; the bean passed for it is not read.
        if (holder.getAdapterPosition() == 0) {
            // Later rebinds of position 0, such as after scrolling back to the top, keep the views
            // already built.
            if (isFirst) {
                //头部只初始化一次

                //动态设置ViewPager的高  开始
                resizeViewPager(holder);
                //动态设置ViewPager的高  结束

                //初始化ViewPager   开始
                initViewPager(holder);
                //初始化ViewPager   结束

                //初始化dots 开始
                initDots(holder);
                //初始化dots 结束

                //初始化商品信息 开始
                initGoodsInfo(holder);
                //初始化商品信息 结束


                //初始化关闭弹框 开始
                initClose(holder);
                //初始化关闭弹框 结束

                isFirst = false;
            }
        } else {
            //初始化评论数据 开始
            initRecommend(holder, orderGoodsCommentsADTOBean);
            //初始化评论数据 结束
        }
    }

    //初始化关闭弹框 开始
    private void initClose(ViewHolder holder) {
        ImageView closeImage = (ImageView) holder.getView(R.id.image_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This throws a NullPointerException if setOnCloseListener was never called.
                mOnCloseListener.onClose();
            }
        });
    }
    //初始化关闭弹框 结束

    //动态设置ViewPager的高  开始
    private void resizeViewPager(ViewHolder holder) {
        ViewPager viewPager = holder.getView(R.id.viewpager);
        // The cast requires the pager to carry FrameLayout params. Setting its height to the
        // screen width makes it square, matching the square image pages.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        int screenWidth = Display.getScreenWidth();
        layoutParams.height = screenWidth;
        viewPager.setLayoutParams(layoutParams);
    }

    //动态设置ViewPager的高  结束

    //初始化ViewPager   开始
    private void initViewPager(ViewHolder holder) {
        final ViewPager viewPager = holder.getView(R.id.viewpager);


        final List<View> views = new ArrayList<>();
        List<String> imgs = mGoodsDetail.getLogos();
        if (imgs != null && imgs.size() > 0) {
            size = imgs.size();

            // With more than one logo, the pages are padded with a copy of the last logo in front
            // and a copy of the first at the end. For example, logos A, B, C give the pages C, A,
            // B, C, A, so swiping past either end shows the expected neighbour before the jump
            // below.
            if (size > 1) {
                //添加最后页
                addImageView(size - 1, views);

                for (int i = 0; i < size; i++) {
                    addImageView(i, views);
                }
                //添加第一页
                addImageView(0, views);
            } else if (size > 0) {
                // A single logo gets one page and no padding.
                addImageView(0, views);

            }

            // The adapter is created only once, and because the header builds once it always holds
            // the first views list.
            if (pagerAdapter == null) {
                pagerAdapter = new GoodsDetailPagerAdapter(views);
            }
            viewPager.setAdapter(pagerAdapter);
            // Item 1 is the first real logo when the pages are padded.
            viewPager.setCurrentItem(1);
        }
        // The listener is added even without logos. With size 0 or 1 its branches do nothing
        // because of the size checks.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A positionOffset of 0 means the scroll has come to rest on a page. Only then is
                // a padding page swapped for its real twin, without animation, so the jump is not
                // seen. For the pages C, A, B, C, A, resting on 0 jumps to 3 (the real C) and
                // resting on 4 jumps to 1 (the real A).
                if (positionOffset == 0 && size > 1) {
                    if (position == 0) {
                        //第一页   滑到最后一页
                        viewPager.setCurrentItem(views.size() - 2, false);
                    } else if (position == views.size() - 1) {
                        //最后一页  滑动到第一页
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Padding pages are skipped here. The jump above then selects the real page, and
                // that selection updates the dots.
                if (position != 0 && position != views.size() - 1) {
                    changeDotsStatus(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void addImageView(int i, List<View> views) {
        int screenWidth = Display.getScreenWidth();
        ImageView imageView = new ImageView(mContext);
        // Each page is a square, screen-width image loaded from logo i, with a large placeholder
        // shown while it loads.
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        imageView.setLayoutParams(layoutParams);
        ImageLoader.loadImageFromUrl(mContext, mGoodsDetail.getLogos().get(i), imageView, R.drawable.place_holder_large);
        views.add(imageView);
    }

    //初始化ViewPager   结束

    //初始化dots 开始
    private void initDots(ViewHolder holder) {
        // No dots are made for a single logo or for none.
        if (size > 1) {
            LinearLayout dotsLinearLayout = holder.getView(R.id.linearlayout_dots);
            for (int i = 0; i < size; i++) {
                ImageView dotImage = new ImageView(mContext);
                // Dot 0 starts highlighted because the pager starts on item 1, which is the first
                // logo.
                dotImage.setImageResource(i == 0 ? R.drawable.shape_goods_detail_dot_current : R.drawable.shape_goods_detail_dot_not_current);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels and are not scaled for density.
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 10;
                dotsLinearLayout.addView(dotImage, layoutParams);
                dots.add(dotImage);
            }
        }
    }

    //改变dots状态 开始
    private void changeDotsStatus(int position) {
        if (size > 1) {
            for (int i = 0; i < dots.size(); i++) {
                // Page position p maps to dot p - 1 because of the leading padding page. For the
                // pages C, A, B, C, A, selecting 2 (B) highlights dot 1.
                if (i == position - 1) {
                    dots.get(i).setImageResource(R.drawable.shape_goods_detail_dot_current);
                } else {
                    dots.get(i).setImageResource(R.drawable.shape_goods_detail_dot_not_current);
                }
            }
        }
    }
    //改变dots状态 结束

    //初始化dots 结束

    //初始化商品属性信息 开始
    private void initGoodsInfo(ViewHolder holder) {
        //初始化特价  开始

        ImageView specialPriceImage = holder.getView(R.id.image_special_price);
        // A flag of 0 hides the badge but keeps its space, and 1 shows it. Any other value leaves
        // the view as it is.
        if (mGoodsDetail.getAgreementSpecialPriceFlag() == 0) {
            specialPriceImage.setVisibility(View.INVISIBLE);
        } else if (mGoodsDetail.getAgreementSpecialPriceFlag() == 1) {
            specialPriceImage.setVisibility(View.VISIBLE);
        }

        //初始化特价  结束

        //初始化商品名称  开始
        TextView goodsNameText = holder.getView(R.id.text_goods_name);
        if (mGoodsDetail.getName() != null) {
            goodsNameText.setText(mGoodsDetail.getName());
        }
        //初始化商品名称  结束

        //初始化月销售量  开始
        TextView monthAmountText = holder.getView(R.id.text_month_amount);
        monthAmountText.setText("月售" + mGoodsDetail.getMonthAmount() + "份");
        //初始化月销售量  结束

        //赞和踩  开始
        TextView upOrDownText = holder.getView(R.id.text_up_or_down);
        upOrDownText.setText("赞" + mGoodsDetail.getGood() + "  踩" + mGoodsDetail.getBad());
        //赞和踩  结束

        //供应时间  开始
        LinearLayout supplyLinearLayout = holder.getView(R.id.linearlayout_supply_time);
        // A supply type of 1 or 3 shows one fixed-size white-on-colour label per supply category.
        // Other values hide the strip.
        if (supplyType == 1 || supplyType == 3) {
            //供应时间
            supplyLinearLayout.setVisibility(View.VISIBLE);
            // The strip is cleared first, unlike the tag groups below, so it cannot collect
            // duplicate labels.
            supplyLinearLayout.removeAllViews();
            if(null!=mGoodsDetail.getSupplyCategoryADTOs() && mGoodsDetail.getSupplyCategoryADTOs().size()>0){
                for (int i = 0; i < mGoodsDetail.getSupplyCategoryADTOs().size(); i++) {
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mContext.getResources().getDimensionPixelOffset(R.dimen.x70), mContext.getResources().getDimensionPixelOffset(R.dimen.y28));
                    layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.x10);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(mGoodsDetail.getSupplyCategoryADTOs().get(i).getTimeName());
                    textView.setTextSize(11);
                    textView.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.white));
                    textView.setBackgroundColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.supply_bg));
                    supplyLinearLayout.addView(textView, layoutParams);
                }
            }
        } else {
            supplyLinearLayout.setVisibility(View.GONE);
        }
        //供应时间  结束

        //剩余 开始
        TextView surplusText = holder.getView(R.id.text_surplus);
        // This uses the same flag as the badge: 0 clears the remaining count and 1 shows it. Other
        // values leave the text untouched.
        if (mGoodsDetail.getAgreementSpecialPriceFlag() == 0) {
            surplusText.setText("");
        } else if (mGoodsDetail.getAgreementSpecialPriceFlag() == 1) {
            surplusText.setText("剩余" + mGoodsDetail.getResidueNum() + "份");
        }
        //剩余 结束

        //推荐 开始
        TextView recommendText = holder.getView(R.id.text_recommend);
        String star = DoubleFormatter.formatOne(mGoodsDetail.getStar());
        recommendText.setText(star + "分(共" + mGoodsDetail.getOrderGoodsCommentsNum() + "人评价)");
        //推荐 结束

        //价格 开始
        TextView priceText = holder.getView(R.id.text_price);
        priceText.setText(DoubleFormatter.format(mGoodsDetail.getPrice()));
        //价格 结束

        //推荐指数 开始
        CropImageView score = holder.getView(R.id.cropIv);
        //多少颗星
        double starAvg = mGoodsDetail.getStar();
        // The star bar is cropped to a share of the R.dimen.x137 width, which StarUtil computes
        // from the star average.
        score.setPercent((float) StarUtil.calculateStarFullWidth(mContext, R.dimen.x137, starAvg, 1));
        //推荐指数 结束

        //备餐 开始
        WordWrapViewGroup viewGroup = (WordWrapViewGroup) holder.getView(R.id.word_wrap_view_group);
        // The same supply categories are shown again as green outlined tags. This group is never
        // cleared, so it relies on the header being built only once.
        if(null!=mGoodsDetail.getSupplyCategoryADTOs() && mGoodsDetail.getSupplyCategoryADTOs().size()>0){
            for (int i = 0; i < mGoodsDetail.getSupplyCategoryADTOs().size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setPadding(MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.x20), 0, MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.x20), 0);
                textView.setText(mGoodsDetail.getSupplyCategoryADTOs().get(i).getTimeName());
                textView.setTextSize(12);
                textView.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.base_green));
                textView.setBackgroundResource(R.drawable.orders_green_stroke_bg);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.y34));
                viewGroup.addView(textView, layoutParams);
            }
        }
        //备餐 结束

        //品种 开始
        TextView varietyText = holder.getView(R.id.text_variety);
        varietyText.setText(mGoodsDetail.getVarietieName());
        //品种 结束

        //口味 开始
        TextView tasteText = holder.getView(R.id.text_taste);
        if(null!=mGoodsDetail.getTasteCategoryADTOs()  && mGoodsDetail.getTasteCategoryADTOs().size()>0){
            // Only the first taste and the first cuisine are shown. With none, the views keep
            // their layout text.
            tasteText.setText(mGoodsDetail.getTasteCategoryADTOs().get(0).getTasteName());
        }
        //口味 结束

        //菜系 开始
        TextView cuisineText = holder.getView(R.id.text_cuisine);
        if(null!=mGoodsDetail.getCuisineCategoryADTOs()  && mGoodsDetail.getCuisineCategoryADTOs().size()>0){
            cuisineText.setText(mGoodsDetail.getCuisineCategoryADTOs().get(0).getCuisineName());
        }

        //菜系 结束

        //配料  开始
        TextView materialText = holder.getView(R.id.text_material);
        StringBuilder stringBuilder = new StringBuilder();
        int totalVolume = 0;
        if(null!=mGoodsDetail.getGoodsMaterialADTOs()  && mGoodsDetail.getGoodsMaterialADTOs().size()>0){
            for (int i = 0; i < mGoodsDetail.getGoodsMaterialADTOs().size(); i++) {
                GoodsDetail.GoodsMaterialADTOsBean materialDTOsBean = mGoodsDetail.getGoodsMaterialADTOs().get(i);
                // Each material adds its name, its amount and 克 followed by 、. After the loop the
                // final 、 is removed, so two materials give two entries joined by a single 、. The
                // removal only runs when the list is non-empty, so the builder is never empty at
                // that point.
                stringBuilder.append(materialDTOsBean.getName() + materialDTOsBean.getAmount() + "克、");
                totalVolume = (int) Arith.add(totalVolume, materialDTOsBean.getAmount());
            }
            materialText.setText(stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString());
        }
        //配料  结束

        //重量  开始
        TextView weightText = holder.getView(R.id.text_weight);
        weightText.setText(mGoodsDetail.getTotalWeight() + "克");
        //重量  结束

        //评论  开始
        //多少人评论
        TextView view = holder.getView(R.id.text_recomment_total);

        //平均评价
        TextView averageScoreText = holder.getView(R.id.text_average_score);
        averageScoreText.setText("" + DoubleFormatter.formatOne(mGoodsDetail.getStar()));

        //平均评价 图片
        CropImageView clean = holder.getView(R.id.cleanCropIv);
        CropImageView taste = holder.getView(R.id.tasteCropIv);
        CropImageView service = holder.getView(R.id.serviceCropIv);
        clean.setPercent((float) StarUtil.calculateStarFullWidth(mContext, R.dimen.x172, mGoodsDetail.getSanitationStarAvg(), 2));
        taste.setPercent((float) StarUtil.calculateStarFullWidth(mContext, R.dimen.x172, mGoodsDetail.getTasteStarAvg(), 2));
        // Each of the three bars is sized from its own average against the R.dimen.x172 width. The
        // service bar takes its value from getVolumeStar.
        service.setPercent((float) StarUtil.calculateStarFullWidth(mContext, R.dimen.x172, mGoodsDetail.getVolumeStar(), 2));

        //标签  开始
        WordWrapViewGroup viewGroup1 = (WordWrapViewGroup) holder.getView(R.id.word_wrap_view_group_label);
        if(null!=mGoodsDetail.getRemarks() && mGoodsDetail.getRemarks().size()>0){
            for (int i = 0; i < mGoodsDetail.getRemarks().size(); i++) {
                TextView textView = new TextView(mContext);
                // Tags are trimmed before they are displayed.
                textView.setText(mGoodsDetail.getRemarks().get(i).trim());
                textView.setTextSize(10);
                textView.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.base_black));
                textView.setPadding(MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.x20), MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.y8), MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.x20), MyApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.y8));
                textView.setBackgroundResource(R.drawable.shape_goods_detail_remarks_bg);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewGroup1.addView(textView, layoutParams);
            }
        }
        //标签  结束
        //评论  结束

        //详情  开始
        TextView detailText = holder.getView(R.id.text_detail);
        // TextUtils.isEmpty also covers null. An empty or missing detail still goes through
        // Html.fromHtml with an empty string, which clears any text in the view.
        if (!TextUtils.isEmpty(mGoodsDetail.getDetails())) {
            detailText.setText(Html.fromHtml(mGoodsDetail.getDetails()));
        } else {
            detailText.setText(Html.fromHtml(""));

        }
        //详情  结束
    }

    /**
     * Scales a dimension's pixel width by star / 5. For example, a 100 px dimension and a star
     * value of 4 give 80.
     */
    private double calculateStarFullWidth(int dimensId, double star) {
        Double scale = Arith.div(star, 5);
        return Arith.mul(mContext.getResources().getDimensionPixelOffset(dimensId), scale);
    }

    //初始化商品属性信息 结束

    //初始化评论数据  开始
    private void initRecommend(ViewHolder holder, GoodsDetail.GoodsCommentMo.OrderGoodsCommentsADTOBean orderGoodsCommentsADTOBean) {
        //电话号
        TextView phoneText = holder.getView(R.id.text_phone);
        // Comment rows are recycled, so a view that a branch below does not overwrite keeps the
        // previous row's value.
        String phone = orderGoodsCommentsADTOBean.getMobilephone();

        ImageView headPhotoImage = (ImageView) holder.getView(R.id.image_head_photo);
        ImageLoader.loadImageFromUrl(MyApplication.getInstance(), orderGoodsCommentsADTOBean.getHeadImg(), headPhotoImage, R.drawable.place_holder);
        // An anonymity value of 1 shows an anonymous label and 2 shows the masked phone number.
        // Any other value leaves whatever text the recycled row held.
        if (orderGoodsCommentsADTOBean.getIsAnonymity() == 1) {
            //匿名1：为匿名用户
            phoneText.setText("匿名用户");
        } else if (orderGoodsCommentsADTOBean.getIsAnonymity() == 2) {

            //匿名2：不是匿名用户
            if (phone != null && !phone.isEmpty() && phone.length() == 11) {
                // Keeps the first three and the last four characters of an 11-character number, so
                // 12345678901 becomes 123****8901. Any other length clears the text.
                String resultPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                phoneText.setText(resultPhone);
            } else {
                //设置为空  防止 复用
                phoneText.setText("");
            }
        }

        TextView dateText = holder.getView(R.id.text_date);
        dateText.setText(orderGoodsCommentsADTOBean.getCreateTime());


        //推荐内容
        TextView recommendContentText = holder.getView(R.id.text_recommend_content);
        // A null remark leaves the previous text of a recycled row in place.
        if (orderGoodsCommentsADTOBean.getRemark() != null) {
            recommendContentText.setText(orderGoodsCommentsADTOBean.getRemark());
        }


        //标签
        TextView signText = holder.getView(R.id.text_sign);
        List<String> labelNames = orderGoodsCommentsADTOBean.getCommentsLabelNames();
        StringBuilder builder = new StringBuilder();
        if (labelNames != null && labelNames.size() > 0) {
            for (String labelName : labelNames) {
                builder.append(labelName);
                builder.append(" / ");
            }
            // Each label is followed by " / ". Deleting the character at length - 2 removes the
            // last slash, so labels a and b give "a / b" followed by the two spaces that
            // surrounded it.
            signText.setText(builder.deleteCharAt(builder.length() - 2).toString());
            signText.setVisibility(View.VISIBLE);
        } else {
            // The labels are hidden when there are none, so a recycled row does not show old ones.
            signText.setVisibility(View.GONE);

        }
    }
    //初始化评论数据  结束

    public void setOnAddToShoppingCartListener(AddToShoppingCartListener addToShoppingCartListener) {
        mAddToShoppingCartListener = addToShoppingCartListener;
    }

    public interface AddToShoppingCartListener {
        void addToShoppingCart(View view);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        mOnCloseListener = onCloseListener;
    }

    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Only swaps the reference. Header pages and fields built earlier are not redrawn, because the
     * header builds only on its first bind.
     */
    public  void refreshData(GoodsDetail goodsDetail)
    {
        mGoodsDetail = goodsDetail;
    }

}
