package http;

import androidx.annotation.Keep;

import com.common.pay.NetResultBean;

/**
 * 服务器json应答的基类(code、msg)，具体应答在子类中加上自己的 data
 */
@Keep
public class BaseResponse extends NetResultBean {
}
