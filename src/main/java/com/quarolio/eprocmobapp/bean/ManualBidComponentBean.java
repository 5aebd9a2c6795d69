/*
 * Groups references to the Android widgets of one table-based bid form into a single holder, so
 * the code that builds the screen can store each widget once and reach it later through a getter.
 * Most displayed values come as a triple that shares a suffix: rowX is the whole TableRow, labelX
 * is its caption and textX is its value. Unit rate and best price are EditText fields that take
 * user input, while total rate stays a read-only TextView. There is no logic: each setter stores
 * the reference it is given and each getter returns that same reference, without copying or
 * checking it. Every field is null (false for the flag) until its setter runs.
 */
package com.quarolio.eprocmobapp.bean;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Mutable and unsynchronized; Android views are meant to be touched on the main thread, so set and
 * read these widgets from there.
 */
public class ManualBidComponentBean {

	/**
	 * Twenty-one rows. rowUnitRate, rowTotalRate and rowSubmit have no partner in the textX
	 * TextView group below; their value widgets are the separately declared textUnitRate,
	 * textTotalRate and submit.
	 */
	private TableRow rowItemName, rowRemainTime, rowExtInfo, rowExtType,
			rowExtNo, rowExtWhen, rowExtBy, rowExtCurrent, rowDecrement,
			rowRank, rowH1L1, rowLastBidPrice, rowReservePrice,
			rowQuantity, rowUnit, rowUnitRate, rowTotalRate, rowSubmit,
			rowAuctionStartPrice, rowAutoBidStatus, rowAppendUnit;

	/**
	 * Twenty captions, one for each row except rowSubmit, which has no label field.
	 */
	private TextView labelItemName, labelRemainTime, labelExtInfo, labelExtType,
			labelExtNo, labelExtWhen, labelExtBy, labelExtCurrent,
			labelDecrement, labelRank, labelH1L1, labelLastBidPrice,
			labelReservePrice, labelQuantity, labelUnit, labelUnitRate,
			labelTotalRate, labelAuctionStartPrice, labelAutoBidStatus,
			labelAppendUnit;

	/**
	 * Eighteen read-only value views that pair with the rows and labels of the same suffix. Unit
	 * rate and total rate are not in this group because they are declared with different types
	 * below.
	 */
	private TextView textItemName, textRemainTime, textExtInfo, textExtType,
			textExtNo, textExtWhen, textExtBy, textExtCurrent, textDecrement,
			textRank, textH1L1, textLastBidPrice, textReservePrice,
			textQuantity, textUnit, textAuctionStartPrice, textAutoBidStatus,
			textAppendUnit;

	/**
	 * The bean only holds this timer. It never starts it, cancels it or ties it to any view, so
	 * the code that creates the timer decides what its ticks update.
	 */
	private CountDownTimer countDownTimer;

	/**
	 * Both are EditText, so their content can change after they are stored here. textUnitRate
	 * pairs with rowUnitRate and labelUnitRate, but textBestPrice has no row or label field in
	 * this class.
	 */
	private EditText textUnitRate, textBestPrice;

	/**
	 * Declared as a plain TextView rather than EditText, so it only displays a value; nothing in
	 * this class computes that value.
	 */
	private TextView textTotalRate;

	/**
	 * Sits in rowSubmit, which has no label or text partner.
	 */
	private Button submit;

	/**
	 * A plain flag, false by default. It uses JavaBeans naming (isShowExtension() and
	 * setShowExtension()), so reflection-based tools see a property named showExtension. Storing
	 * it does not show or hide any row by itself.
	 */
	private boolean isShowExtension;

	public TableRow getRowAppendUnit() {
		return rowAppendUnit;
	}

	public void setRowAppendUnit(TableRow rowAppendUnit) {
		this.rowAppendUnit = rowAppendUnit;
	}

	public TextView getLabelAppendUnit() {
		return labelAppendUnit;
	}

	public void setLabelAppendUnit(TextView labelAppendUnit) {
		this.labelAppendUnit = labelAppendUnit;
	}

	public TextView getTextAppendUnit() {
		return textAppendUnit;
	}

	public void setTextAppendUnit(TextView textAppendUnit) {
		this.textAppendUnit = textAppendUnit;
	}

	/**
	 * Returns null until setCountDownTimer has been called.
	 */
	public CountDownTimer getCountDownTimer() {
		return countDownTimer;
	}

