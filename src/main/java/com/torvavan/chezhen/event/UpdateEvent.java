/*
 * Wraps one arbitrary object as an update event, readable only through getObject.
 */
package com.torvavan.chezhen.event;

/**
 *更新事件
 */
public class UpdateEvent {

	private Object object;

	public UpdateEvent(Object object){

		this.object=object;
	}
	public Object getObject(){
		return object;
	}
}
