/*
 * An empty class in the push package that declares no members.
 */
package com.hd.kzs.util.jpush;

public class JPUSHConstants {
}
