/*
 * Copies the source bean's properties onto each given target in turn, stopping at the first copy
 * that throws.
 */
package com.welvemex.hualala.util;

import org.apache.commons.beanutils.PropertyUtils;

public class BeanUtil {

	/**
	 * 将source的属性复制到每个target
	 */
	public static <T> void copyProperties(T source, T... targets)
        throws Exception {
        for (T target : targets) {
            PropertyUtils.copyProperties(target, source);
        }
    }
}
