/*
 * A flat row that copies fields from a ShoppingCartMo.Canteen, such as id, name, date, meal type,
 * logo and types. It adds one goods line from it: goods id, name, variety id, amount and price.
 * Each instance also has its own selection flag, so a list of these can drive a single-level list
 * and its totals instead of the nested canteen, goods and variety structure.
 */
package com.hd.kzs.check.shoppingcart.model;

public class CanteenMo {

    /**
     * Most String fields start as empty strings, so their getters return "" rather than null until
     * a setter stores something else.
     */
    private String canteenLogo = "";
    private int canteenType;
    private int supplyType;
    private int signingAuthorization;
    private long canteenId;
    private String canteenName = "";
    private String date = "";
    private String mealType = "";
    /**
     * This field has no default, unlike the other Strings here, so getSel_cook_seltime returns
     * null until it is set.
     */
    private String sel_cook_seltime;
    private int mealTypeId;
    private int varietieId;
    private long goodsId;
    private String goodsName = "";
    /**
     * Each row holds a single count and unit value. A row with amount 3 and price 2.5 stands for
     * 7.5 only if a caller multiplies them, because nothing here computes a total.
     */
    private int amount;
    private double price;
    /**
     * Starts false, unlike ShoppingCartMo.Canteen, whose selection flag defaults to true, so a
     * freshly built row counts as unselected until setSelected(true) is called.
     */
    private boolean isSelected;

    public String getSel_cook_seltime() {
        return sel_cook_seltime;
    }

    public void setSel_cook_seltime(String sel_cook_seltime) {
        this.sel_cook_seltime = sel_cook_seltime;
    }

    public void setCanteenId(long canteenId){
        this.canteenId = canteenId;
    }
    public long getCanteenId(){return this.canteenId;}
    public void setCanteenName(String canteenName){this.canteenName = canteenName;}
    public String getCanteenName(){return this.canteenName;}
    public void setDate(String date){this.date = date;}
    public String getDate(){return this.date;}
    public void setMealType(String mealType){this.mealType = mealType;}
    public String getMealType(){return this.mealType;}
    public void setMealTypeId(int mealTypeId){this.mealTypeId = mealTypeId;}
    public int getMealTypeId(){return this.mealTypeId;}
    public void setGoodsId(long goodsId){this.goodsId = goodsId;}
    public long getGoodsId(){return this.goodsId;}
    public void setGoodsName(String goodsName){this.goodsName = goodsName;}
    public String getGoodsName(){return this.goodsName;}
    public void setAmount(int amount){this.amount = amount;}
    public int getAmount(){return this.amount;}
    public void setPrice(double price){this.price = price;}
    public double getPrice(){return this.price;}
    public void setSelected(boolean isSelected){this.isSelected = isSelected;}
    public boolean getSelected(){return this.isSelected;}
    public void setVarietieId(int varietieId){this.varietieId = varietieId;}
    public int getVarietieId(){return this.varietieId;}

    public void setCanteenType(int canteenType){this.canteenType = canteenType;}
    public int getCanteenType(){return this.canteenType;}
    public void setCanteenLogo(String canteenLogo){this.canteenLogo = canteenLogo;}
    public String getCanteenLogo(){return this.canteenLogo;}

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
}
