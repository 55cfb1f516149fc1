package com.torvavan.chezhen.others.bean;

/**
 * Answer of chewang/getOrder2: {status, msg, content} with the violation order in content.
 */
public class IllegalAllBean extends HttpResultBase<IllegalListsBean> {
}
