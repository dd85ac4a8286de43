import com.welvemex.hualala.util.OrderParamUtil;
import com.welvemex.hualala.util.PayDataUtil;
import com.welvemex.hualala.util.WechatTemplateMsgUtil;
import com.welvemex.hualala.util.orderparam.OrderParam;
import com.welvemex.platform.data.Dataset;
import com.welvemex.platform.model.ResponseModel;

/** The README's example: three jobs, run as the README says. */
public class Example {
	public static void main(String[] args) {
		// Order parameters of a take-out order: the shop's own value beats the system default.
		OrderParam param = OrderParamUtil.buildOrderParam("{\"20\":{\"advanceTime\":\"45\"}}", "1", "20");
		System.out.println("advanceTime " + param.getParam("advanceTime") + ", service time "
				+ OrderParamUtil.formatServiceTime(param.getParam("servicePeriods")));

		// A pay channel code and its name.
		System.out.println("pay way " + PayDataUtil.returnPayWayNameByCode(48));

		// A WeChat gift message, sent to the stand-in message service.
		Dataset gift = Dataset.Builder.create().put("giftType", "10").put("groupID", "1155")
				.put("userID", "8801").put("createTime", "20261217120000").put("giftName", "代金券");
		ResponseModel response = WechatTemplateMsgUtil.sendWechatMsg(gift);
		System.out.println("gift message sent: " + response.isSuccess());
	}
}
