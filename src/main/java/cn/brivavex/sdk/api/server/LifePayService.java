/*
 * Builds signed requests to a bill-payment web service and hands back the reply body as a string.
 * Each operation comes in a blocking form that returns the reply and a callback form that reports
 * it to a RequestCallBackListener. Every method puts a fixed header group (signType, timestamp,
 * dataType, inputCharset, version) into an insertion-ordered map, then the caller's values, then a
 * signature computed with CURRENT_KEY over everything before it. The finished map goes into a
 * StringReq for CURRENT_URL_LIFE plus an endpoint path, and HttpNetUtil performs it. No instance
 * fields are read or written, so calls share no state and need no particular order.
 */
package cn.brivavex.sdk.api.server;

import android.content.Context;
import android.text.TextUtils;

import cn.brivavex.sdk.api.net.HttpNetUtil;
import cn.brivavex.sdk.api.net.StringReq;
import cn.brivavex.sdk.api.openapi.ServiceFactory;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 生活缴费
 */
public class LifePayService extends BaseService implements ServiceFactory.LifePayServiceAPI {
    /**
     * Server address and signing key come in two pairs. Every path below is appended to
     * CURRENT_URL_LIFE, and every signature uses CURRENT_KEY. The two are chosen on separate
     * lines, so switching environments means changing both.
     */
    public static final String ON_LINE_URL_LIFE = "http://epublic.example";
    public static final String ON_LINE_ENCRYPTKEY = "SIGN_KEY_PLACEHOLDER";
    public static final String OFF_LINE_URL_LIFE = "http://203.0.113.10:8180";
    /**
     * Selects the base address for every endpoint in this class; requests are built as this prefix
     * plus a path beginning with "/m-shjf/".
     */
    public static final String CURRENT_URL_LIFE = ON_LINE_URL_LIFE;
    public static final String OFF_LINE_ENCRYPTKEY = "OFFLINE_SIGN_KEY_PLACEHOLDER";
    /**
     * Selects the key passed to SignUtil.getSignFromMd5 by every method here; it goes into the
     * signature calculation and is never put into the parameter map itself.
     */
    public static final String CURRENT_KEY = ON_LINE_ENCRYPTKEY;