	/**
	 * Only the reference is replaced. A timer that is already running keeps ticking unless the
	 * caller cancels it first, because this setter never calls cancel().
	 */
	public void setCountDownTimer(CountDownTimer countDownTimer) {
		this.countDownTimer = countDownTimer;
	}

	/**
	 * Reports only what was last passed to setShowExtension, or false if it was never set.
	 */
	public boolean isShowExtension() {
		return isShowExtension;
	}

	public void setShowExtension(boolean isShowExtension) {
		this.isShowExtension = isShowExtension;
	}

	public TextView getLabelAutoBidStatus() {
		return labelAutoBidStatus;
	}

	public void setLabelAutoBidStatus(TextView labelAutoBidStatus) {
		this.labelAutoBidStatus = labelAutoBidStatus;
	}

	public TextView getTextAutoBidStatus() {
		return textAutoBidStatus;
	}

	public void setTextAutoBidStatus(TextView textAutoBidStatus) {
		this.textAutoBidStatus = textAutoBidStatus;
	}

	public TableRow getRowAutoBidStatus() {
		return rowAutoBidStatus;
	}

	public void setRowAutoBidStatus(TableRow rowAutoBidStatus) {
		this.rowAutoBidStatus = rowAutoBidStatus;
	}

	public TableRow getRowAuctionStartPrice() {
		return rowAuctionStartPrice;
	}

	public void setRowAuctionStartPrice(TableRow rowAuctionStartPrice) {
		this.rowAuctionStartPrice = rowAuctionStartPrice;
	}

	/**
	 * Like every getter here, it returns null if the matching setter has not run yet, so callers
	 * that may run before the form is built should check for null.
	 */
	public TableRow getRowItemName() {
		return rowItemName;
	}

	public void setRowItemName(TableRow rowItemName) {
		this.rowItemName = rowItemName;
	}

	public TableRow getRowRemainTime() {
		return rowRemainTime;
	}

	public void setRowRemainTime(TableRow rowRemainTime) {
		this.rowRemainTime = rowRemainTime;
	}

	public TableRow getRowExtInfo() {
		return rowExtInfo;
	}

	public void setRowExtInfo(TableRow rowExtInfo) {
		this.rowExtInfo = rowExtInfo;
	}

	public TableRow getRowExtType() {
		return rowExtType;
	}

	public void setRowExtType(TableRow rowExtType) {
		this.rowExtType = rowExtType;
	}

	public TableRow getRowExtNo() {
		return rowExtNo;
	}

	public void setRowExtNo(TableRow rowExtNo) {
		this.rowExtNo = rowExtNo;
	}

	public TableRow getRowExtWhen() {
		return rowExtWhen;
	}

	public void setRowExtWhen(TableRow rowExtWhen) {
		this.rowExtWhen = rowExtWhen;
	}

	public TableRow getRowExtBy() {
		return rowExtBy;
	}

	public void setRowExtBy(TableRow rowExtBy) {
		this.rowExtBy = rowExtBy;
	}

	public TableRow getRowExtCurrent() {
		return rowExtCurrent;
	}

	public void setRowExtCurrent(TableRow rowExtCurrent) {
		this.rowExtCurrent = rowExtCurrent;
	}

	public TableRow getRowDecrement() {
		return rowDecrement;
	}

	public void setRowDecrement(TableRow rowDecrement) {
		this.rowDecrement = rowDecrement;
	}

	public TableRow getRowRank() {
		return rowRank;
	}

	public void setRowRank(TableRow rowRank) {
		this.rowRank = rowRank;
	}

	public TableRow getRowH1L1() {
		return rowH1L1;
	}

	public void setRowH1L1(TableRow rowH1L1) {
		this.rowH1L1 = rowH1L1;
	}

	public TableRow getRowLastBidPrice() {
		return rowLastBidPrice;
	}

	public void setRowLastBidPrice(TableRow rowLastBidPrice) {
		this.rowLastBidPrice = rowLastBidPrice;
	}

	public TableRow getRowReservePrice() {
		return rowReservePrice;
	}

	public void setRowReservePrice(TableRow rowReservePrice) {
		this.rowReservePrice = rowReservePrice;
	}

	public TableRow getRowQuantity() {
		return rowQuantity;
	}

	public void setRowQuantity(TableRow rowQuantity) {
		this.rowQuantity = rowQuantity;
	}

