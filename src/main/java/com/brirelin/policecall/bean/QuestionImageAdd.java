/*
 * Holds a single package-private int id, which is zero until set.
 */
package com.brirelin.policecall.bean;

public class QuestionImageAdd {
    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
