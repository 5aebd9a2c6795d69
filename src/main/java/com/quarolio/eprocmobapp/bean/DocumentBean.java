/*
 * Plain holder for one document's fields, filled through setters and read through getters with no
 * checks; every value, size and date included, stays a String.
 */
package com.quarolio.eprocmobapp.bean;

/**
 * One document of an auction, as listed by webservice/documentList.
 */
public class DocumentBean {
	private String docId;
	private String docName;
	private String docDesciption;
	/**
	 * Kept as the text received; nothing here parses or formats it.
	 */
	private String fileSize;
	/**
	 * No set of allowed values is enforced here.
	 */
	private String status;
	private String dateTime;

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	public String getDocDesciption() {
		return docDesciption;
	}

	public void setDocDesciption(String docDesciption) {
		this.docDesciption = docDesciption;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
