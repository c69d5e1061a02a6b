package com.common.pay;

import app.context.AppHelper;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付数据管理类
 * 使用单例模式管理支付数据的查询和保存
 */
public class PayDataManager {
	/**
	 * The field is volatile so that the double-checked lock in getInstance never hands another
	 * thread a reference to a half-built instance.
	 */
	private static volatile PayDataManager instance;
	
	private PayDataManager() {
	}
	
	/**
	 * 获取单例实例
	 * @return PayDataManager实例
	 */
	public static PayDataManager getInstance() {
        if (instance == null) {
            synchronized (PayDataManager.class) {
                // The second check is needed because two threads can both pass the outer check.
                // Only the first to take the lock creates the instance.
                if (instance == null) {
                	instance = new PayDataManager();
                }
            }
        }
        return instance;
    }
	
	/**
	 * 初始化：打开本地订单库
	 * @param context 上下文
	 */
	public void init(Context context){
		// The returned database handle is not kept. The call is made only so that the local order
		// database is opened here, before any query or save.
		PaySqliteHelper.getInstance(context).getWritableDatabase();
	}
	
	/**
	 * 删除订单数据
	 * @param orderNum 订单号
	 */
	public void deleteOrder(String orderNum){
		// This method takes no Context parameter, so it uses the application-wide context from
		// AppHelper.
		Context context = AppHelper.getApplication();
		PaySqliteHelper.getInstance(context).deleteOrder(orderNum);
	}
	
	/**
	 * 查询支付数据
	 * @param context 上下文
	 * @param uniqueId 唯一标识符
	 * @return 支付数据列表
	 */
	public List<PayData> queryPayData(Context context, String uniqueId){
		PaySqliteHelper paySqliteHelper = PaySqliteHelper.getInstance(context);
		List<PayData> payDataList = paySqliteHelper.queryPayData(uniqueId);
		return payDataList;
	}
	
	/**
	 * 异步查询支付数据
	 * @param context 上下文
	 * @param uniqueId 唯一标识符
	 * @param listener 回调监听器
	 */
	public void queryPayDataAsync(Context context, String uniqueId, PaySqliteHelper.QueryCallback listener){
		PaySqliteHelper paySqliteHelper = PaySqliteHelper.getInstance(context);
		paySqliteHelper.queryPayDataAsync(uniqueId, listener);
	}
	
	/**
	 * 保存支付数据
	 * @param context 上下文
	 * @param payData 支付数据
	 */
	public void savePayData(Context context, PayData payData){
		PaySqliteHelper paySqliteHelper = PaySqliteHelper.getInstance(context);
		paySqliteHelper.savePayData(payData);
	}
	
	  /**
     * 保存支付记录到数据库
     * @param context 上下文
     * @param orderNum 订单号
     * @param status 支付状态
     * @param productId 商品ID
     * @param productName 商品名称
     * @param price 商品价格
     * @param extra 扩展信息
     */
	public void savePayRecord(Context context, String orderNum, PaySqliteHelper.PayStatus status,
			String productId, String productName, int price, String extra){
		PaySqliteHelper paySqliteHelper = PaySqliteHelper.getInstance(context);
		paySqliteHelper.savePayRecord(orderNum, status, productId, productName, price, extra);
	}
	
	  /**
     * 更新支付状态
     * @param context 上下文
     * @param orderNum 订单号
     * @param status 支付状态
     * @param extra 扩展信息
     */
	public void updatePayStatus(Context context, String orderNum, PaySqliteHelper.PayStatus status, String extra){
		PaySqliteHelper paySqliteHelper = PaySqliteHelper.getInstance(context);
		paySqliteHelper.updatePayStatus(orderNum, status, extra);
	}
	
	public List<PayData> queryPayDataByOrder(Context context, String orderId){
		PaySqliteHelper paySqliteHelper = PaySqliteHelper.getInstance(context);
		return paySqliteHelper.queryByOrderNum(orderId);
	}
	
	/**
	 * Joins order numbers from unpaid rows, then pending rows, into one comma-separated string,
	 * for example "A,B" for orders A and B. Returns "" when both lists are empty.
	 */
	public String getUnpaidOrderNums(Context context){
		PaySqliteHelper paySqliteHelper = PaySqliteHelper.getInstance(context);
		List<PayData> payDataList=new ArrayList<PayData>();
		payDataList.addAll(paySqliteHelper.getUnpaidPayData());
		payDataList.addAll(paySqliteHelper.getPendingPayData());
		if(payDataList.size()>0){
			StringBuilder sb=new StringBuilder();
			for(int i=0;i<payDataList.size();i++) {
				PayData payData = payDataList.get(i);
				
				// Rows with an empty order number, or with exactly this literal as their order
				// number, are not written out.
				if(!TextUtils.isEmpty(payData.orderNum) && !"1000000000000000000000000".equals(payData.orderNum)){
					sb.append(payData.orderNum);
					if(i<payDataList.size()-1){
						sb.append(",");
					}
				}
			}
			return sb.toString();
		}else {
			return "";
		}
	}
	
	 /**
     * 获取待处理的支付数据
     * @param context 上下文
     * @return 待处理支付数据列表
     */
	public List<PayData> getPendingPayData(Context context){
		PaySqliteHelper paySqliteHelper = PaySqliteHelper.getInstance(context);
		return paySqliteHelper.getPendingPayData();
	}
	
	/**
	 * All rows are cleared by the helper. Nothing is cached in this class, so there is nothing
	 * else to reset.
	 */
	public void clearPayData(Context context){
		PaySqliteHelper paySqliteHelper = PaySqliteHelper.getInstance(context);
		paySqliteHelper.clearPayData();
	}
}
