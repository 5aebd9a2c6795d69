/*
 * Holds twelve int settings for one auction as plain get/set pairs, with no validation and no
 * derived values. Each field reads 0 until its setter runs, so a caller cannot tell an unset field
 * from one explicitly set to 0.
 */
package com.quarolio.eprocmobapp.bean;

public class ManualBidStaticAuctionBean {

	/**
	 * Twelve int fields with no declared constants or ranges; the class gives no meaning to any
	 * particular value, and it stores whatever int it is passed, including negative numbers.
	 */
	private int showRank, showWinningAmount, templateId, auctionStatus,
			firstBidCond, incDecType, showLastBid, incDecInPeriod,
			decimalValueUpto, auctionType, checkReservePrice, auctionResult;

	public int getShowRank() {
		return showRank;
	}

	public void setShowRank(int showRank) {
		this.showRank = showRank;
	}

	public int getShowWinningAmount() {
		return showWinningAmount;
	}

	public void setShowWinningAmount(int showWinningAmount) {
		this.showWinningAmount = showWinningAmount;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public int getAuctionStatus() {
		return auctionStatus;
	}

	public void setAuctionStatus(int auctionStatus) {
		this.auctionStatus = auctionStatus;
	}

	public int getFirstBidCond() {
		return firstBidCond;
	}

	public void setFirstBidCond(int firstBidCond) {
		this.firstBidCond = firstBidCond;
	}

	public int getIncDecType() {
		return incDecType;
	}

	public void setIncDecType(int incDecType) {
		this.incDecType = incDecType;
	}

	public int getShowLastBid() {
		return showLastBid;
	}

	public void setShowLastBid(int showLastBid) {
		this.showLastBid = showLastBid;
	}

	public int getIncDecInPeriod() {
		return incDecInPeriod;
	}

	public void setIncDecInPeriod(int incDecInPeriod) {
		this.incDecInPeriod = incDecInPeriod;
	}

	/**
	 * Stored exactly as given; nothing in this class applies it to any value.
	 */
	public int getDecimalValueUpto() {
		return decimalValueUpto;
	}

	public void setDecimalValueUpto(int decimalValueUpto) {
		this.decimalValueUpto = decimalValueUpto;
	}

	public int getAuctionType() {
		return auctionType;
	}

	public void setAuctionType(int auctionType) {
		this.auctionType = auctionType;
	}

	public int getCheckReservePrice() {
		return checkReservePrice;
	}

	public void setCheckReservePrice(int checkReservePrice) {
		this.checkReservePrice = checkReservePrice;
	}

	public int getAuctionResult() {
		return auctionResult;
	}

	public void setAuctionResult(int auctionResult) {
		this.auctionResult = auctionResult;
	}
}
