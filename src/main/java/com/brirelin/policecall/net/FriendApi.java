package com.brirelin.policecall.net;

import b.a.i_2;

import com.brirelin.libcore.net.rest.BaseCallModel;
import com.brirelin.policecall.bean.FriendInvitation;
import com.brirelin.policecall.bean.FriendInvitationReq;

import d.b.c_2;
import d.b.e;
import d.b.f;
import d.b.o;

import java.util.List;

/**
 * Every write call identifies the friend by friendPhone. updateFriendState takes isDelete as a
 * String, not a boolean. getFriends and getFriendRequests take no parameters, so no page or size
 * is passed.
 */
public interface FriendApi {

    /**
     * 获取好友列表
     */
    @f(a = "friends/getByPage")
    i_2<BaseCallModel<List<FriendInvitation>>> getFriends();

    /**
     * 接受好友请求
     */
    @e
    @o(a = "friends/addFriendAccept")
    i_2<BaseCallModel<Object>> acceptFriend(@c_2(a = "friendPhone") String friendPhone);

    /**
     * 请求添加好友
     */
    @e
    @o(a = "friends/addFriend")
    i_2<BaseCallModel<Object>> addFriend(
            @c_2(a = "friendName") String friendName
            , @c_2(a = "friendPhone") String friendPhone);

    /**
     * 更新好友状态
     */
    @e
    @o(a = "friends/updateState")
    i_2<BaseCallModel<Object>> updateFriendState(
            @c_2(a = "friendPhone") String friendPhone
            , @c_2(a = "isDelete") String isDelete
            , @c_2(a = "friendName") String friendName);

    /**
     * 获取好友请求列表
     */
    @f(a = "friends/getFriendsAccept")
    i_2<BaseCallModel<FriendInvitationReq>> getFriendRequests();
}
