/*
 * Holds the whole cart as one shared object: a list of Canteen entries, each with its meal
 * details, its Goods lines and its Varietie entries. The private constructor plus the nested
 * holder mean getInstance is the only way to reach it, and every caller gets the same object. As a
 * result, whatever one screen stores through setCanteens is what every other caller sees. The
 * canteen list is null until setCanteens is first called.
 */
package com.hd.kzs.check.shoppingcart.model;

import java.util.List;

public class ShoppingCartMo {
    /**
     * Stores the reference passed to setCanteens, with no copy made, so later changes to that list
     * object show through getCanteens.
     */
    private List<Canteen> canteens;

    /**
     * Private so that no code outside this class can create a second cart. Code outside it must go
     * through getInstance.
     */
    private ShoppingCartMo(){}

    public void setCanteens(List<Canteen> canteens){
        this.canteens = canteens;
    }
    public List<Canteen> getCanteens(){
        return this.canteens;
    }

    // Holds the lazily created singleton instance
    private static class HolderClass{
        /**
         * The JVM runs this initializer once, the first time HolderClass is used. That only
         * happens inside getInstance, so the object is built on the first call and no explicit
         * locking is needed.
         */
        private final static ShoppingCartMo instance = new ShoppingCartMo();
    }
    /**
     * Returns the same instance on every call. Data stored on it stays for as long as the class
     * stays loaded.
     */
    public static ShoppingCartMo getInstance(){
        return ShoppingCartMo.HolderClass.instance;
    }

    /**
     * One canteen group in the cart, keyed by canteen id, date and meal type. It owns a list of
     * goods and a list of varieties.
     */
    public static class Canteen{
        private long canteenId;
        private int canteenType;
        private int supplyType;
        private int signingAuthorization;
        /**
         * No default, so getStr_cool_seltime returns null until set. Its spelling differs from the
         * matching CanteenMo field sel_cook_seltime.
         */
        private String str_cool_seltime;
        private String canteenName = "";
        private String date = "";
        private String mealType = "";
        private int mealTypeId;
        /**
         * Null until setGoodses is called. Code walking a canteen must set or check the list
         * before iterating it.
         */
        private List<Goods> goodses;
        /**
         * Defaults to true, so a new canteen group counts as selected without any call to
         * setSelected.
         */
        private boolean isSelected = true;
        private String canteenAddress = "";
        /**
         * Like goodses, this list stays null until setVarieties is called.
         */
        private List<Varietie> varieties;
        private String logo = "";

        public String getStr_cool_seltime() {
            return str_cool_seltime;
        }

        public void setStr_cool_seltime(String str_cool_seltime) {
            this.str_cool_seltime = str_cool_seltime;
        }

        public void setCanteenId(long canteenId){
            this.canteenId = canteenId;
        }
        public long getCanteenId(){return this.canteenId;}
        public void setCanteenName(String canteenName){this.canteenName = canteenName;}
        public String getCanteenName(){return this.canteenName;}
        public void setDate(String date){this.date = date;}
        public String getDate(){return this.date;}
        public void setMealTypeId(int mealTypeId){this.mealTypeId = mealTypeId;}
        public int getMealTypeId(){return this.mealTypeId;}
        public void setMealType(String mealType){this.mealType = mealType;}
        public String getMealType(){return this.mealType;}
        public void setGoodses(List<Goods> goodses){this.goodses = goodses;}
        public List<Goods> getGoodses(){return this.goodses;}
        public void setSelected(boolean isSelected){this.isSelected = isSelected;}
        public boolean getSelected(){return this.isSelected;}
        public void setCanteenAddress(String canteenAddress){this.canteenAddress = canteenAddress;}
        public String getCanteenAddress(){return this.canteenAddress;}
        public void setVarieties(List<Varietie> varieties){this.varieties = varieties;}
        public List<Varietie> getVarieties(){return this.varieties;}
        public void setCanteenType(int canteenType){this.canteenType = canteenType;}
        public int getCanteenType(){return this.canteenType;}
        public void setLogo(String logo){this.logo = logo;}
        public String getLogo(){return this.logo;}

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
         * One goods line inside a canteen group. Its varietieId is an int like Varietie's own id
         * field, and its amount is kept apart from any count on a Varietie.
         */
        public static class Goods{
            private long goodsId;
            private int varietieId;
            private String goodsName = "";
            private double price;
            private int amount;
            private String logo = "";
            public void setGoodsId(long goodsId){this.goodsId = goodsId;}
            public long getGoodsId(){return this.goodsId;}
            public void setGoodsName(String goodsName){this.goodsName = goodsName;}
            public String getGoodsName(){return this.goodsName;}
            public void setPrice(double price){this.price = price;}
            public double getPrice(){return this.price;}
            public void setAmount(int amount){this.amount  = amount;}
            public int getAmount(){return this.amount;}
            public void setVarietieId(int varietieId){this.varietieId = varietieId;}
            public int getVarietieId(){return this.varietieId;}
            public void setLogo(String logo){this.logo = logo;}
            public String getLogo(){return this.logo;}
        }

        /**
         * A named variety entry of a canteen group with its own amount. The Goods lines are stored
         * in a separate list.
         */
        public static class Varietie{
            private int varietieId;
            private String varietieName = "";
            private int amount;
            public void setVarietieId(int varietieId){this.varietieId = varietieId;}
            public int getVarietieId(){return this.varietieId;}
            public void setVarietieName(String varietieName){this.varietieName = varietieName;}
            public String getVarietieName(){return this.varietieName;}
            public void setAmount(int amount){this.amount = amount;}
            public int getAmount(){return this.amount;}
        }
    }

}
