/*
 * Keeps verified, consumed orders that are waiting for the game in one SQLite table; each row
 * holds the order id and the whole order as fastjson text. initApplication must run before
 * getInstance, which returns null until then. All reads and writes go through the single
 * OrderInfoDao, whose synchronized methods lock on that DAO object.
 */
package com.dc.angry.abstraction.abs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.bean.service.pay.data.PayOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已验证并消耗、但还未交给游戏的订单（自动补单），等游戏注册补单监听后取出
 */
public class PurchaseDatabase extends SQLiteOpenHelper {

    private static final String DB_NAME = "purchase.db";
    private static final String TABLE = "orderInfo";

    private static volatile PurchaseDatabase instance;

    private final OrderInfoDao orderInfoDao = new OrderInfoDao();
    private final Context context;

    private PurchaseDatabase(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    public static synchronized void initApplication(Context context) {
        // A new helper is built only when none exists or the application context has changed; it
        // keeps the application context, not the caller's, so no Activity reference is held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PurchaseDatabase(context.getApplicationContext());
        }
    }

    public static PurchaseDatabase getInstance() {
        return instance;
    }

    public OrderInfoDao getOrderInfoDao() {
        return orderInfoDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists " + TABLE + " (id integer primary key autoincrement, orderId text, info text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so orders still stored under the old version are
        // lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public class OrderInfoDao {

        public synchronized void insertOrderInfo(PayOrderInfo orderInfo) {
            ContentValues values = new ContentValues();
            values.put("orderId", orderInfo.getOrderId());
            values.put("info", JSON.toJSONString(orderInfo));
            getWritableDatabase().insert(TABLE, null, values);
        }

        public synchronized List<PayOrderInfo> getOrderInfos() {
            List<PayOrderInfo> list = new ArrayList<>();
            // Ordering by id returns orders oldest first, and try-with-resources closes the cursor
            // even if parsing a row throws.
            try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"info"}, null, null, null, null, "id")) {
                while (cursor.moveToNext()) {
                    list.add(JSON.parseObject(cursor.getString(0), PayOrderInfo.class));
                }
            }
            return list;
        }

        public synchronized void delete(PayOrderInfo orderInfo) {
            // The subquery with limit 1 removes a single row even when duplicate inserts left
            // several identical rows; a match needs byte-identical JSON, so an order whose fields
            // changed since insertion is not deleted.
            getWritableDatabase().execSQL("delete from " + TABLE + " where id = (select id from " + TABLE + " where info = ? limit 1)",
                    new Object[]{JSON.toJSONString(orderInfo)});
        }
    }
}
