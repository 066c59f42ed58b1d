package com.mirara.gmmz.android.ui;

import android.support.v4.app.Fragment;

/**
 * 服务条款的第二个页面；其他页面只用它的类名拼网络请求的 tag。
 */
public class SettingServiceMessageSecondFrament extends Fragment {
}
