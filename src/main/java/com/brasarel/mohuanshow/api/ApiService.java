package com.brasarel.mohuanshow.api;

import com.brasarel.mohuanshow.bean.BaseResponse;
import com.brasarel.mohuanshow.bean.Coins;
import com.brasarel.mohuanshow.bean.Common;
import com.brasarel.mohuanshow.bean.LoginDate;
import com.brasarel.mohuanshow.bean.RingData;
import com.brasarel.mohuanshow.bean.SearchKeys;
import com.brasarel.mohuanshow.bean.Type;
import com.brasarel.mohuanshow.bean.User;
import com.brasarel.mohuanshow.bean.Version;
import com.brasarel.mohuanshow.bean.VideoData;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's endpoints, relative to ApiClient.baseUrl. Parameter names are the PascalCase keys
 * the beans use.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/Login.aspx")
    Observable<User> login(@Field("Phone") String phone, @Field("Password") String password,
                           @Field("Sign") String sign);

    @FormUrlEncoded
    @POST("api/SSOLogin.aspx")
    Observable<User> ssoLogin(@Field("LoginId") String loginId, @Field("NickName") String nickName,
                              @Field("HeadIMG") String iconUrl, @Field("Gender") int gender,
                              @Field("Type") int type, @Field("Sign") String sign);

    @FormUrlEncoded
    @POST("api/Register.aspx")
    Observable<User> register(@Field("Phone") String phone, @Field("Password") String password,
                              @Field("Sign") String sign);

    @FormUrlEncoded
    @POST("api/GetVerifyCode.aspx")
    Observable<BaseResponse> getVerifyCode(@Field("Phone") String phone, @Field("Type") String type,
                                           @Field("Sign") String sign);

    @FormUrlEncoded
    @POST("api/VerifyCode.aspx")
    Observable<BaseResponse> verifyCode(@Field("Phone") String phone, @Field("Code") String code,
                                        @Field("UserName") String userName, @Field("Type") String type,
                                        @Field("Sign") String sign);

    @FormUrlEncoded
    @POST("api/UpdatePassword.aspx")
    Observable<User> updatePassword(@Field("Phone") String phone, @Field("Password") String password,
                                    @Field("Sign") String sign);

    @FormUrlEncoded
    @POST("api/BindSSOLogin.aspx")
    Observable<Common> bindSSoLogin(@Field("UserName") String userName, @Field("Account") String account,
                                    @Field("Contact") String contact, @Field("Type") int type);

    @FormUrlEncoded
    @POST("api/UnBind.aspx")
    Observable<Common> unBind(@Field("UserName") String userName, @Field("Account") String account,
                              @Field("Type") int type, @Field("Sign") String sign);

    @GET("api/SSOLoginList.aspx")
    Observable<LoginDate> getSSOLoginList(@Query("UserName") String userName);

    @GET("api/Version.aspx")
    Observable<Version> getVersion();

    @GET("api/VideoList.aspx")
    Observable<VideoData> getVideoList(@Query("UserName") String userName, @Query("Code") String code,
                                       @Query("KeyWord") String keyword, @Query("Page") int page,
                                       @Query("Rows") int rows, @Query("Sign") String sign);

    @FormUrlEncoded
    @POST("api/Collection.aspx")
    Observable<BaseResponse> collection(@Field("UserName") String userName, @Field("VideoId") String videoId,
                                        @Field("IsCollection") int isCollection, @Field("Sign") String sign);

    @GET("api/TypeList.aspx")
    Observable<List<Type>> getTypeList();

    @GET("api/RingTypeList.aspx")
    Observable<List<Type>> getRingTypeList();

    @GET("api/RingList.aspx")
    Observable<RingData> getRingList(@Query("UserName") String userName, @Query("Code") String typeCode,
                                     @Query("KeyWord") String keyword, @Query("Page") int page,
                                     @Query("Rows") int rows, @Query("Sign") String sign);

    @GET("api/KeyList.aspx")
    Observable<SearchKeys> getKeyList(@Query("Type") String type);

    @GET("api/Coins.aspx")
    Observable<Coins> getCoins(@Query("UserName") String userName, @Query("Sign") String sign);
}
