/*
 * Declares the client side of the backend protocol: each method maps one endpoint path to its
 * parameters and to the model its response is read into, always wrapped in BaseResult. Every
 * method with separate arguments takes app_key, auth_timestamp and auth_signature, and calls tied
 * to a signed-in user also take access_token and uid. Methods taking a single map expect the
 * caller to have put all of those keys in already, as BaseFragment.encodeMapWithToken does.
 * Methods with separate arguments order them differently from one another, so each call site must
 * follow its own method's order.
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

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit service for the backend. Every call is a POST whose parameters go in the URL query
 * string, except passwords, which go in a form body so that no URL carries them. Each call returns an RxJava 1 Observable, so a request is sent only when
 * something subscribes, and the Retrofit instance needs an RxJava call adapter to build these.
 */
public interface IApiFactory {

    /**
     * Sends invite_code for the user given by access_token and uid; here auth_signature comes
     * before auth_timestamp, the reverse of the profile calls, so arguments must follow this
     * method's order.
     */
    @POST("group/join")
    Observable<BaseResult<ResultCode>> groupJoin(@Query("app_key") String app_key, @Query("auth_signature") String auth_signature,
                                                 @Query("auth_timestamp") long auth_timestamp, @Query("access_token") String access_token,
                                                 @Query("uid") String uid, @Query("invite_code") String invite_code);

    /**
     * Takes a fully built and signed map whose entries Retrofit writes as query parameters; a null
     * map makes the call fail rather than send an empty query.
     */
    @POST("my/buyrecord/list")
    Observable<BaseResult<ResultList<OrderList>>> myBuyRecordList(@QueryMap Map<String, Object> map);
    /**
     * Each child field is a separate String query value, and Retrofit leaves out any parameter
     * whose value is null, so unset fields are simply absent from the request; the reply is only a
     * ResultCode, unlike the edit call.
     */
    @POST("my/children/create")
    Observable<BaseResult<ResultCode>>  myChildrenCreate(@Query("app_key") String app_key, @Query("auth_timestamp") long auth_timestamp,
                                                         @Query("auth_signature") String auth_signature, @Query("access_token") String access_token,
                                                         @Query("uid") String uid, @Query("name") String name, @Query("birthday") String birthday,
                                                         @Query("living_province") String living_province, @Query("living_city") String living_city, @Query("living_region") String living_region,
                                                         @Query("province") String province, @Query("city") String city, @Query("region") String region,
                                                         @Query("kindergarten") String kindergarten, @Query("kindergarten_level") String kindergarten_level, @Query("main_educator") String main_educator,
                                                         @Query("number_of_bros") String number_of_bros, @Query("order_in_family") String order_in_family, @Query("gender") String gender,
                                                         @Query("avatar") String avatar);

    /**
     * Same fields as myChildrenCreate plus the child id in the path, which Retrofit URL-encodes;
     * this call reads the reply as a ResultBaby.
     */
    @POST("my/children/edit/{id}")
    Observable<BaseResult<ResultBaby>> myChildrenEdit(@Path("id") String id, @Query("app_key") String app_key, @Query("auth_timestamp") long auth_timestamp,
                                                         @Query("auth_signature") String auth_signature, @Query("access_token") String access_token,
                                                         @Query("uid") String uid, @Query("name") String name, @Query("birthday") String birthday,
                                                         @Query("living_province") String living_province, @Query("living_city") String living_city, @Query("living_region") String living_region,
                                                         @Query("province") String province, @Query("city") String city, @Query("region") String region,
                                                         @Query("kindergarten") String kindergarten, @Query("kindergarten_level") String kindergarten_level, @Query("main_educator") String main_educator,
                                                         @Query("number_of_bros") String number_of_bros, @Query("order_in_family") String order_in_family, @Query("gender") String gender,
                                                         @Query("avatar") String avatar);

    /**
     * Needs only the five signing and session values and reads a ResultList of InviteGroup, so the
     * reply arrives through items, count and total.
     */
    @POST("my/invite/groups")
    Observable<BaseResult<ResultList<InviteGroup>>> myInviteGroups(@Query("app_key") String app_key, @Query("auth_timestamp") long auth_timestamp,
                                                                                @Query("auth_signature") String auth_signature, @Query("access_token") String access_token,
                                   @Query("uid") String uid);

