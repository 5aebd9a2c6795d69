/*
 * Holds one auction result row as AuctionManager.getResult fills it. The item number, rank, H1L1
 * price, bidder price, currency and item description are kept as strings, and the H1L1 flag as an
 * int. Values are only stored and read back through plain accessors.
 */
package com.quarolio.eprocmobapp.bean;

public class AuctionResultBean {

    String itemNo;
    String rank;
    String h1L1Price;
    String bidderBidPrice;
    String currency;
    String itemDesc;
    /**
     * Set from the JSON key H1L1Flag via optInt, so it is 0 when that key is absent.
     */
    int h1L1Flag;

    public int getH1L1Flag() {
        return h1L1Flag;
    }

    public void setH1L1Flag(int h1L1Flag) {
        this.h1L1Flag = h1L1Flag;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getH1L1Price() {
        return h1L1Price;
    }

    public void setH1L1Price(String h1L1Price) {
        this.h1L1Price = h1L1Price;
    }

    public String getBidderBidPrice() {
        return bidderBidPrice;
    }

    public void setBidderBidPrice(String bidderBidPrice) {
        this.bidderBidPrice = bidderBidPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }
}
