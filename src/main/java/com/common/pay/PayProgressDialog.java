/*
 * A ProgressDialog that swaps its default content for a custom layout. When the dialog is created,
 * an animation loaded from resources starts on the layout's icon view.
 */
package com.common.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * 支付进度对话框
 * 用于显示支付过程中的加载动画
 */
public class PayProgressDialog extends ProgressDialog {

	private Context context;

	/**
	 * 构造函数
	 * @param context 上下文
	 * @param theme 主题资源ID
	 */
	public PayProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(getContext(), R.layout.pay_custom_progress_dialog, null);
		final ImageView icon = view.findViewById(R.id.icon);
		// The animation starts inside onCreate, which the dialog runs on its first show, so it
		// begins only once show is called.
		icon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_pay_progress));
		setContentView(view);
	}

	@Override
	public void show() {
		super.show();
	}
	
}
