/*
 * Holds the values for one bid entry: prices, rank, currencies, extension settings, dates, an
 * auto-bid status and a remaining time. Most values are kept as Strings, including amounts, rates
 * and flags. Only the two extension counts (ints) and the remaining time (a long) are numeric. The
 * accessors read and write the fields directly, with no conversion, validation or defaults beyond
 * Java's null and zero.
 */
package com.quarolio.eprocmobapp.bean;

public class ManualBidBean {

    /**
     * Amount-like values such as this one, the exchange rate and the prices below are Strings. Any
     * arithmetic needs the caller to parse them, and a blank or non-numeric value only fails at
     * that point.
     */
    private String bidderDecre;
    private String exchangeRate;
    private String decrementPrice;
    private String bidderRank;
    private String rowId;
    private String bidderId;
    private String bidderStartPrice;
    private String bidderReservePrice;
    private String currencyName;
    private String baseCurrencyName;
    /**
     * Kept as a String rather than a boolean, so callers must compare its text. It is null until
     * set.
     */
    private String auctionRunning;
    private String extMode;

    /**
     * One of the three numeric fields. As an int it starts at 0, which cannot be told apart from
     * an explicitly set 0.
     */
    private int extendsWhen;
    private String totalExt;
    /**
     * endDate and endDateVirtual are separate, unconnected Strings. Setting one never changes the
     * other, and neither is parsed as a date here.
     */
    private String endDate;
    private String endDateVirtual;
    private String bidId;
    private String bidderH1L1Price;
    private String h1L1BidderName;
    private String currentExt;
    private String submitedOn;
    private String bidderLastValidBidAmount;
    private String startDate;
    /**
     * A String flag, so its getter is getIsAutoExt rather than a boolean-style isAutoExt.
     */
    private String isAutoExt;
    private int extendsBy;

    private String autoBidStatus;
    /**
     * A long that starts at 0. The getter and setter keep the field's spelling (getRemainnignTime,
     * setRemainnignTime), so callers must use those exact names.
     */
    private long remainnignTime;

    public int getExtendsBy() {
        return extendsBy;
    }

    public void setExtendsBy(int extendsBy) {
        this.extendsBy = extendsBy;
    }

    public int getExtendsWhen() {
        return extendsWhen;
    }

    public void setExtendsWhen(int extendsWhen) {
        this.extendsWhen = extendsWhen;
    }

    public String getBaseCurrencyName() {
        return baseCurrencyName;
    }

    public void setBaseCurrencyName(String baseCurrencyName) {
        this.baseCurrencyName = baseCurrencyName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getDecrementPrice() {
        return decrementPrice;
    }

    public void setDecrementPrice(String decrementPrice) {
        this.decrementPrice = decrementPrice;
    }

    public String getCurrentExt() {
        return currentExt;
    }

    public void setCurrentExt(String currentExt) {
        this.currentExt = currentExt;
    }

    public String getSubmitedOn() {
        return submitedOn;
    }

    public void setSubmitedOn(String submitedOn) {
        this.submitedOn = submitedOn;
    }

    public String getBidderDecre() {
        return bidderDecre;
    }

    public void setBidderDecre(String bidderDecre) {
        this.bidderDecre = bidderDecre;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getBidderRank() {
        return bidderRank;
    }

    public void setBidderRank(String bidderRank) {
        this.bidderRank = bidderRank;
    }

    public String getBidderReservePrice() {
        return bidderReservePrice;
    }

    public void setBidderReservePrice(String bidderReservePrice) {
        this.bidderReservePrice = bidderReservePrice;
    }

    public long getRemainnignTime() {
        return remainnignTime;
    }

    /**
     * Stores any value, negative ones included. Nothing in this class counts it down or derives it
     * from the start or end date.
     */
    public void setRemainnignTime(long remainnignTime) {
        this.remainnignTime = remainnignTime;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getBidderId() {
        return bidderId;
    }

    public void setBidderId(String bidderId) {
        this.bidderId = bidderId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBidderStartPrice() {
        return bidderStartPrice;
    }

    public void setBidderStartPrice(String bidderStartPrice) {
        this.bidderStartPrice = bidderStartPrice;
    }

    public String getAutoBidStatus() {
        return autoBidStatus;
    }

    public void setAutoBidStatus(String autoBidStatus) {
        this.autoBidStatus = autoBidStatus;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getAuctionRunning() {
        return auctionRunning;
    }

    public void setAuctionRunning(String auctionRunning) {
        this.auctionRunning = auctionRunning;
    }

    public String getExtMode() {
        return extMode;
    }

    public void setExtMode(String extMode) {
        this.extMode = extMode;
    }

    public String getH1L1BidderName() {
        return h1L1BidderName;
    }

    public void setH1L1BidderName(String h1L1BidderName) {
        this.h1L1BidderName = h1L1BidderName;
    }

    public String getEndDateVirtual() {
        return endDateVirtual;
    }

    public void setEndDateVirtual(String endDateVirtual) {
        this.endDateVirtual = endDateVirtual;
    }

    public String getTotalExt() {
        return totalExt;
    }

    public void setTotalExt(String totalExt) {
        this.totalExt = totalExt;
    }

    public String getBidderH1L1Price() {
        return bidderH1L1Price;
    }

    public void setBidderH1L1Price(String bidderH1L1Price) {
        this.bidderH1L1Price = bidderH1L1Price;
    }

    public String getBidId() {
        return bidId;
    }

    public void setBidId(String bidId) {
        this.bidId = bidId;
    }

    /**
     * Returns the text exactly as last set, or null if it was never set. No comparison with the
     * rank or the other prices is made here.
     */
    public String getBidderLastValidBidAmount() {
        return bidderLastValidBidAmount;
    }

    public void setBidderLastValidBidAmount(String bidderLastValidBidAmount) {
        this.bidderLastValidBidAmount = bidderLastValidBidAmount;
    }

    public String getIsAutoExt() {
        return isAutoExt;
    }

    public void setIsAutoExt(String isAutoExt) {
        this.isAutoExt = isAutoExt;
    }
}
