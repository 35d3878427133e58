/*
 * Holds the single shared PromotionData, created eagerly when this class loads.
 */
package com.jaltevio.promotion;

class DataHolder {
    public static PromotionData instance = new PromotionData();

    private DataHolder () {}
}
