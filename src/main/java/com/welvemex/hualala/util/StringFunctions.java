package com.welvemex.hualala.util;

import java.math.BigDecimal;

public class StringFunctions {
	public final static String DEFAULT_DELIMITER= ",";
	
	/**
	 * @Title: in
	 * @Description: 判断字符串是否存在于目标字符串中,默认分隔符为","
	 * @param  item 需要判断的字符串
	 * @param  items 目标字符串
	 * @return boolean 是否存在
	 */
	public static boolean in(String item,String items){
		return in(item,items,DEFAULT_DELIMITER);
	}
	
	/**
	 * @Title: in
	 * @Description: 判断字符串是否存在于目标字符串中
	 * @param  item 需要判断的字符串
	 * @param  items 目标字符串
	 * @param  delimiter分隔符
	 * @return boolean 是否存在
	 */
	public static boolean in(String item,String items,String delimiter){
		if(items==null||item==null||delimiter==null||delimiter.length()==0){
			return false;
		}
		// An empty item matches only an empty items string, never an empty element such as the
		// middle of "a,,b".
		if(items.length()==0&&item.length()==0){
			return true;
		}else if(item.length()==0){
			return false;
		}
		// split treats the delimiter as a regular expression, so "|" or "." do not split
		// literally, and trailing empty elements are dropped.
		String[] itemArr=items.split(delimiter);
		for(int i=0;i<itemArr.length;i++){
			if(item.equals(itemArr[i])){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 
	 * @Title: between 
	 * @Description: 字符型数值边界校验,字符串上下限间用","分隔,当保留第一个上下限区间
	 * @param item 需要校验的字符串
	 * @param args 配置的边界(上下限间用"，"分隔) 
	 * @return boolean 
	 */
	public static boolean between(String item,String... args){
		// Values and bounds are compared as numbers ("10" lies between "9" and "20"), and item
		// must be a number. Each non-null spec is tried in turn. A single value is only a lower
		// bound.
		for(int i=0;i<args.length;i++){
			if(args[i]!=null){
				String[] conditionArr=args[i].split(",");
				BigDecimal value=new BigDecimal(item);
				if(conditionArr.length==1){
					if(value.compareTo(new BigDecimal(conditionArr[0]))>=0){
						return true;
					}
				}else if(conditionArr.length>1){
					if(value.compareTo(new BigDecimal(conditionArr[0]))>=0&&value.compareTo(new BigDecimal(conditionArr[1]))<=0){
						return true;
					}
				}
			}
		}
		return false;
	}

	
	/**
	 * @Title: decode
	 * @Description: 对应值替换,若没有任何替换则返回最后一个参数
	 * @param  item 需要判断的字符串
	 * @param  args 赋值数组  old1,new1,old2,new2......last
	 * @return Object 返回需要替换的目标
	 */
	public static Object decode(Object item,Object... args){
		// Args are read as key/value pairs, and an odd last arg is the default. A null item
		// matches a null key. decode("b","a",1,"b",2,0) gives 2, and "c" gives 0. With an even
		// count and no match the result is null.
		for(int i=0;i<args.length;i++){
			if(i==args.length-1){
				return args[i];
			}
			if(args[i]==null && item==null){
				return args[i+1];
			}else{
				if(item!=null&&args[i]!=null){
					if(item.equals(args[i])){
						return args[i+1];
					}else{
						i=i+1;
					}
				}else{
					i=i+1;
				}
			}
		}
		return null;
	}
	
	/**
	 * @Title: strDelimit
	 * @Description: 切割字符串
	 * @param  source 原始字符串
	 * @param charCount 每段字符个数
	 * @param delimiter 分隔符
	 * @return String
	 */
	public static String strDelimit(String source,int charCount,String delimiter){
		// Example: ("abcdefg",3,"-") gives "abc-def-g". A charCount of 0 throws
		// ArithmeticException unless source is empty.
		char[] srcChars = source.toCharArray();
		StringBuffer ret = new StringBuffer();
		for (int i=0;i<srcChars.length;i++) {
			if (i%charCount==0 && i!=0) ret.append(delimiter);
			ret.append(srcChars[i]);
		}
		return ret.toString();
	}
	
	/**
	 * @Title: spaceDelimit
	 * @Description: 空格切割字符串
	 * @param source 原始字符串
	 * @param charCount 每段字符个数
	 * @return String
	 */
	public static String spaceDelimit(String source,int charCount){
		return strDelimit(source, charCount, " ");
	}
}
