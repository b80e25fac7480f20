/*
 * Declares Retrofit endpoints for friend lists and friend requests. Each call returns an RxJava
 * Observable of BaseCallModel, and no request is sent until the Observable is subscribed. The two
 * GET calls take no arguments. The three POST calls are form-encoded and name the friend by the
 * key friendPhone.
 */
package com.brirelin.policecall.net;

import io.reactivex.Observable;

import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.policecall.bean.FriendInvitation;
import com.brirelin.policecall.bean.FriendInvitationReq;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;

/**
 * The quoted field keys, such as friendPhone, friendName and isDelete, are the form names the
 * server receives; the Java parameter names are not sent. isDelete is typed String, so the text
 * passed in is sent exactly as given.
 */
public interface FriendApi {

    /**
     * 获取好友列表
     */
    @GET("friends/getByPage")
    Observable<BaseCallModel<List<FriendInvitation>>> getFriends();

    /**
     * 接受好友请求
     */
    @FormUrlEncoded
    @POST("friends/addFriendAccept")
    Observable<BaseCallModel<Object>> acceptFriend(@Field("friendPhone") String friendPhone);

    /**
     * 请求添加好友
     */
    @FormUrlEncoded
    @POST("friends/addFriend")
    Observable<BaseCallModel<Object>> addFriend(
            @Field("friendName") String friendName
            , @Field("friendPhone") String friendPhone);

    /**
     * 更新好友状态
     */
    @FormUrlEncoded
    @POST("friends/updateState")
    Observable<BaseCallModel<Object>> updateFriendState(
            @Field("friendPhone") String friendPhone
            , @Field("isDelete") String isDelete
            , @Field("friendName") String friendName);

    /**
     * 获取好友请求列表
     */
    @GET("friends/getFriendsAccept")
    Observable<BaseCallModel<FriendInvitationReq>> getFriendRequests();
}
