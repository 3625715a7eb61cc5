package com.quanovik.gjj;

/**
 * 含Fragment界面的基类
 */
public class BaseFragmentActivity extends BaseActivity {
}
