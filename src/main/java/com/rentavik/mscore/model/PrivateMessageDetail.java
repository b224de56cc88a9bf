/*
 * One message of a conversation as read from the list answer. PrivateMessageDetailActivity
 * compares userId with the other party's id and checks status to pick the messages to mark as
 * read.
 */
package com.rentavik.mscore.model;

/**
 * One private message; status 0 means unread.
 */
public class PrivateMessageDetail {
    private long id;
    private long userId;
    private int status;
    private String message;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
