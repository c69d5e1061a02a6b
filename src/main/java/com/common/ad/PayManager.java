/*
 * Google Play channel for the PayManagerCom payment layer, kept as a lazily created singleton.
 * init must run with an Activity first: it builds the GooglePayManager helper with the configured
 * public key and a result callback, and until then most queries return fallback values. buyProduct
 * checks the product configuration and whether Google Play is installed, then lets the helper
 * decide whether the item is already owned, may be bought, or must be retried. Results from the
 * helper come back through the callback: server-verified successes go to platSucceed and failures
 * go to payFailed plus a refund. Both paths consult the local SQLite order record, which decides
 * whether anything is done.
 */
package com.common.ad;

import app.context.AppHelper;
import app.context.ConstantReader;

import app.billing.google.CurrencyCallback;
import app.billing.google.GooglePayManager;
import app.billing.google.PayResultCallback;
import app.billing.google.PurchaseCheckCallback;

import app.network.NetworkUtils;

import app.util.PreferenceStore;
import app.util.ToastHelper;

import resource.ResourceUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.pay.PayData;
import com.common.pay.PayDataManager;
import com.common.pay.PayManagerCom;
import com.common.pay.PayOrderVerifier;
import com.common.pay.PaySqliteHelper;
import com.common.pay.PayStatisticUtil;
import com.common.route.pay.callback.SubscriptionResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pay.net.NetLogger;
import pay.net.ResultCallback2;

/**
 *
 * 渠道Google Play的支付管理器。
 *
 */
public class PayManager extends PayManagerCom {
	/**
	 * Volatile so the double-checked locking in getInstance never hands another thread a partly
	 * built instance.
	 */
	private static volatile PayManager payManager = null;
	private final String TAG = "PayModule-PayManagerGoogle";
	public static final String PLAY_STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions";

	/**
	 * These tip strings are resolved from application resources when the class is first loaded, so
	 * AppHelper must already hold the Application by then.
	 */
	public static final String PAY_FAILED_TIPS =
			ResourceUtils.getString(AppHelper.getApplication(), "google_pay_payment_failed");

	public static final String USER_CANCELED_TIPS =
			ResourceUtils.getString(AppHelper.getApplication(), "google_pay_user_canceled");

	public static final String INSTALL_GOOGLE_PLAY_TIPS =
			ResourceUtils.getString(AppHelper.getApplication(), "google_pay_install_google_play");

	public static final String NETWORK_ERROR_TIPS =
			ResourceUtils.getString(AppHelper.getApplication(), "google_pay_network_error");

	public static final String NO_RESTORABLE_TIPS =
			ResourceUtils.getString(AppHelper.getApplication(), "google_pay_no_restorable_purchases");

	/**
	 * Stays null until initGooglePlay runs; the getters then fall back to "", 0.0f or type 1.
	 */
	private  GooglePayManager payHelper;
	/**
	 * 订阅的deeplink地址
	 */
	public static final String PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s";

	public static PayManager getInstance() {
		if (payManager == null) {
			synchronized (PayManager.class) {
				if (payManager == null) {
					payManager = new PayManager();
				}
			}
		}

		return payManager;
	}

	public PayManager() {
	}

	@Override
	public String getCurrency() {
		// Returns the currency code last saved by a purchase's CurrencyCallback, or "USD" if no
		// purchase has reported one yet.
		return PreferenceStore.getInstance().getString("DBT_GOOGLE_CURRENCY", "USD");
	}

	@Override
	public String getProductDesc(String sku) {
		if (payHelper != null) {
			return payHelper.getProductDesc2(sku);
		}
		return "";
	}

	@Override
	public String getProductInfo(String sku) {
		log("getProductInfo---sku:" + sku);
		if (payHelper != null) {
			return payHelper.getProductInfoJson(sku);
		}
		return "";
	}

	@Override
	public String getProductName(String sku) {
		if (payHelper != null) {
			return payHelper.getProductName2(sku);
		}
		return "";
	}

	@Override
	public float getProductPrice(String sku) {
		if (payHelper != null) {
			return payHelper.getProductPrice(sku);
		}
		return 0.0f;
	}

	@Override
	public int getProductType(String skuId) {
		// Type 1 is returned when the helper has not been created.
		int productType = 1;
		if (payHelper != null) {
			productType = payHelper.getProductType(skuId);
		}
		return productType;
	}
	