	public TableRow getRowUnit() {
		return rowUnit;
	}

	public void setRowUnit(TableRow rowUnit) {
		this.rowUnit = rowUnit;
	}

	public TableRow getRowUnitRate() {
		return rowUnitRate;
	}

	public void setRowUnitRate(TableRow rowUnitRate) {
		this.rowUnitRate = rowUnitRate;
	}

	public TableRow getRowTotalRate() {
		return rowTotalRate;
	}

	public void setRowTotalRate(TableRow rowTotalRate) {
		this.rowTotalRate = rowTotalRate;
	}

	public TableRow getRowSubmit() {
		return rowSubmit;
	}

	public void setRowSubmit(TableRow rowSubmit) {
		this.rowSubmit = rowSubmit;
	}

	public TextView getLabelAuctionStartPrice() {
		return labelAuctionStartPrice;
	}

	public void setLabelAuctionStartPrice(
			TextView labelAuctionStartPrice) {
		this.labelAuctionStartPrice = labelAuctionStartPrice;
	}

	public TextView getLabelItemName() {
		return labelItemName;
	}

	public void setLabelItemName(TextView labelItemName) {
		this.labelItemName = labelItemName;
	}

	public TextView getLabelRemainTime() {
		return labelRemainTime;
	}

	public void setLabelRemainTime(TextView labelRemainTime) {
		this.labelRemainTime = labelRemainTime;
	}

	public TextView getLabelExtInfo() {
		return labelExtInfo;
	}

	public void setLabelExtInfo(TextView labelExtInfo) {
		this.labelExtInfo = labelExtInfo;
	}

	public TextView getLabelExtType() {
		return labelExtType;
	}

	public void setLabelExtType(TextView labelExtType) {
		this.labelExtType = labelExtType;
	}

	public TextView getLabelExtNo() {
		return labelExtNo;
	}

	public void setLabelExtNo(TextView labelExtNo) {
		this.labelExtNo = labelExtNo;
	}

	public TextView getLabelExtWhen() {
		return labelExtWhen;
	}

	public void setLabelExtWhen(TextView labelExtWhen) {
		this.labelExtWhen = labelExtWhen;
	}

	public TextView getLabelExtBy() {
		return labelExtBy;
	}

	public void setLabelExtBy(TextView labelExtBy) {
		this.labelExtBy = labelExtBy;
	}

	public TextView getLabelExtCurrent() {
		return labelExtCurrent;
	}

	public void setLabelExtCurrent(TextView labelExtCurrent) {
		this.labelExtCurrent = labelExtCurrent;
	}

	public TextView getLabelDecrement() {
		return labelDecrement;
	}

	public void setLabelDecrement(TextView labelDecrement) {
		this.labelDecrement = labelDecrement;
	}

	public TextView getLabelRank() {
		return labelRank;
	}

	public void setLabelRank(TextView labelRank) {
		this.labelRank = labelRank;
	}

	public TextView getLabelH1L1() {
		return labelH1L1;
	}

	public void setLabelH1L1(TextView labelH1L1) {
		this.labelH1L1 = labelH1L1;
	}

	public TextView getLabelLastBidPrice() {
		return labelLastBidPrice;
	}

	public void setLabelLastBidPrice(TextView labelLastBidPrice) {
		this.labelLastBidPrice = labelLastBidPrice;
	}

	public TextView getLabelReservePrice() {
		return labelReservePrice;
	}

	public void setLabelReservePrice(TextView labelReservePrice) {
		this.labelReservePrice = labelReservePrice;
	}

	public TextView getLabelQuantity() {
		return labelQuantity;
	}

	public void setLabelQuantity(TextView labelQuantity) {
		this.labelQuantity = labelQuantity;
	}

	public TextView getLabelUnit() {
		return labelUnit;
	}

	public void setLabelUnit(TextView labelUnit) {
		this.labelUnit = labelUnit;
	}

	public TextView getLabelUnitRate() {
		return labelUnitRate;
	}

	public void setLabelUnitRate(TextView labelUnitRate) {
		this.labelUnitRate = labelUnitRate;
	}

	public TextView getLabelTotalRate() {
		return labelTotalRate;
	}

	public void setLabelTotalRate(TextView labelTotalRate) {
		this.labelTotalRate = labelTotalRate;
	}

