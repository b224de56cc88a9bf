/*
 * Base post holder: its content list, author, flag and several long ids and timestamps.
 * LoungeThreadDetail extends it, and its accessors only store and return values.
 */
package com.rentavik.mscore.model;

import java.util.List;

public class LoungePost{

    /**
     * Fields are protected so subclasses such as LoungeThreadDetail reach them directly. The longs
     * start at 0, while content and user start null.
     */
    protected List<LoungePostContent> content;
    protected long date;
    protected int flag;
    protected long id;
    protected long lastEdit;
    /**
     * replyId and tid are independent longs; no code here checks that they refer to existing
     * posts.
     */
    protected long replyId;
    protected long tid;
    protected LoungeAuthor user;

    public List<LoungePostContent> getContent() {
        return content;
    }

    public long getDate() {
        return date;
    }

    public int getFlag() {
        return flag;
    }

    public long getId() {
        return id;
    }

    public long getLastEdit() {
        return lastEdit;
    }

    public long getReplyId() {
        return replyId;
    }

    public long getTid() {
        return tid;
    }

    public LoungeAuthor getUser() {
        return user;
    }

    public void setContent(List<LoungePostContent> content) {
        this.content = content;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastEdit(long lastEdit) {
        this.lastEdit = lastEdit;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setUser(LoungeAuthor user) {
        this.user = user;
    }
}
