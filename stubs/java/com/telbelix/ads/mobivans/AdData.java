// Stand-in for the MVP ad SDK's com.telbelix.ads.mobivans.AdData (not in the first commit, not served by
// any registry): one HTML ad as the slot server describes it (width and height in dp).
package com.telbelix.ads.mobivans;

public class AdData {
	private String id;
	private String impTracker;
	private String clickTracker;
	private String content;
	private String downloadLink;
	private String info;
	private float backgroundAlpha;
	private int width;
	private int height;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImpTracker() {
		return impTracker;
	}

	public void setImpTracker(String impTracker) {
		this.impTracker = impTracker;
	}

	public String getClickTracker() {
		return clickTracker;
	}

	public void setClickTracker(String clickTracker) {
		this.clickTracker = clickTracker;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDownloadLink() {
		return downloadLink;
	}

	public void setDownloadLink(String downloadLink) {
		this.downloadLink = downloadLink;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public float getBackgroundAlpha() {
		return backgroundAlpha;
	}

	public void setBackgroundAlpha(float backgroundAlpha) {
		this.backgroundAlpha = backgroundAlpha;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
