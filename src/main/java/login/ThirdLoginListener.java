package login;

/**
 * 第三方帐号登录的结果监听，由具体渠道的支付实现(PayManagerCom子类)回调
 */
public interface ThirdLoginListener {
}
