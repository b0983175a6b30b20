/*
 * Plain data holder for one day's market figures: a date string, the deal and published counts, a
 * hide flag, the current, max and min prices, rbmRate and upDown. It only stores and returns
 * values through getters and setters, with no validation, parsing or derived fields. Any meaning
 * of the numbers, such as units, sign or flag values, is left to the code that reads them.
 */
package com.sysania.seeme.activity.exchange.bean;

public class ExchangeMarket {

    /**
     * The date is kept as the raw string and is never parsed here.
     */
    private String dayDate;
    private int dealKandouCount;
    /**
     * An int flag with no interpretation in this class; any value is stored as given.
     */
    private int hide;
    private double curPrice;
    private double maxPrice;
    private double minPrice;
    private int pubKandouCount;
    private double rbmRate;
    /**
     * Stored as a plain double, with no rounding, sign handling or range check applied by the
     * setter.
     */
    private double upDown;

    public String getDayDate() {
        return dayDate;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }

    public int getDealKandouCount() {
        return dealKandouCount;
    }

    public void setDealKandouCount(int dealKandouCount) {
        this.dealKandouCount = dealKandouCount;
    }

    public int getHide() {
        return hide;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public double getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(double curPrice) {
        this.curPrice = curPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public int getPubKandouCount() {
        return pubKandouCount;
    }

    public void setPubKandouCount(int pubKandouCount) {
        this.pubKandouCount = pubKandouCount;
    }

    public double getRbmRate() {
        return rbmRate;
    }

    public void setRbmRate(double rbmRate) {
        this.rbmRate = rbmRate;
    }

    public double getUpDown() {
        return upDown;
    }

    public void setUpDown(double upDown) {
        this.upDown = upDown;
    }
}
