/*
 * Declares a model type that has no fields or methods.
 */
package com.hd.kzs.mine.mealcard.model;

public class UploadRechargeNoMo {

}
