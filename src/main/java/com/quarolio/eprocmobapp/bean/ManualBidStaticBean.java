/*
 * Holds one item row's id, name, unit and quantity as strings, plus one int, through plain get/set
 * pairs with no checks.
 */
package com.quarolio.eprocmobapp.bean;

public class ManualBidStaticBean {

	/**
	 * The quantity is kept as text, so callers must parse it before doing arithmetic. All four
	 * strings are null until they are set.
	 */
	private String rowId, rowItemName, rowUom, rowQty;
	/**
	 * Defaults to 0 until set; the class gives it no meaning.
	 */
	private int rowUniRateDatatype;

	public int getRowUniRateDatatype() {
		return rowUniRateDatatype;
	}

	public void setRowUniRateDatatype(int rowUniRateDatatype) {
		this.rowUniRateDatatype = rowUniRateDatatype;
	}

	public String getRowQty() {
		return rowQty;
	}

	public void setRowQty(String rowQty) {
		this.rowQty = rowQty;
	}

	public String getRowUom() {
		return rowUom;
	}

	public void setRowUom(String rowUom) {
		this.rowUom = rowUom;
	}

	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getRowItemName() {
		return rowItemName;
	}

	public void setRowItemName(String rowItemName) {
		this.rowItemName = rowItemName;
	}
}
