package com.common.pay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.util.ExecutorHolder;

import java.util.ArrayList;
import java.util.List;

import pay.net.NetLogger;

/**
 * 本地订单库(pay.db，表 pay_data，以订单号为主键)
 */
public class PaySqliteHelper extends SQLiteOpenHelper {
    private static final String TAG = "PayModule-PaySqliteHelper";
    private static final String DB_NAME = "pay.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "pay_data";

    private static volatile PaySqliteHelper instance;

    /**
     * 订单状态的变化：PAYSUCCESS 平台支付成功(待发货)，PAYOVER 游戏已发货，PAYFAIL 支付失败，VERIFY 验单中
     */
    public enum PayStatus {
        PAYSUCCESS, PAYOVER, PAYFAIL, VERIFY
    }

    public interface QueryCallback {
        void onQuerySuccess(List<PayData> dataList);
    }

    private PaySqliteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static PaySqliteHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PaySqliteHelper.class) {
                if (instance == null) {
                    instance = new PaySqliteHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (orderNum TEXT PRIMARY KEY, orderSign TEXT, productId TEXT,"
                + " pltOrderNum TEXT, productDesc TEXT, productPrice REAL DEFAULT 0, status INTEGER DEFAULT 0,"
                + " serverStatus INTEGER DEFAULT 0, statusMsg TEXT, quantity INTEGER DEFAULT 1, receiptId TEXT,"
                + " createTime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存订单：新订单插入一行(记下创建时间)，已有订单只更新 data 中有值的字段
     */
    public synchronized void savePayData(PayData data) {
        if (data == null || TextUtils.isEmpty(data.orderNum)) {
            return;
        }
        NetLogger.d(TAG, "savePayData---" + data);
        ContentValues values = new ContentValues();
        putIfSet(values, "orderSign", data.orderSign);
        putIfSet(values, "productId", data.productId);
        putIfSet(values, "pltOrderNum", data.pltOrderNum);
        putIfSet(values, "productDesc", data.productDesc);
        putIfSet(values, "statusMsg", data.statusMsg);
        putIfSet(values, "receiptId", data.receiptId);
        if (data.productPrice != 0) {
            values.put("productPrice", data.productPrice);
        }
        if (data.status != 0) {
            values.put("status", data.status);
        }
        if (data.serverStatus != 0) {
            values.put("serverStatus", data.serverStatus);
        }
        if (data.quantity > 0) {
            values.put("quantity", data.quantity);
        }
        SQLiteDatabase db = getWritableDatabase();
        if (values.size() == 0 || db.update(TABLE, values, "orderNum=?", new String[]{data.orderNum}) == 0) {
            values.put("orderNum", data.orderNum);
            values.put("createTime", TextUtils.isEmpty(data.createTime)
                    ? String.valueOf(System.currentTimeMillis()) : data.createTime);
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    /**
     * 记录订单的支付结果
     *
     * @param orderNum    订单号
     * @param status      新状态
     * @param statusMsg   状态说明
     * @param platOrderNo 平台订单号，为空时不改
     * @param quantity    商品数量，不大于0时不改
     * @param receiptId   收据号，为空时不改
     */
    public synchronized void savePayRecord(String orderNum, PayStatus status, String statusMsg, String platOrderNo,
                                           int quantity, String receiptId) {
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        NetLogger.d(TAG, "savePayRecord---orderNum:" + orderNum + ",status:" + status + ",msg:" + statusMsg
                + ",platOrderNo:" + platOrderNo + ",quantity:" + quantity + ",receiptId:" + receiptId);
        ContentValues values = statusValues(status, statusMsg);
        putIfSet(values, "pltOrderNum", platOrderNo);
        putIfSet(values, "receiptId", receiptId);
        if (quantity > 0) {
            values.put("quantity", quantity);
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db.update(TABLE, values, "orderNum=?", new String[]{orderNum}) == 0) {
            values.put("orderNum", orderNum);
            values.put("createTime", String.valueOf(System.currentTimeMillis()));
            db.insert(TABLE, null, values);
        }
    }

    public synchronized void updatePayStatus(String orderNum, PayStatus status, String statusMsg) {
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        NetLogger.d(TAG, "updatePayStatus---orderNum:" + orderNum + ",status:" + status + ",msg:" + statusMsg);
        getWritableDatabase().update(TABLE, statusValues(status, statusMsg), "orderNum=?", new String[]{orderNum});
    }

    public synchronized void deleteOrder(String orderNum) {
        getWritableDatabase().delete(TABLE, "orderNum=?", new String[]{orderNum});
    }

    public synchronized void clearPayData() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    public List<PayData> queryByOrderNum(String orderNum) {
        return query("orderNum=?", new String[]{orderNum == null ? "" : orderNum});
    }

    /**
     * 指定商品已支付、游戏尚未发货的订单
     */
    public List<PayData> queryPayData(String productId) {
        return query("productId=? AND serverStatus=1 AND status<>1", new String[]{productId == null ? "" : productId});
    }

    /**
     * 尚未确认支付成功、也未完成的订单(未支付、验单中或失败)，可向服务器查询其真实状态
     */
    public List<PayData> getUnpaidPayData() {
        return query("serverStatus<>1 AND status<>1", null);
    }

    /**
     * 已支付、游戏尚未发货的订单
     */
    public List<PayData> getPendingPayData() {
        return query("serverStatus=1 AND status<>1", null);
    }

    /**
     * 在后台线程按订单号查询，结果在该线程回调
     */
    public void queryPayDataAsync(final String orderNum, final QueryCallback callback) {
        ExecutorHolder.get("pay_db").getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<PayData> dataList = queryByOrderNum(orderNum);
                if (callback != null) {
                    callback.onQuerySuccess(dataList);
                }
            }
        });
    }

    private synchronized List<PayData> query(String selection, String[] args) {
        List<PayData> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "createTime ASC");
        try {
            while (cursor.moveToNext()) {
                PayData data = new PayData();
                data.orderNum = cursor.getString(cursor.getColumnIndexOrThrow("orderNum"));
                data.orderSign = cursor.getString(cursor.getColumnIndexOrThrow("orderSign"));
                data.productId = cursor.getString(cursor.getColumnIndexOrThrow("productId"));
                data.pltOrderNum = cursor.getString(cursor.getColumnIndexOrThrow("pltOrderNum"));
                data.productDesc = cursor.getString(cursor.getColumnIndexOrThrow("productDesc"));
                data.productPrice = cursor.getFloat(cursor.getColumnIndexOrThrow("productPrice"));
                data.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                data.serverStatus = cursor.getInt(cursor.getColumnIndexOrThrow("serverStatus"));
                data.statusMsg = cursor.getString(cursor.getColumnIndexOrThrow("statusMsg"));
                data.quantity = cursor.getInt(cursor.getColumnIndexOrThrow("quantity"));
                data.receiptId = cursor.getString(cursor.getColumnIndexOrThrow("receiptId"));
                data.createTime = cursor.getString(cursor.getColumnIndexOrThrow("createTime"));
                list.add(data);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static ContentValues statusValues(PayStatus status, String statusMsg) {
        ContentValues values = new ContentValues();
        switch (status) {
            case PAYSUCCESS:
                values.put("serverStatus", 1);
                break;
            case PAYOVER:
                values.put("status", 1);
                break;
            case PAYFAIL:
                values.put("serverStatus", 2);
                break;
            case VERIFY:
                values.put("serverStatus", 3);
                break;
        }
        values.put("statusMsg", statusMsg);
        return values;
    }

    private static void putIfSet(ContentValues values, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(key, value);
        }
    }
}
