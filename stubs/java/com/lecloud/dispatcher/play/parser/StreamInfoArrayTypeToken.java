// Stand-in for the LeCloud SDK's com.lecloud.dispatcher.play.parser.StreamInfoArrayTypeToken (a decompiled
// anonymous class the first commit lacks): the Gson type of StreamParser's result.
package com.lecloud.dispatcher.play.parser;

import com.google.gson.reflect.TypeToken;
import com.lecloud.dispatcher.play.entity.StreamInfoArray;

class StreamInfoArrayTypeToken extends TypeToken<StreamInfoArray> {
	StreamInfoArrayTypeToken(StreamParser parser) {
	}
}
