/*
 * Opens the app's SQLite file lazily from AppConfig's directory and reuses the handle until it is
 * closed. Writes go through execSQL with bound arguments. getModel maps the first row of a query
 * onto a bean by reflection.
 */
package com.ls.runao.db.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ls.runao.common.AppConfig;

import java.lang.reflect.Field;

/**
 * 本地数据库访问；数据库文件在第一次使用时才打开，以免在复制之前建出空库
 */
public class BaseDao {

    private final Context mContext;
    private SQLiteDatabase db;

    public BaseDao(Context context) {
        mContext = context;
    }

    public SQLiteDatabase getSqlite() {
        // The handle is reopened if it was never opened or was closed elsewhere.
        if (db == null || !db.isOpen()) {
            db = SQLiteDatabase.openOrCreateDatabase(AppConfig.getAppDbDir() + AppConfig.DATABASE_NAME, null);
        }
        return db;
    }

    public void saveOrUpdateOrDel(String sql, String[] bindArgs) {
        getSqlite().execSQL(sql, bindArgs);
    }

    /**
     * 查询第一行，按列名（去掉下划线后不分大小写）填入 cls 的公有字段；没有结果时为 null
     */
    public Object getModel(String sql, Class<?> cls, String[] args) {
        // try-with-resources closes the cursor on every path, including the early null return.
        try (Cursor cursor = getSqlite().rawQuery(sql, args)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // cls needs an accessible no-argument constructor. Reflection failures are rethrown
            // unchecked.
            Object model = cls.newInstance();
            for (Field field : cls.getFields()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Example: column user_id matches field userId or USERID. Every value is set
                    // as a String, so the matched public fields must accept a String.
                    if (cursor.getColumnName(i).replace("_", "").equalsIgnoreCase(field.getName())) {
                        field.set(model, cursor.getString(i));
                    }
                }
            }
            return model;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
