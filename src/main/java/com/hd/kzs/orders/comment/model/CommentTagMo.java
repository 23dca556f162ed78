/*
 * Holds the two label lists returned for rating an order: one of dish labels and one of canteen
 * labels, each entry an id and the text shown for it. Both lists stay null until set, so readers
 * must check before iterating.
 */
package com.hd.kzs.orders.comment.model;

import java.util.List;

/**
 * Comment labels: one list for dishes, one for canteens (the JSON name keeps the server's
 * spelling "caneet"). Label ids are Integer so that List&lt;Integer&gt;.remove(id) removes the id,
 * not an index.
 */
public class CommentTagMo {
    private List<GoodsCommentsLabelDTOsBean> goodsCommentsLabelDTOs;
    private List<CaneetCommentsLabelDTOsBean> caneetCommentsLabelDTOs;

    public List<GoodsCommentsLabelDTOsBean> getGoodsCommentsLabelDTOs() {
        return goodsCommentsLabelDTOs;
    }

    public void setGoodsCommentsLabelDTOs(List<GoodsCommentsLabelDTOsBean> goodsCommentsLabelDTOs) {
        this.goodsCommentsLabelDTOs = goodsCommentsLabelDTOs;
    }

    public List<CaneetCommentsLabelDTOsBean> getCaneetCommentsLabelDTOs() {
        return caneetCommentsLabelDTOs;
    }

    public void setCaneetCommentsLabelDTOs(List<CaneetCommentsLabelDTOsBean> caneetCommentsLabelDTOs) {
        this.caneetCommentsLabelDTOs = caneetCommentsLabelDTOs;
    }

    /**
     * Dish label. It has the same shape as the canteen label but is a separate type, so the
     * compiler keeps the two lists from being mixed.
     */
    public static class GoodsCommentsLabelDTOsBean {
        /**
         * Boxed id, null until set; unboxing a null id into an int throws NullPointerException.
         */
        private Integer id;
        private String commentsName;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getCommentsName() {
            return commentsName;
        }

        public void setCommentsName(String commentsName) {
            this.commentsName = commentsName;
        }
    }

    /**
     * Canteen label: an id, null until set, and the text shown for it.
     */
    public static class CaneetCommentsLabelDTOsBean {
        private Integer id;
        private String commentsName;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getCommentsName() {
            return commentsName;
        }

        public void setCommentsName(String commentsName) {
            this.commentsName = commentsName;
        }
    }
}
