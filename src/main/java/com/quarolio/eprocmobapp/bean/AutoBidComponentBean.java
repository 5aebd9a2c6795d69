/*
 * Groups the Android views that draw one item's block in a table, along with a CountDownTimer and
 * a boolean flag, so a single object carries them all. The views come in seventeen sets, each made
 * of a TableRow, a label TextView and a value view. Fifteen of the value views are plain
 * TextViews, and two (start price and best price) are EditTexts the user can type into. The class
 * does no inflating, lookup or updating itself: setters store the references callers hand in and
 * getters return them, so everything is null (or false) until a caller assigns it.
 */
package com.quarolio.eprocmobapp.bean;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

public class AutoBidComponentBean {

/**
 * Value view for the item name. It is declared apart from the other value TextViews below, but it
 * is reached the same way, through getTextItemName and setTextItemName.
 */
private TextView  textItemName;

    /**
     * Only stored here. This class never creates, starts or cancels the timer, so the timer's
     * lifecycle belongs to whoever sets it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Defaults to false. Nothing in this class reads it to change the visibility of the ext rows,
     * so any showing or hiding based on it happens elsewhere.
     */
    private boolean isShowExt;

    /**
     * One container row per displayed field. Holding the row, not just the value, lets a caller
     * change the visibility of a whole line (label and value together) with one call.
     */
    private TableRow rowItemName,rowRemainingTime,rowExtInfo,rowExtType,
            rowExtNo,rowExtWhen, rowExtBy,rowExtCurrent, rowStartPrice,rowDecrement,
            rowRank,rowL1Price,rowLastBid,rowBestPrice,rowReservePrice,rowAction,
    rowAuctionStartPrice;

    /**
     * Caption views that pair with the rows above, in the same order. The accessors for
     * labelExtcurrent keep its lowercase spelling (getLabelExtcurrent), while the matching value
     * accessor is getTextExtCurrent.
     */
    private TextView labelItemName,labelRemainingTime,labelExtInfo,labelExtType,
            labelExtNo,labelExtWhen, labelExtBy,labelExtcurrent, labelStartPrice,labelDecrement,
            labelRank,labelL1Price,labelLastBid,labelBestPrice,labelReservePrice,labelAction,
            labelAuctionStartPrice;


    /**
     * Display-only value views. Start price and best price are left out here because they are
     * declared as EditText below.
     */
    private TextView textRemainingTime,textExtInfo,textExtType,
            textExtNo,textExtWhen, textExtBy,textExtCurrent, textDecrement,
            textRank,textL1Price,textLastBid, textReservePrice,textAction
            ,textAuctionStartPrice;

    /**
     * Declared as EditText rather than TextView so these two values can be edited on screen.
     * EditText extends TextView, so callers can still set their text the same way as the others.
     */
    private EditText textStartPrice,textBestPrice;

    /**
     * Assigns nothing, so every view reference starts null and the flag starts false. Each view
     * must be set through its setter before its getter's result is dereferenced.
     */
    public AutoBidComponentBean() {
    }

    /**
     * The auction-start-price row, label and value accessors come first, but they behave like
     * every other pair here: a plain field read or write with no null check.
     */
    public TableRow getRowAuctionStartPrice() {
        return rowAuctionStartPrice;
    }

    public void setRowAuctionStartPrice(TableRow rowAuctionStartPrice) {
        this.rowAuctionStartPrice = rowAuctionStartPrice;
    }

    public TextView getLabelAuctionStartPrice() {
        return labelAuctionStartPrice;
    }

    public void setLabelAuctionStartPrice(TextView labelAuctionStartPrice) {
        this.labelAuctionStartPrice = labelAuctionStartPrice;
    }

    public TextView getTextAuctionStartPrice() {
        return textAuctionStartPrice;
    }

    public void setTextAuctionStartPrice(TextView textAuctionStartPrice) {
        this.textAuctionStartPrice = textAuctionStartPrice;
    }

    public TextView getTextItemName() {
        return textItemName;
    }

    public void setTextItemName(TextView textItemName) {
        this.textItemName = textItemName;
    }

    /**
     * The getter and setter follow the JavaBeans boolean pattern, so the property reads as showExt
     * even though the field is named isShowExt.
     */
    public boolean isShowExt() {
        return isShowExt;
    }

    public void setShowExt(boolean showExt) {
        isShowExt = showExt;
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }

    /**
     * Overwrites the reference without calling cancel() on the previous timer. A timer that was
     * already started keeps ticking after it is replaced unless it was cancelled first.
     */
    public void setCountDownTimer(CountDownTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
    }

    /**
     * Each row getter returns the same TableRow instance that was set, not a copy, so changes made
     * through it act directly on the on-screen view.
     */
    public TableRow getRowItemName() {
        return rowItemName;
    }

    public void setRowItemName(TableRow rowItemName) {
        this.rowItemName = rowItemName;
    }

