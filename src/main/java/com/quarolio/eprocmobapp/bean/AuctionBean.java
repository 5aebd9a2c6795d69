/*
 * Holds one auction's fields as plain get/set pairs, all strings except an int status. It is
 * Serializable, so instances can be written out whole with Java serialization.
 */
package com.quarolio.eprocmobapp.bean;

import java.io.Serializable;

/**
 * Bean Class for Auction
 *
 */
public class AuctionBean implements Serializable {
    /**
     * Fixed version id; changing it makes previously serialized beans fail to read back.
     */
    private static final long serialVersionUID = 1L;
    private String auctionId;
    private String auctionNo;
    private String deptName;
    private String auctionBrief;
    private String startDate;
    private String endDate;
    private String clientId;
    private String domainName;
    /**
     * autoBid and isAutoBid are separate fields: setAutoBid feeds getAutoBid and isAutoBid(),
     * while setIsAutoBid feeds getIsAutoBid only.
     */
    private String autoBid;
    private String iAgree;
    private String isAutoBid;
    private  String isPki;
	private String eventType;
	/**
	 * The only non-string field; it stays 0 until setAuctionStatus is called, while unset strings
	 * stay null.
	 */
	private int auctionStatus;
	private String isMobABAllow;

	public String getIsMobABAllow() {
		return isMobABAllow;
	}

	public void setIsMobABAllow(String isMobABAllow) {
		this.isMobABAllow = isMobABAllow;
	}

	public int getAuctionStatus() {
		return auctionStatus;
	}

	public void setAuctionStatus(int auctionStatus) {
		this.auctionStatus = auctionStatus;
	}

	public String getIsAutoBid() {
		return isAutoBid;
	}

	public void setIsAutoBid(String isAutoBid) {
		this.isAutoBid = isAutoBid;
	}

    public String getIsPki() {
        return isPki;
    }

    public void setIsPki(String isPki) {
        this.isPki = isPki;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * getiAgree and isiAgree return the same field, and isiAgree returns a String despite its
     * prefix.
     */
    public String getiAgree() {
        return iAgree;
    }

    public String getAutoBid() {
        return autoBid;
    }
    public String isiAgree() {
        return iAgree;
    }

    public void setiAgree(String iAgree) {
        this.iAgree = iAgree;
    }

    /**
     * Despite its name, this reads the autoBid field, not isAutoBid.
     */
    public String isAutoBid() {
            return autoBid;
        }

        public void setAutoBid(String autoBid) {
            this.autoBid = autoBid;
        }

    public String getDomainName() {
        return domainName;
    }
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
    public String getClientId() {
        return clientId;
    }
    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
    public String getAuctionId() {
        return auctionId;
    }
    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }
    public String getAuctionNo() {
        return auctionNo;
    }
    public void setAuctionNo(String auctionNo) {
        this.auctionNo = auctionNo;
    }
    public String getDeptName() {
        return deptName;
    }
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
    public String getAuctionBrief() {
        return auctionBrief;
    }
    public void setAuctionBrief(String auctionBrief) {
        this.auctionBrief = auctionBrief;
    }
    public String getStartDate() {
        return startDate;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public String getEndDate() {
        return endDate;
    }
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }



}
