/*
 * Holds the home-more config response for the about screen and searches it for a config entry by
 * functionId. getConfigItem walks each top-level entry in order and hands each one to the
 * recursive helper, stopping at the first match or returning null. dataHomeConfigIsAvailable tells
 * callers whether any top-level entries exist before they look anything up.
 */
package com.jd.lib.setting.model.state;

import android.text.TextUtils;

import com.weltetia.cleanmvp.engine.BaseState;
import com.weltetia.common.entity.personal.HomeConfig;
import com.weltetia.common.entity.personal.HomeMoreResponse;

import java.util.Iterator;

/**
 * 关于
 */
public class AboutState extends BaseState {

	private HomeMoreResponse configResponse;

	/**
	 * Does nothing, so the stored response survives any state clear.
	 */
	@Override
	public void clearState(final int state) {

	}


	public HomeMoreResponse getConfigResponse() {
		return configResponse;
	}

	public void setConfigResponse(HomeMoreResponse configResponse) {
		this.configResponse = configResponse;
	}

	/**
	 * Returns null when no response is set, when the top-level list is empty, or when no entry at
	 * any depth matches. An earlier top-level entry's subtree is searched fully before the next
	 * entry is tried.
	 */
	public HomeConfig getConfigItem(String functionId) {
		HomeConfig homeConfig = null;
		if (configResponse != null) {
			if (configResponse.jdHomeMore != null && !configResponse.jdHomeMore.isEmpty()) {
				Iterator<HomeConfig> iterator = this.configResponse.jdHomeMore.iterator();
				while (iterator.hasNext()) {
					HomeConfig item = iterator.next();
					homeConfig = traversalHomeConfig(item, functionId);
					if (homeConfig != null) {
						break;
					}
				}
			}

		}
		return homeConfig;
	}

	/**
	 * Depth-first search for the config with the given functionId, checking showItem before chindItem.
	 */
	private HomeConfig traversalHomeConfig(HomeConfig inItem, String functionId) {
		HomeConfig item;
		if (inItem == null) {
			return null;
		} else if (TextUtils.equals(inItem.functionId, functionId)) {
			return inItem;
		} else {
			Iterator<HomeConfig> iterator;
			if (inItem.showItem != null) {
				iterator = inItem.showItem.iterator();
				while (iterator.hasNext()) {
					item = iterator.next();
					item = this.traversalHomeConfig(item, functionId);
					if (item != null) {
						return item;
					}
				}
			}
			if (inItem.chindItem != null) {
				iterator = inItem.chindItem.iterator();
				while (iterator.hasNext()) {
					item = iterator.next();
					item = this.traversalHomeConfig(item, functionId);
					if (item != null) {
						return item;
					}
				}
			}
			return null;
		}
	}

	public boolean dataHomeConfigIsAvailable() {
		return configResponse != null && configResponse.jdHomeMore != null && !configResponse.jdHomeMore.isEmpty();
	}


}