    /**
     * Same five arguments in the same order as myInviteGroups, but the reply is a single
     * InviteUser rather than a list.
     */
    @POST("my/invite/personal")
    Observable<BaseResult<InviteUser>>  myInvitePersonal(@Query("app_key") String app_key, @Query("auth_timestamp") long auth_timestamp,
                                                                                @Query("auth_signature") String auth_signature, @Query("access_token") String access_token,
                                                         @Query("uid") String uid);

    /**
     * Nothing here adds signing or session keys, so the map must already hold them.
     */
    @POST("my/pm/list")
    Observable<BaseResult<ResultList<SysMsg>>> myPmList(@QueryMap Map<String, Object> map);

    /**
     * Argument order matches myInviteGroups, with auth_timestamp before auth_signature; the reply
     * is read as a User.
     */
    @POST("my/profile")
    Observable<BaseResult<User>> myProfile(@Query("app_key") String app_key, @Query("auth_timestamp") long auth_timestamp,
                                           @Query("auth_signature") String auth_signature, @Query("access_token") String access_token,
                                           @Query("uid") String uid);

    /**
     * Reads back a UserResult, while the two mobile update calls below read only a ResultCode.
     */
    @POST("my/profile/update")
    Observable<BaseResult<UserResult>> myProfileUpdate(@QueryMap Map<String,Object> map);

    @POST("my/profile/update/mobile")
    Observable<BaseResult<ResultCode>>  myProfileUpdateMobile(@QueryMap Map<String,Object> map);