    public TableRow getRowRemainingTime() {
        return rowRemainingTime;
    }

    public void setRowRemainingTime(TableRow rowRemainingTime) {
        this.rowRemainingTime = rowRemainingTime;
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

    public TableRow getRowStartPrice() {
        return rowStartPrice;
    }

    public void setRowStartPrice(TableRow rowStartPrice) {
        this.rowStartPrice = rowStartPrice;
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

    public TableRow getRowL1Price() {
        return rowL1Price;
    }

    public void setRowL1Price(TableRow rowL1Price) {
        this.rowL1Price = rowL1Price;
    }

    public TableRow getRowLastBid() {
        return rowLastBid;
    }

    public void setRowLastBid(TableRow rowLastBid) {
        this.rowLastBid = rowLastBid;
    }

    public TableRow getRowBestPrice() {
        return rowBestPrice;
    }

    public void setRowBestPrice(TableRow rowBestPrice) {
        this.rowBestPrice = rowBestPrice;
    }

    public TableRow getRowReservePrice() {
        return rowReservePrice;
    }

    public void setRowReservePrice(TableRow rowReservePrice) {
        this.rowReservePrice = rowReservePrice;
    }

    public TableRow getRowAction() {
        return rowAction;
    }

    public void setRowAction(TableRow rowAction) {
        this.rowAction = rowAction;
    }

    /**
     * Label getters likewise return the stored TextView. Its text is whatever some caller last
     * assigned, because this class never writes to any view.
     */
    public TextView getLabelItemName() {
        return labelItemName;
    }

    public void setLabelItemName(TextView labelItemName) {
        this.labelItemName = labelItemName;
    }

    public TextView getLabelRemainingTime() {
        return labelRemainingTime;
    }

    public void setLabelRemainingTime(TextView labelRemainingTime) {
        this.labelRemainingTime = labelRemainingTime;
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

    public TextView getLabelExtcurrent() {
        return labelExtcurrent;
    }

    public void setLabelExtcurrent(TextView labelExtcurrent) {
        this.labelExtcurrent = labelExtcurrent;
    }

    public TextView getLabelStartPrice() {
        return labelStartPrice;
    }

    public void setLabelStartPrice(TextView labelStartPrice) {
        this.labelStartPrice = labelStartPrice;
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

    public TextView getLabelL1Price() {
        return labelL1Price;
    }

    public void setLabelL1Price(TextView labelL1Price) {
        this.labelL1Price = labelL1Price;
    }

    public TextView getLabelLastBid() {
        return labelLastBid;
    }

    public void setLabelLastBid(TextView labelLastBid) {
        this.labelLastBid = labelLastBid;
    }

    public TextView getLabelBestPrice() {
        return labelBestPrice;
    }

    public void setLabelBestPrice(TextView labelBestPrice) {
        this.labelBestPrice = labelBestPrice;
    }

    public TextView getLabelReservePrice() {
        return labelReservePrice;
    }

    public void setLabelReservePrice(TextView labelReservePrice) {
        this.labelReservePrice = labelReservePrice;
    }

    public TextView getLabelAction() {
        return labelAction;
    }

    public void setLabelAction(TextView labelAction) {
        this.labelAction = labelAction;
    }

    /**
     * Value getters return the live view, so calling getText() on it yields whatever is currently
     * displayed, not a separate copy of the data.
     */
    public TextView getTextRemainingTime() {
        return textRemainingTime;
    }

    public void setTextRemainingTime(TextView textRemainingTime) {
        this.textRemainingTime = textRemainingTime;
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

    public TextView getTextL1Price() {
        return textL1Price;
    }

    public void setTextL1Price(TextView textL1Price) {
        this.textL1Price = textL1Price;
    }

    public TextView getTextLastBid() {
        return textLastBid;
    }

    public void setTextLastBid(TextView textLastBid) {
        this.textLastBid = textLastBid;
    }

    public TextView getTextReservePrice() {
        return textReservePrice;
    }

    public void setTextReservePrice(TextView textReservePrice) {
        this.textReservePrice = textReservePrice;
    }

    public TextView getTextAction() {
        return textAction;
    }

    public void setTextAction(TextView textAction) {
        this.textAction = textAction;
    }

    /**
     * Returns the editable start-price field. Its getText() reflects user input exactly as typed,
     * with no parsing or validation in this class.
     */
    public EditText getTextStartPrice() {
        return textStartPrice;
    }

    public void setTextStartPrice(EditText textStartPrice) {
        this.textStartPrice = textStartPrice;
    }

    /**
     * Like the start-price field, this returns the live EditText, so a price typed by the user
     * reaches callers as unchecked text.
     */
    public EditText getTextBestPrice() {
        return textBestPrice;
    }

    public void setTextBestPrice(EditText textBestPrice) {
        this.textBestPrice = textBestPrice;
    }
}
