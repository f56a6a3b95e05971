/*
 * Wraps a Retrofit proxy of IApiFactory behind a lazily built singleton and turns each backend
 * call into an Rx chain. getInstance reads the base address and rebuilds the instance when that
 * address changes. Each public method forwards its arguments to the matching interface method in
 * the order that method declares, adding APP_KEY for the argument-list calls, and hands the
 * Observable to toSubscribe. toSubscribe unwraps the BaseResult envelope, runs the request on the
 * IO scheduler and delivers the data or an error to the caller's Subscriber on the main thread.
 */
package com.app.hope.api;

import com.app.hope.model.AppConfig;
import com.app.hope.model.ExamResult;
import com.app.hope.model.Game;
import com.app.hope.model.InviteGroup;
import com.app.hope.model.InviteUser;
import com.app.hope.model.Like;
import com.app.hope.model.NewLike;
import com.app.hope.model.OrderList;
import com.app.hope.model.PayResult;
import com.app.hope.model.ResultBaby;
import com.app.hope.model.ResultCode;
import com.app.hope.model.Salt;
import com.app.hope.model.ShareModel;
import com.app.hope.model.Subject;
import com.app.hope.model.SysMsg;
import com.app.hope.model.Token;
import com.app.hope.model.User;
import com.app.hope.model.UserResult;
import com.app.hope.model.WxResult;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Sends IApiFactory calls with the caller's argument order, adds app_key, unwraps BaseResult
 * (code 0 gives data, any other code an error carrying the server's message) and delivers the
 * result to the given Subscriber on the main thread.
 */
public class ApiRequest {

    /**
     * Sent as the first interface argument of every call that takes an explicit argument list; the
     * map-based calls do not add it, so their maps go out with only what the caller put in.
     */
    private static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Built by getInstance under the class lock and replaced whenever the configured base address
     * differs from mBaseUrl.
     */
    private static ApiRequest sInstance;
    /**
     * Address the proxy was built for; getInstance compares it with the current property value to
     * decide whether to rebuild.
     */
    private final String mBaseUrl;
    private final IApiFactory mApi;

    /**
     * Builds one OkHttp client with a 15 second connect and 30 second read timeout, and a Retrofit
     * proxy that parses JSON with Gson and returns RxJava Observables.
     */
    private ApiRequest(String baseUrl) {
        mBaseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        mApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IApiFactory.class);
    }

    /** Backend address from the system property hope.api.url, always ending in '/'. */
    public static String getBaseUrl() {
        String url = System.getProperty("hope.api.url", "http://localhost:8089/");
        // The trailing slash is added because Retrofit rejects a base url that does not end in
        // '/'; for example a value ending in api becomes api/.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Synchronized so two threads cannot both build a proxy. The property is read on every call,
     * so changing hope.api.url at run time makes the next call build a new instance, while callers
     * holding the old one keep using it.
     */
    public static synchronized ApiRequest getInstance() {
        String url = getBaseUrl();
        if (sInstance == null || !sInstance.mBaseUrl.equals(url)) {
            sInstance = new ApiRequest(url);
        }
        return sInstance;
    }

    /**
     * A nonzero code is thrown inside map, so it reaches the subscriber's onError as a
     * RuntimeException carrying the server's message, the same path that network and parse
     * failures take; a code of 0 with null data passes null on to onNext.
     */
    private static <T> void toSubscribe(Observable<BaseResult<T>> observable, Subscriber<T> subscriber) {
        // The request is subscribed on the IO scheduler, and unsubscribing is moved there too, so
        // cancelling from the UI does not run network teardown on the main thread.
        observable.map(new Func1<BaseResult<T>, T>() {
            @Override
            public T call(BaseResult<T> result) {
                if (result.code != 0) {
                    throw new RuntimeException(result.message);
                }
                return result.data;
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The caller's map is sent as given; nothing is added to it here.
     */
    public void authConfig(Subscriber<AppConfig> subscriber, Map<String, Object> map) {
        toSubscribe(mApi.authConfig(map), subscriber);
    }

    /**
     * APP_KEY goes first, then the caller's values in the interface's order.
     */
    public void authAuthorize(Subscriber<Salt> subscriber, long timestamp, String signature, String source) {
        toSubscribe(mApi.authAuthorize(APP_KEY, timestamp, signature, source), subscriber);
    }

    public void authAccessToken(Subscriber<Token> subscriber, long timestamp, String signature, String source,
                                String deviceSerial, String hashPassword) {
        toSubscribe(mApi.authAccessToken(APP_KEY, timestamp, signature, source, deviceSerial, hashPassword), subscriber);
    }

    public void authRegisterGetCode(Subscriber<ResultCode> subscriber, long timestamp, String signature, String source) {
        toSubscribe(mApi.authRegisterGetCode(APP_KEY, timestamp, signature, source), subscriber);
    }

    /** Registers and signs in at once (autologin 1, as the caller signs it). */
    public void authRegisterConfirm(Subscriber<Token> subscriber, long timestamp, String signature, String source,
                                    String code, String password, String invite) {
        // The interface takes invite before password, so those two swap places here relative to
        // this method's parameters, and the constant 1 fills the last slot.
        toSubscribe(mApi.authRegisterConfirm(APP_KEY, timestamp, signature, source, code, invite, password, 1), subscriber);
    }

    /**
     * This pair takes signature before timestamp, and is forwarded in that same order.
     */
    public void authRegisterForgetGetCode(Subscriber<ResultCode> subscriber, String signature, long timestamp, String source) {
        toSubscribe(mApi.authRegisterForgetGetCode(APP_KEY, signature, timestamp, source), subscriber);
    }

    public void authRegisterForgetConfirm(Subscriber<ResultCode> subscriber, String signature, long timestamp, String source,
                                          String password, String code) {
        toSubscribe(mApi.authRegisterForgetConfirm(APP_KEY, signature, timestamp, source, password, code), subscriber);
    }

    public void groupJoin(Subscriber<ResultCode> subscriber, long timestamp, String signature, String token, String uid,
                          String inviteCode) {
        // The parameters arrive timestamp first, but the interface takes signature first, so they
        // are reordered here.
        toSubscribe(mApi.groupJoin(APP_KEY, signature, timestamp, token, uid, inviteCode), subscriber);
    }

    public void myBuyRecordList(Subscriber<ResultList<OrderList>> subscriber, Map<String, Object> map) {
        toSubscribe(mApi.myBuyRecordList(map), subscriber);
    }

    public void myChildrenCreate(Subscriber<ResultCode> subscriber, long timestamp, String signature, String token, String uid,
                                 String name, String birthday, String livingProvince, String livingCity, String livingRegion,
                                 String province, String city, String region, String kindergarten, String kindergartenLevel,
                                 String mainEducator, String numberOfBros, String orderInFamily, String gender, String avatar) {
        // The child fields are forwarded in the order given and are not checked, so null or empty
        // strings reach the interface as they are.
        toSubscribe(mApi.myChildrenCreate(APP_KEY, timestamp, signature, token, uid, name, birthday, livingProvince,
                livingCity, livingRegion, province, city, region, kindergarten, kindergartenLevel, mainEducator,
                numberOfBros, orderInFamily, gender, avatar), subscriber);
    }

    public void myChildrenEdit(Subscriber<ResultBaby> subscriber, String id, long timestamp, String signature, String token,
                               String uid, String name, String birthday, String livingProvince, String livingCity,
                               String livingRegion, String province, String city, String region, String kindergarten,
                               String kindergartenLevel, String mainEducator, String numberOfBros, String orderInFamily,
                               String gender, String avatar) {
        // Same fields as myChildrenCreate, with the child's id placed ahead of APP_KEY; the answer
        // is a ResultBaby rather than a bare code.
        toSubscribe(mApi.myChildrenEdit(id, APP_KEY, timestamp, signature, token, uid, name, birthday, livingProvince,
                livingCity, livingRegion, province, city, region, kindergarten, kindergartenLevel, mainEducator,
                numberOfBros, orderInFamily, gender, avatar), subscriber);
    }

    public void myInviteGroups(Subscriber<ResultList<InviteGroup>> subscriber, long timestamp, String signature, String token,
                               String uid) {
        toSubscribe(mApi.myInviteGroups(APP_KEY, timestamp, signature, token, uid), subscriber);
    }

    public void myInvitePersonal(Subscriber<InviteUser> subscriber, long timestamp, String signature, String token, String uid) {
        toSubscribe(mApi.myInvitePersonal(APP_KEY, timestamp, signature, token, uid), subscriber);
    }

    public void myPmList(Subscriber<ResultList<SysMsg>> subscriber, Map<String, Object> map) {
        toSubscribe(mApi.myPmList(map), subscriber);
    }

    public void myProfile(Subscriber<User> subscriber, long timestamp, String signature, String token, String uid) {
        toSubscribe(mApi.myProfile(APP_KEY, timestamp, signature, token, uid), subscriber);
    }

    public void myProfileUpdate(Subscriber<UserResult> subscriber, Map<String, Object> map) {
        toSubscribe(mApi.myProfileUpdate(map), subscriber);
    }

    public void myProfileUpdateMobile(Subscriber<ResultCode> subscriber, Map<String, Object> map) {
        toSubscribe(mApi.myProfileUpdateMobile(map), subscriber);
    }

    public void myProfileUpdateMobileConfirm(Subscriber<ResultCode> subscriber, Map<String, Object> map) {
        toSubscribe(mApi.myProfileUpdateMobileConfirm(map), subscriber);
    }

    public void myProfileUpdatePassword(Subscriber<ResultCode> subscriber, Map<String, Object> map) {
        toSubscribe(mApi.myProfileUpdatePassword(map), subscriber);
    }

    public void myReportSimpleView(Subscriber<ShareModel> subscriber, Map<String, Object> map) {
        toSubscribe(mApi.myReportSimpleView(map), subscriber);
    }

    public void orderPay(Subscriber<PayResult> subscriber, Map<String, Object> map) {
        // Both payment calls forward the map unchanged; this one answers with a PayResult,
        // orderPayWx with a WxResult.
        toSubscribe(mApi.orderPay(map), subscriber);
    }

    public void orderPayWx(Subscriber<WxResult> subscriber, Map<String, Object> map) {
        toSubscribe(mApi.orderPayWx(map), subscriber);
    }

    public void otherLikeCreate(Subscriber<NewLike> subscriber, String signature, long timestamp, String avatar,
                                String realname, String organize, String position, String region, String province,
                                String city, String mobile, String recommend, String code) {
        // Takes no token or uid; signature precedes timestamp, as the interface declares.
        toSubscribe(mApi.otherLikeCreate(APP_KEY, signature, timestamp, avatar, realname, organize, position, region,
                province, city, mobile, recommend, code), subscriber);
    }

    public void otherLikeCreateGetCode(Subscriber<ResultCode> subscriber, String signature, long timestamp, String source) {
        toSubscribe(mApi.otherLikeCreateGetCode(APP_KEY, signature, timestamp, source), subscriber);
    }

    public void otherLikeList(Subscriber<ResultList<Like>> subscriber, long timestamp, String signature, int offset, int limit) {
        // The caller gives timestamp then signature, while the interface takes signature first;
        // offset and limit page the list exactly as passed.
        toSubscribe(mApi.otherLikeList(APP_KEY, signature, timestamp, offset, limit), subscriber);
    }

    public void otherThemeZip(Subscriber<Game> subscriber, Map<String, Object> map) {
        toSubscribe(mApi.otherThemeZip(map), subscriber);
    }

    public void questionChildAllByType(Subscriber<ResultList<Subject>> subscriber, String type, String signature,
                                       long timestamp, String token, String uid) {
        // Calls questionChildrenAll with type ahead of APP_KEY.
        toSubscribe(mApi.questionChildrenAll(type, APP_KEY, signature, timestamp, token, uid), subscriber);
    }

    public void questionChildTypeAnswerSubmit(Subscriber<ExamResult> subscriber, String type, long timestamp, String signature,
                                              String token, String uid, String data, String childrenId) {
        // type goes ahead of APP_KEY, the answers travel as the single data string, and childrenId
        // is sent last.
        toSubscribe(mApi.questionChildTypeAnswerSubmit(type, APP_KEY, timestamp, signature, token, uid, data, childrenId),
                subscriber);
    }

    public void questionParentAll(Subscriber<ResultList<Subject>> subscriber, String signature, long timestamp, String token,
                                  String uid) {
        // Signature comes before timestamp here, while the answer submit below takes timestamp
        // first.
        toSubscribe(mApi.questionParentAll(APP_KEY, signature, timestamp, token, uid), subscriber);
    }

    public void questionParentAllAnswerSubmit(Subscriber<ExamResult> subscriber, long timestamp, String signature,
                                              String token, String uid, String data) {
        toSubscribe(mApi.questionParentAllAnswerSubmit(APP_KEY, timestamp, signature, token, uid, data), subscriber);
    }
}
