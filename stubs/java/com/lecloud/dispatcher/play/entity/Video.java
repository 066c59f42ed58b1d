// Stand-in for the LeCloud SDK's com.lecloud.dispatcher.play.entity.Video (not in the first commit, not
// served by any registry): one definition (stream quality) of a video, as GPC describes it (Gson bean).
package com.lecloud.dispatcher.play.entity;

public class Video {
	private String main_url;
	private String backup_url_1;
	private String backup_url_2;
	private int vwidth;
	private int vheight;
	private String gbr;
	private String vtype;
	private String definition;
	private boolean saasDrm;

	public String getMain_url() {
		return main_url;
	}

	public void setMain_url(String v) {
		main_url = v;
	}

	public String getBackup_url_1() {
		return backup_url_1;
	}

	public void setBackup_url_1(String v) {
		backup_url_1 = v;
	}

	public String getBackup_url_2() {
		return backup_url_2;
	}

	public void setBackup_url_2(String v) {
		backup_url_2 = v;
	}

	public int getVwidth() {
		return vwidth;
	}

	public void setVwidth(int v) {
		vwidth = v;
	}

	public int getVheight() {
		return vheight;
	}

	public void setVheight(int v) {
		vheight = v;
	}

	public String getGbr() {
		return gbr;
	}

	public void setGbr(String v) {
		gbr = v;
	}

	public String getVtype() {
		return vtype;
	}

	public void setVtype(String v) {
		vtype = v;
	}

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String v) {
		definition = v;
	}

	public boolean isSaasDrm() {
		return saasDrm;
	}

	public void setSaasDrm(boolean v) {
		saasDrm = v;
	}
}
