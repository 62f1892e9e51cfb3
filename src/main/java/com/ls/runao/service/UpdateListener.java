/*
 * Callbacks that report a task's title, comment text, progress as cur of max, and final outcome.
 */
package com.ls.runao.service;

public interface UpdateListener {
    public void updateTitle(String msg);

    public void updateComment(String msg);

    public void progress(int cur, int max);

    public void finish(boolean success, String msg);
}
