/*
 * Network result factory for the post being edited. produce creates an EditTopicResponseList and
 * fills it through the inherited parseJson.
 */
package com.mirara.gmmz.android.bean.topic;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑帖子时取回帖子内容的解析
 */
public class EditTopicResponsePars implements NetResultFactory {

	public EditTopicResponseList produce(JSONObject jsonobject) throws JSONException {
		EditTopicResponseList result = new EditTopicResponseList();
		result.parseJson(jsonobject);
		return result;
	}

}
