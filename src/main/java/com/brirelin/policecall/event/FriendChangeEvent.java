package com.brirelin.policecall.event;

/**
 * Posted on the EventBus when the user's friends changed, so the friend list reloads.
 */
public class FriendChangeEvent {
}
