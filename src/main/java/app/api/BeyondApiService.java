/*
 * Sends member, invoice, wallet-card, coupon-name, parking and discount requests through one
 * encrypted relay and turns replies into their payload or an ApiException. Each public request
 * method fixes a relative path, picks a body, calls buildRequest and hands the Observable from
 * BeyondService to toSubscribe with the caller's observer. parseResult accepts a reply payload
 * only when its code is "0000". The one piece of state shared between calls is pendingHeader:
 * trialCalc sets it and the buildRequest right after it consumes it, while no other method sets
 * it, so their requests carry a null header.
 */
package app.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixvovo.beyondplaza.model.AllCardByIDBean;
import com.ixvovo.beyondplaza.model.AllCardByIDBody;
import com.ixvovo.beyondplaza.model.BeyondResponse;
import com.ixvovo.beyondplaza.model.CouponCodeNameBean;
import com.ixvovo.beyondplaza.model.CouponCodeNameBody;
import com.ixvovo.beyondplaza.model.MemberContactByIDBean;
import com.ixvovo.beyondplaza.model.MemberContactByIDBody;
import com.ixvovo.beyondplaza.model.PSSHeaderBean;
import com.ixvovo.beyondplaza.model.PointByMemberIDBean;
import com.ixvovo.beyondplaza.model.PointHistoryByMemberIDBean;
import com.ixvovo.beyondplaza.model.RemainSpaceInfoBean;
import com.ixvovo.beyondplaza.model.RemainSpaceInfoBody;
import com.ixvovo.beyondplaza.model.TrialCalcBean;
import com.ixvovo.beyondplaza.model.TrialCalcBody;
import com.ixvovo.beyondplaza.model.WalletCard3DPageBody;
import com.ixvovo.beyondplaza.model.WalletCard3DPageResponse;
import com.ixvovo.beyondplaza.model.WalletCardBindBody;
import com.ixvovo.beyondplaza.model.WalletCardBindResponse;
import com.ixvovo.beyondplaza.model.WalletCardDeleteBody;
import com.ixvovo.beyondplaza.model.WalletCardDeleteResponse;
import com.ixvovo.beyondplaza.model.WalletCardListBody;
import com.ixvovo.beyondplaza.model.WalletCardListResponse;
import com.ixvovo.beyondplaza.model.WalletCardQrCodeResponse;
import com.ixvovo.beyondplaza.model.WalletCardQrQodeBody;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.BaseEncryptRelayResponse;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.EncryptRelayBody;
import com.ixvovo.mmrmfunctionapi.model.encryptrelay.EncryptRelayPayload;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.wmaapikit.common.ApiException;
import com.ixvovo.wmaapikit.network.ApiObserver;

import app.network.BaseRelayApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import timber.log.Timber;

/**
 * Singleton client. Every call builds a relative URL and serializes its body with a "header"
 * field. The JSON is AES-encrypted with the URL into relay params, then the envelope is passed to
 * encrypt.
 */
public class BeyondApiService extends BaseRelayApi<BeyondResponse> {
    /**
     * Assigned only inside getInstance, and resetInstance below leaves it untouched, so the first
     * instance built is the one every later call gets.
     */
    private static volatile BeyondApiService instance;
    /**
     * Created in the constructor with no condition and never reassigned, so every request method
     * can call it without a null check.
     */
    private final BeyondService service;
    /**
     * One-shot header JSON for the next buildRequest only. Empty means the request gets a JSON
     * null header.
     */
    private String pendingHeader = "";

    /**
     * Double-checked locking. The volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static BeyondApiService getInstance() {
        if (instance == null) {
            synchronized (BeyondApiService.class) {
                if (instance == null) {
                    instance = new BeyondApiService();
                }
            }
        }
        return instance;
    }

    /**
     * Month and day are always zero-padded to two digits, so day one of month three prints as
     * 03-01 after the four-digit year.
     */
    public static String formatDate(Calendar calendar) {
        // A new SimpleDateFormat per call, since one instance must not be shared across threads.
        // It uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(calendar.getTime());
    }

    /**
     * The Retrofit instance comes from the base class's retrofitBuilder and is used only to create
     * the BeyondService proxy kept in service.
     */
    private BeyondApiService() {
        Retrofit retrofit = retrofitBuilder().build();
        service = retrofit.create(BeyondService.class);
    }

