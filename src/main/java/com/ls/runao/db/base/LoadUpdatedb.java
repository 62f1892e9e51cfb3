/*
 * Makes sure the app's SQLite database file exists and reads the schema version recorded in shared
 * preferences. newInstance first builds the object, whose constructor creates the BaseDao and
 * reads the stored DB_VERSION. It then copies the bundled database asset to
 * AppConfig.getAppDbDir() + AppConfig.DATABASE_NAME when no file is there yet. dbUpdate compares
 * the stored number with CURRENT_DB_VERSION, and the private helpers add a VARCHAR2 column only
 * after checking the table's CREATE text in sqlite_master.
 */
package com.ls.runao.db.base;

import android.content.Context;
import android.text.TextUtils;

import com.selmenix.common.utils.LogUtil;
import com.selmenix.common.utils.SharedPreUtil;
import com.ls.runao.common.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/**
 * 数据库初始化与升级
 */
public class LoadUpdatedb {

    /**
     * Target schema version; dbUpdate returns early when the stored number is this value or
     * higher.
     */
    private final int CURRENT_DB_VERSION = 38;
    private Context mContext;
    private BaseDao dao;
    private SharedPreUtil sharedPreUtil;

    /**
     * 本地保存的数据库版本号, 未保存或无法解析时为 0
     */
    private int localDBVersionNo = 0;

    /**
     * Private so that callers go through newInstance, which also runs the asset copy after this
     * constructor has finished.
     */
    private LoadUpdatedb(Context mContext) {
        this.mContext = mContext;
        dao = new BaseDao(mContext);
        sharedPreUtil = new SharedPreUtil();
        // 检测当前DB版本号
        try {
            if (TextUtils.isEmpty(SharedPreUtil.get(mContext,
                    "DB_VERSION"))) {
                localDBVersionNo = 0;
            } else {
                // A stored "37" gives 37, which is below the target 38, so dbUpdate reaches its
                // else branch; a stored "abc" makes parseInt throw NumberFormatException, and the
                // catch below sets 0.
                localDBVersionNo = Integer.parseInt(SharedPreUtil.get(mContext,
                        "DB_VERSION"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            localDBVersionNo = 0;
        }
    }

    /**
     * The instance is built first and the asset copied second; checkDBExist is static and looks
     * only at the file path, so it does not depend on this object.
     */
    public static LoadUpdatedb newInstance(Context context) {
        LoadUpdatedb loadUpdatedb = new LoadUpdatedb(context);
        checkDBExist(context);
        return loadUpdatedb;
    }

    /**
     * 复制数据库到指定的路径
     *
     * @param context
     */
    private static void checkDBExist(Context context) {
        // The directory string is joined directly to the file name, so it must end with a path
        // separator for the file to land inside that directory.
        String dbFullPath = AppConfig.getAppDbDir() + AppConfig.DATABASE_NAME;
        File f = new File(dbFullPath);
        // An existing file is never overwritten, so a database already in use keeps its data; only
        // a first run, or a run after the file was removed, copies the asset.
        if (f.exists()) {
            return;
        }
        // The asset stream is opened before the output file, so when the asset is missing the
        // IOException is caught below and no output file is created.
        try (InputStream is = context.getAssets().open("selmenix.db")) {
            FileOutputStream fos = new FileOutputStream(dbFullPath);
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int count = 0;
            try {
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            } catch (IOException e) {
                // On a read or write error the part written so far is deleted, so that a later
                // call copies again instead of passing the exists check above.
                e.printStackTrace();
                f.delete();
            } finally {
                // Closes the output file whether the copy succeeded or failed.
                try {
                    fos.close();
                    if (is != null)
                        is.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 执行数据库升级
     */
    public void dbUpdate() {
        // With local 37 and target 38, both numbers are logged by the else branch; with local 38
        // or more, the method returns after only this first log line.
        LogUtil.log("localDBVersionNo = " + localDBVersionNo);
        if (localDBVersionNo >= CURRENT_DB_VERSION) {
            return;
        } else {
            LogUtil.log("更新数据库: CURRENT_DB_VERSION == " + CURRENT_DB_VERSION + "  localDBVersionNo = " + localDBVersionNo);
        }

    }


    /**
     * 增加列(oracle)
     *
     * @param tableName
     * @param columnName
     * @param length     列的长度
     */
    private void addColumn(String tableName, String columnName,
                           int length) {
        // Any exception from the lookup or the ALTER statement is printed and swallowed, so the
        // caller cannot tell whether the column was added.
        try {
            dao.getSqlite();
            // With tableName T, columnName C and length 20 this runs "alter table T add C
            // VARCHAR2(20);". When C is already found the statement is skipped, so calling this
            // twice adds the column once.
            if (!checkColumnExists(tableName, columnName)) {
                dao.saveOrUpdateOrDel("alter table " + tableName + " add " + columnName
                        + " VARCHAR2(" + length + ");", new String[]{});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取表中是否存在某个列的数据(oracle)
     *
     * @param tableName
     * @param columnName
     * @return
     */
    private boolean checkColumnExists(String tableName, String columnName) {
        // Looks up the sqlite_master row whose name equals tableName and tests its sql text; a
        // missing table, or a row whose sql is null, gives false.
        boolean result = false;
        SqliteMaster sqliteMaster = (SqliteMaster) dao
                .getModel("select * from sqlite_master where name = ?",
                        SqliteMaster.class, new String[]{tableName});
        if (sqliteMaster != null && sqliteMaster.sql != null) {
            // A text search in the stored CREATE statement for the name as a whole column
            // definition (after "(" or ","), not as part of another name.
            if (Pattern.compile("[(,]\\s*[\"`\\[]?" + Pattern.quote(columnName) + "[\"`\\]]?[\\s,)]",
                    Pattern.CASE_INSENSITIVE).matcher(sqliteMaster.sql).find()) {
                // For sql "CREATE TABLE T (ID, NAME_X)" and columnName NAME the match fails
                // because "_" follows NAME, while NAME_X itself matches because ")" follows it.
                return true;
            }
        }
        return result;
    }


}
