/*
 * Full thread data: a LoungePost plus its category, title and lock and sticky flags.
 */
package com.rentavik.mscore.model;

public class LoungeThreadDetail extends LoungePost{
    private LoungeCategory cat;
    /**
     * lock, sticky and title belong to this subclass, not to LoungePost; LoungeShortPost keeps its
     * own separate copies.
     */
    private boolean lock;
    private boolean sticky;
    private String title;

    public LoungeCategory getCat(){
        return this.cat;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setCat(LoungeCategory cat) {
        this.cat = cat;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
