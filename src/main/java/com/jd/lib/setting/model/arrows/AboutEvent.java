/*
 * Adds no behavior. Each constructor passes its type and optional data on to the parent event.
 */
package com.jd.lib.setting.model.arrows;

import com.jd.lib.setting.core.model.arrows.AboutBaseEvent;

public class AboutEvent extends AboutBaseEvent {
	public AboutEvent(){
	}
	public AboutEvent(String type){
		super(type);
	}
	public AboutEvent(String type,String data){
		super(type,data);
	}
}
