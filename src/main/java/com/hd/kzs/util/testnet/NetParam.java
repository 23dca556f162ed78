/*
 * Holds one probe result (an address and its response time in milliseconds, -1 meaning failure)
 * and orders results fastest first.
 */
package com.hd.kzs.util.testnet;

public class NetParam
{
	private String httStr;
	private long timeInt;
	
	
	public long getTimeInt()
	{
		return timeInt;
	}

	public void setTimeInt(long timeInt)
	{
		this.timeInt = timeInt;
	}

	public String getHttStr()
	{
		return httStr;
	}

	public void setHttStr(String httStr)
	{
		this.httStr = httStr;
	}


	/**
	 * A failed entry (-1) returns 1 against another NetParam; otherwise a negative other returns
	 * -1. For example, 80 against 120 gives -1 and 120 against 80 gives 1.
	 */
	public int compareTo(Object another) {
        if (this == another) {
            return 0;
        } else if (another == null || !(another instanceof NetParam)) {
            return -1;
        } else if (this.timeInt == -1) {
            return 1;
        } else {
            NetParam u = (NetParam) another;
            if (this.timeInt <= u.timeInt || u.timeInt < 0) {
                return -1;
            } else {
                return 1;
            }
        }

    }


}
