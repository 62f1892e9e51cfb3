/*
 * Holds one sqlite_master row, as read by LoadUpdatedb's column check.
 */
package com.ls.runao.db.base;

/**
 * 该类主要用于判断版本更新时是否已经执行过数据库操作
 */
public class SqliteMaster {

    public String type;
    public String tblName;
    public String rootpage;
    public String sql;

}
