/*
 * Stand-in for the platform's wechat_sendTemplateMessageForGift back-end service, which can't be
 * had here: a plain messaging stand-in that sends nothing: stores the gift message record it is
 * sent and answers success.
 */
package com.welvemex.platform.client.services;

public class SendTemplateMessageForGiftService extends StoreService {

	@Override
	public String name() {
		return "wechat_sendTemplateMessageForGift";
	}
}