	public TextView getTextAuctionStartPrice() {
		// Returns the stored view itself, so writing text through it updates the on-screen widget
		// directly.
		return textAuctionStartPrice;
	}

	public void setTextAuctionStartPrice(
			TextView textAuctionStartPrice) {
		this.textAuctionStartPrice = textAuctionStartPrice;
	}

	public TextView getTextItemName() {
		return textItemName;
	}

	public void setTextItemName(TextView textItemName) {
		this.textItemName = textItemName;
	}

	public TextView getTextRemainTime() {
		return textRemainTime;
	}

	public void setTextRemainTime(TextView textRemainTime) {
		this.textRemainTime = textRemainTime;
	}

	public TextView getTextExtInfo() {
		return textExtInfo;
	}

	public void setTextExtInfo(TextView textExtInfo) {
		this.textExtInfo = textExtInfo;
	}

	public TextView getTextExtType() {
		return textExtType;
	}

	public void setTextExtType(TextView textExtType) {
		this.textExtType = textExtType;
	}

	public TextView getTextExtNo() {
		return textExtNo;
	}

	public void setTextExtNo(TextView textExtNo) {
		this.textExtNo = textExtNo;
	}

	public TextView getTextExtWhen() {
		return textExtWhen;
	}

	public void setTextExtWhen(TextView textExtWhen) {
		this.textExtWhen = textExtWhen;
	}

	public TextView getTextExtBy() {
		return textExtBy;
	}

	public void setTextExtBy(TextView textExtBy) {
		this.textExtBy = textExtBy;
	}

	public TextView getTextExtCurrent() {
		return textExtCurrent;
	}

	public void setTextExtCurrent(TextView textExtCurrent) {
		this.textExtCurrent = textExtCurrent;
	}

	public TextView getTextDecrement() {
		return textDecrement;
	}

	public void setTextDecrement(TextView textDecrement) {
		this.textDecrement = textDecrement;
	}

	public TextView getTextRank() {
		return textRank;
	}

	public void setTextRank(TextView textRank) {
		this.textRank = textRank;
	}

	public TextView getTextH1L1() {
		return textH1L1;
	}

	public void setTextH1L1(TextView textH1L1) {
		this.textH1L1 = textH1L1;
	}

	public TextView getTextLastBidPrice() {
		return textLastBidPrice;
	}

	public void setTextLastBidPrice(TextView textLastBidPrice) {
		this.textLastBidPrice = textLastBidPrice;
	}

	/**
	 * Returns the live EditText, so getText() on it gives whatever the user has typed at the
	 * moment of the call, not a value captured when the bean was filled.
	 */
	public EditText getTextBestPrice() {
		return textBestPrice;
	}

	/**
	 * Stores the widget reference; any input filters or listeners must be attached to the EditText
	 * by the caller.
	 */
	public void setTextBestPrice(EditText textBestPrice) {
		this.textBestPrice = textBestPrice;
	}

	public TextView getTextReservePrice() {
		return textReservePrice;
	}

	public void setTextReservePrice(TextView textReservePrice) {
		this.textReservePrice = textReservePrice;
	}

	public TextView getTextQuantity() {
		return textQuantity;
	}

	public void setTextQuantity(TextView textQuantity) {
		this.textQuantity = textQuantity;
	}

	public TextView getTextUnit() {
		return textUnit;
	}

	public void setTextUnit(TextView textUnit) {
		this.textUnit = textUnit;
	}

	/**
	 * Returns the same EditText stored by setTextUnitRate. Its text is user input and may be empty
	 * or not a number, so any parsing must handle that.
	 */
	public EditText getTextUnitRate() {
		return textUnitRate;
	}

	public void setTextUnitRate(EditText textUnitRate) {
		this.textUnitRate = textUnitRate;
	}

	/**
	 * Holds the display for the total. The bean does not recompute it when the unit rate changes,
	 * so whatever listens to textUnitRate must write to this view.
	 */
	public TextView getTextTotalRate() {
		return textTotalRate;
	}

	public void setTextTotalRate(TextView textTotalRate) {
		this.textTotalRate = textTotalRate;
	}

	/**
	 * The bean attaches no click listener; the caller registers one on the returned Button.
	 */
	public Button getSubmit() {
		return submit;
	}

	/**
	 * Replacing the Button drops this bean's reference to the old one but leaves any listener on
	 * the old Button in place.
	 */
	public void setSubmit(Button submit) {
		this.submit = submit;
	}
}