    /**
     * The card ID is appended to the path unencoded and the body is an empty AllCardByIDBody, so
     * the request data lives in the URL; with sCardID "C1" the relayed URL is
     * "app/Member/getAllCardByID/C1".
     */
    public void getAllCardByID(String sCardID, ApiObserver<BeyondResponse<List<AllCardByIDBean>>> callback) {
        String url = "app/Member/getAllCardByID/" + sCardID;
        AllCardByIDBody body = new AllCardByIDBody(new AllCardByIDBody.Body());
        GeneralSignBody sign = buildRequest(url, body);
        toSubscribe(service.getAllCardByID(sign), callback);
    }

    /**
     * With id "7", sCardID "C1", sInvoiceNo "N2" and sRandomNo "R3" the URL becomes
     * "app/Invoice/appendInvoice/7?sCardID=C1&sInvoiceNo=N2&sRandomNo=R3". The empty
     * AllCardByIDBody only supplies the JSON object that buildRequest needs.
     */
    public void appendInvoice(String id, String sCardID, String sInvoiceNo, String sRandomNo, ApiObserver<BeyondResponse<List<AllCardByIDBean>>> callback) {
        // Values are inserted into the query string exactly as passed.
        String url = "app/Invoice/appendInvoice/" + String.format("%s?sCardID=%s&sInvoiceNo=%s&sRandomNo=%s", id, sCardID, sInvoiceNo, sRandomNo);
        AllCardByIDBody body = new AllCardByIDBody(new AllCardByIDBody.Body());
        GeneralSignBody sign = buildRequest(url, body);
        toSubscribe(service.appendInvoice(sign), callback);
    }

    /**
     * The five wallet-card methods from here on take caller-built bodies and differ only in their
     * fixed "ts/PP/" path and BeyondService method; bindCard's path is getCardPage.
     */
    public void getCreditCardList(WalletCardListBody body, ApiObserver<BeyondResponse<WalletCardListResponse>> callback) {
        String url = "ts/PP/getCreditCardList";
        GeneralSignBody sign = buildRequest(url, body);
        toSubscribe(service.getCreditCardList(sign), callback);
    }

    public void bindCard(WalletCardBindBody body, ApiObserver<BeyondResponse<WalletCardBindResponse>> callback) {
        String url = "ts/PP/getCardPage";
        GeneralSignBody sign = buildRequest(url, body);
        toSubscribe(service.bindCard(sign), callback);
    }

    public void deleteCard(WalletCardDeleteBody body, ApiObserver<BeyondResponse<WalletCardDeleteResponse>> callback) {
        String url = "ts/PP/deleteCreditCardAuth";
        GeneralSignBody sign = buildRequest(url, body);
        toSubscribe(service.deleteCard(sign), callback);
    }

    public void getPaymentBarcode(WalletCardQrQodeBody body, ApiObserver<BeyondResponse<WalletCardQrCodeResponse>> callback) {
        String url = "ts/PP/getPaymentBarcode";
        GeneralSignBody sign = buildRequest(url, body);
        toSubscribe(service.getPaymentBarcode(sign), callback);
    }

    public void get3DPage(WalletCard3DPageBody body, ApiObserver<BeyondResponse<WalletCard3DPageResponse>> callback) {
        String url = "ts/PP/get3DPage";
        GeneralSignBody sign = buildRequest(url, body);
        toSubscribe(service.get3DPage(sign), callback);
    }

    /**
     * The relay path is "hiefpay/getWallet" while the method and response are about coupon code
     * names; the path, not the method name, decides which backend call runs.
     */
    public void getCouponCodeNames(CouponCodeNameBody body, ApiObserver<BeyondResponse<List<CouponCodeNameBean>>> callback) {
        String url = "hiefpay/getWallet";
        GeneralSignBody sign = buildRequest(url, body);
        toSubscribe(service.getCouponCodeNames(sign), callback);
    }

    public void getMemberContact(String memberId, ApiObserver<BeyondResponse<MemberContactByIDBean>> callback) {
        // The member ID is uppercased here. The point methods below pass it unchanged.
        String url = "app/Member/getMemberContactByID/" + memberId.toUpperCase();
        // An empty MemberContactByIDBody is the JSON carrier here and in both point methods below,
        // since the member ID travels in the URL.
        GeneralSignBody sign = buildRequest(url, new MemberContactByIDBody(new MemberContactByIDBody.Body()));
        toSubscribe(service.getMemberContact(sign), callback);
    }

