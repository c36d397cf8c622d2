/*
 * Generic pair that Gson fills from the "top" and "bottom" keys. Only top has a getter, which
 * FareSummaryDeserializer reads.
 */
package app.discover.model;

import com.google.gson.annotations.SerializedName;

public class TopBottomPair<K> {
	@SerializedName("top")
	public K top;
	@SerializedName("bottom")
	public K bottom;

	public TopBottomPair(K top, K bottom) {
		this.top = top;
		this.bottom = bottom;
	}

	public K getTop() {
		return top;
	}
}
