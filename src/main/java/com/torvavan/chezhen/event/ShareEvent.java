/*
 * Wraps one arbitrary object as a share event, readable only through getObject.
 */
package com.torvavan.chezhen.event;

/**
 *分享事件
 */
public class ShareEvent {
	private Object object;
	public ShareEvent(Object object){
		this.object=object;
	}
	public Object getObject(){
		return object;
	}
}
