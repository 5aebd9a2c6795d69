/*
 * Converts JSON response strings from the auction service into bean objects and collections.
 * Auction lists, business keywords and results are read from top-level JSON arrays. Auto-bid and
 * manual-bid data sit one level down, in the first element of a named array. The three manual-bid
 * extractors and getAuctionStatus all walk the same path, from the root object to
 * manualBidArray[0], and then each picks a different child, so one response string can be passed
 * to each of them in turn. Each method catches JSONException, prints it, and returns whatever it
 * had built up to that point. The class holds no fields, so its methods can be called in any
 * order.
 */
package com.quarolio.eprocmobapp.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionManager {

    public AuctionManager() {

    }

    /**
     * Appends one AuctionBean per array element to the caller's AuctionList and returns that same
     * list, so earlier contents are kept. String fields use optString, which yields an empty
     * string for a missing key, and status uses optInt, which yields 0. The isMobail flag only
     * changes which key feeds setIsMobABAllow: "isMobileAutoBidAllowed" when true, "isMobABAllow"
     * otherwise. Example: a response array of three objects appends two beans, built from elements
     * 1 and 2.
     */
    public List<AuctionBean> getAuctionList(List<AuctionBean> AuctionList, String response, boolean isMobail) {
        try {
            // A null response skips parsing and returns AuctionList as given.
            if (response != null) {
                JSONArray jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {

                    // the first entry of the response is skipped
                    if (i != 0) {

                        AuctionBean auctionBean = new AuctionBean();

                        // getJSONObject throws JSONException if the element is not an object; the
                        // loop stops there, and beans already appended stay in the caller's list.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        auctionBean.setAuctionId(jsonObject.optString("auctionid"));
                        auctionBean.setAuctionNo(jsonObject.optString("auctionno"));
                        auctionBean.setDeptName(jsonObject.optString("deptname"));
                        auctionBean.setStartDate(jsonObject.optString("sdate"));
                        auctionBean.setEndDate(jsonObject.optString("edate"));
                        auctionBean.setAuctionBrief(jsonObject.optString("brief"));
                        auctionBean.setClientId(jsonObject.optString("clientid"));
                        auctionBean.setDomainName(jsonObject.optString("clientName"));
                        auctionBean.setiAgree(jsonObject.optString("iagree"));
                        auctionBean.setAutoBid(jsonObject.optString("autobid"));
                        auctionBean.setEventType(jsonObject.optString("eventtype"));
                        auctionBean.setIsPki(jsonObject.optString("isPki"));
                        auctionBean.setIsAutoBid(jsonObject.optString("isAutoBid"));
                        auctionBean.setAuctionStatus(jsonObject.optInt("status"));
						// The isMobail flag picks the key, but both variants land in the same bean
						// field.
						auctionBean.setIsMobABAllow(jsonObject.optString(isMobail?"isMobileAutoBidAllowed":"isMobABAllow"));

                        AuctionList.add(auctionBean);
                    }
                }
                return AuctionList;
            } else {
                return AuctionList;
            }

        } catch (JSONException e) {
            // Falls through to the return below, giving back the list with any beans added before
            // the failure.
            e.printStackTrace();
        }

        return AuctionList;
    }

    /**
     * Static, unlike the other parsers, so it needs no instance. Builds a new list holding the
     * "keyword" value of each element, trimmed of surrounding whitespace. A missing key becomes an
     * empty string rather than being skipped, so on success the list length equals the array
     * length. Example: [{"keyword":" steel "},{}] gives ["steel", ""].
     */
    public static List<String> getBusinessKeyword(String response) {

        List<String> businessKeyword = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(response);
            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                businessKeyword.add(jsonArray.getJSONObject(i).optString("keyword").trim());
            }

            return businessKeyword;
        } catch (JSONException e) {
            // On a parse error, the keywords gathered before the failing element are returned.
            e.printStackTrace();
        }

        return businessKeyword;
    }

    /**
     * Appends one AuctionResultBean per element of the top-level array to the caller's list and
     * returns that same list. Unlike getAuctionList, the first element is not skipped. H1L1Flag is
     * read with optInt, so a missing or non-numeric value becomes 0. An empty array returns the
     * list unchanged.
     */
    public List<AuctionResultBean> getResult(List<AuctionResultBean> AuctionResultList, String response) {

        try {
            JSONArray jsonArray = new JSONArray(response);

            if (jsonArray != null && jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject != null) {

                        AuctionResultBean bean = new AuctionResultBean();

                        bean.setItemNo(jsonObject.optString("itemNo"));
                        bean.setRank(jsonObject.optString("rank"));
                        // The JSON key h1L1Amount is stored as the bean's H1L1 price.
                        bean.setH1L1Price(jsonObject.optString("h1L1Amount"));
                        bean.setBidderBidPrice(jsonObject.optString("bidderBidPrice"));
                        bean.setCurrency(jsonObject.optString("currency"));
                        bean.setItemDesc(jsonObject.optString("itemDesc"));
                        bean.setH1L1Flag(jsonObject.optInt("H1L1Flag"));


                        AuctionResultList.add(bean);

                    }
                }

                return AuctionResultList;

            } else {
                return AuctionResultList;
            }


        } catch (JSONException e) {
            // Returns the list as it stood when parsing failed, including any beans appended
            // before the bad element.
            e.printStackTrace();
            return AuctionResultList;
        }


    }


    /**
     * Reads the response as an object, takes the first element of its autoBidArray, and builds one
     * AutoBidBean per entry of that element's criteria array. Results go into a list created here,
     * which is returned on each return path. That list is empty when autoBidArray is absent or
     * empty, when its first element is not an object, or when criteria is missing. Later elements
     * of autoBidArray are not read.
     */
    public List<AutoBidBean> autoBidResponse(List<AutoBidBean> autoBidData, String response) {

        List<AutoBidBean> autoBidItemsData = new ArrayList<>();

        try {
            JSONObject mainObject = new JSONObject(response);
            JSONArray autoBidArray = mainObject.optJSONArray("autoBidArray");
            if (autoBidArray != null && autoBidArray.length() != 0) {
                JSONObject nestedObject = autoBidArray.optJSONObject(0);
                if (nestedObject != null) {
                    JSONArray criteriaArray = nestedObject.optJSONArray("criteria");
                    if (criteriaArray != null) {
                        int length = criteriaArray.length();


                        for (int i = 0; i < length; i++) {
                            AutoBidBean autoBidBean = new AutoBidBean();

                            // nestedObject is reused: from this line on it points at the current
                            // criteria entry, not at autoBidArray[0]. The loop is unaffected
                            // because criteriaArray and length were read beforehand.
                            nestedObject = criteriaArray.optJSONObject(i);

                            autoBidBean.setStartPrice(nestedObject.optString("startprice"));
                            autoBidBean.setBestPrice(nestedObject.optString("bestPrice"));
                            autoBidBean.setIncVal(nestedObject.optString("incdecval"));
                            autoBidBean.setReservedPrice(nestedObject.optString("reserveprice"));
                            autoBidBean.setIsLive(nestedObject.optString("isauctionlive"));
                            autoBidBean.setItemName(nestedObject.optString("rowdesc"));
                            autoBidBean.setAutoBidID(nestedObject.optString("autoBidId"));
                            autoBidBean.setRowID(nestedObject.optString("rowid"));
                            autoBidBean.setIsBidDone(nestedObject.optString("isBidDone"));
                            autoBidBean.setShowRank(nestedObject.optString("showRank"));
                            autoBidBean.setRank(nestedObject.optString("rank"));
                            autoBidBean.setShowH1L1(nestedObject.optString("showH1L1"));
                            autoBidBean.setH1L1Amount(nestedObject.optString("h1L1amount"));
                            autoBidBean.setH1L1Flag(nestedObject.optInt("H1L1Flag"));
                            // optLong gives 0 when remainingTime is missing or not numeric.
                            autoBidBean.setRemainingTime(nestedObject.optLong("remainingTime"));
                            autoBidBean.setLastBidPrice(nestedObject.optString("lastbidprice"));
                            autoBidBean.setIsStartPriceZero(nestedObject.optString("isStartPriceZero"));
                            autoBidBean.setIsAutoExtension(nestedObject.optString("isAutoExtension"));
                            autoBidBean.setExtType(nestedObject.optString("extensionMode"));
                            autoBidBean.setExtBy(nestedObject.optString("extensionBy"));
                            autoBidBean.setExtNo(nestedObject.optString("totalExtension"));
                            autoBidBean.setExtWhen(nestedObject.optString("extensionWhen"));
                            autoBidBean.setExtCurrent(nestedObject.optString("currentExtension"));
                            autoBidBean.setAuctionStartPrice(nestedObject.optString("auctionStartPrice"));
                            autoBidBean.setLastAcceptedBid(nestedObject.optString("lastAcceptedBid"));

                            autoBidItemsData.add(autoBidBean);
                        }


                        return autoBidItemsData;

                    } else {
                        return autoBidItemsData;
                    }

                } else {
                    return autoBidItemsData;
                }

            } else {
                return autoBidItemsData;
            }


        } catch (JSONException e) {
            // A malformed response yields the beans built before the error, or an empty list if
            // the root could not be parsed.
            e.printStackTrace();
            return autoBidItemsData;
        }

    }

    /**
     * Builds one ManualBidBean per object in manualBidArray[0].dynamicData, in array order. The
     * list is created here and returned empty when any level of that path is missing or empty.
     * remainingTime, extendBy and extendWhen use optLong or optInt and default to 0. Every other
     * field is a string, empty when its key is absent.
     */
    public ArrayList<ManualBidBean> extractManualBidResponse(String response) {

        ArrayList<ManualBidBean> manualBidData = new ArrayList<>();
        JSONObject masterRoot = null;
        JSONObject childRoot = null;
        JSONArray manualBidArray = null;
        JSONArray dynamicDataArray = null;
        ManualBidBean manualBidBean;
        try {
            masterRoot = new JSONObject(response);
            if (masterRoot != null) {
                manualBidArray = masterRoot.optJSONArray("manualBidArray");
                if (manualBidArray != null && manualBidArray.length() > 0) {
                    // Only the first manualBidArray element is read; the other manual-bid
                    // extractors and getAuctionStatus read the same element.
                    childRoot = manualBidArray.optJSONObject(0);
                    if (childRoot != null) {
                        dynamicDataArray = childRoot.optJSONArray("dynamicData");
                        if (dynamicDataArray != null && dynamicDataArray.length() > 0) {
                            for (int i = 0; i < dynamicDataArray.length(); i++) {
                                // optJSONObject returns null for a non-object entry, which is then
                                // skipped instead of throwing.
                                JSONObject dynamicChild = dynamicDataArray.optJSONObject(i);
                                if (dynamicChild != null) {
                                    manualBidBean = new ManualBidBean();
                                    manualBidBean.setStartDate(dynamicChild.optString("startDate"));
                                    manualBidBean.setDecrementPrice(dynamicChild.optString("incDecPer"));
                                    manualBidBean.setCurrentExt(dynamicChild.optString("currentExt"));
                                    manualBidBean.setSubmitedOn(dynamicChild.optString("submittedOn"));
                                    manualBidBean.setBidderDecre(dynamicChild.optString("bidderIncDecValue"));
                                    manualBidBean.setExchangeRate(dynamicChild.optString("exchangeRate"));
                                    manualBidBean.setBidderRank(dynamicChild.optString("bidderRank"));
                                    manualBidBean.setBidderReservePrice(dynamicChild.optString("bidderReservePrice"));
                                    manualBidBean.setRemainnignTime(dynamicChild.optLong("remainingTime"));
                                    manualBidBean.setRowId(dynamicChild.optString("rowId"));
                                    manualBidBean.setBidderId(dynamicChild.optString("bidderId"));
                                    manualBidBean.setEndDate(dynamicChild.optString("endDate"));
                                    manualBidBean.setBidderStartPrice(dynamicChild.optString("bidderStartPrice"));
                                    manualBidBean.setAutoBidStatus(dynamicChild.optString("isAutoBidRunning"));
                                    manualBidBean.setCurrencyName(dynamicChild.optString("currencyName"));
                                    manualBidBean.setBaseCurrencyName(dynamicChild.optString("baseCurrencyName"));
                                    manualBidBean.setAuctionRunning(dynamicChild.optString("IsAuctionRunnig"));
                                    manualBidBean.setExtMode(dynamicChild.optString("extMode"));
                                    manualBidBean.setH1L1BidderName(dynamicChild.optString("H1L1BidderName"));
                                    manualBidBean.setEndDateVirtual(dynamicChild.optString("endDateVirtual"));
                                    manualBidBean.setTotalExt(dynamicChild.optString("totalExt"));
                                    manualBidBean.setBidderH1L1Price(dynamicChild.optString("bidderH1L1Price"));
                                    manualBidBean.setBidId(dynamicChild.optString("bidId"));
                                    manualBidBean.setBidderLastValidBidAmount(dynamicChild.optString("bidderLastValidBidAmount"));
                                    manualBidBean.setIsAutoExt(dynamicChild.optString("isAutoExt"));
                                    // extendBy and extendWhen are stored as ints here, whereas
                                    // AutoBidBean keeps its extension values as strings.
                                    manualBidBean.setExtendsBy(dynamicChild.optInt("extendBy"));
                                    manualBidBean.setExtendsWhen(dynamicChild.optInt("extendWhen"));

                                    manualBidData.add(manualBidBean);
                                }
                            }

                        } else {
                            return manualBidData;
                        }
                    } else {
                        return manualBidData;
                    }
                } else {
                    return manualBidData;
                }
            } else {
                return manualBidData;
            }
            // Reached after the loop, with one bean for each object entry of dynamicData.
            return manualBidData;
        } catch (JSONException e) {
            e.printStackTrace();
            return manualBidData;
        }

    }

    /**
     * Maps each object in manualBidArray[0].staticFormData to a ManualBidStaticBean keyed by its
     * rowId string. A later entry with the same rowId replaces the earlier one, and entries
     * without a rowId share the empty-string key. HashMap does not keep the array order, so rows
     * are found by rowId rather than by position.
     */
    public HashMap<String, ManualBidStaticBean> extractStaticManualBidResponse(String response) {

        HashMap<String, ManualBidStaticBean> manualBidStaticData = new HashMap<>();
        JSONObject masterRoot = null;
        JSONObject childRoot = null;
        JSONArray manualBidArray = null;
        JSONArray staticFormData = null;
        ManualBidStaticBean manualBidStaticBean;
        try {
            masterRoot = new JSONObject(response);
            if (masterRoot != null) {
                manualBidArray = masterRoot.optJSONArray("manualBidArray");
                if (manualBidArray != null && manualBidArray.length() > 0) {
                    childRoot = manualBidArray.optJSONObject(0);
                    if (childRoot != null) {
                        staticFormData = childRoot.optJSONArray("staticFormData");
                        if (staticFormData != null && staticFormData.length() > 0) {
                            for (int i = 0; i < staticFormData.length(); i++) {
                                JSONObject staticChild = staticFormData.optJSONObject(i);
                                if (staticChild != null) {
                                    manualBidStaticBean = new ManualBidStaticBean();
                                    manualBidStaticBean.setRowId(staticChild.optString("rowId"));
                                    manualBidStaticBean.setRowItemName(staticChild.optString("rowItemName"));
                                    manualBidStaticBean.setRowUom(staticChild.optString("rowUom"));
                                    manualBidStaticBean.setRowQty(staticChild.optString("rowQty"));
                                    // rowUniRateDatatype is read as an int, 0 when missing.
                                    manualBidStaticBean.setRowUniRateDatatype(staticChild.optInt("rowUniRateDatatype"));

                                    // The map key is read again from the JSON rather than taken
                                    // from the bean, but both come from the same rowId value.
                                    manualBidStaticData.put(staticChild.optString("rowId"), manualBidStaticBean);
                                }
                            }
                        } else {
                            return manualBidStaticData;
                        }
                    } else {
                        return manualBidStaticData;
                    }
                } else {
                    return manualBidStaticData;
                }
            } else {
                return manualBidStaticData;
            }
            return manualBidStaticData;
        } catch (JSONException e) {
            e.printStackTrace();
            return manualBidStaticData;
        }

    }

    /**
     * Fills a single ManualBidStaticAuctionBean from manualBidArray[0].staticAuctionData. The bean
     * is created first and returned on every return path, so an incomplete path gives a bean with
     * none of these setters called. Each object entry overwrites all twelve fields, so with
     * several entries the last one wins. For example, two entries with templateId 3 and 7 leave
     * templateId 7. All fields use optInt and default to 0 when absent.
     */
    public ManualBidStaticAuctionBean extractStaticauctionManualBidResponse(String response) {

        ManualBidStaticAuctionBean manualBidStaticAuctionBean = new ManualBidStaticAuctionBean();
        JSONObject masterRoot = null;
        JSONObject childRoot = null;
        JSONArray manualBidArray = null;
        JSONArray staticAuctionData = null;
        try {
            masterRoot = new JSONObject(response);
            if (masterRoot != null) {
                manualBidArray = masterRoot.optJSONArray("manualBidArray");
                if (manualBidArray != null && manualBidArray.length() > 0) {
                    childRoot = manualBidArray.optJSONObject(0);
                    if (childRoot != null) {
                        staticAuctionData = childRoot.optJSONArray("staticAuctionData");
                        if (staticAuctionData != null && staticAuctionData.length() > 0) {
                            for (int i = 0; i < staticAuctionData.length(); i++) {
                                JSONObject staticAuctionChild = staticAuctionData.optJSONObject(i);
                                if (staticAuctionChild != null) {
                                    manualBidStaticAuctionBean.setTemplateId(staticAuctionChild.optInt("templateId"));
                                    manualBidStaticAuctionBean.setAuctionStatus(staticAuctionChild.optInt("auctionStatus"));
                                    manualBidStaticAuctionBean.setFirstBidCond(staticAuctionChild.optInt("firstBidCond"));
                                    manualBidStaticAuctionBean.setIncDecType(staticAuctionChild.optInt("incDecType"));
                                    manualBidStaticAuctionBean.setShowLastBid(staticAuctionChild.optInt("showLastBid"));
                                    manualBidStaticAuctionBean.setIncDecInPeriod(staticAuctionChild.optInt("incDecInPeriod"));
                                    manualBidStaticAuctionBean.setDecimalValueUpto(staticAuctionChild.optInt("decimalValueUpto"));
                                    manualBidStaticAuctionBean.setAuctionType(staticAuctionChild.optInt("auctionType"));
                                    manualBidStaticAuctionBean.setCheckReservePrice(staticAuctionChild.optInt("checkReservePrice"));
                                    manualBidStaticAuctionBean.setAuctionResult(staticAuctionChild.optInt("auctionResult"));
                                    manualBidStaticAuctionBean.setShowRank(staticAuctionChild.optInt("showRank"));
                                    manualBidStaticAuctionBean.setShowWinningAmount(staticAuctionChild.optInt("showWinningAmount"));

                                }
                            }
                        } else {
                            return manualBidStaticAuctionBean;
                        }
                    } else {
                        return manualBidStaticAuctionBean;
                    }
                } else {
                    return manualBidStaticAuctionBean;
                }
            } else {
                return manualBidStaticAuctionBean;
            }
            return manualBidStaticAuctionBean;
        } catch (JSONException e) {
            e.printStackTrace();
            return manualBidStaticAuctionBean;
        }

    }

    /**
     * Returns the auctionstatus integer from manualBidArray[0].dynamicAuctionData, which is read
     * as an object rather than an array. The key is lowercase auctionstatus, unlike auctionStatus
     * in staticAuctionData. The initial 4 is returned unchanged when the path is incomplete or
     * parsing fails, while an existing dynamicAuctionData without the key gives 0 from optInt.
     * Example: {"manualBidArray":[{"dynamicAuctionData":{"auctionstatus":2}}]} returns 2, and
     * {"manualBidArray":[]} returns 4.
     */
    public int getAuctionStatus(String response) {

        int auctionstatus = 4;
        JSONObject masterRoot = null;
        JSONObject childRoot = null;
        JSONObject dynamicauctionData = null;

        JSONArray manualBidArray = null;
        try {
            masterRoot = new JSONObject(response);
            if (masterRoot != null) {
                manualBidArray = masterRoot.optJSONArray("manualBidArray");
                if (manualBidArray != null && manualBidArray.length() > 0) {
                    childRoot = manualBidArray.optJSONObject(0);
                    if (childRoot != null) {
                        dynamicauctionData = childRoot.optJSONObject("dynamicAuctionData");
                        if (dynamicauctionData != null) {
                            auctionstatus = dynamicauctionData.optInt("auctionstatus");
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // The error is only printed; only the root constructor can throw here, so the method
            // then returns 4.
            e.printStackTrace();
        }
        return auctionstatus;
    }
}
