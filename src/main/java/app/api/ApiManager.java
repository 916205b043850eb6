/*
 * Singleton that builds a Retrofit client from the server URL in AppConfig and creates a
 * CouponService from it. Each request method signs the caller's body model with the inherited
 * encrypt. It then hands the matching service Observable and the caller's ApiObserver to the
 * inherited toSubscribe. resetInstance drops the singleton, so the next getInstance builds a new
 * client from the current URL.
 */
package app.api;

import android.text.TextUtils;

import com.ixvovo.beyondplaza.model.CouponActivityListBody;
import com.ixvovo.beyondplaza.model.CouponCodeBody;
import com.ixvovo.beyondplaza.model.CouponCodeDataBody;
import com.ixvovo.beyondplaza.model.CouponHistroyBody;
import com.ixvovo.beyondplaza.model.CouponRedeemBody;
import com.ixvovo.beyondplaza.model.MyCouponListBody;
import com.ixvovo.mmrmbase.network.RelayAPI;
import com.ixvovo.mmrmnetwork.model.base.GeneralSignBody;
import com.ixvovo.wmaapikit.network.ApiObserver;

import appconfig.AppConfig;

import retrofit2.Retrofit;

public class ApiManager extends RelayAPI {
    /**
     * Volatile, so a thread that reads a non-null reference also sees a fully constructed manager
     * under the double-checked lock below.
     */
    private static volatile ApiManager instance;
    private CouponService service;

    //取得單例
    public static ApiManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                // Checked again under the class lock, so two threads that both passed the outer
                // null test create only one manager.
                if (instance == null) {
                    instance = new ApiManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServerUrl() {
        return AppConfig.getInstance().getServerUrl();
    }

    private ApiManager() {
        /* Initial ApiManager
         * 1.Check Server URL.
         * 2.Create retrofit and Create API Services.
         */
        if (!TextUtils.isEmpty(getServerUrl())) {
            Retrofit retrofit = retrofitBuilder().build();
            service = retrofit.create(CouponService.class);
        }
    }

    //優惠/抵用券清單
    public void getActivityList(CouponActivityListBody body, ApiObserver callback) {
        // All six request methods share this shape: build the signed body first, then subscribe
        // the service call made from it.
        GeneralSignBody sign = encrypt(body);
        toSubscribe(service.getActivityList(sign), callback);
    }

    //我的優惠/抵用券清單
    public void getMyCouponList(MyCouponListBody body, ApiObserver callback) {
        GeneralSignBody sign = encrypt(body);
        toSubscribe(service.getMyCouponList(sign), callback);
    }

    //優惠/抵用券詳情
    public void getCouponCodeData(CouponCodeDataBody body, ApiObserver callback) {
        GeneralSignBody sign = encrypt(body);
        toSubscribe(service.getCouponCodeData(sign), callback);
    }

    //取得簽名取得認證碼、條碼
    public void getCouponCode(CouponCodeBody body, ApiObserver callback) {
        GeneralSignBody sign = encrypt(body);
        toSubscribe(service.getCouponCode(sign), callback);
    }

    //我的-使用紀錄
    public void getCouponHistory(CouponHistroyBody body, ApiObserver callback) {
        GeneralSignBody sign = encrypt(body);
        toSubscribe(service.getCouponHistory(sign), callback);
    }

    //兌換/抵用券
    public void redeemCoupon(CouponRedeemBody body, ApiObserver callback) {
        GeneralSignBody sign = encrypt(body);
        toSubscribe(service.redeemCoupon(sign), callback);
    }

    @Override
    public void resetInstance() {
        // The next getInstance call constructs a new manager, so the server URL is read again.
        instance = null;
    }
}
