/*
 * Compact post summary with ids, name, title, summary, post and date values, flags for read state,
 * lock and sticky, and an optional author. Values are set through the constructor or the setters
 * and returned unchanged.
 */
package com.rentavik.mscore.model;

public class LoungeShortPost{
    private long tid;
    private long postId;
    private boolean read;
    private String name;
    private String title;
    private String summary;
    private long post;
    private long date;
    /**
     * read and unread are separate fields with separate setters; setting one never changes the
     * other.
     */
    private boolean unread;
    private boolean lock;
    private boolean sticky;
    private LoungeAuthor user;
    private long id;

    /**
     * Sets eight fields; postId, id, read, unread and user stay at their defaults (0, false, null)
     * until their setters run. Because a constructor is declared, Java supplies no no-argument
     * one, so every new instance in code comes through here.
     */
    public LoungeShortPost(long tid, String name, String title, String summary, long post, long date, boolean lock, boolean sticky){
        this.tid = tid;
        this.name = name;
        this.title = title;
        this.summary = summary;
        this.post = post;
        this.date = date;
        this.lock = lock;
        this.sticky = sticky;
    }

    public long getDate() {
        return date;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getPost() {
        return post;
    }

    public long getPostId(){
        return this.postId;
    }

    public String getSummary() {
        return summary;
    }

    public long getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public LoungeAuthor getUser() {
        return user;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPost(long post) {
        this.post = post;
    }

    public void setPostId(long postId){
        this.postId = postId;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setUser(LoungeAuthor user) {
        this.user = user;
    }
}
