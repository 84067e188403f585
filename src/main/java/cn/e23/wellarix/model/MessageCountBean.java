/*
 * Holds two integer counters that LitePal can store and Java serialization can carry. Both stay 0
 * until they are set.
 */
package cn.e23.wellarix.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class MessageCountBean extends DataSupport implements Serializable{

    private int messagecount;
    private int viewcount;

    public int getMessagecount() {
        return messagecount;
    }

    public void setMessagecount(int messagecount) {
        this.messagecount = messagecount;
    }

    public int getViewcount() {
        return viewcount;
    }

    public void setViewcount(int viewcount) {
        this.viewcount = viewcount;
    }
}
