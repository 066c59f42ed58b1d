// Stand-in for the LeCloud SDK's com.lecloud.base.common.LecloudErrorConstant (not in the first commit,
// not served by any registry): the SDK's dispatcher error codes.
package com.lecloud.base.common;

public interface LecloudErrorConstant {
	int GPC_REQUEST_FAILED = 150;
	int GPC_PARSE_FAILED = 151;
	int GPC_TIMESTAMP_RETRY = 152;
	int GPC_AUTH_FAILED = 153;
	int GPC_RESULT_EMPTY = 154;
	int CDE_START_FAILED = 1003;
	int CDE_URL_FAILED = 1004;
	int CDE_TIMEOUT = 1005;
}
