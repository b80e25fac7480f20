package com.brirelin.policecall.bean;

/**
 * A friend relation between the user (minePhone) and a friend (friendPhone, friendName). The same
 * shape serves the friend list and the friend requests.
 */
public class FriendInvitation {
    private String minePhone;
    private String friendName;
    private String friendPhone;
    private String photo;

    public String getMinePhone() {
        return minePhone;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendPhone() {
        return friendPhone;
    }

    public String getPhoto() {
        return photo;
    }
}