    @POST("my/profile/update/mobile/confirm")
    Observable<BaseResult<ResultCode>> myProfileUpdateMobileConfirm(@QueryMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("my/profile/update/password")
    Observable<BaseResult<ResultCode>> myProfileUpdatePassword(@FieldMap Map<String,Object> map);

    @POST("my/report/simple/view")
    Observable<BaseResult<ShareModel>> myReportSimpleView(@QueryMap Map<String,Object> map);

    /**
     * orderPay and orderPayWx post to the same path with the same kind of map and differ only in
     * the model the response is read into, so the caller must choose the method whose result type
     * matches the reply expected for the parameters it sends.
     */
    @POST("order/pay")
    Observable<BaseResult<PayResult>>  orderPay(@QueryMap Map<String,Object> map);


    @POST("order/pay")
    Observable<BaseResult<WxResult>>  orderPayWx(@QueryMap Map<String,Object> map);

    /**
     * Takes no access_token or uid, so it can be sent without a signed-in user; all fields,
     * including code, go in the query and the reply is read as a NewLike.
     */
    @POST("other/like/create")
    Observable<BaseResult<NewLike>> otherLikeCreate(@Query("app_key") String app_key,@Query("auth_signature") String auth_signature,
                                                    @Query("auth_timestamp") long auth_timestamp,@Query("avatar") String avatar,
                                                    @Query("realname") String realname,@Query("organize") String organize,@Query("position") String position,
                                                    @Query("region") String region,@Query("province") String province,@Query("city") String city,
                                                    @Query("mobile") String mobile,@Query("recommend") String recommend,@Query("code") String code);


    /**
     * Also signed without session values; source is the only extra parameter.
     */
    @POST("other/like/create/getcode")
    Observable<BaseResult<ResultCode>> otherLikeCreateGetCode(@Query("app_key") String app_key, @Query("auth_signature") String auth_signature,
                                                              @Query("auth_timestamp") long auth_timestamp, @Query("source") String source);

    /**
     * offset and limit are primitive ints, so both are always present in the URL, because Retrofit
     * leaves out only null values.
     */
    @POST("other/like/list")
    Observable<BaseResult<ResultList<Like>>> otherLikeList(@Query("app_key") String app_key, @Query("auth_signature") String auth_signature,
                                                           @Query("auth_timestamp") long auth_timestamp, @Query("offset") int offset,
                                                           @Query("limit") int limit);


    @POST("other/theme/zip")
    Observable<BaseResult<Game>> otherThemeZip(@QueryMap Map<String,Object> map);

    /**
     * Uses the same type path segment as questionChildrenAll; the answers travel as a single
     * String in data together with children_id, and the reply is read as an ExamResult.
     */
    @POST("question/children/{type}/answer/submit")
    Observable<BaseResult<ExamResult>> questionChildTypeAnswerSubmit(@Path("type") String type, @Query("app_key") String app_key,
                                                                     @Query("auth_timestamp") long auth_timestamp, @Query("auth_signature") String auth_signature,
                                                                     @Query("access_token") String access_token, @Query("uid") String uid,
                                                                     @Query("data") String data, @Query("children_id") String children_id);

    /**
     * Here auth_signature precedes auth_timestamp, while the submit call above takes them the
     * other way round.
     */
    @POST("question/children/{type}")
    Observable<BaseResult<ResultList<Subject>>> questionChildrenAll(@Path("type") String type, @Query("app_key") String app_key,
                                                           @Query("auth_signature") String auth_signature, @Query("auth_timestamp") long auth_timestamp,
                                                                    @Query("access_token") String access_token, @Query("uid") String uid);

    @POST("question/parent/all")
    Observable<BaseResult<ResultList<Subject>>> questionParentAll(@Query("app_key") String app_key,
                                                                     @Query("auth_signature") String auth_signature, @Query("auth_timestamp") long auth_timestamp,
                                                                     @Query("access_token") String access_token, @Query("uid") String uid);

    /**
     * Parent counterpart of the child submit call, with no path segment and no children_id;
     * auth_timestamp comes before auth_signature.
     */
    @POST("question/parent/all/answer/submit")
    Observable<BaseResult<ExamResult>> questionParentAllAnswerSubmit(@Query("app_key") String app_key,
                                                                  @Query("auth_timestamp") long auth_timestamp,@Query("auth_signature") String auth_signature,
                                                                  @Query("access_token") String access_token,@Query("uid") String uid,@Query("data") String data);


    //获取token
    @POST("auth/accesstoken")
    Observable<BaseResult<Token>> authAccessToken(@Query("app_key") String app_key, @Query("auth_timestamp") long auth_timestamp,
                                                  @Query("auth_signature") String auth_signature, @Query("source") String source,
                                                  @Query("device_serial") String device_serial, @Query("hash_password") String hash_password);

    /**
     * Signed with app values only, without any session, and the reply is read as a Salt.
     */
    @POST("auth/authorize")
    Observable<BaseResult<Salt>> authAuthorize(@Query("app_key") String app_key, @Query("auth_timestamp") long auth_timestamp,
                                               @Query("auth_signature") String auth_signature, @Query("source") String source);

    @POST("auth/config")
    Observable<BaseResult<AppConfig>> authConfig(@QueryMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("auth/register/confirm")
    Observable<BaseResult<Token>> authRegisterConfirm(@Query("app_key") String app_key, @Query("auth_timestamp") long auth_timestamp,
                                                      @Query("auth_signature") String auth_signature, @Query("source") String source,
                                                      @Query("code") String code, @Query("invite_code") String invite_code,
                                                      @Field("password") String password, @Query("autologin") int autoLogin);

    /**
     * Same split as register confirm, with password in the body and code and source in the query,
     * but it sends no invite code or autologin and reads only a ResultCode.
     */
    @FormUrlEncoded
    @POST("auth/register/forgotpw/confirm")
    Observable<BaseResult<ResultCode>> authRegisterForgetConfirm(@Query("app_key") String app_key,@Query("auth_signature") String auth_signature,
                                                                 @Query("auth_timestamp") long auth_timestamp,
                                                                 @Query("source") String source,@Field("password") String password,@Query("code") String code);

    @POST("auth/register/forgotpw/getcode")
    Observable<BaseResult<ResultCode>> authRegisterForgetGetCode(@Query("app_key") String app_key,@Query("auth_signature") String auth_signature,
                                                                 @Query("auth_timestamp") long auth_timestamp,@Query("source") String source);

    /**
     * Unlike the forgot-password getcode call, this one takes auth_timestamp before
     * auth_signature.
     */
    @POST("auth/register/getcode")
    Observable<BaseResult<ResultCode>> authRegisterGetCode(@Query("app_key") String app_key,
                                                           @Query("auth_timestamp") long auth_timestamp,@Query("auth_signature") String auth_signature,@Query("source") String source);
}
