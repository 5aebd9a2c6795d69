/*
 * Carries one auto-bid criteria row as AuctionManager.autoBidResponse builds it: prices, rank and
 * H1L1 display data, timing and extension settings. Most values are kept as the raw strings from
 * the response, empty when a key was missing. Only h1L1Flag and remainingTime are numeric. The
 * class stores values through plain accessors and does no conversion or checking.
 */
package com.quarolio.eprocmobapp.bean;

public class AutoBidBean {

    private String startPrice;
    private String bestPrice;
    /**
     * autoBidResponse does not fill bestPriceLabel or startPriceLabel, so both stay null until
     * their setters are called.
     */
    private String bestPriceLabel;
    /**
     * Filled from the incdecval key.
     */
    private String incVal;
    private String reservedPrice;
    /**
     * Filled from isauctionlive and kept as the response string rather than a boolean.
     */
    private String isLive;
    /**
     * Filled from the rowdesc key.
     */
    private String itemName;
    private String lastAcceptedBid;
    private String autoBidID;
    /**
     * Filled from the rowid key.
     */
    private String rowID;
    private String isBidDone;
    private String showRank;
    private String rank;
    private String showH1L1;
    private String h1L1Amount;
    /**
     * Filled from H1L1Flag via optInt, so it is 0 when missing or not numeric.
     */
    private int h1L1Flag;
    /**
     * Filled from remainingTime via optLong, so it is 0 when missing.
     */
    private long remainingTime;
    private String lastBidPrice;
    private String isStartPriceZero;
    private String isAutoExtension;
    /**
     * extType, extBy, extNo, extWhen and extCurrent are filled from extensionMode, extensionBy,
     * totalExtension, extensionWhen and currentExtension, in that order.
     */
    private String extType;
    private String extBy;
    private String extNo;
    private String extWhen;
    private String extCurrent;
    private String startPriceLabel;

    /**
     * Read from its own auctionStartPrice key, separate from startPrice, which comes from
     * startprice.
     */
    private String auctionStartPrice;

    public String getLastAcceptedBid() {
        return lastAcceptedBid;
    }

    public void setLastAcceptedBid(String lastAcceptedBid) {
        this.lastAcceptedBid = lastAcceptedBid;
    }

    public String getAuctionStartPrice() {
        return auctionStartPrice;
    }

    public void setAuctionStartPrice(String auctionStartPrice) {
        this.auctionStartPrice = auctionStartPrice;
    }

    public String getStartPriceLabel() {
        return startPriceLabel;
    }

    public void setStartPriceLabel(String startPriceLabel) {
        this.startPriceLabel = startPriceLabel;
    }

    public String getBestPriceLabel() {
        return bestPriceLabel;
    }

    public void setBestPriceLabel(String bestPriceLabel) {
        this.bestPriceLabel = bestPriceLabel;
    }

    public String getIsAutoExtension() {
        return isAutoExtension;
    }

    public void setIsAutoExtension(String isAutoExtension) {
        this.isAutoExtension = isAutoExtension;
    }

    public String getExtType() {
        return extType;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    public String getExtBy() {
        return extBy;
    }

    public void setExtBy(String extBy) {
        this.extBy = extBy;
    }

    public String getExtNo() {
        return extNo;
    }

    public void setExtNo(String extNo) {
        this.extNo = extNo;
    }

    public String getExtWhen() {
        return extWhen;
    }

    public void setExtWhen(String extWhen) {
        this.extWhen = extWhen;
    }

    public String getExtCurrent() {
        return extCurrent;
    }

    public void setExtCurrent(String extCurrent) {
        this.extCurrent = extCurrent;
    }

    public String getIsStartPriceZero() {
        return isStartPriceZero;
    }

    public void setIsStartPriceZero(String isStartPriceZero) {
        this.isStartPriceZero = isStartPriceZero;
    }

    public String getLastBidPrice() {
        return lastBidPrice;
    }

    public void setLastBidPrice(String lastBidPrice) {
        this.lastBidPrice = lastBidPrice;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public int getH1L1Flag() {
        return h1L1Flag;
    }

    public void setH1L1Flag(int h1L1Flag) {
        this.h1L1Flag = h1L1Flag;
    }

    public String getShowRank() {
        return showRank;
    }

    public void setShowRank(String showRank) {
        this.showRank = showRank;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getShowH1L1() {
        return showH1L1;
    }

    public void setShowH1L1(String showH1L1) {
        this.showH1L1 = showH1L1;
    }

    public String getH1L1Amount() {
        return h1L1Amount;
    }

    public void setH1L1Amount(String h1L1Amount) {
        this.h1L1Amount = h1L1Amount;
    }

    public String getIsBidDone() {
        return isBidDone;
    }

    public void setIsBidDone(String isBidDone) {
        this.isBidDone = isBidDone;
    }

    public String getRowID() {
        return rowID;
    }

    public void setRowID(String rowID) {
        this.rowID = rowID;
    }

    public String getAutoBidID() {
        return autoBidID;
    }

    public void setAutoBidID(String autoBidID) {
        this.autoBidID = autoBidID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getReservedPrice() {
        return reservedPrice;
    }

    public void setReservedPrice(String reservedPrice) {
        this.reservedPrice = reservedPrice;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getBestPrice() {
        return bestPrice;
    }

    public void setBestPrice(String bestPrice) {
        this.bestPrice = bestPrice;
    }

    public String getIncVal() {
        return incVal;
    }

    public void setIncVal(String incVal) {
        this.incVal = incVal;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }
}