    /**
     * Asks for the charge channels matching the agent, bill type, order source, province and city.
     * Blocks until HttpNetUtil returns the body, and any VolleyError from the request propagates
     * to the caller unchanged.
     */
    @Override
    public String getGoodsInfo(Context context, Map<String, String> params) throws VolleyError {
        String url = CURRENT_URL_LIFE+"/m-shjf/publicPay/getchargechannel.jhtml";
        // LinkedHashMap keeps insertion order, so the parameters reach SignUtil and the request in
        // exactly the order of the put calls below. With a plain HashMap that order would be
        // unspecified.
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        // The pattern yields 14 digits on a 24-hour clock; 2:05:09 in the afternoon ends in
        // "140509". SimpleDateFormat uses the device's default time zone, so the value is local
        // time. A fresh formatter per call keeps the non-thread-safe SimpleDateFormat out of
        // shared state.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
        String timestamp = formatter.format(new Date());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");
        // Values are read with Map.get, so a key the caller left out is still put here, with a
        // null value, instead of being dropped.
        mParams.put("agentId",params.get("agentId"));
        mParams.put("billType",params.get("billType"));
        mParams.put("orderSource",params.get("orderSource"));
        mParams.put("provinceId",params.get("provinceId"));
        mParams.put("cityId",params.get("cityId"));
        // The argument is evaluated before the put, so the signature covers every earlier
        // parameter but not "sign" itself. A parameter added after this line would be sent without
        // being covered by the signature.
        mParams.put("sign",SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));
        // The request carries no listeners, matching the blocking helper; the returned string is
        // the raw body with no parsing or status check here.
        String result = HttpNetUtil.performRequestForString(context, new StringReq(url,mParams));
        return result;
    }

    /**
     * Sends the same signed parameters as getGoodsInfo but returns as soon as the request is
     * handed off. The outcome reaches the caller only through the listener.
     */
    @Override
    public void getAsyncGoodsInfo(Context context,Map<String, String> params, final ServiceFactory.RequestCallBackListener listener)throws VolleyError {

        String url = CURRENT_URL_LIFE + "/m-shjf/publicPay/getchargechannel.jhtml";
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = formatter.format(new Date());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");
        mParams.put("agentId", params.get("agentId"));
        mParams.put("billType", params.get("billType"));
        mParams.put("orderSource", params.get("orderSource"));
        mParams.put("provinceId", params.get("provinceId"));
        mParams.put("cityId", params.get("cityId"));
        mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));

        // Volley's success callback forwards the raw body to listener.success. An exception thrown
        // there is caught and printed, so it doesn't escape into the request machinery. A null
        // listener means the reply is silently dropped.
        StringReq eopResult = new StringReq(url, mParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            if (listener != null) {
                                listener.success(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the error's message is passed on, and getMessage can be null, so
                // fail may receive null. Status codes and the response body are not forwarded.
                if (null != listener) {
                    listener.fail(error.getMessage());
                }
            }
        });
        // The call returns once the request is queued; the callbacks above run later, when
        // HttpNetUtil delivers the result.
        HttpNetUtil.asynPerformRequestForString(context, eopResult);
    }

    /**
     * Fetches detail for a single channel identified by "wpcChnanelId", a key spelled as it
     * stands. That spelling is what is sent and signed, along with orderSource and cityId.
     */
    @Override
    public String getGoodsDetailInfo(Context context, Map<String, String> params) throws VolleyError {
        String url = CURRENT_URL_LIFE+"/m-shjf/publicPay/getchanneldetail.jhtml";
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
        // Calendar.getInstance().getTime() gives the current instant, the same value new Date()
        // gives in getGoodsInfo, so both timestamp styles produce the same string.
        String timestamp = formatter.format(Calendar.getInstance().getTime());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");
        mParams.put("wpcChnanelId",params.get("wpcChnanelId"));
        mParams.put("orderSource",params.get("orderSource"));
        mParams.put("cityId",params.get("cityId"));
        mParams.put("sign",SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));
        String result = HttpNetUtil.performRequestForString(context,new StringReq(url,mParams));
        return result;
    }


    /**
     * Callback form of getGoodsDetailInfo with identical parameters; the listener receives the
     * detail reply or the error message.
     */
    @Override
    public void getAsyncGoodsDetailInfo(Context context,Map<String, String> params, final ServiceFactory.RequestCallBackListener listener)throws VolleyError {

        String url = CURRENT_URL_LIFE + "/m-shjf/publicPay/getchanneldetail.jhtml";
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = formatter.format(Calendar.getInstance().getTime());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");
        mParams.put("wpcChnanelId", params.get("wpcChnanelId"));
        mParams.put("orderSource", params.get("orderSource"));
        mParams.put("cityId", params.get("cityId"));
        mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));

        // Listener wiring matches getAsyncGoodsInfo: the body goes to success and exceptions from
        // it are printed. Errors become fail(message), and nothing happens when listener is null.
        StringReq eopResult = new StringReq(url, mParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            if (listener != null) {
                                listener.success(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != listener) {
                    listener.fail(error.getMessage());
                }
            }
        });
        HttpNetUtil.asynPerformRequestForString(context, eopResult);
    }

    /**
     * Posts the order-creation form with the largest parameter set in this class. It then sends it
     * with a fixed session cookie and returns the body.
     */
    @Override
    public String getBalanceInfo(Context context, Map<String, String> params) throws VolleyError{
        String url = CURRENT_URL_LIFE+"/m-shjf/createOrderForPublicPay/createOrderForPublicPayAjax.jhtml";
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
        String timestamp = formatter.format(Calendar.getInstance().getTime());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");

        // name_101 is copied raw and may be null. The next five name fields are normalized
        // instead.
        mParams.put("name_101",params.get("name_101"));

        // TextUtils.isEmpty is true for both null and "", so a missing or null name_102 becomes
        // "". The key is therefore always in the map, and always in the signature input. Example:
        // params without name_102 leads to name_102="" being signed and sent.
        if(TextUtils.isEmpty(params.get("name_102"))){
            mParams.put("name_102","");
        }else {
            mParams.put("name_102",params.get("name_102"));
        }

        if(TextUtils.isEmpty(params.get("name_103"))){
            mParams.put("name_103","");
        }else {
            mParams.put("name_103",params.get("name_103"));
        }

        if(TextUtils.isEmpty(params.get("name_104"))){
            mParams.put("name_104","");
        }else {
            mParams.put("name_104",params.get("name_104"));
        }

        if(TextUtils.isEmpty(params.get("name_105"))){
            mParams.put("name_105","");
        }else {
            mParams.put("name_105",params.get("name_105"));
        }

        if(TextUtils.isEmpty(params.get("name_106"))){
            mParams.put("name_106","");
        }else {
            mParams.put("name_106",params.get("name_106"));
        }


        // selCompany, channelView and channelType skip the empty-string rule, so a missing one is
        // put as null.
        mParams.put("selCompany",params.get("selCompany"));
        mParams.put("channelView",params.get("channelView"));
        mParams.put("channelType",params.get("channelType"));

        // chargeFee gets the same null-to-"" rule as the name fields. An absent fee and an
        // explicit "" produce identical requests.
        if(TextUtils.isEmpty(params.get("chargeFee"))){
            mParams.put("chargeFee","");
        }else {
            mParams.put("chargeFee",params.get("chargeFee"));
        }


        // chargeFeeType is normalized the same way, so the fee pair is always present, even when
        // blank.
        if(TextUtils.isEmpty(params.get("chargeFeeType"))){
            mParams.put("chargeFeeType","");
        }else {
            mParams.put("chargeFeeType",params.get("chargeFeeType"));
        }

        // eopOrderUrl and the agent fields that follow are copied raw. Their order here fixes
        // their position in the map and in the signature input.
        mParams.put("eopOrderUrl",params.get("eopOrderUrl"));

        mParams.put("agentId",params.get("agentId"));

        mParams.put("agentName",params.get("agentName"));
        mParams.put("agentRank",params.get("agentRank"));
        mParams.put("agentProvince",params.get("agentProvince"));
        mParams.put("agentCity",params.get("agentCity"));

        // The signature is taken only after every form field is in place. Moving any put below
        // this line would leave that field out of what is signed.
        mParams.put("sign",SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));

        // The two-argument StringReq has no listeners; the header must be attached to this object
        // before it is performed.
        StringReq eopResult = new StringReq(url, mParams);

        // Attaches a fixed JSESSIONID cookie to this one request. It is added after signing and is
        // not part of the signed map.
        eopResult.addHeader("Cookie","JSESSIONID=SESSION_ID_PLACEHOLDER_1");

        String result = HttpNetUtil.performRequestForString(context, eopResult);
        return result;
    }

    /**
     * Callback form of getBalanceInfo. It builds the same parameters with the same null-to-""
     * rules and the same cookie, then reports through the listener.
     */
    @Override
    public void getAsyncBalanceInfo(Context context,Map<String, String> params, final ServiceFactory.RequestCallBackListener listener)throws VolleyError{
        String url = CURRENT_URL_LIFE + "/m-shjf/createOrderForPublicPay/createOrderForPublicPayAjax.jhtml";
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = formatter.format(Calendar.getInstance().getTime());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");

        mParams.put("name_101", params.get("name_101"));

        // As in the blocking form, isEmpty turns null or "" into "". name_102 through name_106 are
        // therefore always present, while name_101 may be null.
        if (TextUtils.isEmpty(params.get("name_102"))) {
            mParams.put("name_102", "");
        } else {
            mParams.put("name_102", params.get("name_102"));
        }

        if (TextUtils.isEmpty(params.get("name_103"))) {
            mParams.put("name_103", "");
        } else {
            mParams.put("name_103", params.get("name_103"));
        }

        if (TextUtils.isEmpty(params.get("name_104"))) {
            mParams.put("name_104", "");
        } else {
            mParams.put("name_104", params.get("name_104"));
        }

        if (TextUtils.isEmpty(params.get("name_105"))) {
            mParams.put("name_105", "");
        } else {
            mParams.put("name_105", params.get("name_105"));
        }

        if (TextUtils.isEmpty(params.get("name_106"))) {
            mParams.put("name_106", "");
        } else {
            mParams.put("name_106", params.get("name_106"));
        }


        mParams.put("selCompany", params.get("selCompany"));
        mParams.put("channelView", params.get("channelView"));
        mParams.put("channelType", params.get("channelType"));

        // chargeFee and chargeFeeType below follow the same normalization, so both variants
        // produce identical signed maps for identical input.
        if (TextUtils.isEmpty(params.get("chargeFee"))) {
            mParams.put("chargeFee", "");
        } else {
            mParams.put("chargeFee", params.get("chargeFee"));
        }


        if (TextUtils.isEmpty(params.get("chargeFeeType"))) {
            mParams.put("chargeFeeType", "");
        } else {
            mParams.put("chargeFeeType", params.get("chargeFeeType"));
        }

        mParams.put("eopOrderUrl", params.get("eopOrderUrl"));

        mParams.put("agentId", params.get("agentId"));

        mParams.put("agentName", params.get("agentName"));
        mParams.put("agentRank", params.get("agentRank"));
        mParams.put("agentProvince", params.get("agentProvince"));
        mParams.put("agentCity", params.get("agentCity"));

        // The signature is computed last among the parameters. It is not repeated after the header
        // is added, because the cookie is not part of the map.
        mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));

        // The listeners forward the body to success, catching and printing anything it throws, and
        // forward the error message to fail. Both are skipped when listener is null.
        StringReq eopResult = new StringReq(url, mParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            if (listener != null) {
                                listener.success(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != listener) {
                    listener.fail(error.getMessage());
                }
            }
        });
        // The cookie is attached after the listeners but before the hand-off to
        // asynPerformRequestForString. Once queued, the request may be sent at any time, so a
        // header added later might not go out.
        eopResult.addHeader("Cookie","JSESSIONID=SESSION_ID_PLACEHOLDER_1");
        HttpNetUtil.asynPerformRequestForString(context, eopResult);


    }



    /**
     * Queries the service for a created order, sending order, channel, account, amount and
     * searchCount values. It uses its own fixed session cookie, not the one used for order
     * creation.
     */
    @Override
    public String getRotateBalanceInfo(Context context, Map<String, String> params) throws VolleyError{
        String url = CURRENT_URL_LIFE+"/m-shjf/createOrderForPublicPay/getTheInterfaceInfofor9203.jhtml";
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
        String timestamp = formatter.format(Calendar.getInstance().getTime());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");
        // These seven values are copied raw, so any missing key is sent as a null value in the
        // signed map.
        mParams.put("orderNo",params.get("orderNo"));
        mParams.put("channelId",params.get("channelId"));
        mParams.put("accountNo",params.get("accountNo"));
        mParams.put("channelType",params.get("channelType"));
        mParams.put("paymentMoney",params.get("paymentMoney"));
        mParams.put("serviceCharge",params.get("serviceCharge"));
        mParams.put("searchCount",params.get("searchCount"));
        // cityId is the one optional key: it is put only when non-empty, so it is either absent or
        // non-empty. Example: cityId "" or missing leaves the key out, so the signature covers one
        // parameter fewer than when a city is given.
        if(!TextUtils.isEmpty(params.get("cityId"))) {
            mParams.put("cityId", params.get("cityId"));
        }
        // Because cityId may or may not precede it, the signature input differs between the two
        // cases. Both cases are still signed consistently with what is sent.
        mParams.put("sign",SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));
        StringReq eopResult = new StringReq(url, mParams);
        // This JSESSIONID value differs from the one in getBalanceInfo. It is attached after
        // signing and only to this request.
        eopResult.addHeader("Cookie","JSESSIONID=SESSION_ID_PLACEHOLDER_2");
        String result = HttpNetUtil.performRequestForString(context, eopResult);
        return result;
    }

    /**
     * Callback form of getRotateBalanceInfo. It has the same optional cityId and the same cookie,
     * and the result arrives through the listener.
     */
    @Override
    public void getAsyncRotateBalanceInfo(Context context,Map<String, String> params, final ServiceFactory.RequestCallBackListener listener)throws VolleyError{
        String url = CURRENT_URL_LIFE + "/m-shjf/createOrderForPublicPay/getTheInterfaceInfofor9203.jhtml";
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = formatter.format(Calendar.getInstance().getTime());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");
        mParams.put("orderNo", params.get("orderNo"));
        mParams.put("channelId", params.get("channelId"));
        mParams.put("accountNo", params.get("accountNo"));
        mParams.put("channelType", params.get("channelType"));
        mParams.put("paymentMoney", params.get("paymentMoney"));
        mParams.put("serviceCharge", params.get("serviceCharge"));
        mParams.put("searchCount", params.get("searchCount"));
        // Same rule as the blocking form: an empty or null cityId leaves the key out entirely.
        if(!TextUtils.isEmpty(params.get("cityId"))) {
            mParams.put("cityId", params.get("cityId"));
        }
        mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));
        // The success path passes the raw body and swallows exceptions from the listener after
        // printing them. The error path passes only the message.
        StringReq eopResult = new StringReq(url, mParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            if (listener != null) {
                                listener.success(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != listener) {
                    listener.fail(error.getMessage());
                }
            }
        });
        // Set before the request is queued below, for the same reason as in getAsyncBalanceInfo.
        eopResult.addHeader("Cookie","JSESSIONID=SESSION_ID_PLACEHOLDER_2");
        HttpNetUtil.asynPerformRequestForString(context, eopResult);
    }



    /**
     * Submits an order with its amounts, storage flags, agent and eopOrderUrl. Every value is
     * copied raw, with no empty-string handling and no cookie, and the method blocks for the
     * reply.
     */
    @Override
    public String getDealInfo(Context context, Map<String, String> params)throws VolleyError{

        String url = CURRENT_URL_LIFE+"/m-shjf/createOrderForPublicPay/createOrderForEOPSystem.jhtml";
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
        String timestamp = formatter.format(Calendar.getInstance().getTime());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");

        // Nothing here checks or converts the amounts (paymentMoney, serviceCharge, arrearage,
        // lateFees, totalPrice, moneyValue). They are sent exactly as the caller's strings, and
        // null when absent.
        mParams.put("channelId",params.get("channelId"));
        mParams.put("orderNo",params.get("orderNo"));
        mParams.put("accountNo",params.get("accountNo"));
        mParams.put("paymentMoney",params.get("paymentMoney"));
        mParams.put("serviceCharge",params.get("serviceCharge"));
        mParams.put("arrearage",params.get("arrearage"));
        mParams.put("lateFees",params.get("lateFees"));
        mParams.put("totalPrice",params.get("totalPrice"));
        mParams.put("moneyValue",params.get("moneyValue"));
        mParams.put("channelType",params.get("channelType"));
        mParams.put("cityId",params.get("cityId"));

        // isStored, storded and isIntegerStored are sent and signed under these exact key strings.
        // Renaming one changes both the request and the signature input.
        mParams.put("isStored",params.get("isStored"));
        mParams.put("storded",params.get("storded"));
        mParams.put("isIntegerStored",params.get("isIntegerStored"));
        mParams.put("agentId",params.get("agentId"));
        mParams.put("eopOrderUrl",params.get("eopOrderUrl"));
        // Signing happens after eopOrderUrl, the last field, so all sixteen caller values and the
        // five header values are covered.
        mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));
        // Unlike order creation and the follow-up query, no Cookie header is added. The StringReq
        // is built and performed in one expression.
        String result = HttpNetUtil.performRequestForString(context, new StringReq(url, mParams));
        return result;
    }

    /**
     * Callback form of getDealInfo with the same raw-copied fields and no cookie; it returns right
     * after queueing.
     */
    @Override
    public void getAsyncDealInfo(Context context,Map<String, String> params, final ServiceFactory.RequestCallBackListener listener)throws VolleyError{
        String url = CURRENT_URL_LIFE + "/m-shjf/createOrderForPublicPay/createOrderForEOPSystem.jhtml";
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = formatter.format(Calendar.getInstance().getTime());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");

        mParams.put("channelId", params.get("channelId"));
        mParams.put("orderNo", params.get("orderNo"));
        mParams.put("accountNo", params.get("accountNo"));
        mParams.put("paymentMoney", params.get("paymentMoney"));
        mParams.put("serviceCharge", params.get("serviceCharge"));
        mParams.put("arrearage", params.get("arrearage"));
        mParams.put("lateFees", params.get("lateFees"));
        mParams.put("totalPrice", params.get("totalPrice"));
        mParams.put("moneyValue", params.get("moneyValue"));
        mParams.put("channelType", params.get("channelType"));
        mParams.put("cityId", params.get("cityId"));

        mParams.put("isStored", params.get("isStored"));
        mParams.put("storded", params.get("storded"));
        mParams.put("isIntegerStored", params.get("isIntegerStored"));
        mParams.put("agentId", params.get("agentId"));
        mParams.put("eopOrderUrl", params.get("eopOrderUrl"));
        mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));
        // Callbacks behave as in the other async methods. A listener exception is printed, never
        // rethrown, and a null listener ignores both outcomes.
        StringReq eopResult = new StringReq(url, mParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            if (listener != null) {
                                listener.success(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != listener) {
                    listener.fail(error.getMessage());
                }
            }
        });
        HttpNetUtil.asynPerformRequestForString(context, eopResult);
    }

    /**
     * Closes an order, given "colseorderno" and "closeremark" as the keys stand. It blocks and
     * returns the reply.
     */
    public String getCloseOrderInfo(Context context, Map<String, String> params) throws VolleyError {

        String url = CURRENT_URL_LIFE+"/m-shjf/paymentQuery/closeorder.jhtml";
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
        String timestamp = formatter.format(Calendar.getInstance().getTime());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");

        // Both values are copied raw, so a missing order number goes out as a null value but is
        // still included in the signature input.
        mParams.put("colseorderno",params.get("colseorderno"));
        mParams.put("closeremark",params.get("closeremark"));

        mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));
        String result = HttpNetUtil.performRequestForString(context, new StringReq(url, mParams));
        return result;
    }

    /**
     * Callback form of getCloseOrderInfo with the same two parameters; the result is delivered to
     * the listener.
     */
    public void getAsyncCloseOrderInfo(Context context, Map<String, String> params, final ServiceFactory.RequestCallBackListener listener) throws VolleyError {

        String url = CURRENT_URL_LIFE+"/m-shjf/paymentQuery/closeorder.jhtml";
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
        String timestamp = formatter.format(Calendar.getInstance().getTime());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");

        mParams.put("colseorderno",params.get("colseorderno"));
        mParams.put("closeremark",params.get("closeremark"));

        mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));

        // Success forwards the raw body, and failure forwards error.getMessage(), which may be
        // null.
        StringReq eopResult = new StringReq(url, mParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            if (listener != null) {
                                listener.success(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != listener) {
                    listener.fail(error.getMessage());
                }
            }
        });
        HttpNetUtil.asynPerformRequestForString(context, eopResult);
    }

    /**
     * Looks up one order's detail by orderNo, the only caller value sent besides the header group.
     * It blocks for the reply.
     */
    @Override
    public String getOrderDetailInfo(Context context, Map<String, String> params) throws VolleyError {
        String url = CURRENT_URL_LIFE+"/m-shjf/paymentQuery/getWpcOrderDetailQuery.jhtml";
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
        String timestamp = formatter.format(Calendar.getInstance().getTime());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");
        mParams.put("orderNo",params.get("orderNo"));
        // With a single caller field, the signature covers just the five header values plus
        // orderNo.
        mParams.put("sign",SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));
        String result = HttpNetUtil.performRequestForString(context, new StringReq(url, mParams));
        return result;
    }

    /**
     * Callback form of getOrderDetailInfo; the detail reply or the error message reaches the
     * listener.
     */
    @Override
    public void getAsyncOrderDetailInfo(Context context,Map<String, String> params, final ServiceFactory.RequestCallBackListener listener)throws VolleyError {

        String url = CURRENT_URL_LIFE + "/m-shjf/paymentQuery/getWpcOrderDetailQuery.jhtml";
        Map<String, String> mParams = new LinkedHashMap<String, String>();
        mParams.put("signType", "MD5");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String timestamp = formatter.format(Calendar.getInstance().getTime());
        mParams.put("timestamp", timestamp);
        mParams.put("dataType", "JSON");
        mParams.put("inputCharset", "UTF-8");
        mParams.put("version", "1.0");
        mParams.put("orderNo", params.get("orderNo"));
        mParams.put("sign", SignUtil.getSignFromMd5(CURRENT_KEY, mParams, false));

        // Same listener wrapping as above: nothing is parsed here, and the caller receives the
        // body string unchanged.
        StringReq eopResult = new StringReq(url, mParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            if (listener != null) {
                                listener.success(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != listener) {
                    listener.fail(error.getMessage());
                }
            }
        });
        // Hands the request off and returns; the callbacks above fire later, when HttpNetUtil
        // delivers the result.
        HttpNetUtil.asynPerformRequestForString(context, eopResult);
    }


}
