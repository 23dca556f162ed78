/*
 * Formats a distance given in kilometres for display, as km with one decimal from 1 upward and as
 * whole metres below 1.
 */
package com.hd.kzs.util.arith;

/**
 * Desc：距离工具类
 */
public class DistanceUtil {

    /**
     * 转化距离格式化
     * @param distance 公里数
     * @return 格式化后的距离（km或m）
     */
    public static String convert(double distance) {
        String formatDistance = "";
        if (distance >= 1) {
            formatDistance = DoubleFormatter.formatOne(distance) + "km";
        } else if(distance > 0 && distance < 1){
            //小于1公里，转化为米
            int meter = (int) Arith.mul(distance, 1000);
            // Example: 0.3456 km times 1000 is 345.6, truncated by the int cast to "345m".
            formatDistance = meter + "m";
        } else {//距离为0
            // Negative values and NaN also land here.
            formatDistance = "0m";
        }

        return formatDistance;
    }
}