    /**
     * With sMemberID "m1" the URL is "app/Member/getPointByMemberID/m1", with the lowercase kept.
     */
    public void getPointByMemberId(String sMemberID, ApiObserver<BeyondResponse<PointByMemberIDBean>> callback) {
        String url = String.format("app/Member/getPointByMemberID/%s", sMemberID);
        GeneralSignBody sign = buildRequest(url, new MemberContactByIDBody(new MemberContactByIDBody.Body()));
        toSubscribe(service.getPointByMemberId(sign), callback);
    }

    /**
     * Both values go in unchanged under the query names sStartDate and sEndDate; "m1", "S" and "E"
     * give "app/Member/getPointHistByMemberID/m1?sStartDate=S&sEndDate=E".
     */
    public void getPointHistory(String sMemberID, String sStartTime, String sEndTime, ApiObserver<BeyondResponse<List<PointHistoryByMemberIDBean>>> callback) {
        String url = String.format("app/Member/getPointHistByMemberID/%s?sStartDate=%s&sEndDate=%s", sMemberID,sStartTime,sEndTime);
        GeneralSignBody sign = buildRequest(url, new MemberContactByIDBody(new MemberContactByIDBody.Body()));
        toSubscribe(service.getPointHistory(sign), callback);
    }

    /**
     * Takes no input: the path and the empty RemainSpaceInfoBody are fixed, so every call builds
     * the same plain request before encryption.
     */
    public void getRemainSpace(ApiObserver<BeyondResponse<RemainSpaceInfoBean>> callback) {
        String url = "pss/Parking/getRemainSpace";
        GeneralSignBody sign = buildRequest(url, new RemainSpaceInfoBody(new RemainSpaceInfoBody.Body()));
        toSubscribe(service.getRemainSpace(sign), callback);
    }

    /**
     * The only method that fills pendingHeader. The header is a default-constructed PSSHeaderBean
     * serialized with a plain Gson, and siteID is the only value placed in the body.
     */
    public void trialCalc(String siteID, ApiObserver<BeyondResponse<TrialCalcBean>> callback) {
        String url = "discount-center/api/beyond/trialCalc";
        PSSHeaderBean headerBean = new PSSHeaderBean();
        // Must be set before buildRequest so that this request, and only this one, carries the
        // header.
        pendingHeader = new Gson().toJson(headerBean);
        TrialCalcBody body = new TrialCalcBody(new TrialCalcBody.Body(siteID));
        GeneralSignBody sign = buildRequest(url, body);
        toSubscribe(service.trialCalc(sign), callback);
    }

    @Override
    protected boolean isHttps() {
        return false;
    }

    /**
     * The decrypted payload is logged at debug level before the code check, so failed replies are
     * logged too; on success the payload object itself is returned.
     */
    @Override
    protected BeyondResponse parseResult(BaseEncryptRelayResponse<? extends BeyondResponse> baseResponse) {
        // "0000" is the only success code. Any other code, including null, throws ApiException
        // with the code as a string and the server message.
        Timber.d("response: %s", baseResponse.getDecryptedPayloadString());
        if (!TextUtils.equals(baseResponse.getPayload().getCode(), "0000")) {
            throw new ApiException(String.valueOf(baseResponse.getPayload().getCode()), baseResponse.getPayload().getMessage());
        }
        return baseResponse.getPayload();
    }

    protected GeneralSignBody buildRequest(String url, EncryptRelayPayload body) {
        Timber.d("request url: %s", url);
        String rawJson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(body);
        try {
            JSONObject jsonObject = new JSONObject(rawJson);
            // The "header" key is always present, either null or the pending object. The pending
            // value is cleared after use.
            if (pendingHeader.isEmpty())
                jsonObject.put("header", JSONObject.NULL);
            else {
                jsonObject.put("header", new JSONObject(pendingHeader));
                pendingHeader = "";
            }
            rawJson = jsonObject.toString();
        } catch (JSONException e) {
            // If either parse fails, the stack trace is printed and the original Gson JSON, with
            // no header key, is encrypted; a pending header that failed to parse is not cleared
            // and is tried again on the next request.
            e.printStackTrace();
        }
        // Only rawJson goes through encryptParamsAES, with the base context; the url is handed to
        // Params as given, next to the ciphertext.
        EncryptRelayBody.Params params = new EncryptRelayBody.Params(url, EncryptHelper.encryptParamsAES(getBaseContext(), rawJson));
        // encrypt from the base class wraps the relay body into the GeneralSignBody that
        // BeyondService posts.
        return encrypt(new EncryptRelayBody(params));
    }

    /**
     * Leaves the singleton in place.
     */
    @Override
    public void resetInstance() {

    }
}
