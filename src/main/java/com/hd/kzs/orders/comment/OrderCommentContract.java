/*
 * Defines the MVP contract for the order-comment screen. The view shows comment tags and results,
 * handles navigation and supplies the goods and shop comment parameters the user entered. The
 * presenter fetches tags, uploads the goods and shop comments, and prepares the picture list.
 */
package com.hd.kzs.orders.comment;

import android.content.Context;

import com.hd.kzs.common.IBasePresenter;
import com.hd.kzs.common.IBaseView;
import com.hd.kzs.orders.comment.model.CommentTagMo;
import com.hd.kzs.orders.comment.model.GoodsCommentParams;
import com.hd.kzs.orders.comment.model.ShopCommentParams;
import com.hd.kzs.orders.complain.model.UriMo;

import java.util.List;

/**
 * 功能:订单评论
 */

public interface OrderCommentContract {
    interface IOrderCommentView extends IBaseView<IOrderCommentPresenter> {
        void setCommentTags(CommentTagMo mo);

        /**
         * The presenter passes 200 here after a shop comment is uploaded.
         */
        void setCommentResult(int resultType);

        void finishSelf();

        /**
         * Receives the presenter's picture list after the add-picture placeholder has been
         * appended.
         */
        void getContainDefaultBitmaps(List<UriMo> datas);

        void toOrderListFragment();

        GoodsCommentParams getGoodsComment();

        ShopCommentParams getShopComment();

        void clearComment();

        void toMain();

        void initGoodsInfo();

        void toShopDetailActivity(long shopId);
    }

    interface IOrderCommentPresenter extends IBasePresenter {
        void getCommentsTags();

        /**
         * isEnd picks what follows a successful upload: true goes to the order list, false clears
         * the form for the next goods.
         */
        void uploadGoodsComments(GoodsCommentParams goodsCommentParams, boolean isEnd);

        void uploadShopComments(ShopCommentParams shopCommentParams);

        void addDefaultBitmaps(Context context);
    }
}