	@Override
	public void getSubscriptionResult(final String productID, final String orderNum, final SubscriptionResultCallback subscriptionResultCallback) {
		PayStatisticUtil.querySubsEvent(productID);
		// The query is posted to the UI thread of mContext, which must be an Activity; if mContext
		// or the helper is null, the callback is never called.
		if (mContext != null) {
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (payHelper != null) {
						payHelper.getSubscriptionResult(productID, subscriptionResultCallback);
					}
				}
			});
		}
	}

	@Override
	public void init(Context activity) {
		super.init(activity);
		// The base init therefore runs twice: once here and once inside init(Context, boolean).
		init(activity, true);
	}

	@Override
	public void init(Context context, boolean z) {
		super.init(context, z);
		log("init");
		// The cast requires an Activity, and each call replaces payHelper with a newly created
		// helper.
		initGooglePlay((Activity) context);
	}

	@Override
	public void initInApplication(Application application) {
		super.initInApplication(application);
	}

	@Override
	public boolean isAcknowledged(String dbtOrdeNo) {
		if (payHelper != null) {
			Map<String, List<DBTGoogleBean>> payMap = payHelper.getPaySuccessCache();
			Set<String> keys = payMap.keySet();
			for (String key : keys) {
				List<DBTGoogleBean> beans = payMap.get(key);
				if (beans != null) {
					for (int i = 0; i < beans.size(); i++) {
						DBTGoogleBean payTemp = beans.get(i);
						if (TextUtils.equals(payTemp.getDbtOrderNo(), dbtOrdeNo) && payTemp.isAcknowledged()) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public boolean isNeedRestore() {
		log("游戏调用：是否查询结束");
		boolean isNeedRestore = false;
		if (payHelper != null) {
			isNeedRestore = payHelper.isNeedRestore();
		}
		return isNeedRestore;
	}

	@Override
	public void loadProductInfo(String skus) {
		super.loadProductInfo(skus);
		log("loadProductInfo---skus:" + skus);
		if (payHelper != null) {
			payHelper.loadProductInfo(skus);
		}
	}

	public void log(String log) {
		NetLogger.log(TAG, log);
	}
	
	@Override
	public void manageSubscriptionStatic(String sku) {
		NetLogger.log(TAG, "manageSubscriptionStatic---sku:" + sku);
		Activity activity = (Activity) AppHelper.getInstance().getContext();
		// An empty or null sku opens the general subscriptions page; otherwise the sku and this
		// app's package name are substituted, in that order, into the deep-link template.
		final String deeplinkUrl = TextUtils.isEmpty(sku) ? PLAY_STORE_SUBSCRIPTION_URL :
				String.format(PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL, sku, activity.getApplicationContext().getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(deeplinkUrl));
		if (null == intent) {
			return;
		}
		activity.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (payHelper != null) {
			payHelper.resume();
		}
	}

	@Override
	public void refundProductSuccess(String dbtOrderNo) {
		log("refundProductSuccess---orderNo:" + dbtOrderNo);
		if (payHelper != null) {
			payHelper.clearRefundData(dbtOrderNo);
		}
	}

	@Override
	public String restoreProduct(String productID) {
		log("游戏调用：恢复购买productID：" + productID);
		String restoreResult = "";
		String networkType = NetworkUtils.getNetworkType(AppHelper.getInstance().getContext());
		// An empty network type is treated as offline, and "" is returned without asking the
		// helper.
		if (networkType.equals("")) {
			return restoreResult;
		}
		if (payHelper != null) {
			restoreResult = payHelper.restoreProduct(productID);
		}
		return restoreResult;
	}

	@Override
	public boolean isGetFailOrderByServer() {
		return false;
	}

	@Override
	public boolean isSupportPay() {
		return true;
	}

	@Override
	public void startRestore(ResultCallback2<List<Map<String, String>>> callback) {
		super.startRestore(callback);
		log("startRestore");

		String networkType = NetworkUtils.getNetworkType(AppHelper.getInstance().getContext());
		// When offline, the user sees a toast and the callback still receives an empty list, so
		// callback must not be null.
		if (networkType.equals("")) {
			ToastHelper.getInstance().show(AppHelper.getInstance().getContext(), NETWORK_ERROR_TIPS, false);
			callback.result(new ArrayList<Map<String, String>>());
			return;
		}

		// With no helper, the callback is never invoked.
		if (payHelper != null) {
			payHelper.startRestore(callback);
		}

	}

	private void initGooglePlay(final Activity context) {
		//初始化
		payHelper = new GooglePayManager();
		// The public key is read from the pay configuration under the same name for every lookup
		// argument.
		payHelper.init(context, ConstantReader.getPayString("Base64EncodedPublicKey",
				"Base64EncodedPublicKey", "Base64EncodedPublicKey"), new PayResultCallback() {
			@Override
			public void onFail(final String dbtOrderNo, int errorCode, final String toastMsg, final String errorMsg) {
				log("购买失败---orderId:" + dbtOrderNo + ",toastMsg:" + toastMsg + ",errorMsg:" + errorMsg);
				// A failure with no order number is only logged: no payFailed and no refund.
				if (TextUtils.isEmpty(dbtOrderNo)) {
					return;
				}

				List<PayData> listData = PaySqliteHelper.getInstance(context).queryByOrderNum(dbtOrderNo);
				if (listData.size() > 0) {
					log("购买失败---data:" + listData.get(0).toString());
					// If the local record has serverStatus 1 or 2, or status 2, the failure is
					// dropped without reporting or refunding.
					if (listData.get(0).serverStatus == 1 ||
							listData.get(0).serverStatus == 2 ||
							listData.get(0).status == 2) {
						return;
					}
					// Reports the failure with the stored product id, then asks the helper to
					// refund the order.
					payFailed(dbtOrderNo, listData.get(0).productId, errorCode, toastMsg, errorMsg, true);
					if (payHelper != null) {
						payHelper.refundOrder(dbtOrderNo);
					}
				} else {
					// When no local record exists, the failure is still reported with an empty
					// product id and refunded.
					payFailed(dbtOrderNo, "", errorCode, toastMsg, errorMsg, true);
					if (payHelper != null) {
						payHelper.refundOrder(dbtOrderNo);
					}
				}

			}

			@Override
			public void doServerResult(boolean isSuccess, Map<String, String> jsonMap, final Runnable callback) {
				log("doServerResult---success:" + isSuccess);
				for (Map.Entry<String, String> entry : jsonMap.entrySet()) {
					log(entry.getKey() + ":" + entry.getValue());
				}
				// Only successful server results are handled; on failure nothing runs, including
				// the callback.
				if (isSuccess) {
					String platOrderNo = jsonMap.get("platOrderNo");
					final String dbtOrderNo = jsonMap.get("dbtOrderNo");
					final String productId = jsonMap.get("productId");
					final String billingToken = jsonMap.get("token");
					final String quantityStr = jsonMap.get("quantity");
					// Quantity falls back to 1 when the map has no value; "3" becomes 3.
					int quantity = 1;
					if(!TextUtils.isEmpty(quantityStr)){
						quantity = Integer.parseInt(quantityStr);
					}
					String orderSign = jsonMap.get("orderSign");
					//服务器二次验证成功后，通知平台真正的支付交易完成
					log("platOrderNo:" + platOrderNo + ",OrderNo:" + dbtOrderNo + ",productId:" + productId
							+ ",token:" + billingToken);

					// Without both order numbers and a context, the method returns without running
					// the callback.
					if (TextUtils.isEmpty(dbtOrderNo) || TextUtils.isEmpty(platOrderNo) || context == null) {
						return;
					}

					List<PayData> listData = PaySqliteHelper.getInstance(context).queryByOrderNum(dbtOrderNo);
					if (listData.size() > 0) {
						// A record whose serverStatus is already 1 skips platSucceed and runs the
						// callback at once; otherwise the callback waits for verification.
						if (listData.get(0).serverStatus != 1) {
							platSucceed(dbtOrderNo, platOrderNo, productId, billingToken, quantity, new PayOrderVerifier.VerifySucceedListener() {
								@Override
								public void onVerifySucceed() {
									log("onVerifySucceed");
									if (callback != null) {
										callback.run();
									}
								}
							});
						} else {
							if (callback != null) {
								callback.run();
							}
						}
					} else {
						// When the order is unknown locally, a record is first saved from the
						// server's order number, signature and product id, so platSucceed has
						// local data to work with.
						PayData data = new PayData();
						data.orderNum = dbtOrderNo;
						data.orderSign = orderSign;
						data.productId = productId;
						PayDataManager.getInstance().savePayData(context, data);

						platSucceed(dbtOrderNo, platOrderNo, productId, billingToken, quantity, new PayOrderVerifier.VerifySucceedListener() {
							@Override
							public void onVerifySucceed() {
								log("onVerifySucceed");
								if (callback != null) {
									callback.run();
								}
							}
						});
					}
				}
			}

			@Override
			public void doEvent(Map<String, String> map) {
			}
		});
	}

	/**
	 * Starts a normal purchase with true as the helper's final flag, and stores the currency code
	 * the helper reports.
	 */
	private void payProduct(String productID, String orderID, String productName, int productType, float productPrice) {
		if (payHelper != null) {
			payHelper.buy((Activity)mContext, productID, productName,
					productPrice, orderID, productType, new CurrencyCallback() {
						@Override
						public void onGetCurrency(String currencyCode) {
							PreferenceStore.getInstance().putString("DBT_GOOGLE_CURRENCY", currencyCode);
						}
					}, true);
		}
	}

	@Override
	public String getPayChannel(String productID) {
		return "google";
	}

	@Override
	public void buyProduct(final String productID, final String orderID) {
		super.buyProduct(productID, orderID);
		log("游戏调用: 购买产品 产品ID:" + productID + ",订单ID:" + orderID);
		// The helper is dereferenced here, so init must already have run; an empty name means the
		// product is not configured and fails with code 30001.
		final String productName = payHelper.getProductName2(productID);
		final int productType = payHelper.getProductType(productID);
		final float productPrice = payHelper.getProductPrice(productID);
		if (TextUtils.isEmpty(productName)) {
			String tips = "Warnings to buy goods not configured, platform group programmer to modify.";
			payFailed(orderID, productID,30001,
					tips,
					tips, true);
			return;
		}
		if (payHelper != null) {
			// 判断支付环境
			if (payHelper.isGooglePlayInstalled(mContext)) {
				// The pay status is set to 1 before ownership is checked.
				setPayStatus(1);

				// The helper answers in one of four ways: already owned, allowed to buy, failed,
				// or retry.
				payHelper.checkIsAlreadyBuy(productID, productType, new PurchaseCheckCallback(){
					@Override
					public void isAlreadyBuy(final DBTGoogleBean googleBean) {
						log("已购买过非消耗品，直接返回支付成功，checkIsAlreadyBuy---isAlreadyBuy");
						final String sku = googleBean.getProId();
						if (payHelper != null) {
							// For an owned item, the helper is called with the cached sku and a
							// false flag; once it reports the currency, success is reported
							// directly using the cached platform order number and token.
							payHelper.buy((Activity)mContext, sku, productName,
									productPrice, orderID, productType, new CurrencyCallback() {
										@Override
										public void onGetCurrency(String currencyCode) {
											PreferenceStore.getInstance().putString("DBT_GOOGLE_CURRENCY", currencyCode);
											platSucceedDirect(orderID, googleBean.getPlatOrderNo(), googleBean.getProId(), googleBean.getGoogleToken(), null);
										}
									}, false);
						}
					}

					@Override
					public void allowBuy() {
						log("checkIsAlreadyBuy---allowBuy");
						// Buying is allowed, so a normal purchase starts with the details read
						// above.
						payProduct(productID, orderID, productName, productType, productPrice);
					}

					public void onFail(int code, String msg) {
						log("checkIsAlreadyBuy---onFail---code:" + code + ",msg:" + msg);
						// The helper's code and message are passed to payFailed, with the message
						// used for both the tip and the error text.
						payFailed(orderID, productID, code, msg, msg, true);
					}

					@Override
					public void onRetryPay() {
						log("checkIsAlreadyBuy---onRetryPay");
						// Retrying re-enters buyProduct, which repeats the base call, the product
						// lookups and the ownership check.
						buyProduct(productID, orderID);
					}
				});
			} else {
				String errorCode = INSTALL_GOOGLE_PLAY_TIPS;
				NetLogger.logError(TAG, "支付失败：当前手机未安装Google Play");
				// Without Google Play, the purchase fails with code 20003 and the install tip as
				// both messages.
				payFailed(orderID, productID, 20003, errorCode, errorCode, true);
			}
		}
	}
}
