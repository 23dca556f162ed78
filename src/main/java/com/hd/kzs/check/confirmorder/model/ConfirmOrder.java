/*
 * Holds display data for one canteen's order, including canteen identity and images, date, meal
 * and supply settings, and tableware and taste choices. It also holds a nested list of Goods, each
 * with a name, image, amount and price. Every field goes through plain accessors with no checks,
 * so each value stays null or zero until set.
 */
package com.hd.kzs.check.confirmorder.model;

import java.util.List;

public class ConfirmOrder {

    private String canteenName;
    /**
     * canteenId is a String here, while OrderParamsBean keeps canteenId as a long. Moving between
     * them needs a conversion, and Long.parseLong throws NumberFormatException on non-numeric
     * text.
     */
    private String canteenId;
    private String canteenSign;
    private int tablewareAmount;
    private String tastePreference;
    private String address;
    private String canteenImg;
    private String date;
    private int canteenType;
    private String mealType;
    private String logo;
    private int supplyType;
    /**
     * An int here as in OrderParamsBean, so it can be copied across directly.
     */
    private int signingAuthorization;
    /**
     * Null until setGoodses runs. The setter keeps the given list reference, so later changes to
     * that list show through getGoodses.
     */
    private List<Goods> goodses;

    public String getStr_cook_seltime() {
        return str_cook_seltime;
    }

    public void setStr_cook_seltime(String str_cook_seltime) {
        this.str_cook_seltime = str_cook_seltime;
    }

    /**
     * Declared after its accessors but an ordinary field, null until setStr_cook_seltime is
     * called.
     */
    private String str_cook_seltime;

    public void setCanteenName(String canteenName) {
        this.canteenName = canteenName;
    }

    public String getCanteenName() {
        return canteenName;
    }

    public void setCanteenId(String canteenId) {
        this.canteenId = canteenId;
    }

    public String getCanteenId() {
        return canteenId;
    }

    public void setCanteenSign(String canteenSign) {
        this.canteenSign = canteenSign;
    }

    public String getCanteenSign() {
        return canteenSign;
    }

    public void setTablewareAmount(int tablewareAmount) {
        this.tablewareAmount = tablewareAmount;
    }

    public int getTablewareAmount() {
        return tablewareAmount;
    }

    public void setTastePreference(String tastePreference) {
        this.tastePreference = tastePreference;
    }

    public String getTastePreference() {
        return tastePreference;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public String getCanteenImg() {
        return canteenImg;
    }

    public void setCanteenImg(String canteenImg) {
        this.canteenImg = canteenImg;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCanteenType() {
        return canteenType;
    }

    public void setCanteenType(int canteenType) {
        this.canteenType = canteenType;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }


    public void setGoodses(List<Goods> goodses) {
        this.goodses = goodses;
    }

    public List<Goods> getGoodses() {
        return goodses;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public int getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(int supplyType) {
        this.supplyType = supplyType;
    }

    public int getSigningAuthorization() {
        return signingAuthorization;
    }

    public void setSigningAuthorization(int signingAuthorization) {
        this.signingAuthorization = signingAuthorization;
    }

    /**
     * One goods row for display. Unlike OrderGoodsItemParamsBean it carries an image and no goods
     * id, so mapping a row back to a goods id needs data from elsewhere.
     */
    public static class Goods{
        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public void setGoodsAmount(int goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public int getGoodsAmount() {
            return goodsAmount;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getPrice() {
            return price;
        }

        private String goodsName;

        /**
         * price is a double and goodsAmount an int. Any product of them, such as 8.5 × 3 = 25.5,
         * is computed outside this class.
         */
        private double price;
        private int goodsAmount;
        private String goodsImg;


    }
}
