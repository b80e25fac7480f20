/*
 * Groups a total count with two lists of FriendInvitation, invites and inviteds, and
 * FriendApi.getFriendRequests returns it inside BaseCallModel. The lists are stored and returned
 * as given, and total is not computed from their sizes.
 */
package com.brirelin.policecall.bean;

import java.util.List;

public class FriendInvitationReq {
    private int total;
    private List<FriendInvitation> invites;
    private List<FriendInvitation> inviteds;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<FriendInvitation> getInvites() {
        return invites;
    }

    public void setInvites(List<FriendInvitation> invites) {
        this.invites = invites;
    }

    public List<FriendInvitation> getInviteds() {
        return inviteds;
    }

    public void setInviteds(List<FriendInvitation> inviteds) {
        this.inviteds = inviteds;
    }

}
