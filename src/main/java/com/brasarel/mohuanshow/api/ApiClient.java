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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's backend client. Every call is subscribed on the io scheduler and observed on the main
 * thread, so callers only subscribe.
 */
public class ApiClient {

    /**
     * The server the client talks to, ending in "/". It is read when a client is built; the
     * system property "mohuanshow.api.base" sets it, else the portal host.
     */
    public static String baseUrl = System.getProperty("mohuanshow.api.base", "https://portal.example/");

    private final ApiService service;

    private ApiClient(OkHttpClient okHttpClient) {
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static ApiClient getInstance(OkHttpClient okHttpClient) {
        return new ApiClient(okHttpClient);
    }

    private static <T> Observable<T> onMain(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<User> login(String phone, String password, String sign) {
        return onMain(service.login(phone, password, sign));
    }

    public Observable<User> ssoLogin(String loginId, String nickName, String iconUrl, int gender, int type, String sign) {
        return onMain(service.ssoLogin(loginId, nickName, iconUrl, gender, type, sign));
    }

    public Observable<User> register(String phone, String password, String sign) {
        return onMain(service.register(phone, password, sign));
    }

    public Observable<BaseResponse> getVerifyCode(String phone, String type, String sign) {
        return onMain(service.getVerifyCode(phone, type, sign));
    }

    public Observable<BaseResponse> verifyCode(String phone, String code, String userName, String type, String sign) {
        return onMain(service.verifyCode(phone, code, userName, type, sign));
    }

    public Observable<User> updatePassword(String phone, String password, String sign) {
        return onMain(service.updatePassword(phone, password, sign));
    }

    public Observable<Common> bindSSoLogin(String userName, String account, String contact, int type) {
        return onMain(service.bindSSoLogin(userName, account, contact, type));
    }

    public Observable<Common> unBind(String userName, String account, int type, String sign) {
        return onMain(service.unBind(userName, account, type, sign));
    }

    public Observable<LoginDate> getSSOLoginList(String userName) {
        return onMain(service.getSSOLoginList(userName));
    }

    public Observable<Version> getVersion() {
        return onMain(service.getVersion());
    }

    public Observable<VideoData> getVideoList(String userName, String code, String keyword, int page, int rows, String sign) {
        return onMain(service.getVideoList(userName, code, keyword, page, rows, sign));
    }

    public Observable<BaseResponse> collection(String userName, String videoId, int isCollection, String sign) {
        return onMain(service.collection(userName, videoId, isCollection, sign));
    }

    public Observable<List<Type>> getTypeList() {
        return onMain(service.getTypeList());
    }

    public Observable<List<Type>> getRingTypeList() {
        return onMain(service.getRingTypeList());
    }

    public Observable<RingData> getRingList(String userName, String typeCode, String keyword, int page, int rows, String sign) {
        return onMain(service.getRingList(userName, typeCode, keyword, page, rows, sign));
    }

    public Observable<SearchKeys> getKeyList(String type) {
        return onMain(service.getKeyList(type));
    }

    public Observable<Coins> getCoins(String userName, String sign) {
        return onMain(service.getCoins(userName, sign));
    }
}
