package com.hd.kzs.order.goodsdetail.model;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetail {

    /**
     * agreementSpecialPriceFlag : 0 普通 1 协议特价
     * residueNum : 特价剩余份数
     * details : 商品详情(HTML)
     */
    private long id;
    private String name;
    private double price;
    private List<String> logos;
    private int agreementSpecialPriceFlag;
    private int monthAmount;
    private long good;
    private long bad;
    private List<SupplyCategoryADTOsBean> supplyCategoryADTOs;
    private int residueNum;
    private double star;
    private int orderGoodsCommentsNum;
    private String varietieName;
    private List<TasteCategoryADTOsBean> tasteCategoryADTOs;
    private List<CuisineCategoryADTOsBean> cuisineCategoryADTOs;
    private List<GoodsMaterialADTOsBean> goodsMaterialADTOs;
    private int totalWeight;
    private double sanitationStarAvg;
    private double tasteStarAvg;
    private double volumeStar;
    private List<String> remarks;
    private String details;
    private GoodsCommentMo goodsCommentMo;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public List<String> getLogos() {
        return logos;
    }

    public int getAgreementSpecialPriceFlag() {
        return agreementSpecialPriceFlag;
    }

    public int getMonthAmount() {
        return monthAmount;
    }

    public long getGood() {
        return good;
    }

    public long getBad() {
        return bad;
    }

    public List<SupplyCategoryADTOsBean> getSupplyCategoryADTOs() {
        return supplyCategoryADTOs;
    }

    public int getResidueNum() {
        return residueNum;
    }

    public double getStar() {
        return star;
    }

    public int getOrderGoodsCommentsNum() {
        return orderGoodsCommentsNum;
    }

    public String getVarietieName() {
        return varietieName;
    }

    public List<TasteCategoryADTOsBean> getTasteCategoryADTOs() {
        return tasteCategoryADTOs;
    }

    public List<CuisineCategoryADTOsBean> getCuisineCategoryADTOs() {
        return cuisineCategoryADTOs;
    }

    public List<GoodsMaterialADTOsBean> getGoodsMaterialADTOs() {
        return goodsMaterialADTOs;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public double getSanitationStarAvg() {
        return sanitationStarAvg;
    }

    public double getTasteStarAvg() {
        return tasteStarAvg;
    }

    public double getVolumeStar() {
        return volumeStar;
    }

    public List<String> getRemarks() {
        return remarks;
    }

    public String getDetails() {
        return details;
    }

    public GoodsCommentMo getGoodsCommentMo() {
        return goodsCommentMo;
    }

    public void setGoodsCommentMo(GoodsCommentMo goodsCommentMo) {
        this.goodsCommentMo = goodsCommentMo;
    }

    public static class SupplyCategoryADTOsBean {
        private String timeName;

        public String getTimeName() {
            return timeName;
        }
    }

    public static class TasteCategoryADTOsBean {
        private String tasteName;

        public String getTasteName() {
            return tasteName;
        }
    }

    public static class CuisineCategoryADTOsBean {
        private String cuisineName;

        public String getCuisineName() {
            return cuisineName;
        }
    }

    public static class GoodsMaterialADTOsBean {
        /**
         * amount : 克
         */
        private String name;
        private int amount;

        public String getName() {
            return name;
        }

        public int getAmount() {
            return amount;
        }
    }

    public static class GoodsCommentMo {
        private List<OrderGoodsCommentsADTOBean> orderGoodsCommentsADTO;

        public List<OrderGoodsCommentsADTOBean> getOrderGoodsCommentsADTO() {
            return orderGoodsCommentsADTO;
        }

        public static class OrderGoodsCommentsADTOBean {
            /**
             * isAnonymity : 1 匿名 2 不匿名
             */
            private String mobilephone;
            private String headImg;
            private int isAnonymity;
            private String createTime;
            private String remark;
            private List<String> commentsLabelNames;

            public OrderGoodsCommentsADTOBean() {
            }

            public String getMobilephone() {
                return mobilephone;
            }

            public String getHeadImg() {
                return headImg;
            }

            public int getIsAnonymity() {
                return isAnonymity;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getRemark() {
                return remark;
            }

            public List<String> getCommentsLabelNames() {
                return commentsLabelNames;
            }
        }
    }
}
