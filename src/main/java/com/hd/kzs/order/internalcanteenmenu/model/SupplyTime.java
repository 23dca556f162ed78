/*
 * Groups a supply time's display name and category id with its list of supply categories. The name
 * defaults to an empty string, while the category list stays null until setSupplyCategoryADTOs is
 * called.
 */
package com.hd.kzs.order.internalcanteenmenu.model;

import java.util.List;

public class SupplyTime  {
    private String timeName = "";
    private int sysTimeCategoryId;
    private List<SupplyCategoryADTOsBean> supplyCategoryADTOs;

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setSysTimeCategoryId(int sysTimeCategoryId) {
        this.sysTimeCategoryId = sysTimeCategoryId;
    }

    public int getSysTimeCategoryId() {
        return sysTimeCategoryId;
    }

    public List<SupplyCategoryADTOsBean> getSupplyCategoryADTOs() {
        return supplyCategoryADTOs;
    }

    public void setSupplyCategoryADTOs(List<SupplyCategoryADTOsBean> supplyCategoryADTOs) {
        this.supplyCategoryADTOs = supplyCategoryADTOs;
    }

    /**
     * Adds no members to the inherited CanteenMenu category bean; it gives that type a name nested
     * inside SupplyTime.
     */
    public  static class SupplyCategoryADTOsBean extends CanteenMenu.CanteenBaseInfoADTOsBean.SupplyCategoryADTOsBean {

    }
}
